package com.lanlenex.cnamecard.activities.msg;

/**
 * Event for MainWebActivity. Type 1 carries a new home background in imgUrl; types 2 and 3 mark
 * the start and end of a shake request.
 */
public class MainWebEvent extends BaseMsg {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
