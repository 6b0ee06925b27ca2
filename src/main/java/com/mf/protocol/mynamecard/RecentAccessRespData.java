/*
 * Wraps a list of RecentAccessItem entries with a type code and two access counters, which are all
 * primitive ints. Absent counters therefore read as 0, not null, unlike the Long-based
 * AccessTrendData, and values beyond int range cannot be held.
 */
package com.mf.protocol.mynamecard;

import java.util.List;

public class RecentAccessRespData {

    private List<RecentAccessItem> dataList;

    private int type;

    private int accessTotal;

    private int accessTotalByDate;

    public List<RecentAccessItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<RecentAccessItem> dataList) {
        this.dataList = dataList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAccessTotal() {
        return accessTotal;
    }

    public void setAccessTotal(int accessTotal) {
        this.accessTotal = accessTotal;
    }

    public int getAccessTotalByDate() {
        return accessTotalByDate;
    }

    public void setAccessTotalByDate(int accessTotalByDate) {
        this.accessTotalByDate = accessTotalByDate;
    }
}
