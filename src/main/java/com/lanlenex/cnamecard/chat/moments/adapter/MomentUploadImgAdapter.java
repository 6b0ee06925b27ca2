/*
 * Keeps the files picked for a new post, either up to nine images or one video, and shows them as
 * square grid tiles after a placeholder entry whose bucket name is "plus", which is drawn as an
 * add button. addPhoto and addVideo insert new files just before that placeholder and then drop
 * the last entry once the cap is passed. getView picks one of two layouts from the shared media
 * type. The delete handler removes an entry and either hands control back to the hosting activity
 * or puts the placeholder back. getSelectList returns the real files without the placeholder.
 */
package com.lanlenex.cnamecard.chat.moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.moments.PublishMomentActivity;
import com.mf.utils.DensityUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.util.AlbumUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态页上传图片展示Adapter
 */
public class MomentUploadImgAdapter extends BaseAdapter {

    /**
     * Must be a PublishMomentActivity, because the delete handler casts it when fewer than two
     * entries remain.
     */
    private Context mContext;
    private LayoutInflater layoutInflater;
    private int mImgWidth;
    /**
     * Holds the selected files and at most one placeholder entry. The placeholder is kept last, so
     * index size() - 1 is where new files are inserted.
     */
    private ArrayList<AlbumFile> mList = new ArrayList<>();
    /**
     * 1 picks the image layout in getItemViewType, and any other value picks the video layout.
     */
    private int mMediaType = 1;

    public MomentUploadImgAdapter(Context context) {
        this.mContext = context;
        AlbumFile albumFile = new AlbumFile();
        albumFile.setBucketName("plus");
        mList.add(albumFile);
        layoutInflater = LayoutInflater.from(mContext);
        // Tile side is the screen width, less 34dp of spacing, split into three. For example, a
        // 1080px screen where 34dp converts to 102px gives (1080 - 102) / 3 = 326px.
        mImgWidth = (mContext.getResources().getDisplayMetrics().widthPixels -
                DensityUtils.dip2px(mContext, 34.0F)) / 3;
    }

    public void addPhoto(int mediaType, List<AlbumFile> list) {
        mMediaType = mediaType;
        // Adds the placeholder back if the list was emptied, so that mList.size() - 1 below is a
        // valid insertion index.
        if (mList.size() < 1) {
            AlbumFile albumFile = new AlbumFile();
            albumFile.setBucketName("plus");
            mList.add(albumFile);
        }
        mList.addAll(mList.size() - 1, list);
        // The placeholder is last, so this removes the add tile. Eight photos plus the placeholder
        // stay at 9 entries, while a ninth photo makes 10 and the placeholder goes.
        if (mList.size() > 9) {// 最多选择9张
            mList.remove(mList.size() - 1);
        }
        notifyDataSetChanged();
    }

    public void addVideo(int mediaType, List<AlbumFile> list) {
        mMediaType = mediaType;
        if (mList.size() < 1) {
            AlbumFile albumFile = new AlbumFile();
            albumFile.setBucketName("plus");
            mList.add(albumFile);
        }
        mList.addAll(mList.size() - 1, list);
        // One video plus the placeholder makes 2 entries, so the placeholder is removed and no add
        // tile stays.
        if (mList.size() > 1) {// 只能选择1个视频
            mList.remove(mList.size() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * 媒体类型 图片或者视频
     */
    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    // 删除照片监听事件
    public void deletePhoto(final ViewHolder holder, final int position) {
        // The listener keeps the position it was bound with. Each getView call binds it again,
        // including the refresh after a removal.
        holder.deleteIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.remove(position);
                // At most one entry is left here, either the placeholder or a single file. The
                // activity restores its layout and this branch does not refresh the adapter.
                if (mList.size() < 2) {// 小于两张 恢复至最初状态
                    ((PublishMomentActivity) mContext).showItemLayout();
                } else {
                    boolean isLastPlus = false;
                    for (int i = 0; i < mList.size(); i++) {// 判断是否有标识为plus的图片
                        if ("plus".equals(mList.get(i).getBucketName())) {
                            isLastPlus = true;
                        }
                    }
                    // Reached after the placeholder was dropped at the cap. For example, deleting
                    // one of 9 photos leaves 8, and the placeholder is appended after them.
                    if (!isLastPlus) {// 数量不为0并且没有插入plus的图片
                        AlbumFile albumFile = new AlbumFile();
                        albumFile.setBucketName("plus");// plus标识在此插入1张+图片
                        mList.add(albumFile);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position, so every row uses the same layout for the current media type.
        if (mMediaType == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final AlbumFile albumFile = mList.get(position);
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    holder = new ViewHolder();
                    // Inflated without a parent. The cast below requires img_layout's layout
                    // params to be FrameLayout params.
                    convertView = layoutInflater.inflate(R.layout.feedback_img_item, null);
                    holder.imgLayout = convertView.findViewById(R.id.img_layout);
                    holder.imgIv = convertView.findViewById(R.id.img_iv);
                    holder.deleteIconIv = convertView.findViewById(R.id.delete_icon_iv);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The placeholder shows the add icon and hides the delete button. Real files get a
                // delete listener bound to this position.
                if ("plus".equals(albumFile.getBucketName())) {
                    Glide.with(mContext).load(R.mipmap.add_img_icon).into(holder.imgIv);
                    holder.deleteIconIv.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(albumFile.getPath()).into(holder.imgIv);
                    holder.deleteIconIv.setVisibility(View.VISIBLE);
                    deletePhoto(holder, position);
                }
                // 按屏幕宽度设置为正方形
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imgLayout
                        .getLayoutParams();
                params.width = mImgWidth;
                params.height = mImgWidth;
                break;
            case 1:
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = layoutInflater.inflate(R.layout.publish_moment_video_item, null);
                    holder.imgLayout = convertView.findViewById(R.id.img_layout);
                    holder.imgIv = convertView.findViewById(R.id.img_iv);
                    holder.timeTv = convertView.findViewById(R.id.time_tv);
                    holder.deleteIconIv = convertView.findViewById(R.id.delete_icon_iv);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                if ("plus".equals(albumFile.getBucketName())) {
                    Glide.with(mContext)
                            .load(R.mipmap.add_img_icon)
                            .into(holder.imgIv);
                    holder.timeTv.setVisibility(View.GONE);
                    holder.deleteIconIv.setVisibility(View.GONE);
                } else {
                    // The thumbnail comes from the album library's configured loader, and the
                    // duration label is formatted by its utility.
                    Album.getAlbumConfig().getAlbumLoader().load(holder.imgIv, albumFile);
                    holder.deleteIconIv.setVisibility(View.VISIBLE);
                    holder.timeTv.setVisibility(View.VISIBLE);
                    holder.timeTv.setText(AlbumUtils.convertDuration(albumFile.getDuration()));
                    deletePhoto(holder, position);
                }
                FrameLayout.LayoutParams videoParams = (FrameLayout.LayoutParams) holder.imgLayout
                        .getLayoutParams();
                videoParams.width = mImgWidth;
                videoParams.height = mImgWidth;
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * 获取被选中的list
     */
    public ArrayList<AlbumFile> getSelectList() {
        // Skips the placeholder wherever it sits and returns a new list, so callers can change it
        // without touching mList.
        ArrayList<AlbumFile> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (!"plus".equals(mList.get(i).getBucketName())) {
                list.add(mList.get(i));
            }
        }
        return list;
    }

    /**
     * 媒体类型 图片或者视频
     */
    public int getMediaType() {
        return mMediaType;
    }

    /**
     * 展示图片的IV
     */
    class ViewHolder {
        /**
         * timeTv is looked up only for the video layout and stays null in image rows.
         */
        RelativeLayout imgLayout;
        ImageView deleteIconIv;
        ImageView imgIv;
        TextView timeTv;// 时间显示
    }

}
