/*
 * Full-screen overlay that darkens everything except a vertically centred rounded window, which it
 * outlines with a 2dp opaque border. Its size comes from the display metrics read in the
 * constructor, not from the measured view. Each onDraw builds three screen-sized bitmaps: a
 * rounded rect marking the hole, an opaque black sheet and the stroked border. The sheet is
 * blended over the hole with SRC_OUT in an offscreen layer, and the border is then drawn on top in
 * a second layer.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.mf.utils.DensityUtils;

/**
 * 透明遮罩的view
 */
public class MaskPierceView extends View {

    private Bitmap mDstRound;
    private Bitmap mDstRoundBorder;
    private Bitmap mSrcRect;


    private int mScreenWidth;
    private int mScreenHeight;

    private   Context mContext;


    public MaskPierceView(Context context) {
        this(context, null);
        mContext = context;
    }

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The fields are still 0 at this point, so the display size is always read. Nothing in
        // this class updates it on rotation or resize.
        if (mScreenWidth == 0) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            mScreenWidth = displayMetrics.widthPixels;
            mScreenHeight = displayMetrics.heightPixels;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {


        // These are rebuilt on every draw. Each ARGB_8888 bitmap takes 4 bytes per pixel, about
        // 8.3 MB at 1080x1920.
        mSrcRect = makeSrcRect();//生成一个source矩形，即目标源图案
        mDstRound = makeDstRound();//生成一个圆角矩形，即新的视图
        mDstRoundBorder = makeDstRoundBorder();//生成一个带边框的圆角矩形
        Paint paint = new Paint();
        paint.setFilterBitmap(false);//关闭滤波


        // The offscreen layer stops SRC_OUT from clearing pixels already in the window, so the
        // blend only sees the hole bitmap.
        canvas.saveLayer(0, 0, mScreenWidth, mScreenHeight, null);//新建一个图层
        canvas.save();

        canvas.drawBitmap(mDstRound, 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));//设置混合模式，

        // 160 of 255 leaves the shade about 63% opaque, so the content behind stays faintly
        // visible.
        paint.setAlpha(160);


        //先绘制的会当成目标图，即参数中的Dst，后绘制的会形成源图形，即Src
        //设置成SRC_OUT则只会显示Src和Des没有重叠的，即只显示A减B的，再设置透明度，让它有点遮罩的感觉
        canvas.drawBitmap(mSrcRect, 0, 0, paint);
        // Cleared so the border is drawn with normal source-over blending.
        paint.setXfermode(null);


        canvas.saveLayer(0, 0, mScreenWidth, mScreenHeight, null);//新建图层，用来绘制扫描框的边框
        canvas.save();
        paint.setAlpha(255);
        //绘制扫描框的边框
        canvas.drawBitmap(mDstRoundBorder, 0, 0, paint);
    }

    /**
     * create Round image
     *
     * @return Round bitmap
     */
    private Bitmap makeDstRound() {
        // The hole sits 14dp in from each side and spans 194dp about the vertical centre. For
        // example, if 194dp is 582px on a 1920px-tall screen, the hole runs from y 669 to 1251.
        Bitmap bm = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.drawRoundRect(
                new RectF(
                        DensityUtils.dip2px(mContext, 14),
                        mScreenHeight / 2 - DensityUtils.dip2px(mContext, 194) / 2,
                        mScreenWidth - DensityUtils.dip2px(mContext, 14),
                        mScreenHeight / 2 + DensityUtils.dip2px(mContext, 194) / 2),
                DensityUtils.dip2px(mContext, 10),
                DensityUtils.dip2px(mContext, 10),
                p);
        return bm;
    }

    /**
     * create  Round image
     *
     * @return Round bitmap
     */
    private Bitmap makeDstRoundBorder() {
        Bitmap bm = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);//设置画笔风格，STROKE是只画边框
        p.setStrokeWidth(DensityUtils.dip2px(mContext, 2));//设置画笔粗细
        p.setColor(0xFF06E2E3);//设置画笔颜色
        // The stroke is centred on this 196dp rect, so with a 2dp width its inner edge lies 97dp
        // from the centre. That matches the hole's top and bottom edges.
        c.drawRoundRect(new RectF(
                DensityUtils.dip2px(mContext, 14),
                mScreenHeight / 2 - DensityUtils.dip2px(mContext, 196) / 2,
                mScreenWidth - DensityUtils.dip2px(mContext, 14),
                mScreenHeight / 2 + DensityUtils.dip2px(mContext, 196) / 2)
                , DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 10), p);
        return bm;
    }

    /**
     * create a bitmap with a rect, which will be used to cut out the hole
     *
     * @return the bitmap
     */
    private Bitmap makeSrcRect() {
        Bitmap bm = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xFF000000);
        c.drawRect(new RectF(0, 0
                , mScreenWidth, mScreenHeight), p);
        return bm;
    }

}
