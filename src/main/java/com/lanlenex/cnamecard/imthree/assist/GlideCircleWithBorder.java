/*
 * A Glide bitmap transformation that crops an image to a centred square, paints it as a filled
 * circle through a BitmapShader, and can stroke a coloured ring over it. transform hands the work
 * to circleCrop. The border width and paint built in the three-argument constructor are used both
 * for drawing and by equals, hashCode and updateDiskCacheKey. Two instances with equal width and
 * colour therefore count as the same transformation for caching. The one-argument constructor
 * leaves the paint null and the width 0, which gives a plain circle with no ring.
 */
package com.lanlenex.cnamecard.imthree.assist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * @Package: com.lanlenex.cnamecard.imthree.assist.GlideCircleWithBorder
 * @ClassName: GlideCircleWithBorder
 * @Description: 带圆边的裁剪图片
 */
public class GlideCircleWithBorder extends BitmapTransformation {
    private static final String ID = "com.lanlenex.cnamecard.imthree.assist.GlideCircleWithBorder";
    /**
     * Written first into the disk cache key so the key is tied to this transformation type before
     * the width and colour bytes.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private Paint mBorderPaint;
    private float mBorderWidth;

    public GlideCircleWithBorder(Context context) {
        super();
    }

    /**
     * dpValue is scaled by the system display density, so density 3 and dpValue 2 give a 6 px
     * stroke; dpColor goes straight to Paint.setColor as a colour int.
     */
    public GlideCircleWithBorder(Context context, int dpValue, int dpColor) {
        super();
        //这里是为了适配不同的机型
        mBorderWidth = Resources.getSystem().getDisplayMetrics().density * dpValue;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(dpColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the output size depends only on the source bitmap
        // and the border width.
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        // A null source yields null instead of a bitmap.
        if (source == null) return null;

        // The square side is the shorter edge minus half the border width, truncated; a 200x300
        // source with a 6 px border gives 200 - 3 = 197.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
        // Offsets centre the square in the source; for 200x300 and side 197, x = 1 and y = 51.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // A pooled bitmap of the right size is reused when one exists; otherwise a new ARGB_8888
        // bitmap is created below.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        //使用给定位图创建画布，以便在画布上绘制
        Canvas canvas = new Canvas(result);
        //创建一个画笔的 Paint
        Paint paint = new Paint();
        // The squared bitmap and the canvas are the same size, so the shader maps pixels one to
        // one and CLAMP only matters at the edges.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        //画圆
        canvas.drawCircle(r, r, r, paint);

        //重点要在画完圆之后设置border
        if (mBorderPaint != null) {
            // A stroke is centred on its path, so the radius shrinks by half the width to keep the
            // whole ring inside the bitmap; with r = 98.5 and width 6 the ring spans 92.5 to 98.5.
            float borderRadius = r - mBorderWidth / 2;
            //画边框
            canvas.drawCircle(r, r, borderRadius, mBorderPaint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideCircleWithBorder) {
            GlideCircleWithBorder other = (GlideCircleWithBorder) o;
            // Width is compared with exact float equality, and the colour falls back to 0 when
            // there is no border paint.
            return mBorderWidth == other.mBorderWidth && borderColor() == other.borderColor();
        }
        return false;
    }

    private int borderColor() {
        // Instances without a border report colour 0, which keeps equals, hashCode and the cache
        // key defined for them.
        return mBorderPaint == null ? 0 : mBorderPaint.getColor();
    }

    @Override
    public int hashCode() {
        // The hash, like equals, depends only on ID, mBorderWidth and the border colour.
        return Util.hashCode(ID.hashCode(), Util.hashCode(mBorderWidth, borderColor()));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The float width and int colour are written as 8 bytes, so different widths or colours
        // give different disk cache keys.
        byte[] data = ByteBuffer.allocate(8).putFloat(mBorderWidth).putInt(borderColor()).array();
        // Only ID, width and colour feed the key, so any new drawing parameter must be added here
        // and in equals and hashCode.
        messageDigest.update(data);
    }
}
