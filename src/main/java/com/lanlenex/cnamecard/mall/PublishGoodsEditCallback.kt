/*
 * Network callback for PublishGoodsEditActivity with the same flow as PublishEditCallback. It
 * shows a progress bar during the request and toasts the server message or the connection error
 * string. On success, a 200 ms main thread timer runs a consumer that closes the activity.
 */
package com.lanlenex.cnamecard.mall

import com.lanlenex.cnamecard.R
import com.mf.bean.BaseResponse
import com.mf.utils.LogUtils
import com.zdc.http.okhttp.callback.ResultCallback

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Request

internal class PublishGoodsEditCallback(val activity: PublishGoodsEditActivity) : ResultCallback<BaseResponse>() {
    override fun onPreExecute(request: Request?, id: Int) {
        activity.displayProgressBar()
    }

    override fun onPostExecute(id: Int) {
        activity.hiddenProgressBar()
    }

    override fun onError(call: Call, e: Exception, tag: Int) {
        LogUtils.e("Error===" + e.message)
        activity.toast(activity.getString(R.string.connection_error))
    }

    override fun onResponse(response: BaseResponse, tag: Int) {
        activity.toast(response.message)
        // Unlike PublishEditCallback, the success path posts no EventBus message; the consumer
        // only calls finish().
        if (response.isFlag) {
            Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(
                AndroidSchedulers.mainThread()
            ) // 这里可以指定一个调度者Scheduler
                .subscribe(PublishGoodsEditTimerConsumer(this))
        }
    }
}
