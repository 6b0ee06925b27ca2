/*
 * Holds the EditText inputs for a card, one list per kind of entry, so an editor can add and read
 * any number of inputs of each kind. The lists are transient because views do not implement
 * Serializable, and readObject puts fresh empty lists back after the object is read. The getters
 * return the live lists, so callers add and remove fields on them directly; there are no setters.
 */
package com.lanlenex.cnamecard.bean;

import android.widget.EditText;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录名片的详细信息 编辑时使用
 */
public class VCardInfoBean implements Serializable {

    transient List<EditText> nameList = new ArrayList<>();
    transient List<EditText> officeList = new ArrayList<>();
    transient List<EditText> companyList = new ArrayList<>();
    transient List<EditText> phoneNumberList = new ArrayList<>();
    transient List<EditText> phoneList = new ArrayList<>();
    transient List<EditText> faxList = new ArrayList<>();
    transient List<EditText> emailList = new ArrayList<>();
    transient List<EditText> addressList = new ArrayList<>();
    transient List<EditText> qqList = new ArrayList<>();
    transient List<EditText> wechatList = new ArrayList<>();
    transient List<EditText> weiboList = new ArrayList<>();

    public VCardInfoBean() {
    }

    /**
     * Serialization skips both the constructor and the field initializers of this class, so
     * without these assignments every transient list would be null after reading and each getter
     * would return null. defaultReadObject is still called first to consume the default field data
     * from the stream.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        nameList = new ArrayList<>();
        officeList = new ArrayList<>();
        companyList = new ArrayList<>();
        phoneNumberList = new ArrayList<>();
        phoneList = new ArrayList<>();
        faxList = new ArrayList<>();
        emailList = new ArrayList<>();
        addressList = new ArrayList<>();
        qqList = new ArrayList<>();
        wechatList = new ArrayList<>();
        weiboList = new ArrayList<>();
    }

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
