/*
 * Binds one goods attribute per row, with an editable inventory field, a picture and two clickable
 * views. Inventory edits flow straight back into the bound item through a TextWatcher and a focus
 * listener. Because rows are recycled, the watcher is kept in the EditText's tag and swapped out
 * on each bind.
 */
package com.lanlenex.cnamecard.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.AttributeListBean
import com.mf.upload.StringTools
import java.util.ArrayList

/**
 * 产品属性列表
 *
 */
class PublishGoodsAttributesAdapter :
    BaseQuickAdapter<AttributeListBean.DataBean.ListBean, BaseViewHolder>(
        R.layout.item_publish_goods_attributes,
        ArrayList()
    ) {
    override fun convert(helper: BaseViewHolder, item: AttributeListBean.DataBean.ListBean) {
        helper.setText(R.id.tv_view_66, item.attrItemNames)
        // The watcher from an earlier bind is fetched from the tag and removed first. Left in
        // place, the setText below would write this row's value into the previous item, and
        // watchers would pile up on the field.
        val etInventory = helper.getView<EditText>(R.id.et_view_15)
        (etInventory.getTag(R.id.et_view_15) as? TextWatcher)?.let { etInventory.removeTextChangedListener(it) }
        // The text is set while no watcher is attached, so filling the field does not call
        // setInventory.
        etInventory.setText(item.inventory.toString())
        // Assigning the listener replaces the one from the last bind. When the field loses focus,
        // its current text is parsed and stored again as the item's inventory.
        etInventory.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val inventoryText = StringTools.getStringRemoveNull(etInventory.text.toString(), "0")
                item.setInventory(inventoryText.toInt())
            }
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each keystroke updates the item, so typing 1 and then 2 stores 1 and then 12.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null)
                    item.setInventory(0)
                else {
                    val inventoryText = StringTools.getStringRemoveNull(s.toString(), "0")
                    item.setInventory(inventoryText.toInt())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        etInventory.addTextChangedListener(watcher)
        // Tagging under the field's own id lets the next bind of this view find and remove this
        // watcher.
        etInventory.setTag(R.id.et_view_15, watcher)
        val ivPic = helper.getView<ImageView>(R.id.iv_view_21)
        //优先使用网络图片地址，否则用本地图片路径
        if (!TextUtils.isEmpty(item.goodsImgHttpUrl)) {
            ivPic.visibility = View.VISIBLE
            val options = RequestOptions()//Glide框架配置类
                .centerCrop()
                .placeholder(R.color.theme_background) //占位展位图
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(mContext).load(item.goodsImgHttpUrl).apply(options)
                .into(ivPic)
        } else if (!TextUtils.isEmpty(item.goodsImg)) {
            ivPic.visibility = View.VISIBLE
            val options = RequestOptions()//Glide框架配置类
                .centerCrop()
                .placeholder(R.color.theme_background) //占位展位图
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(mContext).load(item.goodsImg).apply(options)
                    .into(ivPic)
        } else {
            ivPic.visibility = View.GONE
        }
        // Both views are registered as child click targets, so taps on them reach the adapter's
        // item child click listener rather than being handled here.
        helper.addOnClickListener(R.id.iv_view_20)

        helper.addOnClickListener(R.id.tv_view_66)
    }
}
