/*
 * Holds one recent-access record: a passport ID and name, an access time string, a numeric access
 * type, a block status, and separate head and image links. newTest(i) builds a sample from an
 * index, and DEFAULT_IMAGE exposes a fixed image link to callers.
 */
package com.mf.protocol.mynamecard;

public class RecentAccessItem {

    public static final String DEFAULT_IMAGE = "http://cms-bucket.ws.126.net/2019/09/11/86e142d1e0504914acc83a4237116678.jpeg?imageView&thumbnail=380y187&quality=85";

    private String accessDate;

    private String passportID;

    private String passportName;

    private long accessType;

    private long blackStatus;

    private String headUrl;

    private String imageUrl;

    /**
     * Derives the fields the same way as the CollectMeItem sample: accessType is
     * (currentTimeMillis + i) % 4 + 1, so 1 to 4, cast to int to fit setAccessType. It sets
     * headUrl from a literal equal to DEFAULT_IMAGE rather than from the constant, so changing
     * DEFAULT_IMAGE does not change this. imageUrl and blackStatus are left unset.
     */
    public static RecentAccessItem newTest(int i) {
        RecentAccessItem collectMeItem = new RecentAccessItem();
        collectMeItem.setAccessDate(String.format("1921-10-%d 12:34:34", i));
        collectMeItem.setPassportID("id" + i);
        collectMeItem.setPassportName("name" + i);
        collectMeItem.setAccessType((int) ((System.currentTimeMillis() + i) % 4 + 1));
        collectMeItem.setHeadUrl("http://cms-bucket.ws.126.net/2019/09/11/86e142d1e0504914acc83a4237116678.jpeg?imageView&thumbnail=380y187&quality=85");
        return collectMeItem;
    }

    public long getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(long blackStatus) {
        this.blackStatus = blackStatus;
    }

    public String getAccessDate() {
        return accessDate;
    }

    public void setAccessDate(String accessDate) {
        this.accessDate = accessDate;
    }

    public String getPassportID() {
        return passportID;
    }

    public void setPassportID(String passportID) {
        this.passportID = passportID;
    }

    public String getPassportName() {
        return passportName;
    }

    public void setPassportName(String passportName) {
        this.passportName = passportName;
    }

    public long getAccessType() {
        return accessType;
    }

    /**
     * Takes an int although the field and getter are long, so values beyond int range cannot be
     * set through this method.
     */
    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
