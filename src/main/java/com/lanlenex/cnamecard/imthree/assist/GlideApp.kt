/*
 * Wraps Glide so a caller can load a URL into an ImageView in one of four styles picked by an
 * integer type. The shorter load overloads fill in defaults and hand off to the seven-argument
 * one: the single-image overload uses one resource as both placeholder and error, and the
 * five-argument one passes 0 for border color and width. Instances come only from with, which
 * keeps the Context used for every request.
 */
package com.lanlenex.cnamecard.imthree.assist

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class GlideApp {
    /**
     * Passed to Glide.with on each load and to ContextCompat to resolve the border color.
     */
    private val content: Context

    companion object {
        fun with( content: Context): GlideApp {
            return GlideApp(content)
        }
    }

    private constructor(content: Context) {
        this.content = content
    }

    fun load(type: Int, imgUrl: String, iv: ImageView, imgId: Int) {
        // Example: load(1, url, iv, R.drawable.x) shows R.drawable.x while loading and again if
        // loading fails.
        load(type, imgUrl, iv, imgId, imgId)
    }

    fun load(type: Int, imgUrl: String, iv: ImageView, placeholderImg: Int, errorImg: Int) {
        // Types 3 and above are dropped here, so the bordered circle is reachable only through the
        // seven-argument overload.
        if (type < 3) {
            load(type, imgUrl, iv, placeholderImg, errorImg, 0, 0)
        }
    }

    /**
     * @param type  0：原图  1：圆形  2：圆形(Bitmap)  3：圆形带边框
     * @param weith  边框的宽度
     * @param color 边框的颜色
     */
    fun load(type: Int, imgUrl: String, iv: ImageView, placeholderImg: Int, errorImg: Int, color: Int, weith: Int) {
        // Types 0 and 1 set DiskCacheStrategy.ALL, while types 2 and 3 keep Glide's default
        // strategy; any type outside 0 to 3 loads nothing.
        if (type == 0) {
            val options = RequestOptions()
                    .placeholder(placeholderImg)
                    .error(errorImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(content).load(imgUrl)
                    .apply(options)
                    .into(iv)
        } else if (type == 1) {//圆形
            val options = RequestOptions()
                    .placeholder(placeholderImg)
                    .error(errorImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(content).load(imgUrl)
                    .apply(options)
                    .circleCrop()
                    .into(iv)

        } else if (type == 2) {
            // Decodes as a Bitmap and crops it round through RequestOptions.circleCropTransform,
            // instead of the circleCrop shortcut used for type 1.
            Glide.with(content)
                    .asBitmap()
                    .placeholder(placeholderImg)
                    .error(errorImg)
                    .load(imgUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(iv)

        } else if (type == 3) {
            // color is a color resource id resolved with ContextCompat.getColor, and weith is
            // handed to GlideCircleWithBorder as the border width.
            Glide.with(content)
                    .asBitmap()
                    .placeholder(placeholderImg)
                    .error(errorImg)
                    .load(imgUrl)
                    .apply(RequestOptions.bitmapTransform( CircleCrop()))
                    .transform(GlideCircleWithBorder(content, weith, ContextCompat.getColor(content, color)))
                    .into(iv)

        }
    }
}
