/*
 * Shows one message passed in as a Parcelable extra: its time, its title and its HTML body in a
 * WebView. After showing it, asks the server to mark the message read, and sets isRead on the
 * local copy when the server reports success. Callers open it through startActivity, which stores
 * the message under KEY_SYSTEM_MESSAGE.
 */
package com.lanlenex.cnamecard.activities.messages

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebView
import android.widget.TextView
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.lanlenex.cnamecard.utils.StringUtils
import com.mf.baseUI.activities.BaseActivity
import com.mf.protocol.ResponseBase
import com.mf.protocol.main.message.MessageBox2
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback
import okhttp3.Call
import okhttp3.Request

class MessageDetailActivity : BaseActivity<ResponseBase<*>>() {

    companion object {
        val KEY_SYSTEM_MESSAGE = "systemMessage"

        fun startActivity(context: Context, d: MessageBox2) {
            val intent = Intent(context, MessageDetailActivity::class.java)
            // The cast throws ClassCastException if the message is not Parcelable.
            intent.putExtra(KEY_SYSTEM_MESSAGE,d as Parcelable)
            context.startActivity(intent)
        }
    }

    var message: MessageBox2? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
        setContentView(R.layout.message_detail_activity)
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.message_detail_title)
                .setNavigationIcon(R.mipmap.classify_back_icon)

        // Reads the extra. If it is absent, message stays null and both applyDataToUI and
        // httpReadArticle do nothing.
        message = when {
            else -> intent.getParcelableExtra(KEY_SYSTEM_MESSAGE)
        }

        applyDataToUI()
        httpReadArticle()
    }

    fun applyDataToUI() {
        message?.let {
            findViewById<TextView>(R.id.time).text = it.addTime
            findViewById<TextView>(R.id.message_title).text = it.topic
            // The body is converted by StringUtils.getHtmlCode, then loaded as UTF-8 HTML.
            findViewById<WebView>(R.id.content).loadData(StringUtils.getHtmlCode(it.content), "text/html", "utf-8")
        }
    }

    /**
     * 将消息设置为已读
     */
    private fun httpReadArticle() {
        if (message == null) return
        // The message's autoID is sent as the AutoID parameter to identify which article to mark
        // read.
        val params = RequestParam.getBaseParam().apply { put("AutoID", message!!.autoID) }

        // The request is tagged with this activity.
        OkHttpUtils.get().url(ApiUrlUtil.getReadArticleUrl()).params(params).tag(this).build().execute(object : ResultCallback<ResponseBase<String>>() {
            override fun onResponse(response: ResponseBase<String>, tag: Int) {
                // Only a true flag updates the local read state; errors are ignored.
                if (response.flag) {
                    message?.let { message!!.isRead = 1 }
                }
            }

            override fun onError(call: Call, e: Exception, tag: Int) {

            }

            override fun onPostExecute(i: Int) {

            }

            override fun onPreExecute(request: Request?, i: Int) {

            }
        })
    }

}
