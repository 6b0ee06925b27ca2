/*
 * Runs a contact-us screen where the user enters a title and a message and posts both to the
 * message-sending endpoint. init styles the status bar and toolbar, and adds a right-hand title
 * that opens SystemResponseActivity. initListener wires a live character counter on the message
 * field and a throttled submit button. The button calls httpContactus, which checks both fields
 * and sends the request. It shows a progress bar while the request runs and closes the screen
 * after the server reports success.
 */
package com.lanlenex.cnamecard.mall

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseActivity
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.mf.bean.BaseResponse
import com.mf.utils.LogUtils
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Request

class ContactusActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contactus)
    }

    override fun init() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
        setToolbarTitle(R.string.contact_us)
        showRightText()
        setRightTitle(R.string.system_response)
    }

    override fun initListener() {
        val et_view = findViewById<EditText>(R.id.et_view_1)
        et_view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Shows the current length against a fixed 20, so typing "hello" shows "5/20".
                    // Nothing here cuts the text at 20 characters.
                    findViewById<TextView>(R.id.limit_word).text = s.length.toString() + "/20"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        val bt_view_1 = findViewById<Button>(R.id.bt_view_1)
        // throttleFirst keeps the first click and drops any others within the next 500 ms, so a
        // quick double tap sends one request instead of two.
        bt_view_1.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            httpContactus()
        }

        setRightTitleOnClickListener(View.OnClickListener { startActivity(Intent(this, SystemResponseActivity::class.java)) })
    }

    override fun initData() {

    }

    fun httpContactus() {
        val params = RequestParam.getBaseParam()
        val topic = findViewById<EditText>(R.id.input_title).text.toString().trim()
        // The title is checked before the message, so only one hint is shown at a time. Because
        // the text is trimmed first, a title of only spaces counts as empty and no request is
        // made.
        if (TextUtils.isEmpty(topic)) {
            toast(getString(R.string.hint_input_title))
            return
        }
        params.put("topic", topic)
        val content = findViewById<EditText>(R.id.et_view_1).text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            toast(getString(R.string.hint_input_content1))
            return
        }
        params.put("content", content)
        OkHttpUtils
                .post()
                .url(ApiUrlUtil.SEND_MSG)
                .params(params)
                .tag(this)
                .build()
                .execute(object : ResultCallback<BaseResponse>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    // Any request failure is logged with its message, and the user sees a generic
                    // connection error instead of the exception text.
                    override fun onError(call: Call, e: Exception, tag: Int) {
                        LogUtils.e("Error===" + e.message)
                        toast(getString(R.string.connection_error))
                    }

                    override fun onResponse(response: BaseResponse, tag: Int) {
                        // The server's message is shown whether the submission succeeded or not.
                        // Only isFlag decides whether the screen closes.
                        toast(response.message)
                        if (response.isFlag) {
                            // Close the page shortly after a successful submission
                            Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { finish() }
                        }
                    }
                })
    }
}
