/*
 * Extends BaseResponse with a data field that holds a list of CardGroupBean items, read and
 * written through its getter and setter.
 */
package com.lanlenex.cnamecard.cardholder.model;

import com.mf.bean.BaseResponse;
import com.mf.bean.CardGroupBean;

import java.util.List;

public class MyCardGroupResponse extends BaseResponse {
  private List<CardGroupBean> data;

  public List<CardGroupBean> getData() {
    return data;
  }

  public void setData(List<CardGroupBean> data) {
    this.data = data;
  }
}
