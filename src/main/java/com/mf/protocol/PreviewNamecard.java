/*
 * Holds the data payload of getPreviewNamecard: a Namecard together with an autobiography flag and
 * collect and access totals, which Gson fills through the fields and callers read through the
 * getters.
 */
package com.mf.protocol;

public class PreviewNamecard {
    /**
     * Boxed Longs stay null when the response omits them, and unboxing a null throws.
     */
    Long isOpenAutobiography;
    Long collectTotal;
    Long accessTotal;
    Namecard businessCard;

    public Long getIsOpenAutobiography() {
        return isOpenAutobiography;
    }

    public void setIsOpenAutobiography(Long isOpenAutobiography) {
        this.isOpenAutobiography = isOpenAutobiography;
    }

    public Long getCollectTotal() {
        return collectTotal;
    }

    public void setCollectTotal(Long collectTotal) {
        this.collectTotal = collectTotal;
    }

    public Long getAccessTotal() {
        return accessTotal;
    }

    public void setAccessTotal(Long accessTotal) {
        this.accessTotal = accessTotal;
    }

    public Namecard getBusinessCard() {
        return businessCard;
    }

    public void setBusinessCard(Namecard businessCard) {
        this.businessCard = businessCard;
    }
}
