/*
 * Holds account and profile fields as Gson maps them from JSON, and lets Android carry them
 * between components in a Parcel. This includes a nested list of Enviroment items, which are
 * parceled through that type's own CREATOR. Each annotated field takes the JSON key named in its
 * annotation, and the getters and setters only read and write fields, with no checks.
 * writeToParcel and the protected Parcel constructor walk all 23 fields in one shared order, so a
 * field that is added or moved must change in both.
 */
package com.mf.protocol.personalcenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterData implements Parcelable {
    @SerializedName("activate")
    private Boolean mActivate;
    @SerializedName("activateType")
    private Long mActivateType;
    @SerializedName("addTime")
    private String mAddTime;
    @SerializedName("address")
    private String mAddress;
    @SerializedName("agentStatus")
    private Boolean mAgentStatus;
    @SerializedName("attestation")
    private Boolean mAttestation;
    @SerializedName("cityService")
    private Boolean mCityService;
    @SerializedName("enviroments")
    private List<Enviroment> mEnviroments;
    @SerializedName("headImgUrl")
    private String mHeadImgUrl;
    /**
     * A separate key from cityService, with its own field. Gson fills each only from its own key,
     * so one can be null while the other is set.
     */
    @SerializedName("isCityService")
    private Boolean mIsCityService;
    @SerializedName("mobile")
    private String mMobile;
    @SerializedName("notActivationCount")
    private Long mNotActivationCount;
    @SerializedName("passportID")
    private Long mPassportID;
    @SerializedName("passportName")
    private String mPassportName;
    @SerializedName("position")
    private String mPosition;
    @SerializedName("realName")
    private String mRealName;
    @SerializedName("sex")
    private Long mSex;
    @SerializedName("sexStr")
    private String mSexStr;
    @SerializedName("userLevel")
    private Long mUserLevel;
    @SerializedName("userLevelStr")
    private String mUserLevelStr;
    /**
     * A primitive long, unlike the boxed numbers above. If the JSON lacks areaCountryID it stays 0
     * rather than null, so a stored 0 cannot be told apart from a missing value.
     */
    @SerializedName("areaCountryID")
    private long mCountryID;
    /**
     * The annotation, not the field name, picks the JSON key, so renaming this field leaves the
     * key areaCountryName unchanged.
     */
    @SerializedName("areaCountryName")
    private String mCountryIDName;
    @SerializedName("addressID")
    private String mAddressID;

    /**
     * Returns 0 when the key was missing, as noted on the field.
     */
    public long getCountryID() {
        return mCountryID;
    }

    public String getCountryIDName() {
        return mCountryIDName;
    }

    public void setCountryIDName(String countryIDName) {
        mCountryIDName = countryIDName;
    }

    public void setCountryID(long countryID) {
        mCountryID = countryID;
    }

    public String getAddressID() {
        return mAddressID;
    }

    public void setAddressID(String addressID) {
        mAddressID = addressID;
    }

    public Boolean getActivate() {
        return mActivate;
    }

    public void setActivate(Boolean activate) {
        mActivate = activate;
    }

    public Long getActivateType() {
        return mActivateType;
    }

    public void setActivateType(Long activateType) {
        mActivateType = activateType;
    }

    public String getAddTime() {
        return mAddTime;
    }

    public void setAddTime(String addTime) {
        mAddTime = addTime;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public Boolean getAgentStatus() {
        return mAgentStatus;
    }

    public void setAgentStatus(Boolean agentStatus) {
        mAgentStatus = agentStatus;
    }

    public Boolean getAttestation() {
        return mAttestation;
    }

    public void setAttestation(Boolean attestation) {
        mAttestation = attestation;
    }

    public Boolean getCityService() {
        return mCityService;
    }

    public void setCityService(Boolean cityService) {
        mCityService = cityService;
    }

    public List<Enviroment> getEnviroments() {
        return mEnviroments;
    }

    public void setEnviroments(List<Enviroment> enviroments) {
        mEnviroments = enviroments;
    }

    public String getHeadImgUrl() {
        return mHeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        mHeadImgUrl = headImgUrl;
    }

    public Boolean getIsCityService() {
        return mIsCityService;
    }

    public void setIsCityService(Boolean isCityService) {
        mIsCityService = isCityService;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public Long getNotActivationCount() {
        return mNotActivationCount;
    }

    public void setNotActivationCount(Long notActivationCount) {
        mNotActivationCount = notActivationCount;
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

    public String getSexStr() {
        return mSexStr;
    }

    public void setSexStr(String sexStr) {
        mSexStr = sexStr;
    }

    public Long getUserLevel() {
        return mUserLevel;
    }

    public void setUserLevel(Long userLevel) {
        mUserLevel = userLevel;
    }

    public String getUserLevelStr() {
        return mUserLevelStr;
    }

    public void setUserLevelStr(String userLevelStr) {
        mUserLevelStr = userLevelStr;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that writeToParcel writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed Boolean and Long fields go through writeValue, which puts a type tag ahead of each
        // value so that a null survives the round trip. Strings use writeString, which also
        // accepts null.
        dest.writeValue(this.mActivate);
        dest.writeValue(this.mActivateType);
        dest.writeString(this.mAddTime);
        dest.writeString(this.mAddress);
        dest.writeValue(this.mAgentStatus);
        dest.writeValue(this.mAttestation);
        dest.writeValue(this.mCityService);
        // writeList stores the size and then each Enviroment as a Parcelable with its class name.
        // A null list is stored as size -1, which the constructor reads back as an empty
        // ArrayList, not null.
        dest.writeList(this.mEnviroments);
        dest.writeString(this.mHeadImgUrl);
        dest.writeValue(this.mIsCityService);
        dest.writeString(this.mMobile);
        dest.writeValue(this.mNotActivationCount);
        dest.writeValue(this.mPassportID);
        dest.writeString(this.mPassportName);
        dest.writeString(this.mPosition);
        dest.writeString(this.mRealName);
        dest.writeValue(this.mSex);
        dest.writeString(this.mSexStr);
        dest.writeValue(this.mUserLevel);
        dest.writeString(this.mUserLevelStr);
        // The primitive long is boxed here, so the (Long) cast at the matching read always gets a
        // non-null value to unbox.
        dest.writeValue(this.mCountryID);
        dest.writeString(this.mCountryIDName);
        dest.writeString(this.mAddressID);
    }

    public PersonalCenterData() {
    }

    /**
     * Must read in the same order, and with the same kind of call, as writeToParcel. If mAddTime
     * and mAddress were swapped on one side only, each would get the other's text. Mixing
     * readValue with readString at one position misreads every later field.
     */
    protected PersonalCenterData(Parcel in) {
        this.mActivate = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mActivateType = (Long) in.readValue(Long.class.getClassLoader());
        this.mAddTime = in.readString();
        this.mAddress = in.readString();
        this.mAgentStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mAttestation = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mCityService = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // readList only appends to an existing list, so the list is created first; the Enviroment
        // class loader lets readList find that type's CREATOR.
        this.mEnviroments = new ArrayList<Enviroment>();
        in.readList(this.mEnviroments, Enviroment.class.getClassLoader());
        this.mHeadImgUrl = in.readString();
        this.mIsCityService = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mMobile = in.readString();
        this.mNotActivationCount = (Long) in.readValue(Long.class.getClassLoader());
        this.mPassportID = (Long) in.readValue(Long.class.getClassLoader());
        this.mPassportName = in.readString();
        this.mPosition = in.readString();
        this.mRealName = in.readString();
        this.mSex = (Long) in.readValue(Long.class.getClassLoader());
        this.mSexStr = in.readString();
        this.mUserLevel = (Long) in.readValue(Long.class.getClassLoader());
        this.mUserLevelStr = in.readString();
        this.mCountryID = (Long) in.readValue(Long.class.getClassLoader());
        this.mCountryIDName = in.readString();
        this.mAddressID = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild PersonalCenterData from a Parcel, for
     * example when it is read back from a Bundle.
     */
    public static final Creator<PersonalCenterData> CREATOR = new Creator<PersonalCenterData>() {
        @Override
        public PersonalCenterData createFromParcel(Parcel source) {
            return new PersonalCenterData(source);
        }

        @Override
        public PersonalCenterData[] newArray(int size) {
            return new PersonalCenterData[size];
        }
    };
}
