package com.mf.protocol.mynamecard;

import java.util.List;

/**
 * Who collected my card: the total and one page of them.
 */
public class CollectMeRespData {
    private int collectTotal;
    private List<CollectMeItem> dataList;

    public int getCollectTotal() {
        return collectTotal;
    }

    public List<CollectMeItem> getDataList() {
        return dataList;
    }
}
