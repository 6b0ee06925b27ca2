/*
 * Groups an Autobiography, a Namecard and a flag under the JSON keys autobiography, businessCard
 * and isOpenAutobiography; Gson fills them and getters read them.
 */
package com.mf.protocol.mynamecard;

import com.google.gson.annotations.SerializedName;
import com.mf.protocol.Namecard;

public class AutobiographyData {
    @SerializedName("autobiography")
    Autobiography autobiography;

    @SerializedName("businessCard")
    Namecard businessCard;

    /**
     * Stored as a boxed Long under the name openAutobiography, although the JSON key is
     * isOpenAutobiography. Null means the key was absent, which is distinct from any numeric
     * value.
     */
    @SerializedName("isOpenAutobiography")
    Long openAutobiography;

    public Long getOpenAutobiography() {
        return openAutobiography;
    }

    public void setOpenAutobiography(Long openAutobiography) {
        this.openAutobiography = openAutobiography;
    }

    public Namecard getBusinessCard() {
        return businessCard;
    }

    public void setBusinessCard(Namecard businessCard) {
        this.businessCard = businessCard;
    }

    public Autobiography getAutobiography() {
        return autobiography;
    }

    public void setAutobiography(Autobiography autobiography) {
        this.autobiography = autobiography;
    }
}
