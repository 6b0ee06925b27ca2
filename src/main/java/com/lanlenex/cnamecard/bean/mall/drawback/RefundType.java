/*
 * Describes one refund reason whose JSON keys map to the m-prefixed fields through Gson's
 * @SerializedName, while newInstance builds one locally from an id and a text.
 */
package com.lanlenex.cnamecard.bean.mall.drawback;

import com.google.gson.annotations.SerializedName;

public class RefundType {
    @SerializedName("addTime")
    private String mAddTime;

    /**
     * Boxed Long, so the value stays null when the key is absent or never set; unboxing a null
     * result of getAutoID into a long throws NullPointerException.
     */
    @SerializedName("autoID")
    private Long mAutoID;

    @SerializedName("parentType")
    private Long mParentType;

    @SerializedName("promptComment")
    private String mPromptComment;

    //子原因的原因
    @SerializedName("promptType")
    private Long mPromptType;
    /**
     * Sets only promptComment and autoID, leaving the other three fields null; the id goes through
     * a string and back, so 7 becomes "7" and then 7L, the same as widening the int.
     */
    public static RefundType newInstance(int id,String content){
        RefundType refundType=new RefundType();
        refundType.setPromptComment(content);
        refundType.setAutoID(Long.parseLong(""+id));
        return refundType;
    }
    public String getAddTime() {
        return mAddTime;
    }

    public void setAddTime(String addTime) {
        mAddTime = addTime;
    }

    public Long getAutoID() {
        return mAutoID;
    }

    public void setAutoID(Long  autoID) {
        mAutoID = autoID;
    }

    public Long getParentType() {
        return mParentType;
    }

    public void setParentType(Long  parentType) {
        mParentType = parentType;
    }

    public String getPromptComment() {
        return mPromptComment;
    }

    public void setPromptComment(String promptComment) {
        mPromptComment = promptComment;
    }

    public Long getPromptType() {
        return mPromptType;
    }

    public void setPromptType(Long  promptType) {
        mPromptType = promptType;
    }

}
