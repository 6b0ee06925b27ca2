/*
 * Binds a stack of business cards from one of two lists into the same card layout. When the shake
 * list is non-null it wins; otherwise the scanned-card list is used, and with neither list set the
 * stack is empty. Each bind copies head, name, position and company into the card. It then resets
 * the card's opacity and overlay marks, so a reused view starts fully opaque with the like and
 * dislike marks and tv_view_20 hidden.
 */
package com.lanlenex.cnamecard.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.ShakeBean;
import com.mf.bean.ScanQRcodeCardBean;
import com.mf.protocol.ProtocolUtil;
import com.mf.upload.StringTools;
import com.mf.utils.AppUtils;

import java.util.List;

/**
 * Card stack of the shake and scan dialogs. It shows either shake results (setList) or scanned
 * cards (setBusinessCardBeanList); the dialog's swipe callback removes cards from the same list,
 * so the top card is always the first one.
 */
public class ShakeViewAdapter extends RecyclerView.Adapter<ShakeViewAdapter.ShakeViewHolder> {
    private List<ShakeBean.DataBean> mList;
    private List<ScanQRcodeCardBean.DataBean.BusinessCardBean> mBusinessCardBeanList;

    public void setList(List<ShakeBean.DataBean> list) {
        // The list is kept by reference, not copied, so removals the caller makes in it show here
        // after a notify.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * This list is only read while mList is null, so once a shake list is set, a scanned list set
     * here changes nothing on screen.
     */
    public void setBusinessCardBeanList(List<ScanQRcodeCardBean.DataBean.BusinessCardBean> list) {
        mBusinessCardBeanList = list;
        notifyDataSetChanged();
    }

    /**
     * The shake result on top of the stack, or null when there is none.
     */
    public ShakeBean.DataBean getDatabean() {
        return mList == null || mList.isEmpty() ? null : mList.get(0);
    }

    /**
     * The scanned card on top of the stack, or null when there is none.
     */
    public ScanQRcodeCardBean.DataBean.BusinessCardBean getBusinessCardBean() {
        return mBusinessCardBeanList == null || mBusinessCardBeanList.isEmpty() ? null : mBusinessCardBeanList.get(0);
    }

    @NonNull
    @Override
    public ShakeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShakeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cool_business_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShakeViewHolder holder, int position) {
        String head, name, job, company;
        // mList takes precedence in both binding and counting. For example, with three shake
        // results and five scanned cards set, only the three shake results are counted and bound.
        if (mList != null) {
            ShakeBean.DataBean bean = mList.get(position);
            head = bean.getHeadImageUrl();
            name = bean.getRealName();
            job = bean.getPosition();
            company = bean.getCompanyName();
        } else {
            ScanQRcodeCardBean.DataBean.BusinessCardBean bean = mBusinessCardBeanList.get(position);
            head = bean.getHeadImageUrl();
            name = bean.getRealName();
            job = bean.getPosition();
            company = bean.getCompanyName();
        }
        AppUtils.load(holder.cardImageView, ProtocolUtil.getFullServerUrl(head));
        holder.nameTv.setText(StringTools.getStringRemoveNull(name, ""));
        holder.positionTv.setText(StringTools.getStringRemoveNull(job, ""));
        holder.companyTv.setText(StringTools.getStringRemoveNull(company, ""));
        // A reused view may still carry the state of a card that was dragged away, so every bind
        // restores full opacity and hides both marks and tv_view_20.
        holder.itemView.setAlpha(1f);
        holder.likeImageView.setAlpha(0f);
        holder.dislikeImageView.setAlpha(0f);
        holder.tv_view_20.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        // The scanned branch of onBindViewHolder is reached only when this list is non-null,
        // because the count is zero otherwise.
        return mBusinessCardBeanList == null ? 0 : mBusinessCardBeanList.size();
    }

    public static class ShakeViewHolder extends RecyclerView.ViewHolder {
        ImageView cardImageView;
        TextView nameTv;
        TextView positionTv;
        TextView companyTv;
        /**
         * These three views are public so code outside the holder can change them; the card text
         * views stay package-private.
         */
        public ImageView likeImageView;
        public ImageView dislikeImageView;
        public TextView tv_view_20;

        ShakeViewHolder(View itemView) {
            super(itemView);
            cardImageView = itemView.findViewById(R.id.card_iv);
            nameTv = itemView.findViewById(R.id.tv_view_9);
            positionTv = itemView.findViewById(R.id.tv_view_10);
            companyTv = itemView.findViewById(R.id.tv_view_11);
            likeImageView = itemView.findViewById(R.id.like_iv);
            dislikeImageView = itemView.findViewById(R.id.dislike_iv);
            tv_view_20 = itemView.findViewById(R.id.tv_view_20);
        }
    }
}
