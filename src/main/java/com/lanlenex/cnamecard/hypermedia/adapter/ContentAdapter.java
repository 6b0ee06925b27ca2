/*
 * Binds hypermedia content beans to list rows of two kinds. Text rows show the bean's content
 * string, and image rows load a picture with rounded corners through Glide. The item type each
 * bean reports picks one of the two layouts registered in the constructor, and convert fills the
 * row for that kind.
 */
package com.lanlenex.cnamecard.hypermedia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.HyperMediaContentBean;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.DensityUtils;

import java.io.File;

public class ContentAdapter extends BaseMultiItemQuickAdapter<HyperMediaContentBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Shared Glide options for every image row. The 3 dp corner radius is converted to pixels
     * once, for the density of the context passed in.
     */
    RequestOptions options;

    public ContentAdapter(Context context) {
        // The adapter starts with no data list, so rows appear only once data is given to it
        // later.
        super(null);
        mContext = context;
        options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(context, 3.0f)));

        // 0: text item, 1: image item
        addItemType(0, R.layout.hypertext_item);
        addItemType(1, R.layout.hypertext_item_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, HyperMediaContentBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                TextView tv = helper.getView(R.id.content_tv);
                tv.setText(item.getContent());
                // Long presses are registered on the whole text panel, so the adapter's child
                // long-click listener receives the panel id rather than the text view's id.
                helper.addOnLongClickListener(R.id.text_panel_ll);
                break;
            case 1:
                ImageView imageView = helper.getView(R.id.content_img_tv);
                helper.addOnLongClickListener(R.id.img_panel_ll);

                // A non-empty local file path wins over the server image, so a picture already on
                // the device is shown from disk. Otherwise the stored image path is turned into a
                // full server URL.
                if (!TextUtils.isEmpty(item.getLocalUrl())) {
                    Glide.with(mContext)
                            .load(new File(item.getLocalUrl()))
                            .error(R.drawable.placeholder_land)
                            .placeholder(R.drawable.placeholder_land)
                            .apply(options)
                            .into(imageView);
                } else {
                    Glide.with(mContext)
                            .load(ProtocolUtil.getFullServerUrl(item.getImgUrl()))
                            .error(R.drawable.placeholder_land)
                            .placeholder(R.drawable.placeholder_land)
                            .apply(options)
                            .into(imageView);
                }

                break;
        }
    }
}
