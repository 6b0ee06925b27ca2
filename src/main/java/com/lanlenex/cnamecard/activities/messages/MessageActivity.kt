/*
 * Shows three message tabs as paged lists: tab 0 holds system messages, tab 1 the message box and
 * tab 2 namecard exchange requests. Each request is kept in a field until it finishes. The success
 * and failure handlers match the returned call by identity, clear that field and, for list calls,
 * merge the page into the tab's data list before passing it to setupData. Accepting an exchange
 * loads the user's namecard groups into a bottom dialog and may create a new group before the
 * agree request is sent. Agreeing or rejecting reloads tab 2. Unread counts come from a separate
 * OkHttp request that updates the badges on tabs 0 and 2.
 */
package com.lanlenex.cnamecard.activities.messages

import android.app.Dialog
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import butterknife.ButterKnife

import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.ContactMainActivity
import com.lanlenex.cnamecard.activities.NamecardDetailActivity
import com.lanlenex.cnamecard.activities.msg.BaseMsg
import com.lanlenex.cnamecard.adapter.GroupSelectionAdapter
import com.lanlenex.cnamecard.holder.ExchangeNamecardItemHolder
import com.lanlenex.cnamecard.holder.MessageBoxItemHolder
import com.lanlenex.cnamecard.holder.SystemMessageHolder
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.DialogItemListener
import com.lanlenex.cnamecard.utils.ListActivityUtils
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.lanlenex.cnamecard.view.CommonSmsDialog
import com.lanlenex.cnamecard.view.CustomBottomDialog
import com.mf.baseUI.activities.BaseActivity
import com.mf.baseUI.adapter.BaseListAdapter
import com.mf.bean.CardGroupBean
import com.mf.bean.NotReadBaen
import com.mf.protocol.ResponseBase
import com.mf.protocol.main.PageData
import com.mf.protocol.main.message.MessageBox2
import com.mf.protocol.main.message.MessageExchange
import com.mf.utils.LogUtils
import com.mf.view.EmptyRecyclerView
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Response

class MessageActivity : BaseActivity<ResponseBase<*>>() {

    val TAG = "MessageActivity"

    /**
     * Badge views, one per tab, filled by appendTab. Only indices 0 and 2 are written by
     * httpNotRead.
     */
    val mTabHeaderMsgList = ArrayList<TextView>()
    /**
     * These lists are parallel and indexed by tab id, filled in the order the tabs are appended in
     * onCreate.
     */
    val mTabHeaderList = ArrayList<TextView>()
    val mTabRecycleViews = ArrayList<EmptyRecyclerView>()
    val mTabContentLayouts = ArrayList<ViewGroup>()
    /**
     * Entries are nullable. setupData replaces a tab's entry each time that tab receives a first
     * page.
     */
    var mTabAdapters = ArrayList<BaseListAdapter<*>?>()
    /**
     * Index of the visible tab into the parallel lists. Every spinner and load-more update uses
     * it.
     */
    var mCurrentTabId: Int = 0
    var mCurrentTabHeader: View? = null

    /**
     * Non-null while a system-message request is in flight. requestTask will not start another,
     * and responseRequestSuccess/Fail compare against it by identity to route the result.
     */
    var mSystemMessageCall: Call<ResponseBase<PageData<MessageBox2>>>? = null
    /**
     * Last page requested. It is reset to 0 on a fresh load and incremented before sending, so a
     * fresh load asks for page 1.
     */
    var mSystemMessagePageNumber: Int = 0
    /**
     * True when the pending response came from load-more, so setupData appends to the existing
     * adapter instead of building a new one.
     */
    var mSystemMessageIsAdd: Boolean = false
    var mSystemMessageData: MutableList<MessageBox2> = ArrayList()


    var mMessageBoxCall: Call<ResponseBase<PageData<MessageBox2>>>? = null
    var mMessageBoxPageNumber: Int = 0
    var mMessageBoxIsAdd: Boolean = false
    var mMessageBoxData: MutableList<MessageBox2> = ArrayList()


    var mExchangeNamecardCall: Call<ResponseBase<PageData<MessageExchange>>>? = null
    var mExchangeNamecardPageNumber: Int = 0
    var mExchangeNamecardIsAdd: Boolean = false
    var mExchangeNamecardData: MutableList<MessageExchange> = ArrayList()

    /**
     * Agree and reject guards allow only one request of each kind in flight at a time.
     */
    var mExchangeActionAgreeCall: Call<ResponseBase<String>>? = null
    var mExchangeActionRejectCall: Call<ResponseBase<String>>? = null

    /**
     * Exchange id being accepted. It is kept across the group dialog and group creation until
     * requestAccept sends it.
     */
    var mAcceptMessageAutoId: String? = null
    /**
     * Row selected in the group dialog. Row 0 is the "new group" entry, so server group i is shown
     * as row i+1, and -1 means nothing is selected.
     */
    var mSelectedGroupIndex = -1
    var mNamecardGroupListCall: Call<ResponseBase<List<CardGroupBean>>>? = null
    var isGetNamecardGroupAfterCreate: Boolean = false
    var mCreateNamecardGroupCall: Call<ResponseBase<String>>? = null

    /**
     * Set to the size of tab 0's data list by setupData.
     */
    var tag: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
        setContentView(R.layout.message_main_activity)

        val bindView = initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.my_message_title)
        bindView.setNavigationIcon(R.mipmap.classify_back_icon)
        ButterKnife.bind(this)
        // Registers for BaseMsg events; onDestroy unregisters.
        EventBus.getDefault().register(this)

        // The order of these three calls fixes the tab ids 0, 1 and 2 used by requestTask,
        // setupData and the response handlers.
        ListActivityUtils.appendTab(this,
                layoutInflater,
                getString(R.string.my_message_tab_1),
                findViewById(R.id.tab_header_root),
                findViewById(R.id.tab_content_root),
                this,
                mTabHeaderList,
                mTabContentLayouts,
                mTabRecycleViews,
                mTabAdapters, mTabHeaderMsgList
        )
        ListActivityUtils.appendTab(this,
                layoutInflater,
                getString(R.string.my_message_tab_2),
                findViewById(R.id.tab_header_root),
                findViewById(R.id.tab_content_root),
                this,
                mTabHeaderList,
                mTabContentLayouts,
                mTabRecycleViews,
                mTabAdapters, mTabHeaderMsgList
        )
        ListActivityUtils.appendTab(this,
                layoutInflater,
                getString(R.string.my_message_tab_3),
                findViewById(R.id.tab_header_root),
                findViewById(R.id.tab_content_root),
                this,
                mTabHeaderList,
                mTabContentLayouts,
                mTabRecycleViews,
                mTabAdapters, mTabHeaderMsgList
        )

        var dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        getDrawable(R.drawable.line_devider)?.apply {
            dividerItemDecoration.setDrawable(this)
        }
        mCurrentTabId = 0
        // Shows tab 0 with 0 passed as both the new and the old index.
        mCurrentTabHeader = ListActivityUtils.switchTab(mCurrentTabId, 0, mTabHeaderList, mTabContentLayouts)
        // Simulates a header click so tab 0 loads its first page through the normal path.
        onClick(mTabHeaderList[mCurrentTabId])
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Searches the headers for the clicked view, switches the visible tab, and always reloads
        // that tab from page 1.
        for (index in 0..(mTabHeaderList.size - 1)) {
            if (v == mTabHeaderList[index]) {
                val oldTab = mTabHeaderList.indexOf(mCurrentTabHeader)
                mCurrentTabId = index
                mCurrentTabHeader = ListActivityUtils.switchTab(mCurrentTabId, oldTab, mTabHeaderList, mTabContentLayouts)
                // apply is called without ?. here, so requestTask runs even while the tab's
                // adapter is still null. That is how a tab's first load happens.
                mTabAdapters[mCurrentTabId].apply {
                    requestTask(mCurrentTabId, false)
                }
                return
            }
        }
    }

    override fun responseRequestSuccess(call: Call<ResponseBase<*>>, response: Response<ResponseBase<*>>) {
        // A response is matched by reference, so a response belonging to a call that was already
        // cleared matches none of the branches below.
        if (mSystemMessageCall === call) {
            mSystemMessageCall = null
            // as? yields null for a missing or mismatched body. In that case the elvis branch sets
            // the current tab's load status to 2 (no more data).
            var temData = response.body() as? ResponseBase<PageData<MessageBox2>>
            temData?.apply {
                data?.apply {
                    if (list != null) {
                        // Page 1 replaces the stored items and later pages add to them. A pull
                        // refresh therefore drops old entries, while load-more keeps them.
                        if (pageNum == 1) {
                            mSystemMessageData.clear()
                        }
                        mSystemMessageData.addAll(list)
                        setupData(0, mSystemMessageIsAdd, mSystemMessageData, data.areThereMoreData(false), true)
                    }
                }
            } ?: kotlin.run {
                mTabAdapters[mCurrentTabId]?.apply {
                    changeMoreStatus(2)
                }
            }

            // Stops the pull-refresh spinner. It uses the visible tab, not tab 0.
            if (mTabRecycleViews[mCurrentTabId]?.parent is SwipeRefreshLayout) {
                (mTabRecycleViews[mCurrentTabId]?.parent as SwipeRefreshLayout).isRefreshing = false
            }
        }

        // Unlike tabs 0 and 2, a missing body here leaves the load status and the refresh spinner
        // unchanged.
        if (mMessageBoxCall === call) {
            mMessageBoxCall = null
            var temData = response.body() as? ResponseBase<PageData<MessageBox2>>
            temData?.apply {
                data?.apply {
                    if (pageNum == 1) {
                        mMessageBoxData.clear()
                    }
                    mMessageBoxData.addAll(list)
                    LogUtils.d(TAG, this.toString())
                    setupData(1, mMessageBoxIsAdd, mMessageBoxData, data.areThereMoreData(false), true)
                }
            }
        }

        // Tab 2 passes false for the refresh flag, then re-fetches unread counts because viewing
        // exchanges can change the badge.
        if (mExchangeNamecardCall === call) {
            mExchangeNamecardCall = null
            var temData = response.body() as? ResponseBase<PageData<MessageExchange>>
            temData?.apply {
                data?.apply {
                    if (pageNum == 1) {
                        mExchangeNamecardData.clear()
                    }
                    mExchangeNamecardData.addAll(list)
                    setupData(2, mExchangeNamecardIsAdd, mExchangeNamecardData, data.areThereMoreData(false), false)
                }
            } ?: kotlin.run {
                mTabAdapters[mCurrentTabId]?.apply {
                    changeMoreStatus(2)
                }
            }

            if (mTabRecycleViews[mCurrentTabId]?.parent is SwipeRefreshLayout) {
                (mTabRecycleViews[mCurrentTabId]?.parent as SwipeRefreshLayout).isRefreshing = false
            }
            httpNotRead()
        }

        // After a successful agree or reject, tab 2 reloads from page 1 so the handled request
        // shows its new state.
        if (mExchangeActionAgreeCall === call) {
            mExchangeActionAgreeCall = null
            requestTask(2, false)
        }

        if (mExchangeActionRejectCall === call) {
            mExchangeActionRejectCall = null
            requestTask(2, false)
        }

        if (mNamecardGroupListCall === call) {
            mNamecardGroupListCall = null
            var temData = response.body() as? ResponseBase<List<CardGroupBean>>
            // Only group names go to the dialog. The full list stays in temData so a selected row
            // can be mapped back to its group id.
            var listNamecardGroups = (temData?.data as? List<CardGroupBean>)?.map { it.groupName }
            // Row 0 is always the "new group" entry and the server groups follow it.
            var groupDatas = ArrayList<String>().apply {
                add(getString(R.string.new_grouping))
                if (listNamecardGroups != null && listNamecardGroups.size > 0) {
                    addAll(listNamecardGroups)
                }
            }
            // The dialog opens only if the body held a group list. An empty list still opens it
            // with only the "new group" row.
            listNamecardGroups?.apply {
                val groupAdapter = GroupSelectionAdapter(groupDatas,
                        this@MessageActivity,
                        R.layout.item_group_radio,
                        R.drawable.plus_limit_size)
                mSelectedGroupIndex = -1
                if (temData != null) {
                    (temData.data as? List<CardGroupBean>)?.apply {
                        // Preselects the server's default group. For example, groups [A, B] with B
                        // as default give rows ["new", A, B], and row 2 is selected.
                        for (i in 0..size - 1) {
                            if (this[i].defaultStatus == 1) {
                                mSelectedGroupIndex = i + 1
                                groupAdapter.setCurrentIndex(i + 1)
                                break
                            }
                        }
                    }
                }
                val dialog = CustomBottomDialog(this@MessageActivity,
                        getString(R.string.groups_list), groupAdapter,
                        R.layout.dialog_radio_list, null, true)
                dialog.setCancelable(true)
                val listener = object : DialogItemListener {
                    override fun itemClick(v: View?, position: Int) {
                        // Row 0 opens the create-group prompt instead of toggling a selection.
                        if (position == 0) {
                            showCreateGroupDialog(dialog)
                        } else {
                            (v as? RadioButton)?.apply {
                                // Toggles the selection, then redraws both the previous row and
                                // the new row so only one radio button appears checked.
                                val old = mSelectedGroupIndex
                                if ((v as RadioButton).isChecked) {
                                    mSelectedGroupIndex = position
                                    groupAdapter.setCurrentIndex(mSelectedGroupIndex)
                                } else {
                                    mSelectedGroupIndex = -1
                                    groupAdapter.setCurrentIndex(mSelectedGroupIndex)
                                }
                                if (old >= 0) {
                                    groupAdapter.notifyItemChanged(old)
                                }
                                if (mSelectedGroupIndex >= 0) {
                                    groupAdapter.notifyItemChanged(mSelectedGroupIndex)
                                }
                            }
                        }
                    }
                }
                dialog.setDialogItemListener(listener)
                // Automatic dismiss is turned off so that a confirm without a valid selection
                // keeps the dialog open.
                dialog.setDismissAutomatically(false)
                dialog.show(supportFragmentManager)
                dialog.setConfirmCancelOnClickListner(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (R.id.confirm_btn == v!!.id) {
                            // 0 or -1 means no real group is chosen, so the toast is shown and the
                            // dialog stays open.
                            if (mSelectedGroupIndex <= 0) {
                                toast(R.string.groups_list)
                                return
                            }
                            // Converts the row back to a server list index. For example, row 2
                            // maps to groups[1].
                            var selectedGroupId = (temData?.data as? List<CardGroupBean>)?.get(mSelectedGroupIndex - 1)?.autoID.toString()
                            mAcceptMessageAutoId?.apply {
                                requestAccept(this, selectedGroupId)
                                dialog.dismiss()
                            }
                        } else if (v.id == R.id.bottom_cancel) {
                            dialog.dismiss()
                        }

                    }
                })
            }
        }

        // The new group's id comes back in data, and the pending exchange is accepted into that
        // group right away.
        if (mCreateNamecardGroupCall == call) {
            mCreateNamecardGroupCall = null
            var temData = response.body() as? ResponseBase<String>
            var groupId = temData?.data
            mAcceptMessageAutoId?.apply {
                groupId?.apply {
                    requestAccept(this@MessageActivity.mAcceptMessageAutoId!!, groupId)
                }
            }
        }
    }

    /**
     * Ignored while a create request is already pending.
     */
    fun requestCreateNamecardGroup(name: String) {
        if (mCreateNamecardGroupCall == null) {
            mCreateNamecardGroupCall = netEngine.createNamecardGroup("addCardGroup", name)
            enqueueNetRequest(mCreateNamecardGroupCall)
        }
    }

    /**
     * Prompts for a group name. A non-null submission starts group creation and closes the group
     * list dialog; the accept itself follows in the success handler.
     */
    fun showCreateGroupDialog(dialogExternal: CustomBottomDialog) {
        var dialog = CommonSmsDialog(this)
        dialog.setButtonClickListener(object : CommonSmsDialog.DialogOnClickListener {
            override fun onCancelClick(v: View, dialog: Dialog) {
            }

            override fun onSubmitClick(v: View, dialog: Dialog, content: String?) {
                if (content != null) {
                    requestCreateNamecardGroup(content)
                    dialogExternal.dismiss()
                }
            }
        })
        dialog.show()

        dialog.requestFocus()
        dialog.editTip(getString(R.string.please_enter_group_name))
        dialog.setDialogTitle(getString(R.string.new_grouping))
        dialog.setButtonText(getString(R.string.sure), getString(R.string.cancel))
    }

    /**
     * Stops the spinner and sets the load status to 2 so the scroll listener does not start
     * load-more again.
     */
    fun onLoadingFailed() {
        if (mTabRecycleViews[mCurrentTabId]?.parent is SwipeRefreshLayout) {
            (mTabRecycleViews[mCurrentTabId]?.parent as SwipeRefreshLayout).isRefreshing = false
        }
        mTabAdapters[mCurrentTabId]?.apply {
            changeMoreStatus(2)
        }
    }

    /**
     * Clears whichever field matches so that a later request of the same kind can start. Only the
     * three list calls also reset the UI.
     */
    override fun responseRequestFail(call: Call<ResponseBase<*>>?, errorCode: Int, errMsg: String?) {
        super.responseRequestFail(call, errorCode, errMsg)
        if (mSystemMessageCall === call) {
            mSystemMessageCall = null
            onLoadingFailed()
        }

        if (mMessageBoxCall === call) {
            mMessageBoxCall = null
            onLoadingFailed()
        }

        if (mExchangeNamecardCall === call) {
            mExchangeNamecardCall = null
            onLoadingFailed()
        }

        if (mExchangeActionAgreeCall === call) {
            mExchangeActionAgreeCall = null
        }

        if (mExchangeActionRejectCall === call) {
            mExchangeActionRejectCall = null
        }

        if (mNamecardGroupListCall === call) {
            mNamecardGroupListCall = null
        }

        if (mCreateNamecardGroupCall == call) {
            mCreateNamecardGroupCall = null
        }
    }

    /**
     * A blocking progress dialog is used only on tab 2 when it already has items. Otherwise the
     * empty view is hidden and the tab's pull-refresh spinner is shown instead.
     */
    override fun showProgressDialog(loadingText: String) {
        if (mCurrentTabId == 2
                && (mTabAdapters[mCurrentTabId] != null && mTabAdapters[mCurrentTabId]!!.itemCount != 0)) {
            super.showProgressDialog(loadingText)
        } else {
            (mTabContentLayouts[mCurrentTabId].findViewById<View>(R.id.tab_empty_layout)).visibility = View.GONE
            (mTabRecycleViews[mCurrentTabId].parent as SwipeRefreshLayout).isRefreshing = true
        }
    }

    override fun hideProgressDialog(isSuccess: Boolean) {
        // After a success while group creation is still pending, nothing is hidden, so the loading
        // state carries on into the accept request.
        if (isSuccess && mCreateNamecardGroupCall != null) {

        } else {
            super.hideProgressDialog(isSuccess)
            (mTabContentLayouts[mCurrentTabId].findViewById<View>(R.id.tab_empty_layout)).visibility = View.GONE
            (mTabRecycleViews[mCurrentTabId].parent as SwipeRefreshLayout).isRefreshing = false
        }
    }

    /**
     * Each of these request helpers does nothing if a call of its kind is already pending.
     */
    fun requestRejectExchange(autoId: String) {
        if (mExchangeActionRejectCall == null) {
            mExchangeActionRejectCall = netEngine.rejectExchangeNamecard("swapReject", autoId)
            enqueueNetRequest(mExchangeActionRejectCall)
        }
    }

    fun requestAccept(autoId: String, groupId: String) {
        if (mExchangeActionAgreeCall == null) {
            mExchangeActionAgreeCall = netEngine.agreenExchangeNamecard("swapPass", autoId, groupId)
            enqueueNetRequest(mExchangeActionAgreeCall)
        }
    }

    fun requestNamecardGroups(isCreatedGroup: Boolean) {
        if (mNamecardGroupListCall == null) {
            isGetNamecardGroupAfterCreate = isCreatedGroup
            mNamecardGroupListCall = netEngine.getNamecardGroups("myGroup", 1)
            enqueueNetRequest(mNamecardGroupListCall)
        }
    }

    /**
     * Returns true if a request was sent and false if one of the same type is pending or typeId is
     * not 0-2. Each tab requests 10 items per page. A fresh load asks for page 1; load-more after
     * page 1 asks for page 2.
     */
    fun requestTask(typeId: Int, isAppend: Boolean): Boolean {
        when (typeId) {
            0 -> {
                if (mSystemMessageCall == null) {
                    if (isAppend == false) {
                        mSystemMessagePageNumber = 0
                    }
                    mSystemMessageIsAdd = isAppend
                    mSystemMessagePageNumber++
                    mSystemMessageCall = netEngine.getSystemMessages("getArticleList", mSystemMessagePageNumber, 10)
                    enqueueNetRequest(mSystemMessageCall)
                    return true
                }
            }

            1 -> {
                if (mMessageBoxCall == null) {
                    if (isAppend == false) {
                        mMessageBoxPageNumber = 0
                    }
                    mMessageBoxIsAdd = isAppend
                    mMessageBoxPageNumber++
                    mMessageBoxCall = netEngine.getMessageBoxs("getCollectMsg", mMessageBoxPageNumber, 10)
                    enqueueNetRequest(mMessageBoxCall)
                    return true
                }
            }

            2 -> {
                if (mExchangeNamecardCall == null) {
                    if (isAppend == false) {
                        mExchangeNamecardPageNumber = 0
                    }
                    mExchangeNamecardIsAdd = isAppend
                    mExchangeNamecardPageNumber++
                    mExchangeNamecardCall = netEngine.getExchangeMessages("swapPage", mExchangeNamecardPageNumber, 10)
                    enqueueNetRequest(mExchangeNamecardCall)
                    return true
                }
            }
        }
        return false
    }

    /**
     * On append, hands the list to the existing adapter. Otherwise, builds a new adapter with
     * click, pull-refresh and scroll listeners and stores it in mTabAdapters.
     */
    fun setupData(tabId: Int, isAppend: Boolean, dataList: List<Any>?, havaMore: Boolean, havaReflesh: Boolean) {
        if (tabId == 0 || tabId == 1 || tabId == 2) {
            var listSize = 0
            if (isAppend) {
                var listAdapter: BaseListAdapter<Any>? = mTabAdapters[tabId] as BaseListAdapter<Any>?
                dataList?.apply {
                    listSize = size
                }
                listAdapter?.apply {
                    // 0: more data to load, 2: no more data
                    changeMoreStatus(if (havaMore) 0 else 2)
                    updateData(dataList)
                }
            } else {
                // Tab 2 clicks: the card root opens the card detail, the avatar opens the sender's
                // page, and any other view is taken as agree (R.id.agree) or reject.
                val itemClickListener = if (tabId == 2) {
                    object : BaseListAdapter.OnItemClickListener {
                        override fun onItemClick(v: View?, position: Int) {
                            if (v != null && dataList != null) {
                                // 点击名片：跳转到名片详情页；点击头像：跳转到个人页；点击同意、忽略：进行响应操作
                                val isAgree = if (v.id == R.id.agree) true else false
                                val autoID = (dataList!![position] as? MessageExchange)?.autoID.toString()
                                val sourceCardID = (dataList!![position] as? MessageExchange)?.sourceCardID.toString()
                                val toDetails = (dataList!![position] as? MessageExchange)?.toDetails
                                val toHome = (dataList!![position] as? MessageExchange)?.toHome
                                val toDetailsMsg = (dataList!![position] as? MessageExchange)?.toDetailsMsg
                                val toHomeMsg = (dataList!![position] as? MessageExchange)?.toHomeMsg
                                if (v.id == R.id.root) {
                                    // A null or non-zero flag allows navigation. 0 shows the
                                    // server's message instead.
                                    if (toDetails == null || toDetails != 0L) {
                                        NamecardDetailActivity.startActivity(this@MessageActivity, sourceCardID, false)
                                    } else {
                                        toast(toDetailsMsg)
                                    }
                                } else if (v.id == R.id.user_head) {
                                    if (toHome == null || toHome != 0L) {
                                        // 跳转到个人页
                                        ContactMainActivity.startActivity(this@MessageActivity, (dataList!![position] as? MessageExchange)?.sourcePassportID.toString(), false)
                                    } else {
                                        toast(toHomeMsg)
                                    }
                                } else {
                                    if (!isAgree) {
                                        requestRejectExchange(autoID)
                                    } else {
                                        // Keeps the exchange id and loads groups; the accept
                                        // continues from the group dialog.
                                        mAcceptMessageAutoId = ""
                                        mAcceptMessageAutoId = autoID
                                        requestNamecardGroups(false)
                                    }
                                }
                            }
                        }
                    }

                } else if (tabId == 0) {
                    object : BaseListAdapter.OnItemClickListener {
                        override fun onItemClick(v: View?, position: Int) {
                            if (dataList != null) {
                                (dataList[position] as SystemMessage).apply {
                                    isRead = 1
                                    MessageDetailActivity.startActivity(this@MessageActivity, this)
                                }
                            }
                        }
                    }
                } else {
                    object : BaseListAdapter.OnItemClickListener {
                        override fun onItemClick(v: View?, position: Int) {
                            if (v != null && dataList != null) {
                                if (v.id == R.id.user_head) {
                                    (dataList[position] as MessageBox2).apply {
                                        var temUserPassPort = sendPassportID;
                                        // Blacklist status 1 or 2 shows a toast instead of opening
                                        // the profile.
                                        when ((dataList[position] as MessageBox2).blackStatus) {
                                            1.toLong() -> toast(this@MessageActivity.getString(R.string.the_other_party_is_temporarily_unavailable_on_your_blacklist))

                                            2.toLong() -> toast(this@MessageActivity.getString(R.string.you_are_temporarily_inaccessible_to_the_other_party_blacklist))

                                            else -> {
                                                ContactMainActivity.startActivity(this@MessageActivity, temUserPassPort.toString(), false)
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                // The tab id picks the item layout and holder: 0 system, 1 message box, 2
                // exchange.
                val layoutID = if (tabId == 0) R.layout.system_message_item else if (tabId == 1) R.layout.message_box_item
                else R.layout.exchange_namecard_item
                val holderCls = if (tabId == 0) SystemMessageHolder::class.java else if (tabId == 1) MessageBoxItemHolder::class.java
                else ExchangeNamecardItemHolder::class.java
                val listAdapter = ListActivityUtils.createAdapter<Any>(
                        dataList,
                        mTabRecycleViews[tabId] as RecyclerView,
                        mTabContentLayouts[tabId],
                        itemClickListener, layoutID, holderCls
                )

                mTabAdapters.set(tabId, listAdapter)

                val pullRefreshListener = object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        // Tab 1 does not reload on pull; the spinner is just stopped.
                        if (tabId != 1) {
                            requestTask(tabId, false)
                        } else {
                            mTabRecycleViews[tabId]?.apply {
                                (parent as SwipeRefreshLayout).isRefreshing = false
                            }
                        }
                    }
                }
                val scrollListener = object : RecyclerView.OnScrollListener() {
                    private var mLastVisibleItem: Int = 0
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Loads more once scrolling stops with the adapter's last item visible.
                        // For example, a last visible position of 9 with itemCount 10 triggers it.
                        // No refresh may be running, and the status must be 0.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            var count = mLastVisibleItem + 1
                            mTabAdapters[tabId]?.apply {
                                if (count == itemCount) {
                                    if (recyclerView.parent is SwipeRefreshLayout) {
                                        if (!(recyclerView.parent as SwipeRefreshLayout).isRefreshing) {
                                            // 0: more data to load, 1: loading more
                                            if (mTabAdapters[tabId] != null
                                                    && mTabAdapters[tabId]?.getLoadMoreStatus() == 0) {
                                                // Status 1 marks loading, which blocks repeat
                                                // triggers until the response sets it back to 0 or
                                                // 2.
                                                mTabAdapters[tabId]?.changeMoreStatus(1)
                                                requestTask(mCurrentTabId, true)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        mLastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    }

                }
                ListActivityUtils.setUpPullRefreshAndLoadMore(
                        havaMore, havaReflesh,
                        listAdapter,
                        mTabRecycleViews[tabId] as RecyclerView,
                        pullRefreshListener, scrollListener
                )

                // Applies the load status and the data to the adapter just stored for this tab.
                var listAdapter2 = mTabAdapters[tabId] as BaseListAdapter<Any>?
                listAdapter2?.apply {
                    changeMoreStatus(if (havaMore) 0 else 2)
                    updateData(dataList)
                }
                dataList?.apply {
                    listSize = size
                }
            }
            // For tab 0 only, records the item count in tag and resets the header text to the
            // plain tab title.
            if (mTabAdapters[tabId] != null && tabId == 0) {
                tag = listSize
                var string = getString(R.string.my_message_tab_1)
                mTabHeaderList[tabId]?.text = string
            }
        }
    }

    /**
     * Refreshes badges whenever the screen returns. It also redraws tab 0 so read flags changed in
     * the detail screen are shown.
     */
    override fun onStart() {
        super.onStart()
        httpNotRead()
        if (mCurrentTabId == 0) (mTabAdapters[mCurrentTabId])?.notifyDataSetChanged()
    }

    fun httpNotRead() {
        // Cancels any earlier unread request tagged "2", so only the latest response updates the
        // badges.
        OkHttpUtils.getInstance().cancelTag("2")
        val mapParam = RequestParam.getBaseParam()

        mapParam.run {
            OkHttpUtils.get()
                    .url(ApiUrlUtil.getNotReadUrl())
                    .params(this)
                    .tag("2")
                    .build()
                    .execute(object : ResultCallback<NotReadBaen>() {
                        override fun onResponse(response: NotReadBaen, id: Int) {
                            if (response?.isFlag == true) {
                                if (response?.data != null) {
                                    run {
                                        //系统消息
                                        if ((response?.data?.systemNotReadNum) as Int <= 0) {
                                            mTabHeaderMsgList[0]?.text = ""
                                            mTabHeaderMsgList[0]?.visibility = View.INVISIBLE
                                        } else {
                                            mTabHeaderMsgList[0]?.visibility = View.VISIBLE
                                            mTabHeaderMsgList[0]?.text = response?.data?.systemNotReadNum.toString()
                                        }
                                        //交换名片
                                        if ((response?.data?.swapNotReadNum) as Int <= 0) {
                                            mTabHeaderMsgList[2]?.text = ""
                                            mTabHeaderMsgList[2]?.visibility = View.INVISIBLE
                                        } else {
                                            mTabHeaderMsgList[2]?.visibility = View.VISIBLE
                                            mTabHeaderMsgList[2]?.text = response?.data?.swapNotReadNum.toString()
                                        }

                                    }
                                }
                            }
                        }

                        override fun onError(call: okhttp3.Call, e: Exception, id: Int) {

                        }

                        override fun onPostExecute(id: Int) {

                        }

                        override fun onPreExecute(request: Request?, id: Int) {

                        }
                    })
        }
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Runs on the main thread, and only events tagged "MessageDetailActivity" pass the check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun messageEvent(msg: BaseMsg) {
        if (TextUtils.equals("MessageDetailActivity", msg.tag)) {
            when (msg.type) {
            }
        }
    }

}
