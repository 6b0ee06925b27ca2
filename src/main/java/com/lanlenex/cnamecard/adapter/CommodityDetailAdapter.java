/*
 * Adapts a list of CommodityDetailBean through BaseQuickAdapter with a layout chosen by the
 * caller; convert sets no views, so each row shows its layout as inflated.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.bean.commoditydetail.CommodityDetailBean;

import java.util.List;

public class CommodityDetailAdapter extends BaseQuickAdapter<CommodityDetailBean, BaseViewHolder> {

    private Context context;

    public CommodityDetailAdapter(int layoutResId, @Nullable List<CommodityDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityDetailBean item) {


    }
}
