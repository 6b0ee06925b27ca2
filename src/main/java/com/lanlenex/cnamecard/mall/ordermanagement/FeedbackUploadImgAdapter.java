/*
 * Feeds a grid of up to three uploaded feedback image paths plus an add-image placeholder. The
 * list holds the image paths followed by the marker string "plus" while there is room. addPhoto
 * inserts before the last entry and drops the trailing entry once the list exceeds three. A delete
 * click removes an entry and restores the marker when room frees up. getView draws the marker as
 * the add icon and other entries as server images with a delete icon, each in a square cell, and
 * getImgList returns the entries without the marker.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackUploadImgAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private int mImgWidth;
    private LayoutInflater layoutInflater;


    public FeedbackUploadImgAdapter(Context context) {
        mContext = context;
        mList.add("plus");
        layoutInflater = LayoutInflater.from(mContext);
        // Cell width is a third of the screen width left after 34dp of spacing; e.g. on a 1080px
        // screen where 34dp converts to 102px, (1080 - 102) / 3 = 326px.
        mImgWidth = (mContext.getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(mContext, 34)) / 3;
    }

    public void addPhoto(String uploadImgPath) {
        // Inserting at size - 1 keeps the "plus" marker last; e.g. [a, plus] becomes [a, b, plus].
        mList.add(mList.size() - 1, uploadImgPath);
        // Adding a third image to [a, b, plus] gives [a, b, c, plus], so the trailing marker is
        // dropped to cap the grid at three cells.
        if (mList.size() > 3) {
            mList.remove(mList.size() - 1);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String itemData = mList.get(position);
        // A fresh item view and holder are built on every call rather than reusing convertView.
        View itemView = layoutInflater.inflate(R.layout.feedback_img_item, null);
        ViewHolder holder = new ViewHolder(itemView);

        if ("plus".equals(itemData)) {
            holder.imgIv.setImageResource(R.mipmap.add_img_icon);
        } else {
            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(itemData)).into(holder.imgIv);
            holder.deleteIconIv.setVisibility(View.VISIBLE);
            // The listener captures this position, so a click removes whatever entry sits at that
            // index when it fires.
            deletePhoto(holder, position);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.imgLayout.getLayoutParams();
        layoutParams.width = mImgWidth;
        layoutParams.height = layoutParams.width;

        return itemView;
    }

    public void deletePhoto(ViewHolder holder, final int position) {
        holder.deleteIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.remove(position);
                // Re-adds the marker only when the removal leaves room and the marker is absent;
                // e.g. [a, b, c] minus b gives [a, c, plus].
                if (mList.size() < 3 && !mList.contains("plus")) {
                    mList.add("plus");
                }
                notifyDataSetChanged();
            }
        });
    }

    public List<String> getImgList() {       //获取图片路径
        if (mList.contains("plus")) {
            List<String> imgPathList = new ArrayList<>();
            // addPhoto and the delete handler keep the marker last, so copying every entry before
            // the last index yields just the image paths.
            int targetIndex = mList.size() - 1;
            for (int index = 0; index < targetIndex; index++) {
                imgPathList.add(mList.get(index));
            }
            return imgPathList;
        } else {
            // With no marker, the adapter's own list is returned rather than a copy, so changes
            // made by the caller alter the grid.
            return mList;
        }
    }

    class ViewHolder {
        @BindView(R.id.img_iv)
        ImageView imgIv;
        @BindView(R.id.delete_icon_iv)
        ImageView deleteIconIv;
        @BindView(R.id.img_layout)
        RelativeLayout imgLayout;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
