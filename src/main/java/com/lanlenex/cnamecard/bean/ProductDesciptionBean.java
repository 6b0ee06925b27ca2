package com.lanlenex.cnamecard.bean;

/**
 * One row of a product description: a title and a picture, either a local path (imgUrl) or one
 * already on the server (httpImgUrl).
 */
public class ProductDesciptionBean {

    private String title;
    private String imgUrl;
    private String httpImgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHttpImgUrl() {
        return httpImgUrl;
    }
}
