package com.lanlenex.cnamecard.bean;

import android.widget.EditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录名片的详细信息 编辑时使用
 */
public class VCardInfoBean implements Serializable {

    /**
     * There is one list per card field. Each list is created once and never replaced, and there
     * are no setters, so callers add and remove input fields in place through the getters.
     */
    List<EditText> nameList = new ArrayList<>();
    List<EditText> officeList = new ArrayList<>();
    List<EditText> companyList = new ArrayList<>();
    List<EditText> phoneNumberList = new ArrayList<>();
    List<EditText> phoneList = new ArrayList<>();
    List<EditText> faxList = new ArrayList<>();
    List<EditText> emailList = new ArrayList<>();
    List<EditText> addressList = new ArrayList<>();
    List<EditText> qqList = new ArrayList<>();
    List<EditText> wechatList = new ArrayList<>();
    List<EditText> weiboList = new ArrayList<>();

    public VCardInfoBean() {
    }

    /**
     * Every getter returns the live list, not a copy, so a change made through it shows in the
     * bean at once.
     */
    public List<EditText> getNameList() {
        return nameList;
    }

    public List<EditText> getOfficeList() {
        return officeList;
    }

    public List<EditText> getCompanyList() {
        return companyList;
    }

    public List<EditText> getPhoneNumberList() {
        return phoneNumberList;
    }

    public List<EditText> getPhoneList() {
        return phoneList;
    }

    public List<EditText> getFaxList() {
        return faxList;
    }

    public List<EditText> getEmailList() {
        return emailList;
    }

    public List<EditText> getAddressList() {
        return addressList;
    }

    public List<EditText> getQqList() {
        return qqList;
    }

    public List<EditText> getWechatList() {
        return wechatList;
    }

    public List<EditText> getWeiboList() {
        return weiboList;
    }
}
