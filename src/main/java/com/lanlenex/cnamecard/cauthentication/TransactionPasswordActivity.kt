/*
 * Lets the user reset the transaction password with an SMS code sent to the mobile number on
 * record. onStart loads that number into old_pass and the country code into area_code_tv.tag.
 * Tapping tv_msg requests the SMS code and starts a one-second Timer, whose ticks reach the UI
 * through handler. Tapping submit_layout runs requestUpdate, which checks the fields before
 * httpTransactionPassword posts them. countdownTimer is shared state: non-null means a countdown
 * is running, and it blocks new code requests until the handler or stopCountDown clears it.
 */
package com.lanlenex.cnamecard.cauthentication

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.InputType
import android.text.TextUtils
import android.widget.Toast

import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.bean.CountrysResponse
import com.lanlenex.cnamecard.bean.MyMobileBean
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.mf.bean.BaseResponse
import com.mf.bean.PayPasswordBean
import com.mf.upload.StringTools
import com.mf.utils.VerificationUtil
import com.mf.view.EditTextPassword
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_transaction_password.*

import okhttp3.Call
import okhttp3.Request

/**
 *@Program: CnameCard
 *@Description:找回交易密码
 */
class TransactionPasswordActivity : BaseSuperActivity() {


    //国家代码请求码
    private val REQUEST_CODE_COUNTRYCODE = 4
    //倒计时时间
    private val COUNTDOWNTIME = 59
    /**
     * Each flag decides what the next eye-icon tap does on its field: true means the tap masks the
     * text, false means it reveals it, and every tap then flips the flag.
     */
    var newPassAgainShow = true
    var passAgainShow = true

    override fun initViews() {
        setImmersionBar(0, R.color.white)
    }

    override fun initEvents() {
        // throttleFirst keeps only the first click in each 300 ms window, so a double tap sends
        // one request.
        submit_layout.clicks()
                .throttleFirst(300,TimeUnit.MILLISECONDS)
                .subscribe {
                    requestUpdate() }
        tv_msg.clicks()
                .throttleFirst(300,TimeUnit.MILLISECONDS)
                .subscribe {
                    //启动倒计时
                     if (countdownTimer==null){
                             // A null timer means no countdown is running; during a countdown,
                             // taps are ignored so a second SMS is not requested.
                             getSmsCode()
                     }
                }
        //显示隐藏新密码
        new_pass.setDrawableRightListener(object : EditTextPassword.DrawableRightListener {
            override fun onDrawableRightClick() {
                // Example: with the flag at its starting value true, the first tap sets the masked
                // password type and the password_no_icon drawable, then the flag becomes false so
                // the next tap reveals the text.
                if (newPassAgainShow) {
                    new_pass.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.password_no_icon, 0)
                    new_pass.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    new_pass.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.password_see_icon, 0)
                    new_pass.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
                newPassAgainShow = !newPassAgainShow
            }
        }).setDrawableRightClick()
        //显示隐藏重复密码
        pass_again.setDrawableRightListener(object : EditTextPassword.DrawableRightListener {
            override fun onDrawableRightClick() {
                // Same toggle as new_pass, driven by passAgainShow instead.
                if (passAgainShow) {
                    pass_again.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.password_no_icon, 0)
                    pass_again.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    pass_again.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.password_see_icon, 0)
                    pass_again.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
                passAgainShow = !passAgainShow
            }
        }).setDrawableRightClick()
    }

    override fun initDatas() {
        setToolbarTitle(getString(R.string.forget_pay_password))
        // The mobile field cannot take focus, so its value comes only from the onStart response
        // and the user cannot type another number.
        old_pass.isFocusable=false
        old_pass.isFocusableInTouchMode=false
    }

    override fun setLayoutRes(): Int {
        return R.layout.activity_transaction_password
    }
    /**
     * Seconds left in the countdown; the timer thread reads and decrements it, and it is set back
     * to COUNTDOWNTIME whenever the countdown ends.
     */
    private var mCurrentCount = COUNTDOWNTIME
    private var countdownTimer: Timer? = null
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Example: ticks send 59, 58 and so on down to 1, each shown as the number plus the
            // second string with the button disabled; the tick carrying 0, about 59 seconds after
            // the start, cancels the timer and re-enables the button.
            if (msg.what == 0) {
                if (countdownTimer != null) {
                    countdownTimer!!.cancel()
                    countdownTimer = null
                }
                tv_msg.text = getString(R.string.get_verify_code)
                tv_msg.isEnabled = true
                mCurrentCount = COUNTDOWNTIME
            } else {
                tv_msg.text = msg.what.toString() + " " + getString(R.string.second)
                tv_msg.isEnabled = false
            }
        }
    }
    /**
     * 开始计时
     */
    private fun startCountDown() {
        if (countdownTimer == null) {
            countdownTimer = Timer()
        }
        // Period 1000 ms with no initial delay, so the first tick carries 59 at once; the
        // post-decrement sends the current value and lowers it for the next tick.
        countdownTimer?.schedule(object : TimerTask() {
            override fun run() {
                val message = Message()
                message.what = mCurrentCount--
                handler.sendMessage(message)
            }
        }, 0, 1000)
    }
    /**
     * 结束计时
     *
     */
    private fun stopCountDown() {
        // Resets only when a countdown exists, so calling it twice, or with no countdown, changes
        // nothing.
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
            countdownTimer = null
            tv_msg?.text = getString(R.string.get_verify_code)
            tv_msg?.isEnabled = true
            mCurrentCount = COUNTDOWNTIME
        }
    }
    /**
     * Checks run in order, and the first failure shows its toast and returns; every field has its
     * spaces stripped, so an SMS code typed as "123 456" counts as 6 characters.
     */
    fun requestUpdate() {
        val oldPass = old_pass?.text.toString().replace(" ", "")
        if (oldPass.length == 0) {
            toast(getString(R.string.correct_mobile_number))
            return
        }
        val oldPassword = old_msg.text.toString().replace(" ", "")
        // old_msg holds the SMS code, which must be exactly 6 characters; it is sent as
        // SmsVerifyCode.
        if (TextUtils.isEmpty(oldPassword) || oldPassword.length != 6) {
            toast(getString(R.string.pls_sms_in))
            return
        }
        val newPassword = new_pass.text.toString().replace(" ", "")
        if (TextUtils.isEmpty(newPassword)) {
            toast(getString(R.string.pls_new_transaction_password))
            return
        }
        // A non-zero result from verifyLength with bounds 6 and 12 is treated as a length failure.
        if (VerificationUtil.verifyLength(this, newPassword, 6, 12, false) != 0) {
            Toast.makeText(applicationContext, R.string.new_password_limit, Toast.LENGTH_SHORT).show()
            return
        }

        val newPasswordAgain = pass_again.text.toString().replace(" ", "")
        if (TextUtils.isEmpty(newPasswordAgain)) {
            toast(getString(R.string.pls_forget_pwd_again_pwd_hint))
            return
        }
        if (VerificationUtil.verifyLength(this, newPasswordAgain, 6, 12, false) != 0) {
            Toast.makeText(applicationContext, R.string.new_password_limit, Toast.LENGTH_SHORT).show()
            return
        }
        // Both entries are sent, so the server receives the confirmation as well as the new value.
        if (!TextUtils.equals(newPassword, newPasswordAgain)) {
            Toast.makeText(applicationContext, R.string.two_payment_passwords, Toast.LENGTH_SHORT).show()
            return
        }
        httpTransactionPassword(oldPassword,newPassword,newPasswordAgain)
    }

    private fun httpTransactionPassword(oldPassword: String, newPassword: String, newPasswordAgain: String) {
        val params = RequestParam.getBaseParam()
        params.put("SmsVerifyCode", oldPassword)
        params.put("NewAdvancedPassword", newPassword)
        params.put("ConfirmNewAdvancedPassword", newPasswordAgain)
        // The request is tagged with the activity, and the progress bar is shown before the call
        // and hidden after it.
        OkHttpUtils.post().url(ApiUrlUtil.getRetrieveAdvancedUrl()).params(params).tag(this).build()
                .execute(object : ResultCallback<PayPasswordBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        toast(getString(R.string.connection_error))
                    }

                    override fun onResponse(response: PayPasswordBean, tag: Int) {
                        if (!TextUtils.isEmpty(response.message)) {
                            toast(response.message)
                        }
                        // The screen closes only when the server sets isFlag; otherwise, after any
                        // server message is toasted, the user stays on the screen with their input
                        // to retry.
                        if (response.isFlag) {
                            finish()
                        }
                    }
                })
    }
    /**
     * 获取短信验证码
     */
    private fun getSmsCode() {
        // The number and country come from the fields filled in onStart or onActivityResult; if
        // isPhone rejects them, no countdown starts and nothing is sent.
        val mobile = old_pass.text.toString().replace(" ", "")
        val country = area_code_tv.tag.toString()
        if (!VerificationUtil.isPhone(this, country, mobile)) {
            return
        }
        // The countdown starts before the request, and onError calls stopCountDown, so the button
        // is enabled again at once after a network failure.
        startCountDown()
        val params = RequestParam.getBaseParam()
        params.put("Mobile", mobile)
        params.put("Country", area_code_tv.tag.toString())
        OkHttpUtils.get().url(ApiUrlUtil.getSmsOnlineUrl()).params(params).tag(this).build()
                .execute(object : ResultCallback<BaseResponse>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        toast(getString(R.string.connection_error))
                        stopCountDown()
                    }

                    override fun onResponse(response: BaseResponse, tag: Int) {
                        toast(response.message)
                    }
                })
    }
    override fun onStart() {
        super.onStart()
        val params = RequestParam.getBaseParam()
        // Runs on every onStart, so returning to the screen reloads the number; no progress bar is
        // shown for this call.
        OkHttpUtils.get().url(ApiUrlUtil.GET_MY_MOBILE).params(params).tag(this).build()
                .execute(object : ResultCallback<MyMobileBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {

                    }

                    override fun onPostExecute(id: Int) {

                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        toast(getString(R.string.connection_error))
                    }

                    override fun onResponse(response: MyMobileBean, tag: Int) {
                        // The country falls back to "86" through the default passed to
                        // getStringRemoveNull; the tag holds the bare code used in requests, and
                        // the text shows it with a "+ " prefix.
                        if (response.isFlag && response.data != null) {
                            val data = response.data
                            data?.let {
                                area_code_tv.tag = StringTools.getStringRemoveNull(it.country, "86")
                                area_code_tv.text = "+ " + StringTools.getStringRemoveNull(it.country, "86")
                                val mobile = StringTools.getStringRemoveNull(it.mobile, "")
                                if (TextUtils.isEmpty(mobile)) {
                                    old_pass.setText("")
                                    old_pass.hint = ""
                                } else {
                                    old_pass.setText(mobile)
                                }
                            }
                        } else {
                            // When the flag is false or data is missing, the country is set to 86
                            // and the number and its hint are cleared.
                            area_code_tv.tag = "86"
                            area_code_tv.text = "+ 86"
                            old_pass.setText("")
                            old_pass.hint = ""
                        }
                    }
                })
    }

    override fun onDestroy() {
        // Cancelling the timer here stops ticks from reaching the handler after the screen is
        // destroyed.
        stopCountDown()
        super.onDestroy()
    }
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results returned with RESULT_OK are used, so a cancelled picker leaves the current
        // country in place.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_COUNTRYCODE -> {
                run {
                    //国家编号回调
                    if (data != null) {
                        // The picked CountryListBean's value replaces both the label and the tag,
                        // so the next getSmsCode uses the new country.
                        val countyCode = data!!.getSerializableExtra("country_code") as CountrysResponse.CountryListBean
                        area_code_tv.text = "+ " + countyCode.getValue()
                        area_code_tv.tag = countyCode.getValue()
                    }
                }
            }
        }
    }
}
