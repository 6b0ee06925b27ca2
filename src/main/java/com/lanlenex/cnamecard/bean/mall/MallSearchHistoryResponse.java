/*
 * Holds two independent word lists from one response: the hot words and the user's past searches.
 * Each list uses a one-field row type, and the field names differ between them (word versus
 * searchWord).
 */
package com.lanlenex.cnamecard.bean.mall;

import com.mf.bean.BaseResponse;

import java.util.List;

/**
 * Answer of SEARCHHISTORYLIST: the hot search words and the user's own search history.
 */
public class MallSearchHistoryResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Either list stays null if the response leaves it out, so check it before iterating.
         */
        private List<HotSearchListBean> hotSearchList;
        private List<SearchWordHistoryListBean> searchWordHistoryList;

        public List<HotSearchListBean> getHotSearchList() {
            return hotSearchList;
        }

        public List<SearchWordHistoryListBean> getSearchWordHistoryList() {
            return searchWordHistoryList;
        }

        public static class HotSearchListBean {
            private String word;

            public String getWord() {
                return word;
            }
        }

        public static class SearchWordHistoryListBean {
            private String searchWord;

            public String getSearchWord() {
                return searchWord;
            }
        }
    }
}
