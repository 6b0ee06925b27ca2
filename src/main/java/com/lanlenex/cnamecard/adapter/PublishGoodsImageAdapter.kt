/*
 * Shows picked images for publishing, each with a delete button. A row whose item has no usable
 * path becomes an upload slot that shows the upload icon and hides the delete button.
 */
package com.lanlenex.cnamecard.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.luck.picture.lib.entity.LocalMedia

class PublishGoodsImageAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_publishimage) {


    override fun convert(helper: BaseViewHolder, item: LocalMedia) {
        val ivDel = helper.getView<ImageView>(R.id.iv_view_19)
        // The position is read when the tap happens, not at bind time, so earlier removals cannot
        // make the button delete the wrong row.
        ivDel.setOnClickListener { remove(helper.adapterPosition) }
        val ivPic = helper.getView<ImageView>(R.id.iv_view_18)
        val localMedia = item.compressPath
        var path = ""
        // compressPath is used only when it contains http, which treats it as a remote address.
        // Otherwise the plain path is used if it is not empty.
        if (!TextUtils.isEmpty(localMedia) && localMedia!!.contains("http")) {
            path = localMedia
        } else if (!TextUtils.isEmpty(item.path)) {
            path = item.path
        }
        if (TextUtils.isEmpty(path)) {
            ivDel.visibility = View.GONE
            ivPic.setImageResource(R.mipmap.upload_photos)
        } else {
            ivDel.visibility = View.VISIBLE
            val options = RequestOptions()//Glide框架配置类
                .centerCrop()
                .error(R.mipmap.goods_default_icon) //错误展位图
                .placeholder(R.mipmap.goods_default_icon) //占位展位图
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(mContext).load(path).apply(options).into(ivPic)
        }
    }
}
