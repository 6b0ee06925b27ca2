/*
 * Lists followed merchants with a round avatar, a name and a follower count, and collects the ids
 * of rows marked as checked.
 */
package com.lanlenex.cnamecard.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.shop.ShopAttenionBean
import com.mf.protocol.ProtocolUtil
import com.mf.upload.StringTools
import java.util.ArrayList

class ShopAttentionAdapter(showType: Boolean = false)
    : BaseMultiItemQuickAdapter<ShopAttenionBean.DataBean.QueryResultVoBean.ListBean, BaseViewHolder>(ArrayList()) {

    init {
        // Only view type 0 is mapped to a layout here.
        addItemType(0, R.layout.item_shop_attention)
    }

    override fun convert(helper: BaseViewHolder, item: ShopAttenionBean.DataBean.QueryResultVoBean.ListBean) {
        val imageView = helper.getView<ImageView>(R.id.iv_view_23)
        // Crops the avatar to a circle, shows the same default icon while loading and on failure,
        // and caches on disk in all forms.
        val options = RequestOptions().circleCrop().placeholder(R.mipmap.music_default_icon).error(R.mipmap.music_default_icon).diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(mContext).load(ProtocolUtil.getFullServerUrlForMall(item.getHeaderPictureUrl())).apply(options).into(imageView)
        helper.setText(R.id.tv_view_70, StringTools.getStringRemoveNull(item.getMerchantName(), ""))
        // The count is followed by the attention_concerned string, so a total of 12 is shown as 12
        // with that text after it.
        helper.setText(R.id.tv_view_71, item.getMerchantTotal().toString() + mContext.getString(R.string.attention_concerned))

        // Registers ll_view_6 and tv_view_76 with the library's item child click handling, so
        // their clicks reach its child click listener.
        helper.addOnClickListener(R.id.ll_view_6)
        helper.addOnClickListener(R.id.tv_view_76)
    }


    /**
     * Returns the merchantID of each item whose isChecked is true, as strings in list order; gives
     * an empty array when none are checked.
     */
    fun getCheckedItemIds(): Array<String> {
        val selectIds = ArrayList<String>()
        data.forEach {
            if (it.isChecked) {
                selectIds.add("${it.merchantID}")
            }
        }
        return selectIds.toTypedArray()
    }

}
