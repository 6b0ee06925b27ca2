/*
 * Holds an API authorization failure reply; Gson fills the two fields from the apiAuthContent and
 * apiAuthState keys, and the accessors only read or replace them.
 */
package com.mf.protocol.login;

import com.google.gson.annotations.SerializedName;

public class RequestFailData {

    /**
     * apiAuthContent : apiAuthContent
     * apiAuthState : 1
     */

    @SerializedName("apiAuthContent")
    private String mApiAuthContent;
    /**
     * Boxed, so a reply without apiAuthState leaves it null instead of 0.
     */
    @SerializedName("apiAuthState")
    private Long mApiAuthState;

    public String getApiAuthContent() {
        return mApiAuthContent;
    }

    public void setApiAuthContent(String apiAuthContent) {
        this.mApiAuthContent = apiAuthContent;
    }

    public Long getApiAuthState() {
        return mApiAuthState;
    }

    public void setApiAuthState(Long apiAuthState) {
        this.mApiAuthState = apiAuthState;
    }
}
