/*
 * Pairs a single TolerantCard with a PageData page of Namecard items; the fields have no
 * @SerializedName, so Gson by default binds them to the keys tolerantCard and cardPage.
 */
package com.mf.protocol.main;

import com.mf.protocol.Namecard;

public class UserNamecardsRespData {
    TolerantCard tolerantCard;
    PageData<Namecard> cardPage;

    public TolerantCard getTolerantCard() {
        return tolerantCard;
    }

    public void setTolerantCard(TolerantCard tolerantCard) {
        this.tolerantCard = tolerantCard;
    }

    public PageData<Namecard> getCardPage() {
        return cardPage;
    }

    public void setCardPage(PageData<Namecard> cardPage) {
        this.cardPage = cardPage;
    }
}
