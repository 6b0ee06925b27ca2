/*
 * Holds a list response of entries: the response wraps a DataBean, whose list holds one ListBean
 * per entry. Each ListBean carries author, content, reward and count fields, plus raw praise names
 * and interaction records. The getters getFavorters and getComments turn those raw lists into
 * FavortItem and CommentItem objects on demand, reusing the same list instances on every call.
 * hasFavort and hasComment act as guards, because both getters iterate their source lists without
 * a null check. ListBean also implements MultiItemEntity, so a multi-item adapter from that
 * library can host it; it always reports type 0.
 */
package com.lanlenex.cnamecard.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanlenex.cnamecard.activities.diary.CommentItem;
import com.lanlenex.cnamecard.activities.diary.FavortItem;
import com.lanlenex.cnamecard.activities.diary.User;
import com.mf.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a single data payload on top of whatever BaseResponse declares; data stays null until it is
 * assigned.
 */
public class DiaryListBean  extends  BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps the list of entries; list is null until assigned, so callers iterating getList must
     * check for that.
     */
    public static class DataBean {


        private List<ListBean> list;


        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry: favorters and comments are working lists that the two rebuild getters fill in
         * place, and every other field is plain storage set through its setter.
         */
        public static class ListBean implements MultiItemEntity {

            /**
             * Starts empty and is reused: getFavorters clears and refills this same instance, so a
             * list kept from an earlier call changes when the getter runs again.
             */
            List<FavortItem> favorters = new ArrayList<>();
            /**
             * Reused the same way as favorters, but driven by getComments.
             */
            List<CommentItem> comments = new ArrayList<>();
            private String addTime;
            private String area;
            private int autoID;
            /**
             * beRewordMoney, beRewordNum, rewordMoney and rewordNum are independent ints; nothing
             * here relates them to each other or checks their range.
             */
            private int beRewordMoney;
            private int beRewordNum;
            /**
             * Declared as Object, so a reader must inspect or cast its runtime type; fromMoments
             * is handled the same way.
             */
            private Object businessCardMiniMo;
            private int cardID;
            private String city;
            private String h5Url;
            /**
             * Stored count only: getComments builds from momentsInteracts and never reads or
             * updates this number.
             */
            private int comment;
            private String companyName;
            private String content;
            private Object fromMoments;
            private String headImageUrl;
            private boolean likeIt;
            private String nonVerbalContent;
            private int passportID;
            private String passportName;
            private String position;
            /**
             * Stored count that nothing here compares with praises.size(), so the two can differ.
             */
            private int praise;
            private String realName;
            private boolean redEnvelopeIsEmpty;
            private int rewordMoney;
            private int rewordNum;
            private String theme;
            private int type;
            /**
             * Source for getComments; null until assigned, and hasComment treats null and empty
             * alike.
             */
            private List<MomentsInteractsBean> momentsInteracts;
            /**
             * Source names for getFavorters, where each string becomes one FavortItem in the same
             * order.
             */
            private List<String> praises;

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public int getAutoID() {
                return autoID;
            }

            public void setAutoID(int autoID) {
                this.autoID = autoID;
            }

            public int getBeRewordMoney() {
                return beRewordMoney;
            }

            public void setBeRewordMoney(int beRewordMoney) {
                this.beRewordMoney = beRewordMoney;
            }

            public int getBeRewordNum() {
                return beRewordNum;
            }

            public void setBeRewordNum(int beRewordNum) {
                this.beRewordNum = beRewordNum;
            }

            public Object getBusinessCardMiniMo() {
                return businessCardMiniMo;
            }

            public void setBusinessCardMiniMo(Object businessCardMiniMo) {
                this.businessCardMiniMo = businessCardMiniMo;
            }

            public int getCardID() {
                return cardID;
            }

            public void setCardID(int cardID) {
                this.cardID = cardID;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getH5Url() {
                return h5Url;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }

            public int getComment() {
                return comment;
            }

            public void setComment(int comment) {
                this.comment = comment;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public Object getFromMoments() {
                return fromMoments;
            }

            public void setFromMoments(Object fromMoments) {
                this.fromMoments = fromMoments;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public void setHeadImageUrl(String headImageUrl) {
                this.headImageUrl = headImageUrl;
            }

            public boolean isLikeIt() {
                return likeIt;
            }

            public void setLikeIt(boolean likeIt) {
                this.likeIt = likeIt;
            }

            public String getNonVerbalContent() {
                return nonVerbalContent;
            }

            public void setNonVerbalContent(String nonVerbalContent) {
                this.nonVerbalContent = nonVerbalContent;
            }

            public int getPassportID() {
                return passportID;
            }

            public void setPassportID(int passportID) {
                this.passportID = passportID;
            }

            public String getPassportName() {
                return passportName;
            }

            public void setPassportName(String passportName) {
                this.passportName = passportName;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public int getPraise() {
                return praise;
            }

            public void setPraise(int praise) {
                this.praise = praise;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public boolean isRedEnvelopeIsEmpty() {
                return redEnvelopeIsEmpty;
            }

            public void setRedEnvelopeIsEmpty(boolean redEnvelopeIsEmpty) {
                this.redEnvelopeIsEmpty = redEnvelopeIsEmpty;
            }

            public int getRewordMoney() {
                return rewordMoney;
            }

            public void setRewordMoney(int rewordMoney) {
                this.rewordMoney = rewordMoney;
            }

            public int getRewordNum() {
                return rewordNum;
            }

            public void setRewordNum(int rewordNum) {
                this.rewordNum = rewordNum;
            }

            public String getTheme() {
                return theme;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<MomentsInteractsBean> getMomentsInteracts() {
                return momentsInteracts;
            }

            public void setMomentsInteracts(List<MomentsInteractsBean> momentsInteracts) {
                this.momentsInteracts = momentsInteracts;
            }

            public List<String> getPraises() {
                return praises;
            }

            public void setPraises(List<String> praises) {
                this.praises = praises;
            }

            // Rebuilds the favorter list from the praise names on every call
            public List<FavortItem> getFavorters() {
                // Clearing first keeps repeated calls from appending duplicates; if setFavorters
                // was called, the list passed there is the one cleared here.
                favorters.clear();
                // Requires praises to be non-null. For praises ["a","b"] the result holds two
                // items with ids "0" and "1", each with a User built from that index string, the
                // name and an empty string.
                for (int i = 0; i < praises.size(); i++) {
                    FavortItem item = new FavortItem();
                    // The id restarts at "0" on every rebuild, so it marks a position in this list
                    // rather than a stable record.
                    item.setId("" + i);

                    item.setUser(
                        new User("" + i, praises.get(i), "")
                    );
                    favorters.add(item);

                }
                return favorters;
            }

            /**
             * Replaces the working list, but the next getFavorters call clears it and refills it
             * from praises, so items set here do not survive a read.
             */
            public void setFavorters(List<FavortItem> favorters) {
                this.favorters = favorters;
            }

            // Rebuilds the comment list from the moment interactions on every call
            public List<CommentItem> getComments() {
                // Same in-place rebuild as getFavorters, so a list given to setComments is cleared
                // here.
                comments.clear();
                // Requires momentsInteracts to be non-null; the output order follows
                // momentsInteracts.
                for (int i = 0; i < momentsInteracts.size(); i++) {
                    MomentsInteractsBean mb = momentsInteracts.get(i);
                    CommentItem item = new CommentItem();
                    // Reads MomentsInteractsBean fields directly; that class is nested in
                    // ListBean, so its private members are accessible here.
                    item.setMomentsID(mb.momentsID);
                    // Unlike favorters, the id comes from the record's autoID, not the index:
                    // autoID 57 gives "57", and passportID 3 gives a User id of "3".
                    item.setId("" + mb.autoID);
                    item.setUser(new User("" + mb.passportID, mb.passportName, ""));
                    // A reply user is built for every record, even when toPassportID is 0 and
                    // toPassportName is null; it is then built from "0" and null.
                    item.setToReplyUser(
                        new User(
                            "" + mb.toPassportID, mb.toPassportName, ""
                        )
                    );
                    item.setContent(mb.content);
                    comments.add(item);

                }
                return comments;
            }

            /**
             * The next getComments call overwrites these contents from momentsInteracts.
             */
            public void setComments(List<CommentItem> comments) {
                this.comments = comments;
            }

            /**
             * Every entry reports view type 0 to the multi-item adapter, so all entries share the
             * one layout registered under that key.
             */
            @Override
            public int getItemType() {
                return 0;
            }

            /**
             * One interaction record read by getComments; category, type, fromAutoID and addTime
             * are stored but not used when building a CommentItem.
             */
            public static class MomentsInteractsBean {

                private String addTime;
                private int autoID;
                private int category;
                private String content;
                private int fromAutoID;
                private int momentsID;
                private int passportID;
                private String passportName;
                private int toPassportID;
                private String toPassportName;
                private int type;

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public int getAutoID() {
                    return autoID;
                }

                public void setAutoID(int autoID) {
                    this.autoID = autoID;
                }

                public int getCategory() {
                    return category;
                }

                public void setCategory(int category) {
                    this.category = category;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getFromAutoID() {
                    return fromAutoID;
                }

                public void setFromAutoID(int fromAutoID) {
                    this.fromAutoID = fromAutoID;
                }

                public int getMomentsID() {
                    return momentsID;
                }

                public void setMomentsID(int momentsID) {
                    this.momentsID = momentsID;
                }

                public int getPassportID() {
                    return passportID;
                }

                public void setPassportID(int passportID) {
                    this.passportID = passportID;
                }

                public String getPassportName() {
                    return passportName;
                }

                public void setPassportName(String passportName) {
                    this.passportName = passportName;
                }

                public int getToPassportID() {
                    return toPassportID;
                }

                public void setToPassportID(int toPassportID) {
                    this.toPassportID = toPassportID;
                }

                public String getToPassportName() {
                    return toPassportName;
                }

                public void setToPassportName(String toPassportName) {
                    this.toPassportName = toPassportName;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }

            /**
             * Checks for null before size, so calling it first avoids the NullPointerException
             * that getFavorters throws when praises is null.
             */
            public boolean hasFavort() {
                return praises != null && praises.size() > 0;
            }

            /**
             * Same guard for getComments, which throws on a null momentsInteracts.
             */
            public boolean hasComment() {
                return momentsInteracts != null && momentsInteracts.size() > 0;
            }

        }
    }
}
