/*
 * Network callback for PublishEditActivity. It shows the activity's progress bar while the request
 * runs and toasts the server message or a connection error. When the success flag is set, it waits
 * 200 ms on the main thread, then PublishEditTimerConsumer posts the refresh event and closes the
 * activity.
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

internal class PublishEditCallback(val activity: PublishEditActivity) : ResultCallback<BaseResponse>() {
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
        // A false flag shows the message only, and the activity stays open for another try.
        if (response.isFlag) {
            Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(
                AndroidSchedulers.mainThread()
            ) // 这里可以指定一个调度者Scheduler
                .subscribe(PublishEditTimerConsumer(this))
        }
    }
}
