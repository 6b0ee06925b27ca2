/*
 * Binds product entries into either a grid or a line layout, chosen once when the adapter is
 * built. Each picture loads through Glide, with a default goods icon shown while loading and on
 * failure. Every row registers two child click targets, so clicks on them go to whatever child
 * click listener the owner sets on the adapter. getCheckedItemIds gathers the ids of entries whose
 * checked flag is set, so callers can act on the current selection.
 */
package com.lanlenex.cnamecard.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.GoodsFousBean
import com.lanlenex.cnamecard.utils.StringUtils
import com.mf.protocol.ProtocolUtil
import com.mf.upload.StringTools

class CommodityAdapter(showType: Boolean = false, edit:Boolean=false):BaseMultiItemQuickAdapter<GoodsFousBean.DataBean.QueryResultVoBean.ListBean, BaseViewHolder>(mutableListOf()) {
    /**
     * Read only in init to pick the layout, so changing it afterwards does not swap the layout
     * already registered for type 0.
     */
    var mShowType = showType//true为grid

    override fun convert(helper: BaseViewHolder, item: GoodsFousBean.DataBean.QueryResultVoBean.ListBean) {
        // 设置图片
        val cargoIcon = helper.getView<ImageView>(R.id.iv_view_22)
        val requestOptions = RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.goods_default_icon) //加载成功之前占位图
                .error(R.mipmap.goods_default_icon) //加载错误之后的错误图
                .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存全尺寸
        // The stored picture path is first expanded into a full mall server url.
        Glide.with(mContext).load(ProtocolUtil.getFullServerUrlForMall(item.itemPicURL)).apply(requestOptions).into(cargoIcon)

        helper.setText(R.id.tv_view_67, StringTools.getStringRemoveNull(item.itemName,""))
        // The price is formatted with 2 as the digit count.
        helper.setText(R.id.tv_view_68, StringUtils.formatDouble(item.price,2))
        // salesVolume is turned into a string first, and "0" is the fallback text.
        helper.setText(R.id.tv_view_69, StringTools.getStringRemoveNull(item.salesVolume.toString(), "0"))

        helper.addOnClickListener(R.id.tv_view_77)
        helper.addOnClickListener(R.id.ll_view_7)
    }

    init {
        if(mShowType){
            // Only item type 0 is registered, so every entry must report type 0 to find its
            // layout.
            addItemType(0, R.layout.item_commodity_grid)
        }else {
            addItemType(0, R.layout.item_commodity_line)
        }
    }

    /**
     * 获取选中ids
     */
    fun getCheckedItemIds():Array<String>{
        // Ids keep the order of the data list. The result is an empty array when nothing is
        // checked.
        var idList = mutableListOf<String>()
        data.forEach {
            if(it.isChecked){
                idList.add(it.itemID.toString())
            }
        }
        return idList.toTypedArray()
    }

}
