package com.lanlenex.cnamecard.wallet.payment.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.wallet.AliHttpUtils;
import com.lanlenex.cnamecard.wallet.msg.WxAliMsg;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliPay {

    private static final String TAG = "AliPay";

    /**
     * These are the what codes that route a message to its branch in
     * AlipayResultHandler.handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    public static void checkAppAndPay(final Activity context, final String orderInfo, final Handler handler) {
        // When no app resolves, the pay flow never starts. The positive button only opens the site
        // and the negative one only dismisses the dialog, so no result message reaches the handler
        // in that case.
        if (hasApplication(context)) {
            startPayThread(context, orderInfo, handler);
        } else {
            new AlertDialog.Builder(context).setMessage("是否下载并安装支付宝完成支付?").setPositiveButton("好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://m.alipay.com"));
                    context.startActivity(intent);
                }
            }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private static boolean hasApplication(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    /**
     * 用于支付宝支付业务的入口
     * @param orderInfo
     * @param handler
     */
    private static void startPayThread(final Activity activity, final String orderInfo, final Handler handler) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns a result map, which is why it runs on
                // payThread rather than the caller's thread.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // sendMessage queues the map in msg.obj on the handler's looper, so handleMessage
                // runs on that looper's thread and not on payThread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    public static class AlipayResultHandler extends Handler {

        private String mCookies;
        private Context mActivity;
        private Runnable mCallback;
        private Runnable mStartReportIndicator;
        private Runnable mStopReportIndicator;
        private int mPayType;
        private String mClassTag;

        /**
         * If a callback is given, activity must be an Activity, because both success branches cast
         * it to call runOnUiThread. It also supplies the strings and toasts, and payType and
         * classTag travel with every report and failure event.
         */
        public AlipayResultHandler(Context activity, Runnable callback, String cookies, Runnable startReportIndicator, Runnable stopReportIndicator, int payType, String classTag) {
            mActivity = activity;
            mCallback = callback;
            mCookies = cookies;
            mStartReportIndicator = startReportIndicator;
            mStopReportIndicator = stopReportIndicator;
            mPayType = payType;
            mClassTag = classTag;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast is unchecked and depends on the sender placing a Map<String,
                    // String> in obj, as startPayThread does.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String memo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 and 8000 take identical paths: the callback runs on the UI
                    // thread, then the memo, tag and pay type go to httpAliToast. Any other
                    // status, including null, falls through to a failure branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (mCallback != null) {
                            ((Activity) mActivity).runOnUiThread(mCallback);
                        }
                        AliHttpUtils.INSTANCE.httpAliToast(memo, mClassTag, mPayType);

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        if (mCallback != null) {
                            ((Activity) mActivity).runOnUiThread(mCallback);
                        }
                        AliHttpUtils.INSTANCE.httpAliToast(memo, mClassTag, mPayType);
                    } else if (TextUtils.isEmpty(mClassTag)) {
                        // A null or empty class tag turns the failure into a short local toast
                        // instead of an event.
                        Toast.makeText(mActivity, mActivity.getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
                    } else {
                        // The event carries the tag and pay type so subscribers can match it to
                        // their screen and method; type -1, success false and the pay_failed text
                        // mark it as a failure.
                        WxAliMsg wxAliMsg = new WxAliMsg();
                        wxAliMsg.setTag(mClassTag);
                        wxAliMsg.setPayType(mPayType);
                        wxAliMsg.setType(-1);
                        wxAliMsg.setSuccess(false);
                        wxAliMsg.setErrer(mActivity.getString(R.string.pay_failed));
                        EventBus.getDefault().post(wxAliMsg);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // String.format prints a null auth code as the text null, so these toasts
                        // never fail on a missing code.
                        Toast.makeText(mActivity, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mActivity, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    }
                    break;
                }
            }
        }
    }
}
