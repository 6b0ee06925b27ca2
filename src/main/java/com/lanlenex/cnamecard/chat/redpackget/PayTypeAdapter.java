/*
 * List adapter that shows pay types with a single-selection marker. selectStatus runs parallel to
 * mDataList: addDataList rebuilds it with only index 0 true, and changePayType sets only the
 * tapped index true. getView then draws the selected or unselected icon for each row from those
 * flags.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.redpackget.model.PayTypeModel;

import java.util.ArrayList;
import java.util.List;

public class PayTypeAdapter extends BaseAdapter {
    private List<PayTypeModel> mDataList;
    private Context mContext;
    /**
     * One flag per entry in mDataList; both lists must keep the same length, because getView
     * indexes both with the same position.
     */
    private List<Boolean> selectStatus = new ArrayList<>();

    public PayTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces rather than appends; for example, three items give the flags [true, false, false].
     */
    public void addDataList(List<PayTypeModel> list) {
        mDataList = list;
        selectStatus.clear();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                selectStatus.add(true);
            } else {
                selectStatus.add(false);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Any p outside the list, such as -1, clears every flag and leaves nothing selected.
     */
    public void changePayType(int p) {
        for (int i = 0; i < selectStatus.size(); i++) {
            if (i == p) {
                selectStatus.set(i, true);
            } else {
                selectStatus.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the holder stored as the view tag, so findViewById runs only when a row is first
        // inflated.
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_type, null);
            holder.pay_type_tv = view.findViewById(R.id.pay_type_tv);
            holder.pay_type_iv = view.findViewById(R.id.pay_type_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PayTypeModel model = mDataList.get(i);
        holder.pay_type_tv.setText(model.getPayValue());
        if (selectStatus.get(i)) {
            holder.pay_type_iv.setImageResource(R.mipmap.common_select_sel);
        } else {
            holder.pay_type_iv.setImageResource(R.mipmap.common_select_nor);
        }
        return view;
    }

    class ViewHolder {
        TextView pay_type_tv;
        ImageView pay_type_iv;
    }
}
