/*
 * Shows payment types as a single-choice list: the checkbox of the row at mSelectedPosition is
 * checked and every other one is cleared. Tapping an unchecked row moves the selection there,
 * redraws the old row so its box clears, and checks the tapped box directly.
 * getSelectedPositionItem returns the chosen entry, and setNewData resets the choice to the first
 * row.
 */
package com.lanlenex.cnamecard.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.ApplyEnvironmentalInfoBean;
import com.mf.upload.StringTools;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class BuyAdapter extends BaseQuickAdapter<ApplyEnvironmentalInfoBean.DataBean.EnPayTypeVoListBean, BaseViewHolder> {

    /**
     * Adapter position of the chosen row. It starts at 0, so the first entry counts as selected
     * until the user picks another.
     */
    private int mSelectedPosition = 0;
    public BuyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyEnvironmentalInfoBean.DataBean.EnPayTypeVoListBean item) {

        LinearLayout llPayType = helper.getView(R.id.ll_view_16);

        CheckBox cbPayType = helper.getView(R.id.cb_view_8);

        TextView tvPayType = helper.getView(R.id.tv_view_122);

        if (mSelectedPosition == helper.getAdapterPosition()) {
            cbPayType.setChecked(true);
        } else {
            cbPayType.setChecked(false);
        }

        tvPayType.setText(StringTools.getStringRemoveNull(item.getPayTypeText(),""));

        RxView.clicks(llPayType).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                // A tap on the row that is already checked does nothing.
                if (!cbPayType.isChecked()) {
                    int oldPosition = mSelectedPosition;
                    mSelectedPosition = helper.getAdapterPosition();
                    // Only the old row is rebound; the tapped row's box is checked in place
                    // instead of rebinding that row.
                    notifyItemChanged(oldPosition);
                    cbPayType.setChecked(true);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public ApplyEnvironmentalInfoBean.DataBean.EnPayTypeVoListBean getSelectedPositionItem(){
        return getItem(mSelectedPosition);
    }

    @Override
    public void setNewData(@Nullable List<ApplyEnvironmentalInfoBean.DataBean.EnPayTypeVoListBean> data) {
        super.setNewData(data);
        // The reset comes after the new data is set, so an index from the old list is not carried
        // over into the new one.
        mSelectedPosition=0;
    }
}
