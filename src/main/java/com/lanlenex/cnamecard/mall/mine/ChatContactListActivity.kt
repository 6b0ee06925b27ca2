/*
 * Shows the user's chat contacts in a pull-to-refresh list and opens a customer service chat when
 * an entry's child view is clicked. initViews sets up the list, its adapter and an empty-state
 * view. initDatas requests the contacts using the mall passport id from SharedH5Data. Each
 * response replaces the adapter data, and an empty result installs the no-data view. Clicking an
 * unread entry marks it read locally, redraws that row, and tells the chat screen that the entry
 * was unread.
 */
package com.lanlenex.cnamecard.mall.mine

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.adapter.mall.mine.ContactListItemAdapter
import com.lanlenex.cnamecard.bean.shop.mine.ChatContactResp
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.mf.data.SharedH5Data
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import org.greenrobot.eventbus.EventBus

import okhttp3.Call
import okhttp3.Request

class ChatContactListActivity : BaseSuperActivity() {
    /**
     * Both views are filled by ButterKnife; because they are lateinit, using them before binding
     * throws.
     */
    @BindView(R.id.contact_list)
    lateinit var mContactList: RecyclerView
    @BindView(R.id.smart_refresh_layout)
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var contactAdapter: ContactListItemAdapter
    /**
     * Inflated once against the refresh layout's parent so it gets matching layout params, but it
     * is not attached. It becomes the adapter's empty view only after an empty response.
     */
    lateinit var notDataView: View
    override fun setLayoutRes(): Int {
        return R.layout.activity_chat_contact_list
    }

    override fun initViews() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
        setRefreshHeaderFooter(smartRefreshLayout)
        setToolbarTitle(getString(R.string.message_center))
        mContactList.layoutManager = LinearLayoutManager(this@ChatContactListActivity)
        contactAdapter = ContactListItemAdapter()

        mContactList.adapter = contactAdapter
        val inflater = layoutInflater
        val parent = smartRefreshLayout.parent as ViewGroup
        notDataView = inflater.inflate(R.layout.no_data_layout, parent, false)
        contactAdapter.addOnItemChildViewClickListener(object : ContactListItemAdapter.OnItemChildViewClickListener {
            override fun onChildClick(adapter: BaseQuickAdapter<*, *>, type: Int, position: Int) {
                // isRead equal to 0 means unread. The flag passed on is true only when the entry
                // was unread before this click, so a second click passes false.
                val item = contactAdapter.data[position] as ChatContactResp.DataBean
                val isRead = item.isRead == 0
                if (isRead) {
                    // Only the local item changes, and just this row is redrawn rather than the
                    // whole list.
                    item.isRead = 1
                    contactAdapter.notifyItemChanged(position)
                }
                CustomerServiceChatActivity.start(this@ChatContactListActivity, contactAdapter.data[position].passportName, isRead)
            }

        })
    }

    override fun initDatas() {
        requestContact()
    }

    override fun initEvents() {
    }


    override fun onDestroy() {
        // Unregisters from the default EventBus before the base class's own teardown runs.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun requestContact() {

        // The request sends the chatList command with the current mall passport id and is tagged
        // with id 1 through setRequestTag.
        val paramsResit = RequestParam.getBaseParam()
        paramsResit.put("cmd", "chatList")
        val shDate = SharedH5Data.instance()
        paramsResit.put("passportID", shDate.mallPid)
        OkHttpUtils.get()
                .url(ApiUrlUtil.ORDER_API_PATH)
                .params(paramsResit)
                .tag(setRequestTag(1))
                .build()
                .execute(object : ResultCallback<ChatContactResp>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        if (!call.isCanceled) {
                            toastError(e)
                        }
                        // The progress bar is hidden here as well as in onPostExecute.
                        hiddenProgressBar()
                    }

                    override fun onResponse(response: ChatContactResp, tag: Int) {
                        toast(response.message)
                        // setNewData replaces the whole list, so refreshing shows only the latest
                        // response.
                        contactAdapter.setNewData(response.data)
                        contactAdapter.enableLoadMoreEndClick(false)
                        // The empty view is assigned only when the returned list is empty.
                        if (response.data.isEmpty()) {
                            contactAdapter.emptyView = notDataView
                        }
                    }

                })
    }

}
