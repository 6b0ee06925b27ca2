/*
 * Popup-menu listener tied to one grid position: any chosen item sends a delete request for that
 * position's group through the activity's requestDeleteGroup.
 */
package com.lanlenex.cnamecard.activities.pictrues

import android.support.v7.widget.PopupMenu
import android.view.MenuItem

import com.mf.protocol.main.GroupItem

public class ImageGroupsMenuItemClickListener(private val activity: ImageGroupsActivity, private val position: Int) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {

        // Returns true, marking the click as handled, even when no group exists at the position.
        if (activity.mAdapter == null || activity.mAdapter!!.dataList == null || activity.mAdapter == null || activity.mAdapter!!.dataList[position] == null)
            return true
        val model = if (activity.mAdapter == null)
            null
        else
            activity.mAdapter!!.dataList[position] as GroupItem
        if (model != null) {
            activity.requestDeleteGroup(model.groupID.toString())
        }

        return true
    }
}
