/*
 * Binds chat contacts to chat_contact_item rows, showing the passport name, a last-message
 * preview, the avatar and an unread marker. Tapping a row forwards the click to the registered
 * listener with type 0 and the row's position.
 */
package com.lanlenex.cnamecard.adapter.mall.mine

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.shop.mine.ChatContactResp
import com.mf.protocol.ProtocolUtil
import com.yanzhenjie.album.Album

class ContactListItemAdapter : BaseQuickAdapter<ChatContactResp.DataBean, BaseViewHolder>(R.layout.chat_contact_item) {

    private var mChildClickListener: OnItemChildViewClickListener? = null

    fun addOnItemChildViewClickListener(listener: OnItemChildViewClickListener) {
        this.mChildClickListener = listener
    }

    interface OnItemChildViewClickListener {
        fun onChildClick(adapter: BaseQuickAdapter<*, *>, type: Int, position: Int)
    }

    override fun convert(helper: BaseViewHolder, item: ChatContactResp.DataBean) {

        val nickname = helper.getView<TextView>(R.id.user_id)
        nickname.text = item.passportName

        val lastMessage = helper.getView<TextView>(R.id.last_message)
        // If a message picture exists, it takes priority: the preview shows the picture string
        // even when lastMessage has text.
        if (!TextUtils.isEmpty(item.msgImg)) {
            lastMessage.setText(R.string.picture)
        } else {
            lastMessage.text = item.lastMessage
        }

        val headImg = helper.getView<ImageView>(R.id.head_img)
        Album.getAlbumConfig().getAlbumLoader().load(headImg, ProtocolUtil.getFullServerUrl(item.headImgUrl))

        val newMessageIcon = helper.getView<ImageView>(R.id.new_message_icon)
        // The dot appears only when isRead is exactly 0, and any other value hides it.
        if (item.isRead == 0) {
            newMessageIcon.visibility = View.VISIBLE
        } else {
            newMessageIcon.visibility = View.GONE
        }

        // The listener is read when the click happens, so with none registered the tap is ignored.
        // adapterPosition is also read at click time, so it reflects the row's current position.
        helper.getView<View>(R.id.item_root).setOnClickListener {
            mChildClickListener?.onChildClick(this, 0, helper.adapterPosition)
        }
    }
}
