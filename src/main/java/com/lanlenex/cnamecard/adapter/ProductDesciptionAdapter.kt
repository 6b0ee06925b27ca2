/*
 * Shows product description entries, each made of a title and a center-cropped picture.
 */
package com.lanlenex.cnamecard.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.ProductDesciptionBean
import com.mf.upload.StringTools

class ProductDesciptionAdapter : BaseQuickAdapter<ProductDesciptionBean, BaseViewHolder>(
    R.layout.item_product_desciption) {

    override fun convert(helper: BaseViewHolder, item: ProductDesciptionBean) {
        helper.setText(R.id.tv_view_75, StringTools.getStringRemoveNull(item.title, ""))
        val ivPic = helper.getView<ImageView>(R.id.iv_view_24)
        // The http image URL wins, and only when it is null or empty does the row fall back to
        // imgUrl, which Glide receives unchanged.
        var imgUrl = item.httpImgUrl
        if (TextUtils.isEmpty(imgUrl))
            imgUrl = item.imgUrl
        // The goods default icon stands in while loading and when the load fails, and every
        // fetched and transformed image is kept in the disk cache.
        val options = RequestOptions()//Glide框架配置类
            .centerCrop()
            .error(R.mipmap.goods_default_icon) //错误展位图
            .placeholder(R.mipmap.goods_default_icon) //占位展位图
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(mContext).load(imgUrl).apply(options).into(ivPic)
    }
}
