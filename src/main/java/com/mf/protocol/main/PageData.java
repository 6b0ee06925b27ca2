package com.mf.protocol.main;

import java.util.List;

/**
 * One page of a list answer.
 */
public class PageData<T> {
    private List<T> list;
    private int pageNum;
    private int rowsPerPage;
    private int rowsTotal;
    private int pagesTotal;

    public List<T> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * True while pages after this one exist. With no page count and no row count in the answer,
     * returns defaultValue.
     */
    public boolean areThereMoreData(Boolean defaultValue) {
        if (pagesTotal > 0) {
            return pageNum < pagesTotal;
        }
        if (rowsPerPage > 0 && rowsTotal > 0) {
            return pageNum * rowsPerPage < rowsTotal;
        }
        return defaultValue;
    }
}
