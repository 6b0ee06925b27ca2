/*
 * Binds a business card entry. The head image is loaded through AppUtils from the full server url,
 * not the mall url. Name, position and company name are each shown as blank text when null.
 */
package com.lanlenex.cnamecard.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.ShakeBean
import com.mf.protocol.ProtocolUtil
import com.mf.upload.StringTools
import com.mf.utils.AppUtils

class CoolBusinessCardAdapter : BaseQuickAdapter<ShakeBean.DataBean, BaseViewHolder>(R.layout.item_cool_business_card) {
    override fun convert(helper: BaseViewHolder, item: ShakeBean.DataBean) {
        AppUtils.load(helper.getView<ImageView>(R.id.card_iv), ProtocolUtil.getFullServerUrl(item.headImageUrl))

        helper.setText(R.id.tv_view_9, StringTools.getStringRemoveNull(item.realName,""))//姓名
        helper.setText(R.id.tv_view_10, StringTools.getStringRemoveNull(item.position,""))//岗位
        helper.setText(R.id.tv_view_11, StringTools.getStringRemoveNull(item.companyName,""))//公司名

    }
}
