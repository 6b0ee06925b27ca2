/*
 * Holds the title and optional icon for one action entry, given directly or looked up by resource
 * id through a Context.
 */
package com.lanlenex.cnamecard.chat.moments.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {

    /**
     * Action title
     */
    public CharSequence mTitle;
    /**
     * Action icon
     */
    public Drawable mDrawable;


    public ActionItem(Drawable drawable, CharSequence title) {
        mDrawable = drawable;
        mTitle = title;
    }

    /**
     * Title-only entry; mDrawable stays null, so anything drawing it must handle a missing icon.
     */
    public ActionItem(CharSequence title) {
        mDrawable = null;
        mTitle = title;
    }

    /**
     * Both title and icon are resolved from resource ids when the entry is built.
     */
    public ActionItem(Context ctx, int titleId, int drawableId) {
        mTitle = ctx.getResources().getText(titleId);
        mDrawable = ctx.getResources().getDrawable(drawableId);
    }

    public ActionItem(Context ctx, CharSequence title, int drawableId) {
        mTitle = title;
        mDrawable = ctx.getResources().getDrawable(drawableId);
    }

    public void setItemTv(CharSequence mTitle) {
        this.mTitle = mTitle;
    }


}
