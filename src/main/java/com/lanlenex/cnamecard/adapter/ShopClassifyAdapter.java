package com.lanlenex.cnamecard.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.shop.ShopClassifyBean;

/**
 * The categories of one shop; a tap on a category goes to the child click listener.
 */
public class ShopClassifyAdapter extends BaseQuickAdapter<ShopClassifyBean.DataBean.CategoryListBean, BaseViewHolder> {
    public ShopClassifyAdapter(Context context, int merchantId) {
        super(R.layout.item_shop_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopClassifyBean.DataBean.CategoryListBean item) {
        helper.setText(R.id.category_name_tv, item.getCategoryName());
        helper.addOnClickListener(R.id.category_name_tv);
    }
}
