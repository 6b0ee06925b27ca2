/*
 * Holds one record's counters, amounts, times and mission fields as Gson maps them from JSON, with
 * a getter and setter per field and nothing computed between them. Unlike the personalcenter types
 * it has no Parcel support, so it is filled only through Gson or the setters. Every field is a
 * boxed type, so a key missing from the JSON leaves its field null. Unboxing that getter's result
 * into long or double then throws a NullPointerException.
 */
package com.mf.protocol.task;

import com.google.gson.annotations.SerializedName;

public class ClubMiniVoList {
    @SerializedName("activeIntegral")
    private Long mActiveIntegral;
    @SerializedName("addTime")
    private String mAddTime;
    @SerializedName("addTimeDate")
    private String mAddTimeDate;
    @SerializedName("autoID")
    private Long mAutoID;
    /**
     * bonusMoney and bonusMoneyTotal are Double and accept fractional JSON numbers such as 12.5.
     * The Long amount fields do not: Gson rejects 12.5 for a Long with a JsonSyntaxException that
     * fails the whole parse.
     */
    @SerializedName("bonusMoney")
    private Double mBonusMoney;
    @SerializedName("bonusMoneyTotal")
    private Double mBonusMoneyTotal;
    @SerializedName("charitableMoney")
    private Long mCharitableMoney;
    @SerializedName("completePeriod")
    private Long mCompletePeriod;
    /**
     * The current* counters and fields such as picNum, sleepNum and stepNum come from separate
     * keys; nothing here relates one to another.
     */
    @SerializedName("currentPicNum")
    private Long mCurrentPicNum;
    @SerializedName("currentSleepNum")
    private Long mCurrentSleepNum;
    @SerializedName("currentStepNum")
    private Long mCurrentStepNum;
    @SerializedName("currentStepTotal")
    private Long mCurrentStepTotal;
    @SerializedName("drawMoney")
    private Long mDrawMoney;
    @SerializedName("endTime")
    private String mEndTime;
    @SerializedName("icon")
    private String mIcon;
    /**
     * A Long rather than a Boolean, so Gson expects a JSON number; true or false under this key
     * fails the parse.
     */
    @SerializedName("isDeduct")
    private Long mIsDeduct;
    @SerializedName("missionCode")
    private String mMissionCode;
    /**
     * missionID and missionCode come from separate keys, and nothing here checks that they agree.
     */
    @SerializedName("missionID")
    private Long mMissionID;
    @SerializedName("missionName")
    private String mMissionName;
    @SerializedName("missionStepTotal")
    private Long mMissionStepTotal;
    @SerializedName("needLevel")
    private Long mNeedLevel;
    @SerializedName("needMoney")
    private Long mNeedMoney;
    @SerializedName("period")
    private Long mPeriod;
    @SerializedName("picNum")
    private Long mPicNum;
    @SerializedName("signinDay")
    private Long mSigninDay;
    /**
     * Stored apart from signinDay; nothing here compares the two.
     */
    @SerializedName("signinMaxDay")
    private Long mSigninMaxDay;
    @SerializedName("sleepNum")
    private Long mSleepNum;
    @SerializedName("stepNum")
    private Long mStepNum;
    /**
     * The supplement amounts are Long, so like the other Long amounts they accept only whole JSON
     * numbers.
     */
    @SerializedName("supplementGiveActiveMoney")
    private Long mSupplementGiveActiveMoney;
    @SerializedName("supplementGiveBonusMoney")
    private Long mSupplementGiveBonusMoney;
    @SerializedName("supplementNeedActiveMoney")
    private Long mSupplementNeedActiveMoney;
    @SerializedName("supplementPeriod")
    private Long mSupplementPeriod;

    /**
     * Getters return the boxed value, so compare two with equals. == on Long compares references
     * and matches reliably only for cached values from -128 to 127, so two Longs of 128 can be
     * unequal under ==.
     */
    public Long getActiveIntegral() {
        return mActiveIntegral;
    }

    public void setActiveIntegral(Long activeIntegral) {
        mActiveIntegral = activeIntegral;
    }

    public String getAddTime() {
        return mAddTime;
    }

    public void setAddTime(String addTime) {
        mAddTime = addTime;
    }

    public String getAddTimeDate() {
        return mAddTimeDate;
    }

    public void setAddTimeDate(String addTimeDate) {
        mAddTimeDate = addTimeDate;
    }

    public Long getAutoID() {
        return mAutoID;
    }

    public void setAutoID(Long autoID) {
        mAutoID = autoID;
    }

    public Double getBonusMoney() {
        return mBonusMoney;
    }

    /**
     * A Double keeps fractions as given; nothing here rounds or scales the amount.
     */
    public void setBonusMoney(Double bonusMoney) {
        mBonusMoney = bonusMoney;
    }

    public Double getBonusMoneyTotal() {
        return mBonusMoneyTotal;
    }

    public void setBonusMoneyTotal(Double bonusMoneyTotal) {
        mBonusMoneyTotal = bonusMoneyTotal;
    }

    public Long getCharitableMoney() {
        return mCharitableMoney;
    }

    public void setCharitableMoney(Long charitableMoney) {
        mCharitableMoney = charitableMoney;
    }

    public Long getCompletePeriod() {
        return mCompletePeriod;
    }

    public void setCompletePeriod(Long completePeriod) {
        mCompletePeriod = completePeriod;
    }

    public Long getCurrentPicNum() {
        return mCurrentPicNum;
    }

    public void setCurrentPicNum(Long currentPicNum) {
        mCurrentPicNum = currentPicNum;
    }

    public Long getCurrentSleepNum() {
        return mCurrentSleepNum;
    }

    public void setCurrentSleepNum(Long currentSleepNum) {
        mCurrentSleepNum = currentSleepNum;
    }

    public Long getCurrentStepNum() {
        return mCurrentStepNum;
    }

    public void setCurrentStepNum(Long currentStepNum) {
        mCurrentStepNum = currentStepNum;
    }

    public Long getCurrentStepTotal() {
        return mCurrentStepTotal;
    }

    public void setCurrentStepTotal(Long currentStepTotal) {
        mCurrentStepTotal = currentStepTotal;
    }

    public Long getDrawMoney() {
        return mDrawMoney;
    }

    public void setDrawMoney(Long drawMoney) {
        mDrawMoney = drawMoney;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    /**
     * A check such as getIsDeduct() == 1 unboxes the result and throws a NullPointerException when
     * the key was absent.
     */
    public Long getIsDeduct() {
        return mIsDeduct;
    }

    public void setIsDeduct(Long isDeduct) {
        mIsDeduct = isDeduct;
    }

    public String getMissionCode() {
        return mMissionCode;
    }

    public void setMissionCode(String missionCode) {
        mMissionCode = missionCode;
    }

    public Long getMissionID() {
        return mMissionID;
    }

    public void setMissionID(Long missionID) {
        mMissionID = missionID;
    }

    public String getMissionName() {
        return mMissionName;
    }

    public void setMissionName(String missionName) {
        mMissionName = missionName;
    }

    public Long getMissionStepTotal() {
        return mMissionStepTotal;
    }

    public void setMissionStepTotal(Long missionStepTotal) {
        mMissionStepTotal = missionStepTotal;
    }

    public Long getNeedLevel() {
        return mNeedLevel;
    }

    public void setNeedLevel(Long needLevel) {
        mNeedLevel = needLevel;
    }

    public Long getNeedMoney() {
        return mNeedMoney;
    }

    public void setNeedMoney(Long needMoney) {
        mNeedMoney = needMoney;
    }

    public Long getPeriod() {
        return mPeriod;
    }

    public void setPeriod(Long period) {
        mPeriod = period;
    }

    public Long getPicNum() {
        return mPicNum;
    }

    public void setPicNum(Long picNum) {
        mPicNum = picNum;
    }

    /**
     * Returns null, not 0, when the JSON had no signinDay key.
     */
    public Long getSigninDay() {
        return mSigninDay;
    }

    public void setSigninDay(Long signinDay) {
        mSigninDay = signinDay;
    }

    public Long getSigninMaxDay() {
        return mSigninMaxDay;
    }

    public void setSigninMaxDay(Long signinMaxDay) {
        mSigninMaxDay = signinMaxDay;
    }

    public Long getSleepNum() {
        return mSleepNum;
    }

    public void setSleepNum(Long sleepNum) {
        mSleepNum = sleepNum;
    }

    public Long getStepNum() {
        return mStepNum;
    }

    public void setStepNum(Long stepNum) {
        mStepNum = stepNum;
    }

    public Long getSupplementGiveActiveMoney() {
        return mSupplementGiveActiveMoney;
    }

    public void setSupplementGiveActiveMoney(Long supplementGiveActiveMoney) {
        mSupplementGiveActiveMoney = supplementGiveActiveMoney;
    }

    public Long getSupplementGiveBonusMoney() {
        return mSupplementGiveBonusMoney;
    }

    public void setSupplementGiveBonusMoney(Long supplementGiveBonusMoney) {
        mSupplementGiveBonusMoney = supplementGiveBonusMoney;
    }

    public Long getSupplementNeedActiveMoney() {
        return mSupplementNeedActiveMoney;
    }

    public void setSupplementNeedActiveMoney(Long supplementNeedActiveMoney) {
        mSupplementNeedActiveMoney = supplementNeedActiveMoney;
    }

    public Long getSupplementPeriod() {
        return mSupplementPeriod;
    }

    /**
     * Setters accept null, which leaves the field in the same state as a key missing from the
     * JSON.
     */
    public void setSupplementPeriod(Long supplementPeriod) {
        mSupplementPeriod = supplementPeriod;
    }
}
