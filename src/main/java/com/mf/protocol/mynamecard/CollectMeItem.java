/*
 * Holds one access record: an access time string, a passport ID and name, a numeric access type, a
 * block status and an image link. Besides the accessors, newTest(i) builds a filled sample
 * instance from an index.
 */
package com.mf.protocol.mynamecard;

public class CollectMeItem {

    private String accessDate;

    private String passportID;

    private String passportName;

    private long accessType;

    private long blackStatus;

    private String imageUrl;

    /**
     * Fills the fields from i: the date string puts i into its day-of-month slot, and the ID and
     * name get i appended. accessType is (currentTimeMillis + i) % 4 + 1, which lands in 1 to 4
     * for a non-negative sum; for example, a clock ending in 02 with i = 3 gives 5 % 4 + 1 = 2.
     * Because the clock is read, repeated calls with the same i can differ. blackStatus stays 0.
     */
    public static CollectMeItem newTest(int i){
        CollectMeItem collectMeItem = new CollectMeItem();
        collectMeItem.setAccessDate(String.format("1921-10-%d 12:34:34",i));
        collectMeItem.setPassportID("id"+i);
        collectMeItem.setPassportName("name"+i);
        collectMeItem.setAccessType((System.currentTimeMillis()+i)%4+1);
        collectMeItem.setImageUrl("http://cms-bucket.ws.126.net/2019/09/11/86e142d1e0504914acc83a4237116678.jpeg?imageView&thumbnail=380y187&quality=85");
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

    public void setAccessType(long accessType) {
        this.accessType = accessType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
