/*
 * Starts an Alipay or WeChat payment from a server order response, offers a dialog that leads to
 * ChangeActivity when funds are short, and forwards an Alipay result string to the server.
 * payAliWechat reads the order data and hands it to AliPay or WechatPay with the caller's tag, and
 * keeps the Alipay handler it builds in mAlipayHandler until the next Alipay call. httpAliToast
 * turns the server's reply into a WxAliMsg posted on the default EventBus. The message carries the
 * caller's tag so subscribers can tell whose payment it was.
 */
package com.lanlenex.cnamecard.wallet

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View

import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.pictrues.ImagesInGroupActivity
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.ToastUtil
import com.lanlenex.cnamecard.view.CommonDialog
import com.lanlenex.cnamecard.wallet.msg.WxAliMsg
import com.lanlenex.cnamecard.wallet.payment.alipay.AliPay
import com.lanlenex.cnamecard.wallet.payment.wechat.WechatPay
import com.mf.bean.BaseResponse
import com.mf.col.model.SaveRegisterResp
import com.mf.utils.LogUtils
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

object AliHttpUtils {

    /**
     * Holds the handler from the latest Alipay call. Each Alipay call replaces it and nothing here
     * clears it, so it keeps referring to that call's activity.
     */
    @SuppressLint("StaticFieldLeak")
    var mAlipayHandler: AliPay.AlipayResultHandler? = null


    /**
     * payType 0 selects Alipay and 1 selects WeChat; any other value returns without doing
     * anything. A response whose flag is false only shows its message, and a null data field ends
     * either branch silently.
     */
    fun payAliWechat(context: Activity, tag: String, payType: Int, response: SaveRegisterResp) {
        if (!response.isFlag) {
            ToastUtil.showToast(context, response.message)
            return
        }
        if (payType == 0) {
            LogUtils.e("------------------------------------------------------支付宝支付-----------------------------------------------------")
            val data = response.data ?: return

            // Built for each Alipay call, so the result is reported under this call's tag and
            // activity.
            mAlipayHandler = AliPay.AlipayResultHandler(context, PayAliWechatRunnable,
                    ImagesInGroupActivity.getCookie(), null, null, 4, tag)

            AliPay.checkAppAndPay(context, data.payOrderInfo, mAlipayHandler)

        } else if (payType == 1) {
            LogUtils.e("------------------------------------------------------微信支付-----------------------------------------------------")
            val data = response.data ?: return
            // The constant 4 and the tag are passed through as given, matching the arguments the
            // Alipay handler receives above.
            WechatPay(context, data.wxDataMap, 4, data.orderID, tag)
        }
    }


    /**
     * Confirm opens ChangeActivity, while cancel does nothing of its own. The description and
     * button texts are set only after show().
     */
    fun showNotEnoughMoneyDialogs(context: Context) {
        val dialog = CommonDialog(context)
        dialog.setButtonClickListener(object : CommonDialog.DialogOnClickListener {
            override fun onSubmitClick(v: View?, dialog: Dialog?) {
                context.startActivity(Intent(context, ChangeActivity::class.java))
            }

            override fun onCancelClick(v: View?, dialog: Dialog?) {}
        })
        dialog.show()
        dialog.hiddenTitilView()
        dialog.setDialogDescri(R.string.c_auth_not_enough_money)
        dialog.setButtonText(context.getString(R.string.c_auth_pay), context.getString(R.string.cancel))
    }


    /**
     * Sends resultInfo as the alipayResult query parameter and always answers with one WxAliMsg on
     * the default EventBus. When the server's flag is true the message has type 1, success and the
     * server message; otherwise it has type -1 with that message as the error. classTag lets
     * subscribers pick out their own result.
     */
    fun httpAliToast(resultInfo: String, classTag: String, payType: Int) {
        val param = RequestParam.getBaseParam()
        param.put("alipayResult", resultInfo)
        LogUtils.e("支付宝返回信息：$resultInfo")
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.ALIPAY_MARKET_PAY_RESULT_NOTIFY)
                .params(param)
                .tag(AliHttpUtils)
                .build()
                .execute(object : ResultCallback<BaseResponse>() {
                    // A failed request also posts type -1, but without a payType, so subscribers
                    // get no pay type on this path.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        e!!.printStackTrace()
                        val obj = WxAliMsg()
                        obj.setTag(classTag)
                        obj.setType(-1)
                        obj.setSuccess(false)
                        EventBus.getDefault().post(obj)
                    }

                    override fun onResponse(bean: BaseResponse?, id: Int) {
                        val obj = WxAliMsg()
                        obj.setPayType(payType)
                        if (bean!!.isFlag) {
                            obj.setTag(classTag)
                            obj.setType(1)
                            obj.setSuccess(true)
                            obj.setMessage(bean.getMessage())
                        } else {
                            obj.setTag(classTag)
                            obj.setType(-1)
                            obj.setSuccess(false)
                            obj.setErrer(bean.getMessage())
                        }
                        EventBus.getDefault().post(obj)
                    }
                })
    }
}
