/*
 * Binds one activation record per row, showing a circular head image with the real name, mobile
 * and use time. Rows are recycled, so each bind either starts a fresh image load or clears the old
 * one, and it rewrites all three text fields.
 */
package com.lanlenex.cnamecard.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.ActivationRecordBean
import com.mf.protocol.ProtocolUtil
import com.mf.upload.StringTools

class InventoryAdapter() :
    BaseQuickAdapter<ActivationRecordBean.DataBean.ActivationListBean.ListBean, BaseViewHolder>(R.layout.item_inventory) {
    override fun convert(
        helper: BaseViewHolder,
        item: ActivationRecordBean.DataBean.ActivationListBean.ListBean
    ) {
        val ivHead = helper.getView<ImageView>(R.id.iv_view_29)//头像
        val tvRealName = helper.getView<TextView>(R.id.tv_view_96)//真实姓名
        val tvMobile = helper.getView<TextView>(R.id.tv_view_97)//电话
        val tvUseTime = helper.getView<TextView>(R.id.tv_view_98)//用卡时间

        // With no head image URL nothing is loaded, and the image view shows the default header image.
        if (!TextUtils.isEmpty(item.headImgUrl)) {
            // The default header image covers both the wait and a failed load, and the all
            // strategy keeps both the source and the transformed image in the disk cache.
            val options = RequestOptions()//Glide框架配置类
                .placeholder(R.mipmap.im_personal_header) //占位图
                .error(R.mipmap.im_personal_header)  //错误图
                .diskCacheStrategy(DiskCacheStrategy.ALL) //全部缓存
            // The head image value passes through the full-server-URL helper before loading, and
            // the circle crop is applied on top of the options.
            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(item.headImgUrl))
                .apply(options).circleCrop() // 圆形裁剪
                .into(ivHead)
        } else {
            // Clearing cancels any load that an earlier bind started on this recycled view, so a
            // late result cannot replace the default image set on the next line.
            Glide.with(mContext).clear(ivHead)
            ivHead.setImageResource(R.mipmap.im_personal_header)
        }
        tvRealName.text = StringTools.getStringRemoveNull(item.realName, "")
        tvMobile.text = StringTools.getStringRemoveNull(item.mobile, "")
        tvUseTime.text = StringTools.getStringRemoveNull(item.useTime, "")
    }
}
