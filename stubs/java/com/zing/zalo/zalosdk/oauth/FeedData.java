// Stand-in for the Zalo SDK's com.zing.zalo.zalosdk.oauth.FeedData (a vendor SDK, not served
// here): what a Zalo share carries.
package com.zing.zalo.zalosdk.oauth;

public class FeedData {
    private String msg;
    private String link;
    private String linkTitle;
    private String linkSource;
    private String[] linkThumb;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkSource() {
        return linkSource;
    }

    public void setLinkSource(String linkSource) {
        this.linkSource = linkSource;
    }

    public String[] getLinkThumb() {
        return linkThumb;
    }

    public void setLinkThumb(String[] linkThumb) {
        this.linkThumb = linkThumb;
    }
}
