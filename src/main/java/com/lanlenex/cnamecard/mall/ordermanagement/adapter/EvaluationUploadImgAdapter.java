/*
 * Backs the picture grid of one review card with a list of image paths. The entry "plus" is drawn
 * as an add-picture tile, and every other entry as a remote image with a delete icon. The list
 * reference passed in is read directly, so changes the owner makes to it show up on the next
 * getView. Delete taps are not applied here; they are passed to the OnSelectImgListener, which
 * owns the list update and the redraw.
 */
package com.lanlenex.cnamecard.mall.ordermanagement.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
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

import java.util.List;

/**
 * 商品评价上传图资
 */

public class EvaluationUploadImgAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    /**
     * Side length in pixels of each square tile, fixed at construction.
     */
    private int mImgWidth;
    private LayoutInflater layoutInflater;
    private OnSelectImgListener onSelectImgListener;

    public interface OnSelectImgListener {
        void OnDeleteImg(String imgPath);
    }

    public void setOnSelectImgListener(OnSelectImgListener onSelectImgListener) {
        this.onSelectImgListener = onSelectImgListener;
    }

    public EvaluationUploadImgAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        layoutInflater = LayoutInflater.from(context);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Three tiles share the screen width minus 34 dp. If dip2px gives 102 px for 34 dp, a
        // 1080-px screen yields (1080 - 102) / 3 = 326 px.
        mImgWidth = (dm.widthPixels - DensityUtils.dip2px(mContext, 34)) / 3;
    }

    /**
     * The listener captures pos and reads mList when clicked, so it reports the path at that index
     * at click time.
     */
    public void deletePhoto(ViewHolder viewHolder, final int pos) {
        viewHolder.deleteIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectImgListener != null) {
                    onSelectImgListener.OnDeleteImg(mList.get(pos));
                }
            }
        });
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid.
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
        String imgPath = mList.get(position);
        // A new row is inflated on every call, so each tile starts from the layout's defaults,
        // including the delete icon's visibility.
        convertView = layoutInflater.inflate(R.layout.feedback_img_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        if ("plus".equals(imgPath)) {
            viewHolder.imgIv.setImageResource(R.mipmap.add_img_icon);
        } else {
            // Picture paths go through ProtocolUtil.getFullServerUrl before loading.
            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(imgPath)).into(viewHolder.imgIv);
            viewHolder.deleteIconIv.setVisibility(View.VISIBLE);
            deletePhoto(viewHolder, position);
        }

        // The cast requires imgLayout's parent in feedback_img_item to be a FrameLayout. Width and
        // height are both set to mImgWidth, making the tile square.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.imgLayout.getLayoutParams();
        params.width = params.height = mImgWidth;
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.img_layout)
        RelativeLayout imgLayout;
        @BindView(R.id.img_iv)
        ImageView imgIv;
        @BindView(R.id.delete_icon_iv)
        ImageView deleteIconIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
