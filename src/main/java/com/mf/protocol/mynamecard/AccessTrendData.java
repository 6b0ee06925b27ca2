/*
 * Carries a type string, a list of AccessItem entries and two Long access counters, exposed
 * through plain getters and setters. The fields have no SerializedName annotations, so a
 * name-based mapper such as Gson would match JSON keys to these field names verbatim, and renaming
 * a field changes the key it reads. The boxed counters read as null when absent.
 */
package com.mf.protocol.mynamecard;

import java.util.List;

public class AccessTrendData {
    private String type;
    private List<AccessItem> dataList;
    private Long accessTotal;
    private Long accessTotalByDate;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<AccessItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<AccessItem> dataList) {
        this.dataList = dataList;
    }

    public Long getAccessTotal() {
        return accessTotal;
    }

    public void setAccessTotal(Long accessTotal) {
        this.accessTotal = accessTotal;
    }

    public Long getAccessTotalByDate() {
        return accessTotalByDate;
    }

    public void setAccessTotalByDate(Long accessTotalByDate) {
        this.accessTotalByDate = accessTotalByDate;
    }
}
