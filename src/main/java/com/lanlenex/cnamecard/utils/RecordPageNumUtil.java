package com.lanlenex.cnamecard.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the page number each order-list tab is at, keyed by the tab; a tab not yet recorded is at
 * page 1.
 */
public class RecordPageNumUtil {

    private static RecordPageNumUtil instance;

    private final Map<Integer, Integer> pageNumMap = new HashMap<>();

    public static synchronized RecordPageNumUtil getInstance() {
        if (instance == null) {
            instance = new RecordPageNumUtil();
        }
        return instance;
    }

    public int getPageNum(int tab) {
        Integer pageNum = pageNumMap.get(tab);
        return pageNum == null ? 1 : pageNum;
    }

    public void setPageNum(int tab, int pageNum) {
        pageNumMap.put(tab, pageNum);
    }

    /**
     * Forgets every tab's page, when the order screen closes.
     */
    public void destoryMap() {
        pageNumMap.clear();
    }
}
