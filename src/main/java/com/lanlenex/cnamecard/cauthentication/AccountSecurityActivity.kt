/*
 * Account security screen with three option rows, each of which opens another screen when clicked.
 * Clicks on every row are throttled so that only one click per 200 ms gets through. The
 * transaction password row does not open a screen directly. It first queries the security settings
 * endpoint and, only when the response flag is set, opens payment settings if a password exists or
 * the setup screen otherwise. The rows are bound with findViewById in initEvents, so the layout
 * from setLayoutRes must already be in place by then.
 */
package com.lanlenex.cnamecard.cauthentication

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.RelativeLayout

import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.activities.MallWebActivity
import com.lanlenex.cnamecard.activities.personalcenter.ModifyPasswordActivity
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.mf.bean.SecurityBean
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Request

class AccountSecurityActivity : BaseSuperActivity() {
    override fun initViews() {
        setImmersionBar(0,R.color.white)
    }

    override fun initDatas() {
        setToolbarTitle(getString(R.string.account_and_security))
    }

    @SuppressLint("CheckResult")
    override fun initEvents() {
        //登录密码
        val rlLoginPassword:RelativeLayout = findViewById(R.id.login_password)
        // throttleFirst passes the first click and drops further clicks within the next 200 ms, so
        // a double tap starts only one screen.
        rlLoginPassword.clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    startActivity(Intent(this, ModifyPasswordActivity::class.java))
                }
        //交易密码
        val rlTransactionPassword:RelativeLayout = findViewById(R.id.transaction_password)
        // No screen is opened here; httpSecurityApi picks the target from the server response.
        rlTransactionPassword.clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    //跳转前请求安全设置接口
                    httpSecurityApi()
                }

        val rl:RelativeLayout = findViewById(R.id.rl_view_6)
        rl.clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    val intent = Intent(this, MallWebActivity::class.java)
                    intent.putExtra("moduleType", 2);//商城
                    intent.putExtra("pageType", 15);
                    startActivity(intent);
                }
    }
    /**
     * 请求安全设置接口，按是否已设置交易密码跳转
     */
    fun httpSecurityApi() {
        // The base parameters are sent as GET parameters, and the request is tagged with this
        // activity.
        val baseParam = RequestParam.getBaseParam()
        OkHttpUtils.get().url(ApiUrlUtil.getSecurityApiUrl())
                .params(baseParam)
                .tag(this)
                .build()
                .execute(object : ResultCallback<SecurityBean>() {

                    // The progress bar is shown before the request is sent, and onPostExecute
                    // hides it again.
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    // A network failure only shows a toast, and no screen is opened.
                    override fun onError(call: Call, e: Exception, tag: Int) {
                        toast(getString(R.string.connection_error))
                    }

                    override fun onResponse(response: SecurityBean, tag: Int) {
                        // The server message is toasted on every response, successful or not, and
                        // navigation happens only when isFlag is true.
                        toast(response.message)
                        if (response.isFlag) {
                            // Precondition: a flagged response carries data, because !! throws if
                            // data is null.
                            if (response.data!!.isIsSettings) {
                                startActivity(Intent(this@AccountSecurityActivity, PaymentSettingsActivity::class.java))
                            } else {
                                val intent = Intent(this@AccountSecurityActivity, SetUpPaymentPasswordActivity::class.java)
                                intent.putExtra("edit", false)// 不是修改交易密码
                                startActivity(intent)
                            }
                        }
                    }
                })

    }

    /**
     * Layout for this screen; it contains the three rows that initEvents binds by ID.
     */
    override fun setLayoutRes(): Int  = R.layout.activity_account_security

}
