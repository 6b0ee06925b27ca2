/*
 * Binds each chat record to a chat_message_item row through BaseQuickAdapter's convert, filling
 * the time, nickname, text, avatar and an optional picture. Each row compares the record's
 * passportID with the stored mall pid to choose which side the bubble sits on and which background
 * it uses. Avatars and message pictures go through different ProtocolUtil URL helpers before the
 * Album loader draws them. A child-click listener can be registered, but this adapter only stores
 * it.
 */
package com.lanlenex.cnamecard.adapter.mall.mine

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.shop.mine.ChatRecordResponse
import com.mf.data.SharedH5Data
import com.mf.protocol.ProtocolUtil
import com.yanzhenjie.album.Album

/**
 * The row layout is passed to the base adapter, so convert only fills views and never inflates
 * them.
 */
class ChatAdapter : BaseQuickAdapter<ChatRecordResponse.DataBean.ListBean, BaseViewHolder>(R.layout.chat_message_item) {

    private var mChildClickListener: OnItemChildViewClickListener? = null

    /**
     * There is a single listener slot, so a later call replaces the earlier listener.
     */
    fun addOnItemChildViewClickListener(listener: OnItemChildViewClickListener) {
        this.mChildClickListener = listener
    }

    interface OnItemChildViewClickListener {
        fun onChildClick(adapter: BaseQuickAdapter<*, *>, type: Int, position: Int)
    }

    /**
     * Rows are recycled, so every visibility and background is set in both branches. Otherwise a
     * reused row would keep state from the item it showed before.
     */
    override fun convert(helper: BaseViewHolder, item: ChatRecordResponse.DataBean.ListBean) {

        val time = helper.getView<TextView>(R.id.time)
        time.text = item.sendTime
        if (item.isShowTime) {
            time.visibility = View.VISIBLE
        } else {
            time.visibility = View.GONE
        }

        helper.getView<TextView>(R.id.nickname_tv).text=item.nickName

        val contentTv = helper.getView<TextView>(R.id.content)
        contentTv.text = item.msg
        val headImg = helper.getView<ImageView>(R.id.head_img)
        // The avatar path is expanded by getFullServerUrl before it is loaded.
        Album.getAlbumConfig().getAlbumLoader().load(headImg, ProtocolUtil.getFullServerUrl(item.avatarURL))

        // Messages from other users are mirrored to the opposite side
        if (SharedH5Data.instance().mallPid != item.passportID.toString()) {
            // The comparison is on strings: passportID 42 becomes "42", which matches a mall pid
            // of "42", so that row stays LTR with the chatto background.
            helper.getView<ViewGroup>(R.id.item_root).layoutDirection = View.LAYOUT_DIRECTION_RTL
            contentTv.setBackgroundResource(R.drawable.chatfrom_bg_normal)
        } else {
            helper.getView<ViewGroup>(R.id.item_root).layoutDirection = View.LAYOUT_DIRECTION_LTR
            contentTv.setBackgroundResource(R.drawable.chatto_white_bg_normal)
        }

        val imgContent = helper.getView<ImageView>(R.id.img_content)
        // Message pictures use getFullServerUrlForMall, which is a different helper from the one
        // used for avatars.
        if (!TextUtils.isEmpty(item.msgImg)) {
            // An image message may also carry text; the text view is shown only when it does.
            Album.getAlbumConfig().getAlbumLoader().load(imgContent, ProtocolUtil.getFullServerUrlForMall(item.msgImg))
            contentTv.visibility = if (TextUtils.isEmpty(item.msg)) View.GONE else View.VISIBLE
            imgContent.visibility = View.VISIBLE
        } else {
            // A text-only row keeps the text view visible even when msg is empty, and it hides any
            // picture left from a recycled row.
            contentTv.visibility = View.VISIBLE
            imgContent.visibility = View.GONE
        }

    }
}
