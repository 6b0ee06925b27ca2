/*
 * Adapter for the live room user list on the live_user_list layout. The constructor builds Glide
 * request options that round image corners by 5 dp, converted to pixels for the screen density,
 * and stores a placeholder image resource.
 */
package com.lanlenex.cnamecard.activities.live.adapter;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.live.model.LiveUserModel;
import com.mf.utils.DensityUtils;

/**
 * 直播用户列表
 */

public class LiveUserAdapter extends BaseQuickAdapter<LiveUserModel, BaseViewHolder> {

    private Context mContext;
    private int mPlaceImg;
    private RequestOptions imgOptions;

    public LiveUserAdapter(Context ctx) {
        super(R.layout.live_user_list);
        this.mContext = ctx;
        // The radius needs the context for density conversion, so the options are built once here
        // and held for reuse.
        imgOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(mContext, 5)));
        mPlaceImg = R.mipmap.im_group_icon;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveUserModel item) {
    }

}
