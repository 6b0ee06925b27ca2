/*
 * Sends a WeChat Pay request as soon as it is constructed. The server-provided order fields are
 * copied into a PayReq, tagged with the pay type and order identifiers, and sent through the
 * WeChat SDK when the installed WeChat supports payment. Otherwise a failed WxAliMsg is posted on
 * the default EventBus, carrying the pay type and order type.
 */
package com.lanlenex.cnamecard.wallet.payment.wechat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.wallet.msg.WxAliMsg;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付
 */
public class WechatPay {
    /**
     * Created anew on each payment with a fixed app ID, and used to check support and send the
     * request.
     */
    private IWXAPI mApi;

    //微信支付-充值
    public static final int PAY_TYPE_REGISTER = 1;          //珍藏名片注册
    public static final int PAY_TYPE_VIP_CHARGE = 2;          //VIP充值
    public static final int PAY_TYPE_CHARGE = 3;            //普通充值
    public static final int PAY_TYPE_KYC_AUTHENTICATION = 4;  //KYC认证
    public static final int PAY_TYPE_SHOP = 5;                //商城
    /**
     * Codes 7 to 12 count as H5 payments in isH5PayType; code 6 is not defined here.
     */
    public static final int PAY_TYPE_WEB_SHOP = 7;           //H5 PAY 微信支付
    public static final int PAY_TYPE_WEB_MARKET_AGENT_SERVICE = 8; //代理服务
    public static final int PAY_TYPE_WEB_MARKET_ACTIVATE_NAMECARD = 9; //激活名片
    public static final int PAY_TYPE_WEB_MARKET_CITY_SERVICE = 10; //城市服务中心
    public static final int PAY_TYPE_WEB_MARKET_ENVIROMENTAL_AMBASSADOR = 11; //环保大使
    public static final int PAY_TYPE_WEB_MARKET_CHARGE = 12; //app充值

    public static final int PAY_TYPE_WEB_MARKET_UNKNOW = 99; //Unknow pay type 未知的支付类型


    /**
     * Constructing the object sends the payment; there is no separate start method.
     */
    public WechatPay(Context context, WXWeChatOrderInfo wxWeChatOrderInfo, int payType, String orderNo, String orderType) {
        wechatPaying(context, wxWeChatOrderInfo, payType, orderNo, orderType);
    }

    /**
     * 微信支付
     */
    @SuppressLint("RestrictedApi")
    private void wechatPaying(final Context context, WXWeChatOrderInfo wxWeChatOrderInfo, final int payType, String orderNo, String orderType) {
        final Bundle bundle = new Bundle();
        mApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Fields are copied one to one from the order; extData then joins payType, orderNo and
        // orderType, so 5, "A1" and "shop" give "5_#A1_#shop".
        PayReq request = new PayReq();
        request.appId = wxWeChatOrderInfo.getAppid();
        request.partnerId = wxWeChatOrderInfo.getPartnerid();
        request.prepayId = wxWeChatOrderInfo.getPrepayid();
        request.nonceStr = wxWeChatOrderInfo.getNoncestr();
        request.timeStamp = wxWeChatOrderInfo.getTimestamp();
        request.packageValue = wxWeChatOrderInfo.getPackage();
        request.sign = wxWeChatOrderInfo.getSign();

        // extData 格式: payType_#orderNo_#orderType
        request.extData = payType + "_#" + orderNo + "_#" + orderType;

        // 微信版本需支持支付接口
        boolean isPaySupported = mApi.getWXAppSupportAPI() >= 570425345;
        // The request is sent only when the supported API level reported by the installed WeChat
        // is at or above the threshold.
        if (isPaySupported) {
            mApi.sendReq(request);
        } else {
            WxAliMsg wxAliMsg = new WxAliMsg();
            wxAliMsg.setTag(orderType);
            wxAliMsg.setPayType(payType);
            // type -1 with success false marks the unsupported case, and the error text comes from
            // a string resource.
            wxAliMsg.setType(-1);
            wxAliMsg.setSuccess(false);
            wxAliMsg.setErrer(context.getString(R.string.not_support_weixin_pay));
            EventBus.getDefault().post(wxAliMsg);
        }
    }

    /**
     * Inclusive range check: 7 and 12 return true, while 5 and 99 return false.
     */
    public static boolean isH5PayType(int payType) {
        return payType >= PAY_TYPE_WEB_SHOP && payType <= PAY_TYPE_WEB_MARKET_CHARGE;
    }
}
