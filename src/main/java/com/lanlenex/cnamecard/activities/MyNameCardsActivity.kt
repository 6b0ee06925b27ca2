/*
 * Lists the signed-in user's own name cards in a two-column grid and lets each card be sent by QR
 * code, SMS, WeChat, WeChat Moments or in-app forwarding, or picked and returned to a calling
 * activity. onStart requests the first page, ten cards at a time. Each success on page 1 clears
 * the shared list and rebuilds the adapter and its listeners, while later pages append and refresh
 * it. Only one page request runs at a time: the pending call is held in a field and cleared on
 * success or failure. The companion holds static helpers for the dial pad, SMS intent and share
 * sheet, which other activities can call.
 */
package com.lanlenex.cnamecard.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.support.design.widget.BottomSheetDialog
import android.support.v4.util.Preconditions
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.adapter.SelectionAdapter
import com.lanlenex.cnamecard.chat.ShareCardToFriendActivity
import com.lanlenex.cnamecard.dialog.DialNumberDialog
import com.lanlenex.cnamecard.holder.SelectionNamecardHolder
import com.lanlenex.cnamecard.utils.AppManager
import com.lanlenex.cnamecard.utils.BitmapUtils
import com.lanlenex.cnamecard.utils.ConfigUtil
import com.lanlenex.cnamecard.utils.DisplayUtils
import com.lanlenex.cnamecard.utils.ListActivityUtils
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.mf.MarketApplication
import com.mf.baseUI.activities.BaseActivity
import com.mf.baseUI.adapter.BaseListAdapter
import com.mf.bean.ShareContentModel
import com.mf.protocol.Namecard
import com.mf.protocol.ProtocolUtil
import com.mf.protocol.ResponseBase
import com.mf.protocol.main.PageData
import com.mf.utils.DensityUtils
import com.mf.utils.PreferenceUtils
import com.mf.utils.QRCodeUtil
import com.mf.view.SpaceItemDecoration
import com.onegravity.contactpicker.contact.Contact
import com.onegravity.contactpicker.contact.ContactDescription
import com.onegravity.contactpicker.contact.ContactSortOrder
import com.onegravity.contactpicker.core.ContactPickerActivity
import com.onegravity.contactpicker.picture.ContactPictureType
import com.yanzhenjie.album.Album

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmField

import retrofit2.Call
import retrofit2.Response

class MyNameCardsActivity : BaseActivity<ResponseBase<*>>() {

    var mPageType: Int = 0

    /**
     * Backing list shared with the adapter. Checked positions reported by the adapter index
     * straight into it, so it must stay in the same order as the adapter's data.
     */
    var mNamecards: MutableList<Namecard> = ArrayList()

    @BindView(R.id.namecards)
    @JvmField
    var recyclerView: RecyclerView? = null

    @BindView(R.id.no_data_ll)
    @JvmField
    var emptyLayout: View? = null
    /**
     * Stays null until the first page arrives, so the menu and selection code must tolerate a
     * missing adapter.
     */
    internal var mAdapter: SelectionAdapter<SelectionNamecardHolder>? = null

    /**
     * Non-null while a page request is in flight. Further requests are dropped, not queued, until
     * a success or failure callback clears it.
     */
    internal var mNameCardsCall: Call<ResponseBase<PageData<Namecard>>>? = null
    /**
     * Picker mode, taken from the launching intent. Checking a card then only records it, and the
     * menu's confirm item returns it to the caller.
     */
    var isAskForSelectingNamecard: Boolean = false
    var mChannelSelectDialog: BottomSheetDialog? = null
    /**
     * Index of the card last checked in the grid, or -1. The contact-picker result reads it to
     * decide which card's link to text.
     */
    var mSelectedIndex = -1

    /**
     * Last page number requested. It is pre-incremented at request time, so it starts at 0.
     */
    var mRequestPageNum: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getAppManager().addActivity(this)
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)

        // Read before the menu is built, because onCreateOptionsMenu picks its menu resource from
        // this flag.
        isAskForSelectingNamecard =
            intent.getBooleanExtra("askForSelectingNamecard", false)
        setContentView(R.layout.my_name_cards_activity)
        ButterKnife.bind(this)
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.my_name_card_title)
            .setNavigationIcon(R.mipmap.classify_back_icon)
        // Two columns, with spacing in pixels converted from 5dp and 7.5dp.
        recyclerView!!.layoutManager = GridLayoutManager(this, 2)
        val space = com.mf.utils.StatusBarUtil.dip2px(this, 7.5f)
        val s = com.mf.utils.StatusBarUtil.dip2px(this, 5f)
        recyclerView!!.addItemDecoration(SpaceItemDecoration(s, s, space, space))
        mAdapter?.switchMode(1)
    }

    /**
     * A reload (isAppend false) resets the counter, so the request asks for page 1. Each append
     * asks for the next page, e.g. 2 after 1. Calls made while a request is pending are ignored,
     * so a pull-to-load during a reload is lost.
     */
    private fun requestNameCards(isAppend: Boolean) {
        if (mNameCardsCall == null) {
            if (!isAppend) mRequestPageNum = 0
            mNameCardsCall = getNetEngine().getNamecards(
                "selfCardPage", ++mRequestPageNum, 10
            )
            enqueueNetRequest(mNameCardsCall)
        }
    }

    /**
     * Responses for other calls are ignored here, and only the pending card-page call is consumed.
     * The body is cast to a page of name cards without checking.
     */
    override fun responseRequestSuccess(call: Call<ResponseBase<*>>, response: Response<ResponseBase<*>>) {
        if (mNameCardsCall == call) {
            mNameCardsCall = null
            val pageData = (response.body() as ResponseBase<PageData<Namecard>>).data
            if (pageData != null) {
                // Page 1 means a fresh load, so earlier cards are dropped before appending. This
                // keeps repeated onStart reloads from duplicating the list.
                if (pageData.pageNum == 1) {
                    mNamecards.clear()
                }
                mNamecards.addAll(pageData.list)
                if (pageData.pageNum == 1) {
                    // The empty view is only evaluated on a first page. It is shown when that page
                    // brought no cards.
                    emptyLayout?.visibility = if (mNamecards.isNotEmpty()) View.GONE else View.VISIBLE
                    mAdapter = SelectionAdapter(this, mNamecards, R.layout.send_name_card_item, BaseListAdapter.OnItemClickListener { _, position ->
                        if (mAdapter?.getMode() == 0) {
                            NamecardDetailActivity.startActivity(this@MyNameCardsActivity,
                                mNamecards[position], true
                            )
                        }
                    },
                        SelectionNamecardHolder::class.java
                    )
                    mAdapter!!.setCheckListener(object : SelectionAdapter.OnCheckItemClickListener {
                        override fun onCheck(position: Int, checked: Boolean): Boolean {
                            // The callback ignores its arguments and asks the adapter for its
                            // single checked position instead. Outside picker mode, a valid
                            // position opens the channel sheet for that card.
                            val selectedIndex = mAdapter?.getSigleCheckedItem()
                            if (selectedIndex != null && selectedIndex >= 0) {
                                mSelectedIndex = selectedIndex
                                if (!isAskForSelectingNamecard)
                                    showSendNamecardChannelDialog(mNamecards[selectedIndex])
                            }
                            return true
                        }
                    })
                    // Wires the scroll-to-end listener to request the next page with append set,
                    // so paging goes through the same single-request guard.
                    ListActivityUtils.setUpPullRefreshAndLoadMore(
                        true, false,
                        mAdapter!!, recyclerView!!, null, createLoadMoreListener(mAdapter, object : BaseActivity.OnRequestNextPage {
                            override fun reuqestNextPage(): Boolean {
                                requestNameCards(true)
                                return false
                            }
                        })
                    )

                    recyclerView!!.adapter = mAdapter
                } else {
                    mAdapter?.updateData(mNamecards)
                }
                // Passes 0 when the page data reports more pages and 2 otherwise.
                mAdapter?.changeMoreStatus(if (pageData.areThereMoreData(false)) 0 else 2)
                // The adapter is rebuilt on each first page, so picker mode has to re-enter
                // selection mode after every load.
                if (isAskForSelectingNamecard) {
                    mAdapter?.switchMode(1)
                }
            }
        }
    }

    /**
     * Set when a WeChat share is launched, so returning from the share app does not reload and
     * lose the grid state. onStart resets it after one skip.
     */
    var isPauseForSharing: Boolean = false;
    /**
     * Cleared while the user is in menu-driven selection mode. A reload would rebuild the adapter
     * and drop that mode.
     */
    var isSelect: Boolean = true;

    /**
     * Reloads from page 1 each time the activity becomes visible, except in the two cases guarded
     * above.
     */
    override fun onStart() {
        super.onStart()
        if (!isPauseForSharing && isSelect)
            requestNameCards(false)
        isPauseForSharing = false;
    }

    /**
     * Clearing the pending call on failure is what allows the next reload or load-more to be sent.
     */
    override fun responseRequestFail(call: Call<ResponseBase<*>>?, error: Int, err: String?) {
        super.responseRequestFail(call, error, err)
        if (mNameCardsCall == call) {
            mNameCardsCall = null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(
            if (isAskForSelectingNamecard) R.menu.for_selecting_name_card_menu else R.menu.send_name_card,
            menu
        )
        return true
    }

    /**
     * The menu is cleared and re-inflated on every invalidateOptionsMenu. Picker mode always shows
     * the confirm menu, a non-zero adapter mode shows the group menu, and otherwise the send menu
     * is shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        if (isAskForSelectingNamecard) {
            menuInflater.inflate(
                if (isAskForSelectingNamecard) R.menu.for_selecting_name_card_menu else R.menu.send_name_card,
                menu
            )
        } else if (mAdapter != null && mAdapter!!.getMode() != 0) {
            menuInflater.inflate(R.menu.menu_one_tiem_group, menu)
        } else {
            menuInflater.inflate(R.menu.send_name_card, menu)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Preconditions comes from the support library's restricted API, which would otherwise be
     * flagged by lint.
     */
    @SuppressLint("RestrictedApi")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.select -> {
                // Switches into selection mode unless the adapter is already in mode 1. isSelect
                // is cleared so onStart will not reload while selecting.
                if (mAdapter == null || mAdapter!!.getMode() != 1) {
                    isSelect = false
                    mAdapter?.switchMode(1)
                    invalidateOptionsMenu()// 刷新
                }
                return true
            }
            R.id.for_selecting_name_card -> {
                // Throws IllegalStateException if this confirm item is reached outside picker
                // mode.
                Preconditions.checkState(isAskForSelectingNamecard, "state error!")
                if (mAdapter == null)
                    return true
                val selectedIndex = mAdapter!!.getSigleCheckedItem()
                // With nothing checked, the activity stays open. Otherwise the checked card's
                // autoID goes back as a string extra and the activity finishes.
                if (selectedIndex >= 0) {
                    setResult(
                        Activity.RESULT_OK, Intent().putExtra(
                            "selectedNamecard", mNamecards[selectedIndex].autoID.toString()
                        )
                    )
                    finish()
                }
                return false
            }
            R.id.cancel -> {
                // Leaving selection mode re-enables reloads in onStart and restores the normal
                // menu.
                isSelect = true
                mAdapter?.switchMode(0)
                invalidateOptionsMenu()// 刷新
                return true
            }
            else -> {
                // Delegates to the base class but reports the item as unhandled whatever that
                // returns.
                super.onOptionsItemSelected(item)
                return false
            }
        }
    }

    /**
     * Kept so a number chosen in the contact picker can be written into the open dial pad.
     */
    var mDialDialog: DialNumberDialog? = null
    /**
     * Shows a bottom-aligned dialog with the card's name, position, company, avatar and a 128dp QR
     * code. Its save button writes that card layout to the gallery as an image.
     */
    private fun showDimensionDialog(nc: Namecard) {

        val view =
            layoutInflater.inflate(R.layout.namecard_dimension_dialog, null)

        val myCardLl = view.findViewById<LinearLayout>(R.id.my_card_ll)
        val nameView = view.findViewById<TextView>(R.id.name)
        val positionView = view.findViewById<TextView>(R.id.position)
        val companyView = view.findViewById<TextView>(R.id.company)
        val headImageView = view.findViewById<ImageView>(R.id.head_image)
        val qrImageView = view.findViewById<ImageView>(R.id.name_card_dim)

        val saveQrBtn = view.findViewById<Button>(R.id.save_qr_btn)

        nameView.text = nc.realName
        positionView.text = nc.position
        companyView.text = nc.companyName

        Album.getAlbumConfig().albumLoader.load(
            headImageView,
            ProtocolUtil.getFullServerUrl(nc.headImageUrl)
        )

        val screenWidth = DisplayUtils.getScreenProperty(this, true)
        val temp = DensityUtils.dip2px(this, 128f)
        val bitmap =
            QRCodeUtil.createQRCodeBitmap(nc.autoID.toString(), temp, temp)

        qrImageView.setImageBitmap(bitmap)

        val canvasWidth = DensityUtils.dip2px(this, (screenWidth - 96))

        val alertDialog = AlertDialog.Builder(this).setTitle(null).setView(view)
            .create()

        val height = DensityUtils.dip2px(this, 390f)
        view.findViewById<View>(R.id.close_icon).setOnClickListener { alertDialog.dismiss() }
        saveQrBtn.setOnClickListener {
            // The button is hidden while the layout is drawn to a bitmap so it does not appear in
            // the saved image, then restored.
            saveQrBtn.visibility = View.GONE
            val bitMap = BitmapUtils.loadBitmapFromView(myCardLl)
            BitmapUtils.saveImageToGallery(this, bitMap)
            saveQrBtn.visibility = View.VISIBLE
        }
        // Window background and gravity are set after show(), once the dialog's window is in use.
        alertDialog.show()
        val window = alertDialog.window
        if (window != null) {
            window.setBackgroundDrawable(getDrawable(R.color.transparent))
            window.setGravity(Gravity.BOTTOM)
        }
        // Forces a layout pass after the window is reconfigured.
        view.requestLayout()
    }

    /**
     * Handles the contact picker started from the dial pad. The picked number goes into the dial
     * pad, and if a valid card is recorded, an SMS for it is also started straight away without
     * pressing confirm.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("RESULT_CONTACT_DATA")) {
                    // we got a result from the contact picker
                    val contacts = data.getSerializableExtra(
                        "RESULT_CONTACT_DATA"
                    ) as List<Contact>
                    for (c in contacts) {
                        // Falls back to the work-mobile number when the contact has no mobile
                        // number. If both are missing, no SMS is started.
                        var mobile = c.getPhone(Phone.TYPE_MOBILE)
                        if (TextUtils.isEmpty(mobile))
                            mobile = c.getPhone(Phone.TYPE_WORK_MOBILE)
                        if (mDialDialog != null && mobile != null)
                            mDialDialog!!.setText(mobile)

                        if (mSelectedIndex >= 0 && mSelectedIndex < mNamecards.size && !TextUtils.isEmpty(
                                mobile
                            )
                        ) {
                            sendMessage(
                                this,
                                mNamecards[mSelectedIndex].realName,
                                mobile,
                                mNamecards[mSelectedIndex].autoID.toString()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Bottom sheet of send channels for one card. Channel codes are 4 for QR, 1 for the SMS dial
     * pad, 2 for WeChat and 3 for Moments, and forward opens the chat screen with the card as a
     * Parcelable.
     */
    private fun showSendNamecardChannelDialog(nc: Namecard) {
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.send_name_card_dialog)
        val listener = View.OnClickListener { v ->
            when (v.id) {
                R.id.two_dime -> sendNamecard(4, nc)
                R.id.dial_namecard -> sendNamecard(
                    1,
                    nc
                )
                R.id.share_wechat -> sendNamecard(
                    2,
                    nc
                )
                R.id.share_wechat_friends -> sendNamecard(
                    3,
                    nc
                )
                R.id.forward -> startActivity(
                    Intent(
                        this@MyNameCardsActivity,
                        ShareCardToFriendActivity::class.java
                    ).putExtra("card_info", nc as Parcelable)
                )
                else -> dialog.dismiss()
            }
        }
        // Each lookup uses !!, so the layout must contain all six views or this throws.
        dialog.findViewById<View>(R.id.cancel)!!.setOnClickListener(listener)
        dialog.findViewById<View>(R.id.two_dime)!!.setOnClickListener(listener)
        dialog.findViewById<View>(R.id.dial_namecard)!!.setOnClickListener(listener)
        dialog.findViewById<View>(R.id.share_wechat)!!.setOnClickListener(listener)
        dialog.findViewById<View>(R.id.share_wechat_friends)!!.setOnClickListener(listener)
        dialog.findViewById<View>(R.id.forward)!!.setOnClickListener(listener)
        mChannelSelectDialog = dialog
        // Dismissing unchecks every card, so the same card can be checked again to reopen the
        // sheet.
        dialog.setOnDismissListener {
            mAdapter?.unSelectAll()
            mChannelSelectDialog = null
        }
        // Not cancelable, so back or an outside tap will not close it and only the cancel button
        // does.
        mChannelSelectDialog?.setCancelable(false)
        mChannelSelectDialog?.show()
    }

    /**
     * Dispatches on the channel code from the sheet. Code 1 opens the dial pad tied to
     * REQUEST_CONTACT, 2 and 3 share through the share sheet, 4 shows the QR dialog, and any other
     * code is only logged.
     */
    private fun sendNamecard(type: Int, nc: Namecard) {
        if (type == 1) {
            mDialDialog = showDialDialog(
                this, nc.realName,
                nc.autoID.toString(), REQUEST_CONTACT
            )
            mDialDialog?.show()
        } else if (type == 2 ||
            type == 3
        ) {
            // Share text is two lines, a formatted position line and a formatted company line.
            val content =
                getString(R.string.share_position, nc.position) + "\n" + getString(
                    R.string.share_company,
                    nc.companyName
                )
            val shareModel = ShareContentModel()
            shareModel.image = ProtocolUtil.getFullServerUrl(nc.getHeadImageUrl())
            shareModel.content = content
            shareModel.shareUrl = nc.getDetailUrl()
            shareModel.title = nc.realName
            callShareAppAction(shareModel, type, this@MyNameCardsActivity)
            // Marks that the activity is leaving for a share app, so onStart skips the reload on
            // return.
            isPauseForSharing = true
        } else if (type == 4) {
            showDimensionDialog(nc)
        }
        Log.d(TAG, "sendNamecard:$type")
    }

    companion object {
        internal var TAG = "MyNameCardsActivity"

        /**
         * Request code for the contact picker. onActivityResult matches it to route the chosen
         * contact back to the dial pad.
         */
        val REQUEST_CONTACT = 8

        /**
         * Builds but does not show a dial pad for texting a card link. The contact picker is
         * started on act with requestCode, so the result only arrives where act's onActivityResult
         * handles that code.
         */
        fun showDialDialog(
            act: Activity,
            name: String,
            namecardId: String,
            requestCode: Int
        ): DialNumberDialog {

            val dialDialog = DialNumberDialog(act, name, namecardId)

            val editText = dialDialog.mEditText
            // Keypad button ids in digit order. A button's index in this array is the digit it
            // types.
            val tags = intArrayOf(
                R.id.zero,
                R.id.one,
                R.id.two,
                R.id.three,
                R.id.four,
                R.id.five,
                R.id.six,
                R.id.seven,
                R.id.eight,
                R.id.nine
            )

            dialDialog.setOnClickListner { v ->
                val id = v.id
                if (id == R.id.cancel) {
                    dialDialog.dismiss()
                    return@setOnClickListner
                }
                if (id == R.id.confirm) {
                    // Spaces are stripped before parsing. Empty or non-numeric input, or more
                    // digits than a Long holds, is ignored without feedback. The number is sent
                    // as typed, so leading zeros and a leading "+" are kept.
                    val str = dialDialog.getEditView()?.text.toString().replace(" ", "")
                    val number: Long
                    try {
                        number = str.toLong()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        return@setOnClickListner
                    }

                    // The parsed Long only validates the input, and the string itself is what gets
                    // used.
                    sendMessage(act, name, str, namecardId)
                    return@setOnClickListner
                }
                // Opens the contact picker limited to one contact, with round badges, addresses as
                // description, mobile numbers and automatic sort order.
                if (id == R.id.open_contact) {
                    val intent = Intent(act, ContactPickerActivity::class.java)
                        .putExtra(
                            "EXTRA_THEME",
                            R.style.Theme_Light
                        ) // 用来显示通讯录中头像的风格
                        .putExtra(
                            "EXTRA_CONTACT_BADGE_TYPE",
                            ContactPictureType.ROUND.name
                        ) // 选择多少个联系人的限制
                        .putExtra("EXTRA_SELECT_CONTACTS_LIMIT", 1)
                        .putExtra("EXTRA_SHOW_CHECK_ALL", true)
                        .putExtra(
                            "EXTRA_CONTACT_DESCRIPTION",
                            ContactDescription.ADDRESS.name
                        ) // 需要显示的通讯录的电话号码的类型
                        .putExtra(
                            "EXTRA_CONTACT_DESCRIPTION_TYPE",
                            Phone.TYPE_MOBILE
                        ) // 通讯录排序显示名称的时候是根据名字还是姓氏
                        .putExtra(
                            "EXTRA_CONTACT_SORT_ORDER",
                            ContactSortOrder.AUTOMATIC.name
                        )
                    // 调用通讯录的request code

                    act.startActivityForResult(intent, requestCode)

                    return@setOnClickListner
                }
                if (id == R.id.delete) {
                    // Backspace removes the last character and moves the cursor to the end. On an
                    // empty field it does nothing.
                    val str = editText!!.text.toString()

                    if (TextUtils.isEmpty(str))
                        return@setOnClickListner
                    editText.setText(str.substring(0, str.length - 1))
                    editText.setSelection(editText.length())
                    return@setOnClickListner
                }

                // Appends the index of the matching id, e.g. the button R.id.seven at index 7
                // types "7".
                for (i in tags.indices) {
                    if (tags[i] == id) {
                        editText?.setText(editText.text!!.toString() + i)
                        editText?.setSelection(editText.length())
                    }
                }
            }
            return dialDialog
        }

        /**
         * Opens the messaging app with the number and a prefilled body holding the card name and
         * link. The message is not sent until the user sends it there.
         */
        fun sendMessage(act: Context, name: String, phone: String, namecardId: String) {
            val smsToUri = Uri.parse("smsto:" + phone.toString())
            val intent = Intent(Intent.ACTION_SENDTO, smsToUri)

            // The link combines the configured namecard base URL, the stored passport id and the
            // card's autoID.
            val url =
                com.mf.BuildConfig.REG_NAMECARD_URL + "/#/pages/mine/my-card?pid=" + PreferenceUtils.getPrefString(
                    MarketApplication.instance(),
                    ConfigUtil.PASSPORTID,
                    ""
                ) + "&isH5=1&autoID=" + namecardId

            val content =
                String.format(act.getString(R.string.msm_content_format), name, url)

            intent.putExtra("sms_body", content)
            act.startActivity(intent)
        }

        /**
         * Shares a card through the share sheet. Type 2 targets WeChat and type 3 targets Moments,
         * and other types set no platform.
         */
        fun callShareAppAction(
            shareContentModel: ShareContentModel,
            type: Int,
            context: Activity
        ) {
            val image = shareContentModel.image
            val url = shareContentModel.shareUrl
            // A null or blank content falls back to the app name, so the share always carries body
            // text.
            val auxiliary = if (TextUtils.isEmpty(shareContentModel.content?.trim())) {
                context.getString(R.string.app_name)
            } else {
                shareContentModel.content
            }

            val oks = OnekeyShare()
            oks.setTitle(shareContentModel.title)
            oks.setSite(shareContentModel.title)
            oks.setUrl(url)
            oks.setTitleUrl(url)
            oks.setText(auxiliary)
            // The image URL also serves as the site URL.
            oks.setSiteUrl(image)
            oks.setImageUrl(image)
            if (type == 2) {
                oks.setPlatform(Wechat.NAME)
            } else if (type == 3) {
                oks.setPlatform(WechatMoments.NAME)
            }
            oks.setCallback(object : PlatformActionListener {
                override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                    // The success toast is posted to the UI thread. Errors and cancellations are
                    // only logged.
                    context.runOnUiThread {
                        Toast.makeText(
                            context,
                            context.getString(R.string.share_success),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                    Log.d(TAG, "onError: " + i + " ")
                    throwable.printStackTrace()
                }

                override fun onCancel(platform: Platform, i: Int) {
                    Log.d(TAG, "onCancel: $i")
                }
            })
            // 启动分享GUI
            oks.show(context)
        }
    }
}
