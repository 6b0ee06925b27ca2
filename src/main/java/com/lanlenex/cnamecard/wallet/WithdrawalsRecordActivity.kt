/*
 * Shows the user's withdrawal records in a vertical list fetched from the server once the screen's
 * data step runs. initDatas attaches the adapter to rv_view_2 and then starts the request, so
 * mAdapter exists before any callback touches it. The reply fills the adapter, and showNoDataView
 * then hides or shows the list according to the item count.
 */
package com.lanlenex.cnamecard.wallet

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.adapter.WithdrawalsRecordAdapter
import com.lanlenex.cnamecard.bean.WithdrawalsRecordBean
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import kotlinx.android.synthetic.main.activity_withdrawals_record.*

import okhttp3.Call
import okhttp3.Request

class WithdrawalsRecordActivity : BaseSuperActivity() {

    private lateinit var mAdapter: WithdrawalsRecordAdapter

    override fun setLayoutRes(): Int {
        return R.layout.activity_withdrawals_record
    }

    override fun initViews() {
        setImmersionBar(0, R.color.white)
    }

    override fun initDatas() {
        setToolbarTitle(R.string.withdrawals_record)

        val llm = LinearLayoutManager(this)
        rv_view_2.layoutManager = llm
        mAdapter = WithdrawalsRecordAdapter()
        rv_view_2.adapter = mAdapter
        httpWithdrawalsRecord()
    }

    override fun initEvents() {
    }

    private fun httpWithdrawalsRecord() {
        val param = RequestParam.getBaseParam()

        OkHttpUtils.get()
                .url(ApiUrlUtil.getWithdrawalsRecordUrl())
                .params(param)
                .tag(this)
                .build()
                .execute(object : ResultCallback<WithdrawalsRecordBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        toast(getString(R.string.connection_error))
                    }

                    // The server message is toasted on every reply, success or not. The list is
                    // replaced only when the flag is true and data is present, so an unsuccessful
                    // reply leaves earlier rows in place.
                    override fun onResponse(response: WithdrawalsRecordBean, id: Int) {
                        toast(response.message)
                        if (response.isFlag && response.data != null) {
                            mAdapter.setNewData(response.data!!.list)
                        }
                        showNoDataView()
                    }
                })
    }

    /**
     * An empty adapter makes the list INVISIBLE, so it keeps its layout space; one or more items
     * show it again. The checks skip setting a visibility the list already has. It runs only after
     * a reply, never after onError.
     */
    fun showNoDataView() {
        if (mAdapter.itemCount <= 0) {
            if (rv_view_2.visibility != View.INVISIBLE) {
                rv_view_2.visibility = View.INVISIBLE
            }
        } else {
            if (rv_view_2.visibility != View.VISIBLE) {
                rv_view_2.visibility = View.VISIBLE
            }
        }
    }
}
