/*
 * Shows the language choices in a list with one row marked as selected, and the last row drawn
 * without its bottom divider. Selection lives in each item's own select flag: selectLanguage sets
 * the flags and redraws every row, and getLanguageValue reads the flags back.
 */
package com.lanlenex.cnamecard.adapter.personalcenter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.personalcenter.LanguageResp;

public class LanguageAdapter extends BaseQuickAdapter<LanguageResp.DataBean.LangMoListBean, BaseViewHolder> {

    public LanguageAdapter() {
        super(R.layout.language_item);
    }

    /**
     * Rebinds the selected icon and the divider on every call, so recycled rows never keep a stale
     * state.
     */
    @Override
    protected void convert(BaseViewHolder helper, LanguageResp.DataBean.LangMoListBean item) {
        helper.setText(R.id.language_name_tv, item.getText());
        ImageView select_iv = helper.getView(R.id.select_icon_iv);
        if (item.isSelect()) {
            select_iv.setImageResource(R.mipmap.common_select_sel);
        } else {
            select_iv.setImageResource(R.mipmap.common_select_nor);
        }
        View view = helper.getView(R.id.bottom_line_view);
        // Only the row at the final data index hides its bottom line; with three items, only
        // position 2 does.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 只选中指定位置的语言
     *
     * @param position 选中
     */
    public void selectLanguage(int position) {
        // Every flag is cleared first, so exactly one item ends up selected; a position outside
        // the data makes the get below throw IndexOutOfBoundsException.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelect(false);
        }
        getData().get(position).setSelect(true);
        notifyDataSetChanged();
    }

    /**
     * 拿到语言选择对应的Value
     * @return bean.getValue
     */
    public int getLanguageValue() {
        // Returns the value of the first selected item, found by a linear scan, or -1 when none is
        // selected or the list is empty.
        for (int i = 0; i < getData().size(); i++) {
            LanguageResp.DataBean.LangMoListBean bean = getData().get(i);
            if (bean.isSelect()) {
                return bean.getValue();
            }
        }
        return -1;
    }
}
