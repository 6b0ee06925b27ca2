/*
 * Lists attribute groups, each with a group checkbox over a two-column grid of its items, and
 * seeds their checked state from the ID strings passed to the constructor. The init block parses
 * those strings. The first bind of each group bean copies the matches into the beans, and from
 * then on the beans carry the state, which a new inner AttributesGridAdapter reads on every bind.
 * Toggling an item re-derives the group checkbox, and tapping the group row pushes its state down
 * to every item.
 */
package com.lanlenex.cnamecard.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.ProductCommonBean
import com.mf.upload.StringTools
import java.util.Collections
import java.util.IdentityHashMap

class AttributesAdapter(attrGroupIDs: String, attrGroupItemIDs: String) : BaseQuickAdapter<ProductCommonBean.DataBean.AttrListBean, BaseViewHolder>(R.layout.item_attributes) {

    /**
     * Group IDs split on commas, e.g. "3,7" gives ["3", "7"].
     */
    private val mAttrGroupIDsArray: MutableList<CharSequence> = ArrayList()
    /**
     * Item IDs split on "|", one piece per group, and each piece is still a comma list, e.g.
     * "11,12|20" gives ["11,12", "20"].
     */
    private val mAttrGroupItemIDsArray: MutableList<CharSequence> = ArrayList()
    /**
     * The set is identity-based, so two beans with equal contents are tracked separately.
     * Rebinding the same instance after scrolling does not overwrite the user's toggles.
     */
    private val mInitializedItems: MutableSet<ProductCommonBean.DataBean.AttrListBean> = Collections.newSetFromMap(IdentityHashMap())

    override fun convert(helper: BaseViewHolder, item: ProductCommonBean.DataBean.AttrListBean) {
        val cbGroup: CheckBox = helper.getView(R.id.cb_view_6)
        val tvGroup: TextView = helper.getView(R.id.tv_view_31)
        val firstBind = mInitializedItems.add(item)
        item.group?.let {
            tvGroup.text = StringTools.getStringRemoveNull(it.groupName, "")
            // The checked state is taken from the constructor IDs on the first bind of each item.
            if (firstBind) it.setChecked(getAttrGroupChecked(it.autoID.toString()))
            cbGroup.setChecked(it.isChecked)
        }
        val gridAdapter = AttributesGridAdapter()
        item.list?.let {
            val rv: RecyclerView = helper.getView(R.id.rv_view_8)
            rv.layoutManager = GridLayoutManager(mContext, 2)
            if (firstBind) it.forEach { bean ->
                bean.isChecked = getAttrGroupItemChecked(bean.autoID.toString())
            }
            gridAdapter.setNewData(it)
            gridAdapter.setOnClickGridItemListener(object : AttributesGridAdapter.OnClickGridItemListener {
                override fun onClick(position: Int, bean: ProductCommonBean.DataBean.AttrListBean.ListBean, isChecked: Boolean) {
                    // The group stays checked while any of its items is checked
                    var groupIsChecked = isChecked
                    if (!groupIsChecked) {
                        for (temp in it) {
                            if (temp.isChecked) {
                                groupIsChecked = true
                                break
                            }
                        }
                    }
                    item.group?.setChecked(groupIsChecked)
                    cbGroup.setChecked(groupIsChecked)
                }
            })
            rv.adapter = gridAdapter
        }
        // A tap on the whole row flips the group and every grid item together. With no item list
        // the grid adapter is empty, and only the group changes.
        helper.getView<LinearLayout>(R.id.ll_view_8).setOnClickListener {
            val checked = !cbGroup.isChecked
            cbGroup.setChecked(checked)
            gridAdapter.setCheckedAll(checked)
            item.group?.setChecked(checked)
        }
    }

    fun getAttrGroupChecked(ids: String): Boolean {
        mAttrGroupIDsArray.forEach {
            if (TextUtils.equals(it, ids)) {
                return true
            }
        }
        return false
    }

    /**
     * Checks every comma-separated ID in every piece, so with "11,12|20" the IDs "11", "12" and
     * "20" all return true, whichever group is asking.
     */
    fun getAttrGroupItemChecked(ids: String): Boolean {
        mAttrGroupItemIDsArray.forEach { temp ->
            if (!temp.isNullOrEmpty()) {
                val tempList = temp.split(",")
                if (tempList.isNotEmpty()) {
                    tempList.forEach {
                        if (TextUtils.equals(it, ids)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    init {
        mAttrGroupIDsArray.addAll(attrGroupIDs.split(","))
        mAttrGroupItemIDsArray.addAll(attrGroupItemIDs.split("|"))
    }

}
