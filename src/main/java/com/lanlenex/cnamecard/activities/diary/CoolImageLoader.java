/*
 * Adapts Glide to the preview library's IZoomMediaLoader. Still images load as bitmaps and GIFs as
 * GifDrawable into the given ImageView, and each listener reports the result to MySimpleTarget.
 * Both listeners return false, so Glide still shows the error drawable or the loaded resource
 * itself. onStop and clearMemory hand lifecycle and memory control to Glide.
 */
package com.lanlenex.cnamecard.activities.diary;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanlenex.cnamecard.R;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class CoolImageLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(@NonNull Fragment context, @NonNull String path,
        ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        // Glide.with(fragment) ties the request to the fragment's lifecycle, so it pauses and is
        // cleared along with the fragment.
        Glide.with(context)
            .asBitmap()
            .load(path)
            .error(R.mipmap.goods_default_icon)
            .fitCenter()
            .centerCrop()
            .listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                    boolean isFirstResource) {
                    // The preview target is told about a failure with null rather than with the
                    // GlideException.
                    simpleTarget.onLoadFailed(null);
                    // Returning false lets Glide go on to set goods_default_icon on the ImageView.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                    DataSource dataSource, boolean isFirstResource) {
                    simpleTarget.onResourceReady();
                    return false;
                }
            })
            .into(imageView);
    }

    @Override
    public void displayGifImage(@NonNull Fragment context, @NonNull String path,
        ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        Glide.with(context)
            .asGif()
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.mipmap.goods_default_icon)
            .dontAnimate()
            .listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                    Target<GifDrawable> target, boolean isFirstResource) {
                    simpleTarget.onLoadFailed(null);
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model,
                    Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    simpleTarget.onResourceReady();
                    return false;
                }
            }).into(imageView);
    }

    @Override public void onStop(@NonNull Fragment context) {
        // Pauses the requests managed for this fragment; the requests are the ones started through
        // Glide.with(context).
        Glide.with(context).onStop();
    }

    @Override public void clearMemory(@NonNull Context c) {
        // Glide's clearMemory must be called on the main thread; it empties the memory cache and
        // the bitmap pool.
        Glide.get(c).clearMemory();
    }
}
