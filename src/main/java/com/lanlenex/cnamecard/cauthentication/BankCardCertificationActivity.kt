/*
 * Collects a real name, ID number and bank card number, removes their spaces and posts them for
 * bank card authentication. Submit taps are throttled to one per 200 ms. The fields are checked in
 * order, and the first empty one stops the submit with its own prompt. On success the screen posts
 * an AuthenticationStatusEvent with status 1 for AuthenticationStatusActivity and closes.
 */
package com.lanlenex.cnamecard.cauthentication

import android.text.TextUtils

import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.activities.msg.AuthenticationStatusEvent
import com.lanlenex.cnamecard.bean.BankcardBean
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_bank_card_certification.*

import okhttp3.Call
import okhttp3.Request

import org.greenrobot.eventbus.EventBus

//提交银行卡认证
class BankCardCertificationActivity : BaseSuperActivity() {
    override fun setLayoutRes(): Int {
        return R.layout.activity_bank_card_certification
    }

    override fun initViews() {
        setImmersionBar(0,R.color.white)
    }

    override fun initDatas() {
        setToolbarTitle(R.string.bank_card_certification)
    }

    override fun initEvents() {
        bank_submit_btn.clicks()
            .throttleFirst(200,TimeUnit.MILLISECONDS)
            .subscribe{
                httpBankCardCertification()
            }
    }
    fun httpBankCardCertification(){
        // Only spaces are removed and no format is checked here, so "6222 0000" is sent as
        // "62220000".
        var realName = real_name_et.text.toString().replace(" ", "")
        if (TextUtils.isEmpty(realName)) {
            toast(R.string.register_info_name_hint)
            return
        }
        var idCard = id_number_et.text.toString().replace(" ", "")
        if (TextUtils.isEmpty(idCard)) {
            toast(R.string.c_auth_card_id_hint)
            return
        }
        var cardNumber = card_id_et.text.toString().replace(" ", "")
        if (TextUtils.isEmpty(cardNumber)) {
            toast(R.string.please_input_you_bank_card)
            return
        }

        val param = RequestParam.getBaseParam()
        param["CardNumber"] = cardNumber
        param["CardID"] = idCard
        param["RealName"] = realName
        OkHttpUtils.post()
            .url(ApiUrlUtil.getBankcardAuthUrl())
            .params(param)
            .tag(this)
            .build()
            .execute(object : ResultCallback<BankcardBean>() {
                override fun onPreExecute(request: Request?, i: Int) {
                    displayProgressBar()
                }

                override fun onPostExecute(i: Int) {
                    hiddenProgressBar()
                }

                override fun onError(call: Call, e: Exception, i: Int) {
                    toast(getString(R.string.connection_error))
                }

                override fun onResponse(response: BankcardBean, i: Int) {
                    // The server message is shown for both successful and failed responses.
                    toast(response.message)
                    if (response.isFlag){
                        EventBus.getDefault().post(AuthenticationStatusEvent("AuthenticationStatusActivity", 1))
                        finish()
                    }else{
                        // A failed response with code "10001" also closes the screen but posts no
                        // status event. Any other failure keeps the screen open with the entered
                        // values.
                        if (TextUtils.equals("10001",response.code))
                        {
                            finish()
                        }
                    }
                }
            })
    }
}
