/*
 * Event message extending BaseMsg that carries a public list of any element type.
 */
package com.lanlenex.cnamecard.mall.event;

import com.lanlenex.cnamecard.activities.msg.BaseMsg;

import java.util.List;

public class BaseListMsg<T> extends BaseMsg {

    public List<T> mList;
}
