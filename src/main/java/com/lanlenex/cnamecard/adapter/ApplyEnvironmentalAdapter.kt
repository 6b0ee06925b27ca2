/*
 * Binds one environment level per row: the level name and a count go to two fields, and the first
 * two entries of the item's nested list fill two fixed groups of three fields each. Each entry
 * shows its amount with its unit, then two counts, each followed by the same string resource.
 */
package com.lanlenex.cnamecard.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.ApplyEnvironmentalInfoBean
import com.mf.upload.StringTools

class ApplyEnvironmentalAdapter : BaseQuickAdapter<ApplyEnvironmentalInfoBean.DataBean.EnvironmentVoListBean, BaseViewHolder>(R.layout.item_apply_environmental) {

    override fun convert(helper: BaseViewHolder, item: ApplyEnvironmentalInfoBean.DataBean.EnvironmentVoListBean) {
        helper.setText(R.id.tv_view_106, StringTools.getStringRemoveNull(item.levelName, ""))
        helper.setText(R.id.tv_view_107, item.attractCount.toString() + mContext.getString(R.string.input_count_unit_tips))
        item.list?.let { list ->
            if (list.size > 0) {
                list[0]?.let {
                    helper.setText(R.id.tv_view_108, it.amount.toString() + StringTools.getStringRemoveNull(it.unit, ""))
                    helper.setText(R.id.tv_view_109, it.giveCount.toString() + mContext.getString(R.string.photos_0))
                    helper.setText(R.id.tv_view_110, it.wholesaleCount.toString() + mContext.getString(R.string.photos_0))
                }
            }
            // With fewer than two entries the second group is blanked, so a recycled row does not
            // keep a previous item's second entry.
            if (1 < list.size) {
                list[1]?.let {
                    helper.setText(R.id.tv_view_111, it.amount.toString() + StringTools.getStringRemoveNull(it.unit, ""))
                    helper.setText(R.id.tv_view_112, it.giveCount.toString() + mContext.getString(R.string.photos_0))
                    helper.setText(R.id.tv_view_113, it.wholesaleCount.toString() + mContext.getString(R.string.photos_0))
                }
            } else {
                helper.setText(R.id.tv_view_111, "")
                helper.setText(R.id.tv_view_112, "")
                helper.setText(R.id.tv_view_113, "")
            }
        }
    }

}
