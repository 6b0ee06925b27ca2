/*
 * Gathers the data shown on the home page into one Gson-mapped object: card counts, profile
 * fields, a business card, a list of card entries, a customized group item and an unread count.
 * Each field maps to the JSON key in its annotation, and Gson builds the nested objects as
 * Namecard and CustomizeGroupItem. The getters return what was parsed without filling in defaults,
 * so a missing key gives null for every object-typed field.
 */
package com.mf.protocol.main;

import com.google.gson.annotations.SerializedName;
import com.mf.protocol.Namecard;

import java.util.List;

/**
 * 描述：首页数据
 */
public class MainPageData {

    @SerializedName("cardHoldSize")
    private Long mCardHoldSize;
    @SerializedName("fileUrl")
    private String mFileUrl;
    /**
     * A boxed Boolean that is null when attestation is absent, so writing if (getAttestation())
     * would throw a NullPointerException on such a reply.
     */
    @SerializedName("attestation")
    private Boolean mAttestation;
    /**
     * Parsed as a whole Namecard object, while mBusinessCards holds only strings, so the two keys
     * carry different shapes.
     */
    @SerializedName("businessCard")
    private Namecard mBusinessCard;
    @SerializedName("businessCards")
    private List<String> mBusinessCards;
    /**
     * A nested CustomizeGroupItem, so its getFileUrl turns a missing URL into an empty string,
     * even though mFileUrl in this class has no such guard.
     */
    @SerializedName("customizeGroupItem")
    private CustomizeGroupItem mCustomizeGroupItem;
    @SerializedName("downloadUrl")
    private String mDownloadUrl;
    @SerializedName("headImgUrl")
    private String mHeadImgUrl;
    @SerializedName("pictureImageUrl")
    private String mPictureImageUrl;
    @SerializedName("position")
    private String mPosition;
    @SerializedName("realName")
    private String mRealName;
    /**
     * A primitive int, so a reply without notReadNum yields 0, which reads the same as no unread
     * messages.
     */
    @SerializedName("notReadNum")
    private int mNotReadNum;//消息红点（角标）
    @SerializedName("userLevelName")
    private String userLevelName;

    public String getUserLevelName() {
        return userLevelName;
    }

    public void setUserLevelName(String userLevelName) {
        this.userLevelName = userLevelName;
    }

    public Long getCardHoldSize() {
        return mCardHoldSize;
    }

    public void setCardHoldSize(Long cardHoldSize) {
        this.mCardHoldSize = cardHoldSize;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    public Boolean getAttestation() {
        return mAttestation;
    }

    public void setAttestation(Boolean attestation) {
        this.mAttestation = attestation;
    }

    public Namecard getBusinessCard() {
        return mBusinessCard;
    }

    public void setBusinessCard(Namecard businessCard) {
        this.mBusinessCard = businessCard;
    }

    public List<String> getBusinessCards() {
        return mBusinessCards;
    }

    public void setBusinessCards(List<String> businessCards) {
        this.mBusinessCards = businessCards;
    }

    public CustomizeGroupItem getCustomizeGroupItem() {
        return mCustomizeGroupItem;
    }

    public void setCustomizeGroupItem(CustomizeGroupItem customizeGroupItem) {
        this.mCustomizeGroupItem = customizeGroupItem;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public String getHeadImgUrl() {
        return mHeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.mHeadImgUrl = headImgUrl;
    }

    public String getPictureImageUrl() {
        return mPictureImageUrl;
    }

    public void setPictureImageUrl(String pictureImageUrl) {
        this.mPictureImageUrl = pictureImageUrl;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        this.mPosition = position;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public int getNotReadNum() {
        return mNotReadNum;
    }

    public void setNotReadNum(int notReadNum) {
        mNotReadNum = notReadNum;
    }

}
