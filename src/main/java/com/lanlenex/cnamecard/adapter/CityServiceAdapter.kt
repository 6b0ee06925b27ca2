/*
 * Binds one city service group per row: its name, a first royalty followed by a percent sign, a
 * second royalty followed by a string resource, and a message. Name and message are passed through
 * StringTools.getStringRemoveNull with an empty default.
 */
package com.lanlenex.cnamecard.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.CityServiceInfoBean
import com.mf.upload.StringTools

class CityServiceAdapter : BaseQuickAdapter<CityServiceInfoBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_city_service) {

    override fun convert(helper: BaseViewHolder, item: CityServiceInfoBean.DataBean.ListBean) {
        helper.setText(R.id.tv_view_102, StringTools.getStringRemoveNull(item.groupName, ""))
        helper.setText(R.id.tv_view_103, item.royalty1.toString() + "%")
        helper.setText(R.id.tv_view_104, item.royalty2.toString() + mContext.getString(R.string.photos_0))
        helper.setText(R.id.tv_view_105, StringTools.getStringRemoveNull(item.msg, ""))
    }

}
