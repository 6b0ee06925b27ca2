/*
 * Holds the text of a card as lists of strings, one list per kind of entry, matching the lists of
 * input fields in VCardInfoBean. The lists are not transient, so they are written and read with
 * the object through Java serialization. Getters return the live lists and there are no setters,
 * so callers fill the lists in place; each starts empty rather than null.
 */
package com.lanlenex.cnamecard.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 名片信息的文本形式
 */
public class VCardInfoStringBean implements Serializable {

    /**
     * Package-private, like the other lists, so classes in this package can reach or replace it
     * without the getter.
     */
    List<String> nameList = new ArrayList<>();
    List<String> officeList = new ArrayList<>();
    List<String> companyList = new ArrayList<>();
    List<String> phoneNumberList = new ArrayList<>();
    List<String> phoneList = new ArrayList<>();
    List<String> faxList = new ArrayList<>();
    List<String> emailList = new ArrayList<>();
    List<String> addressList = new ArrayList<>();
    List<String> qqList = new ArrayList<>();
    List<String> wechatList = new ArrayList<>();
    List<String> weiboList = new ArrayList<>();

    public VCardInfoStringBean() {
    }

    public List<String> getNameList() {
        return nameList;
    }

    public List<String> getOfficeList() {
        return officeList;
    }

    public List<String> getCompanyList() {
        return companyList;
    }

    public List<String> getPhoneNumberList() {
        return phoneNumberList;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public List<String> getFaxList() {
        return faxList;
    }

    public List<String> getEmailList() {
        return emailList;
    }

    public List<String> getAddressList() {
        return addressList;
    }

    public List<String> getQqList() {
        return qqList;
    }

    public List<String> getWechatList() {
        return wechatList;
    }

    public List<String> getWeiboList() {
        return weiboList;
    }
}
