/*
 * Base holder that binds its ButterKnife-annotated fields to the given view on construction.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder {

    public BaseViewHolder(View view){
        ButterKnife.bind(this,view);
    }
}
