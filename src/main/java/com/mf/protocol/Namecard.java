/*
 * Holds one name card as a plain data object: Gson fills it from JSON by the @SerializedName keys,
 * and it travels between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must read and write the same fields in the same order, because a Parcel carries no
 * field names. Only the fields written there survive a round trip; mVoiceUrl, voiceUrlDuration,
 * mTelePhone, mLocation, mDetailUrl, collect, collectID, applyStatus and blackStatus come back
 * null, zero or default. The accessors are plain, except getDetailUrl and the button accessors,
 * which box the primitive longs.
 */
package com.mf.protocol;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Namecard implements Parcelable {

    @SerializedName("businessCardBusiness")
    private String businessCardBusiness;
    @SerializedName("privacyStatus")
    private Long privacyStatus;
    @SerializedName("addTime")
    private String mAddTime;
    @SerializedName("areaID")
    private Long mAreaID;
    @SerializedName("areaName")
    private String mAreaName;
    /**
     * Gson reads the value from whichever of autoID, AutoID, CardID or cardID appears in the JSON,
     * but always writes it back under autoID.
     */
    @SerializedName(value = "autoID", alternate = {"AutoID", "CardID", "cardID"})
    private Long mAutoID;
    @SerializedName("cardCity")
    private String mCardCity;
    @SerializedName(value = "companyName", alternate = "CompanyName")
    private String mCompanyName;
    @SerializedName("enableStatus")
    private Long mEnableStatus;
    @SerializedName(value = "headImageUrl", alternate = "HeadImageUrl")
    private String mHeadImageUrl;
    @SerializedName(value = "mobile", alternate = "Mobile")
    private String mMobile;
    @SerializedName("mobileSecrecyStatus")
    private Long mMobileSecrecyStatus;
    @SerializedName("passportID")
    private Long mPassportID;
    @SerializedName("passportName")
    private String mPassportName;
    @SerializedName(value = "position", alternate = "Position")
    private String mPosition;
    @SerializedName(value = "realName", alternate = "RealName")
    private String mRealName;
    @SerializedName("sex")
    private Long mSex;
    @SerializedName("sort")
    private Long mSort;
    @SerializedName("tolerantStatus")
    private Long mTolerantStatus;
    @SerializedName("topTrade")
    private String mTopTrade;
    @SerializedName("tradeID")
    private Long mTradeID;
    @SerializedName("tradeName")
    private String mTradeName;
    @SerializedName("updateTime")
    private String mUpdateTime;
    @SerializedName("voiceUrl")
    private String mVoiceUrl;
    /**
     * A primitive, so it reads as 0 when the JSON has no voiceUrlDuration key.
     */
    @SerializedName("voiceUrlDuration")
    private int voiceUrlDuration;
    @SerializedName("telePhone")
    private String mTelePhone;
    @SerializedName("location")
    private String mLocation;
    @SerializedName("detailUrl")
    private String mDetailUrl;
    /**
     * Package-private rather than private, so other classes in com.mf.protocol can set collect and
     * collectID directly, without the setters.
     */
    @SerializedName("collect")
    Boolean collect;
    @SerializedName("collectID")
    Long collectID;
    @SerializedName("applyStatus")
    private Long applyStatus;

    /**
     * The eight button fields are primitive longs, so a missing JSON key leaves them at 0, not
     * null. Their getters and setters take and return Long, so the values are boxed and unboxed at
     * each call.
     */
    @SerializedName("albumButton")
    private long albumButton;

    @SerializedName("autobiographyButton")
    private long autobiographyButton;

    @SerializedName("diaryButton")
    private long diaryButton;

    @SerializedName("liveBroadcastButton")
    private long liveBroadcastButton;

    @SerializedName("locationButton")
    private long locationButton;

    @SerializedName("redEnvelopeButton")
    private long redEnvelopeButton;

    @SerializedName("videoButton")
    private long videoButton;

    @SerializedName("voiceButton")
    private long voiceButton;
    private String adress;
    private String qQAccount;
    private String wechat;
    private String email;

    /**
     * Starts as false. Gson builds the object through the public no-arg constructor, so the value
     * stays false when the JSON has no isApply key.
     */
    @SerializedName("isApply")
    private Boolean mIsApply = false;

    @SerializedName("blackStatus")
    private Long blackStatus;

    /**
     * Gson uses this constructor, so the field initializers above run before any JSON values are
     * set.
     */
    public Namecard() {
    }

    /**
     * Fills in only the three display fields and sets the id to 0. Every other object field stays
     * null, except mIsApply, which stays false.
     */
    public Namecard(String realName, String position, String companyName) {
        setCompanyName(companyName);
        setPosition(position);
        setRealName(realName);
        // Sets the id to a non-null 0, so code that reads getAutoID() on such a card gets a value
        // rather than null.
        mAutoID = new Long(0);
    }

    public String getBusinessCardBusiness() {
        return businessCardBusiness;
    }

    public void setBusinessCardBusiness(String businessCardBusiness) {
        this.businessCardBusiness = businessCardBusiness;
    }

    public String getqQAccount() {
        return qQAccount;
    }

    public void setqQAccount(String qQAccount) {
        this.qQAccount = qQAccount;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    /**
     * Rebuilds a card from a Parcel in exactly the order writeToParcel wrote it. Adding, removing
     * or reordering a field on one side without the other makes every later read take the wrong
     * value or type. Nullable Long fields go through readValue, so a null written by writeValue
     * comes back as null.
     */
    protected Namecard(Parcel in) {
        privacyStatus = (Long) in.readValue(Long.class.getClassLoader());
        mAddTime = in.readString();
        mAreaID = (Long) in.readValue(Long.class.getClassLoader());
        mAreaName = in.readString();
        mAutoID = (Long) in.readValue(Long.class.getClassLoader());
        mCardCity = in.readString();
        mCompanyName = in.readString();
        mEnableStatus = (Long) in.readValue(Long.class.getClassLoader());
        mHeadImageUrl = in.readString();
        mMobile = in.readString();
        mMobileSecrecyStatus = (Long) in.readValue(Long.class.getClassLoader());
        mPassportID = (Long) in.readValue(Long.class.getClassLoader());
        mPassportName = in.readString();
        mPosition = in.readString();
        mRealName = in.readString();
        mSex = (Long) in.readValue(Long.class.getClassLoader());
        mSort = (Long) in.readValue(Long.class.getClassLoader());
        mTolerantStatus = (Long) in.readValue(Long.class.getClassLoader());
        mTopTrade = in.readString();
        mTradeID = (Long) in.readValue(Long.class.getClassLoader());
        mTradeName = in.readString();
        mUpdateTime = in.readString();
        // Matches the single byte written for mIsApply: 0 means false and any other value means
        // true.
        mIsApply = in.readByte() != 0;
        businessCardBusiness = in.readString();
        // readValue returns an Object, and the (long) cast unboxes it. This works because
        // writeToParcel always writes these fields from primitives, so the value in the parcel is
        // never null.
        albumButton = (long) in.readValue(Long.class.getClassLoader());
        autobiographyButton = (long) in.readValue(Long.class.getClassLoader());
        diaryButton = (long) in.readValue(Long.class.getClassLoader());
        liveBroadcastButton = (long) in.readValue(Long.class.getClassLoader());
        locationButton = (long) in.readValue(Long.class.getClassLoader());
        redEnvelopeButton = (long) in.readValue(Long.class.getClassLoader());
        videoButton = (long) in.readValue(Long.class.getClassLoader());
        voiceButton = (long) in.readValue(Long.class.getClassLoader());

        // The contact fields are written last, so they are read last.
        adress = in.readString();
        qQAccount = in.readString();
        wechat = in.readString();
        email = in.readString();
    }

    public Long getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(Long applyStatus) {
        this.applyStatus = applyStatus;
    }

    public Long getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(Long privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public Long getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(Long blackStatus) {
        this.blackStatus = blackStatus;
    }

    public Boolean getCollect() {
        return collect;
    }

    public void setCollect(Boolean collect) {
        this.collect = collect;
    }

    public Long getCollectID() {
        return collectID;
    }

    public void setCollectID(Long collectID) {
        this.collectID = collectID;
    }

    public String getVoiceUrl() {
        return mVoiceUrl;
    }

    public void setVoiceUrl(String mVoiceUrl) {
        this.mVoiceUrl = mVoiceUrl;
    }

    public int getVoiceUrlDuration() {
        return voiceUrlDuration;
    }

    public void setVoiceUrlDuration(int voiceUrlDuration) {
        this.voiceUrlDuration = voiceUrlDuration;
    }

    public String getTelePhone() {
        return mTelePhone;
    }

    public void setTelePhone(String mTelePhone) {
        this.mTelePhone = mTelePhone;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    /**
     * Returns an empty string, never null, when mDetailUrl is null or empty. Otherwise it returns
     * the stored value passed through ProtocolUtil.getFullServerUrl, so getDetailUrl may differ
     * from what setDetailUrl stored.
     */
    public String getDetailUrl() {
        if (!TextUtils.isEmpty(mDetailUrl)) {
            return ProtocolUtil.getFullServerUrl(mDetailUrl);
        }

        return "";
    }

    public void setDetailUrl(String mDetailUrl) {
        this.mDetailUrl = mDetailUrl;
    }

    public String getAddTime() {
        return mAddTime;
    }

    public void setAddTime(String addTime) {
        mAddTime = addTime;
    }

    public Long getAreaID() {
        return mAreaID;
    }

    public void setAreaID(Long areaID) {
        mAreaID = areaID;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public void setAreaName(String areaName) {
        mAreaName = areaName;
    }

    public Long getAutoID() {
        return mAutoID;
    }

    public void setAutoID(Long autoID) {
        mAutoID = autoID;
    }

    public String getCardCity() {
        return mCardCity;
    }

    public void setCardCity(String cardCity) {
        mCardCity = cardCity;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    public Long getEnableStatus() {
        return mEnableStatus;
    }

    public void setEnableStatus(Long enableStatus) {
        mEnableStatus = enableStatus;
    }

    public String getHeadImageUrl() {
        return mHeadImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        mHeadImageUrl = headImageUrl;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public Long getMobileSecrecyStatus() {
        return mMobileSecrecyStatus;
    }

    public void setMobileSecrecyStatus(Long mobileSecrecyStatus) {
        mMobileSecrecyStatus = mobileSecrecyStatus;
    }

    public Long getPassportID() {
        return mPassportID;
    }

    public void setPassportID(Long passportID) {
        mPassportID = passportID;
    }

    public String getPassportName() {
        return mPassportName;
    }

    public void setPassportName(String passportName) {
        mPassportName = passportName;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        mPosition = position;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }

    public Long getSex() {
        return mSex;
    }

    public void setSex(Long sex) {
        mSex = sex;
    }

    public Long getSort() {
        return mSort;
    }

    public void setSort(Long sort) {
        mSort = sort;
    }

    public Long getTolerantStatus() {
        return mTolerantStatus;
    }

    public void setTolerantStatus(Long tolerantStatus) {
        this.mTolerantStatus = tolerantStatus;
    }

    public String getTopTrade() {
        return mTopTrade;
    }

    public void setTopTrade(String topTrade) {
        mTopTrade = topTrade;
    }

    public Long getTradeID() {
        return mTradeID;
    }

    public void setTradeID(Long tradeID) {
        mTradeID = tradeID;
    }

    public String getTradeName() {
        return mTradeName;
    }

    public void setTradeName(String tradeName) {
        mTradeName = tradeName;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        mUpdateTime = updateTime;
    }

    /**
     * Builds a sample card from the index: newTest(3) gives real name "name3", position
     * "position3" and company "company3", with id 0.
     */
    public static Namecard newTest(int i) {
        return new Namecard("name" + i, "position" + i, "company" + i);
    }

    /**
     * Returns the primitive field boxed, so the result is never null. An unset button reads as 0.
     */
    public Long getAlbumButton() {
        return albumButton;
    }

    /**
     * The argument is unboxed into a primitive long, so passing null throws NullPointerException.
     * The same holds for every button setter below.
     */
    public void setAlbumButton(Long albumButton) {
        this.albumButton = albumButton;
    }

    public Long getAutobiographyButton() {
        return autobiographyButton;
    }

    public void setAutobiographyButton(Long autobiographyButton) {
        this.autobiographyButton = autobiographyButton;
    }

    public Long getDiaryButton() {
        return diaryButton;
    }

    public void setDiaryButton(Long diaryButton) {
        this.diaryButton = diaryButton;
    }

    public Long getLiveBroadcastButton() {
        return liveBroadcastButton;
    }

    public void setLiveBroadcastButton(Long liveBroadcastButton) {
        this.liveBroadcastButton = liveBroadcastButton;
    }

    public Long getLocationButton() {
        return locationButton;
    }

    public void setLocationButton(Long locationButton) {
        this.locationButton = locationButton;
    }

    public Long getRedEnvelopeButton() {
        return redEnvelopeButton;
    }

    public void setRedEnvelopeButton(Long redEnvelopeButton) {
        this.redEnvelopeButton = redEnvelopeButton;
    }

    public Long getVideoButton() {
        return videoButton;
    }

    public void setVideoButton(Long videoButton) {
        this.videoButton = videoButton;
    }

    public Long getVoiceButton() {
        return voiceButton;
    }

    public void setVoiceButton(Long voiceButton) {
        this.voiceButton = voiceButton;
    }

    /**
     * Returns 0, which tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. String fields use
     * writeString and nullable Long fields use writeValue, so nulls round-trip. Any field added
     * here must also be read at the matching spot in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(privacyStatus);
        dest.writeString(mAddTime);
        dest.writeValue(mAreaID);
        dest.writeString(mAreaName);
        dest.writeValue(mAutoID);
        dest.writeString(mCardCity);
        dest.writeString(mCompanyName);
        dest.writeValue(mEnableStatus);
        dest.writeString(mHeadImageUrl);
        dest.writeString(mMobile);
        dest.writeValue(mMobileSecrecyStatus);
        dest.writeValue(mPassportID);
        dest.writeString(mPassportName);
        dest.writeString(mPosition);
        dest.writeString(mRealName);
        dest.writeValue(mSex);
        dest.writeValue(mSort);
        dest.writeValue(mTolerantStatus);
        dest.writeString(mTopTrade);
        dest.writeValue(mTradeID);
        dest.writeString(mTradeName);
        dest.writeString(mUpdateTime);
        // mIsApply is unboxed here, so if setApply(null) was called, this line throws
        // NullPointerException. Otherwise it writes 1 for true and 0 for false.
        dest.writeByte((byte) (mIsApply ? 1 : 0));
        dest.writeString(businessCardBusiness);
        // writeValue boxes each primitive button value into a Long, which the constructor reads
        // back with a (long) cast.
        dest.writeValue(albumButton);
        dest.writeValue(autobiographyButton);
        dest.writeValue(diaryButton);
        dest.writeValue(liveBroadcastButton);
        dest.writeValue(locationButton);
        dest.writeValue(redEnvelopeButton);
        dest.writeValue(videoButton);
        dest.writeValue(voiceButton);

        dest.writeString(adress);
        dest.writeString(qQAccount);
        dest.writeString(wechat);
        dest.writeString(email);
    }

    /**
     * Android requires this static CREATOR field to rebuild cards from a Parcel; createFromParcel
     * hands the parcel to the protected constructor.
     */
    public static final Creator<Namecard> CREATOR = new Creator<Namecard>() {
        @Override
        public Namecard createFromParcel(Parcel in) {
            return new Namecard(in);
        }

        @Override
        public Namecard[] newArray(int size) {
            // Returns an array of the requested size with every slot set to null.
            return new Namecard[size];
        }
    };

    /**
     * Returns false for a new card or one parsed from JSON without isApply, and null only if
     * setApply(null) was called.
     */
    public Boolean getApply() {
        return mIsApply;
    }

    /**
     * Storing null is allowed here, but writeToParcel then fails when it unboxes the value.
     */
    public void setApply(Boolean apply) {
        mIsApply = apply;
    }

    /**
     * Lists only part of the state: businessCardBusiness, the button flags, voiceUrlDuration,
     * mDetailUrl, applyStatus, blackStatus and the four contact fields are left out.
     */
    @Override
    public String toString() {
        return "Namecard{" +
                "privacyStatus=" + privacyStatus +
                ", mAddTime='" + mAddTime + '\'' +
                ", mAreaID=" + mAreaID +
                ", mAreaName='" + mAreaName + '\'' +
                ", mAutoID=" + mAutoID +
                ", mCardCity='" + mCardCity + '\'' +
                ", mCompanyName='" + mCompanyName + '\'' +
                ", mEnableStatus=" + mEnableStatus +
                ", mHeadImageUrl='" + mHeadImageUrl + '\'' +
                ", mMobile='" + mMobile + '\'' +
                ", mMobileSecrecyStatus=" + mMobileSecrecyStatus +
                ", mPassportID=" + mPassportID +
                ", mPassportName='" + mPassportName + '\'' +
                ", mPosition='" + mPosition + '\'' +
                ", mRealName='" + mRealName + '\'' +
                ", mSex=" + mSex +
                ", mSort=" + mSort +
                ", mTolerantStatus=" + mTolerantStatus +
                ", mTopTrade='" + mTopTrade + '\'' +
                ", mTradeID=" + mTradeID +
                ", mTradeName='" + mTradeName + '\'' +
                ", mUpdateTime='" + mUpdateTime + '\'' +
                ", mVoiceUrl='" + mVoiceUrl + '\'' +
                ", mTelePhone='" + mTelePhone + '\'' +
                ", mLocation='" + mLocation + '\'' +
                ", collect=" + collect +
                ", collectID=" + collectID +
                ", mIsApply=" + mIsApply +
                '}';
    }
}
