/*
 * Binds product search results either as two-column grid cells or as list rows, depending on the
 * type given at construction. The constructor works out the cell width once and builds image
 * options that round the corners with a 5dp radius. convert sizes the grid cell and its square
 * image from that width, or in list mode hides the divider on the last row and loads the image
 * with the rounded options. Name, price and sales volume are filled the same way in both modes.
 * GlideRoundTransform center-crops the bitmap to the target size, then paints it through a shader
 * onto a rounded rectangle.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.mall.MallSearchDetailResponse;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.DensityUtils;

import java.security.MessageDigest;

public class MallSearchDetailAdapter extends BaseQuickAdapter<MallSearchDetailResponse.DataBean.QueryResultMiniVoBean.ListBean, BaseViewHolder> {
    private int mType;
    private RequestOptions imgOptions;
    private int mWidth;

    public MallSearchDetailAdapter(int layoutResId, int type, Context context) {
        super(layoutResId);
        mContext = context;
        mType = type;
        // Half the screen width less 2dp; for example, 1080px wide at density 3 gives 540 - 6 =
        // 534px per cell.
        mWidth = (context.getResources().getDisplayMetrics().widthPixels) / 2 - DensityUtils.dip2px(mContext, 2);
        RequestOptions requestOptions = new RequestOptions();
        // GlideRoundTransform center-crops by itself before rounding, so the result is a cropped
        // image with rounded corners.
        requestOptions = requestOptions.centerCrop().transform(new GlideRoundTransform(DensityUtils.dip2px(mContext, 5)));
        imgOptions = requestOptions;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallSearchDetailResponse.DataBean.QueryResultMiniVoBean.ListBean listBean) {
        ImageView iv = helper.getView(R.id.goods_logo_iv);
        // A type of 0 selects the grid layout; any other value selects the list layout.
        if (mType == 0) {
            //网格型
            LinearLayout goodsLayout = helper.getView(R.id.goods_layout);
            // The cell and its image are both mWidth wide, and the image is square, for example
            // 534 by 534.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(mWidth, mWidth);
            goodsLayout.setLayoutParams(layoutParams);
            iv.setLayoutParams(imageLayoutParams);
            // Grid images are loaded without imgOptions, so they are not rounded.
            Glide.with(mContext).load(ProtocolUtil.getFullServerUrlForMall(listBean.getPictureSmall())).error(R.mipmap.goods_default_icon).placeholder(R.mipmap.goods_default_icon).into(iv);
        } else {
            //列表显示
            View divideView = helper.getView(R.id.divider_view);
            // Only the row at the last position of the data list hides its divider; every other
            // row shows it, which resets recycled rows.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                divideView.setVisibility(View.GONE);
            } else {
                divideView.setVisibility(View.VISIBLE);
            }
            Glide.with(mContext)
                    .load(ProtocolUtil.getFullServerUrlForMall(listBean.getPictureSmall()))
                    .error(R.mipmap.goods_default_icon)
                    .placeholder(R.mipmap.goods_default_icon)
                    .apply(imgOptions)
                    .dontAnimate()
                    .into(iv);
        }
        helper.setText(R.id.good_name_tv, listBean.getProductName());
        // The price is formatted to two decimal places.
        helper.setText(R.id.price_tv, StringUtils.formatDouble(listBean.getPrice(), 2));
        helper.setText(R.id.sales_volume_tv, mContext.getString(R.string.sales_volume_, "" + listBean.getSalesVolume()));
    }

    class GlideRoundTransform extends BitmapTransformation {
        private int corners;

        public GlideRoundTransform(int corners) {
            this.corners = corners;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Crops to the requested output size first, so the rounded rectangle covers the whole
            // final bitmap.
            return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // Reuses a same-sized ARGB_8888 bitmap from the pool when one is available, and
            // otherwise allocates a new one.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The CLAMP shader paints the source pixels, and drawRoundRect keeps only those inside
            // the rounded outline, using the same radius for x and y.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, corners, corners, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }
    }
}
