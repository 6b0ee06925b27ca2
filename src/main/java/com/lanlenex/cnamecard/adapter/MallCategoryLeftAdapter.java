/*
 * Fills the left category column with top-level category names and highlights one selected row.
 * The selected row gets the pressed background and blue text, and every other row gets a white
 * background and the normal text colour.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.mall.classification.ProductClassificationResp;

public class MallCategoryLeftAdapter extends BaseQuickAdapter<ProductClassificationResp.DataBean.TopCategoryListBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row. The initial -1 matches no row, so nothing is
     * highlighted until select is called.
     */
    private int selectPosition = -1;
    private Context mContext;

    public MallCategoryLeftAdapter( Context context) {
        super(R.layout.mall_category_left_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductClassificationResp.DataBean.TopCategoryListBean item) {
        LinearLayout llBg = helper.getView(R.id.category_name_bg_ll);
        TextView categoryNameTv = helper.getView(R.id.category_name_tv);
        categoryNameTv.setText(item.getCategoryName());
        // Both branches set background and text colour, so a recycled view never keeps the
        // highlight of the row it showed before.
        if (helper.getAdapterPosition() == selectPosition) {
            llBg.setBackgroundColor(ContextCompat.getColor(mContext,R.color.mall_category_left_press_bg));
            categoryNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_color_blue));

        } else {
            llBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            categoryNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_color));
        }
    }
    /**
     * Rebinds every row so the old selection loses its highlight and the new one gains it. The
     * index must use the same numbering as getAdapterPosition.
     */
    public void select(int position){
        selectPosition = position;
        notifyDataSetChanged();
    }
}
