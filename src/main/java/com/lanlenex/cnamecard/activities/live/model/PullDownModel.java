/*
 * Title and value pair for one pull-down list entry; being Serializable, an entry can be put into
 * a Bundle or Intent extra, and both strings start null until set.
 */
package com.lanlenex.cnamecard.activities.live.model;

import java.io.Serializable;

/**
 * 下拉列表通用model
 */

public class PullDownModel implements Serializable {

    private String pullDownTitle;//标题
    private String pullDownValue;//值

    public String getPullDownTitle() {
        return pullDownTitle;
    }

    public void setPullDownTitle(String pullDownTitle) {
        this.pullDownTitle = pullDownTitle;
    }

    public String getPullDownValue() {
        return pullDownValue;
    }

    public void setPullDownValue(String pullDownValue) {
        this.pullDownValue = pullDownValue;
    }
}
