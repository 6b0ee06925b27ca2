/*
 * Holds the server's answer to the celebrity list request: flag and message report the outcome,
 * and data nests the two header people and a card page whose list holds the cards. Each getter
 * returns its field as it is, so a missing part of the answer reaches the caller as null.
 */
package com.lanlenex.cnamecard.activities.look.model;

import java.util.List;

/**
 * Answer of getCelebrityList: the celebrity and the legend shown as headers, and one page of
 * cards.
 */
public class CelebrityListResponse {

    private boolean flag;
    private String message;
    private DataBean data;

    public boolean isFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CelebrityData celebrityMo;
        private CelebrityData legendMo;
        private CardPageBean cardPage;

        public CelebrityData getCelebrityMo() {
            return celebrityMo;
        }

        public CelebrityData getLegendMo() {
            return legendMo;
        }

        public CardPageBean getCardPage() {
            return cardPage;
        }
    }

    public static class CardPageBean {
        private List<CelebrityData> list;

        public List<CelebrityData> getList() {
            return list;
        }
    }
}
