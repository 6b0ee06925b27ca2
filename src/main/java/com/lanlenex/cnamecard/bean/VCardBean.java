/*
 * A mutable holder for one card's fields, each a String with a plain getter and setter and no
 * checks, so any field may be null or empty. A field with several entries stores them joined by
 * commas; for example, entries "A" and "B" become "A,B". Reading them back means splitting on
 * commas, so an entry that itself contains a comma comes back as two.
 */
package com.lanlenex.cnamecard.bean;

/**
 * The fields of a scanned card as the user corrects them in VCardInfoActivity before saving;
 * fields with several entries are joined by commas.
 */
public class VCardBean {

    private String name;
    private String office;
    private String company;
    /**
     * phone_number and phone are two separate fields. The snake-case name is repeated in
     * getPhone_number and setPhone_number, so renaming it means changing all three.
     */
    private String phone_number;
    private String phone;
    private String fax;
    private String email;
    private String address;
    private String qq;
    private String wechat;
    private String weibo;
    /**
     * remark is free text; any commas in it get split as well if it is read back the way the
     * multi-entry fields are.
     */
    private String remark;
    /**
     * imgUrl and remarkImg are unchecked strings, so either may hold a local path or a server url,
     * and callers must tell which before loading.
     */
    private String imgUrl;
    private String remarkImg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRemarkImg() {
        return remarkImg;
    }

    public void setRemarkImg(String remarkImg) {
        this.remarkImg = remarkImg;
    }
}
