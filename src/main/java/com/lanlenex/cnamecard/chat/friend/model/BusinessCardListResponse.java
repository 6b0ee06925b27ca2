package com.lanlenex.cnamecard.chat.friend.model;

import com.lanlenex.cnamecard.bean.BaseResponseBean;

import java.util.List;

/**
 * Answer of the card list of a user: one page of cards, each with its id and owner.
 */
public class BusinessCardListResponse extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CardPageBean cardPage;

        public CardPageBean getCardPage() {
            return cardPage;
        }
    }

    public static class CardPageBean {
        private List<CardBean> list;

        public List<CardBean> getList() {
            return list;
        }
    }

    public static class CardBean {
        private int autoID;
        private int passportID;

        public int getAutoID() {
            return autoID;
        }

        public int getPassportID() {
            return passportID;
        }
    }
}
