/*
 * Receives WeChat SDK callbacks for this activity, reads the payment result and confirms it with
 * the server before telling the rest of the app. onCreate and onNewIntent pass each intent to the
 * SDK, which calls onResp. onResp parses the response's extData into the pay type, order number
 * and caller tag, and on success calls reportPayResult. That method's asynchronous GET callback
 * posts a WxAliMsg over EventBus or navigates according to the caller tag, then finishes the
 * activity. mOrderNo, mPayType and loadDialog are shared between these steps.
 */
package com.lanlenex.cnamecard.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.MainWebActivity;
import com.lanlenex.cnamecard.cauthentication.AuthenticationStatusActivity;
import com.lanlenex.cnamecard.splash.SplashActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.AppManager;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.wallet.msg.WxAliMsg;
import com.mf.baseUI.dialog.LoadingGoDialog;
import com.mf.bean.BaseResponse;
import com.mf.utils.PreferenceUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;
import com.zdc.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private IWXAPI api;
	/**
	 * Set only by onResp, and only when extData splits into at least three parts; otherwise it
	 * keeps its earlier value.
	 */
	private String mOrderNo;
	LoadingGoDialog loadDialog;
	private int mPayType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built before handleIntent because reportPayResult's callbacks show and hide this dialog.
		loadDialog = new LoadingGoDialog(WXPayEntryActivity.this, "", true);

		api = WXAPIFactory.createWXAPI(getApplicationContext(), APP_ID);
		// The SDK reads the intent and calls back onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Makes later getIntent calls return this newer intent instead of the one that started the
		// activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d(TAG,"WXPayEntryActivity");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		overridePendingTransition(0,0);
		// When WeChat only launched the app, it is restarted through the splash screen as a
		// launcher intent and no payment handling runs.
		if(resp.getType()==ConstantsAPI.COMMAND_LAUNCH_BY_WX){
			Intent localIntent = new Intent(this, SplashActivity.class);
			localIntent.addCategory("android.intent.category.LAUNCHER");
			localIntent.setAction("android.intent.action.MAIN");
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(localIntent);
			finish();
			return;
		}
		String classTag = "";
		if (resp instanceof PayResp) {
			PayResp payResp = (PayResp) resp;
			if (!TextUtils.isEmpty(payResp.extData)){
				// extData layout: payType_#orderNo_#classTag
				String[] param = payResp.extData.split("_#");
				// For example, "2_#A100_#LoginActivity" gives ["2","A100","LoginActivity"], so
				// mPayType is 2, the order number is A100 and classTag is LoginActivity.
				if(param.length>=3){
					try{
						mPayType=Integer.parseInt(param[0]);
						classTag=param[2];
					}catch (NumberFormatException e){
						String msg="pay parameter error:"+param[0];
						Log.e(TAG,msg);
						e.printStackTrace();
						CommonUtils.toastMsg(this, msg);
					}
					mOrderNo=param[1];
				}
			}
		}
		// Without an order number there is nothing to confirm, so a failure message (type -1)
		// tagged with classTag, which may be empty, is posted and the activity closes.
		if(TextUtils.isEmpty(mOrderNo)){
			WxAliMsg msg=new WxAliMsg();
			msg.setTag(classTag);
			msg.setType(-1);
			msg.setErrer(getString(R.string.pay_failed));
			msg.setSuccess(false);
			EventBus.getDefault().post(msg);
			finish();
			return;
		}
		// Only pay responses go on. errCode 0 is the SDK's success code; any other value, such as
		// a cancel, posts a failure.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			if(resp.errCode == 0){
				reportPayResult(false,mOrderNo,mPayType,"888",getApplicationContext(),classTag);
			}else{
				WxAliMsg msg=new WxAliMsg();
				msg.setTag(classTag);
				msg.setType(-1);
				msg.setErrer(getString(R.string.pay_failed));
				msg.setSuccess(false);
				EventBus.getDefault().post(msg);
				finish();
			}
		}
	}

	/**
	 * description of some of the parameters.
	 * <ul>
	 * <li>
	 * isAlipay：true,ali pay,false,wx pay
	 * </li>
	 * <li>
	 * orderNo:order NO
	 * </li>
	 * <li>tagStr:use for http tag.</li>
	 * <li>
	 * baseActivity:context
	 * </li>
	 * </ul>
	 * classTag,which class called this method ,the tag is also use for EventBus message tag.
	 * @return the request call
	 */
	public Object reportPayResult(boolean isAlipay, String orderNo,
                                  int payType, String tagStr, Context baseActivity,final String classTag) {
		// Copied into finals so the anonymous callback can read them.
		final String orderId = orderNo;
		final int orderType = payType;
		Map<String, Object> params = RequestParam.getBaseParam();
		// Only the WeChat path adds these query parameters: payType 8 sends OrderType 3, and any
		// other value sends 1.
		if(!isAlipay){
			params.put("cmd", "orderState");
			params.put("OrderID", orderNo);
			if(8 == payType)
				params.put("OrderType", 3);
			else
				params.put("OrderType", 1);
		}

		String url;
		if(isAlipay)
			url=ApiUrlUtil.ALIPAY_MARKET_PAY_RESULT_NOTIFY;
		else
			url = ApiUrlUtil.WECHAT_PAY_MARKET_RESULT_NOTIFY;

		// GET request tagged with tagStr; execute returns at once and the results arrive in the
		// callback below.
		RequestCall requestCall = OkHttpUtils.get().params(params).url(url).tag(tagStr).build();
		final Context context=baseActivity;
		requestCall.execute(new ResultCallback<BaseResponse>() {
			@Override
			public void onPreExecute(Request request, int id) {
				displayProgressBar();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// A network failure posts a connection-error message carrying the pay type and
				// closes the activity.
				hiddenProgressBar();
				WxAliMsg msg=new WxAliMsg();
				msg.setTag(classTag);
				msg.setType(-1);
				msg.setPayType(orderType);
				msg.setSuccess(false);
				msg.setErrer(context.getString(R.string.connection_error));
				EventBus.getDefault().post(msg);
				finish();
			}

			@Override
			public void onResponse(BaseResponse response, int id) {
				hiddenProgressBar();
				final WxAliMsg msg=new WxAliMsg();
				// The server's flag decides the outcome: success carries the order number, failure
				// carries the server's message.
				final boolean paid = response.isFlag();
				if (paid) {
					msg.setTag(classTag);
					msg.setType(0);
					msg.setPayType(orderType);
					msg.setOrderNo(orderId);
					msg.setSuccess(true);
				} else {
					msg.setTag(classTag);
					msg.setType(-1);
					msg.setPayType(orderType);
					msg.setSuccess(false);
					msg.setErrer(response.getMessage());
				}
				final Handler handler=new Handler();
				// Queued with no delay on the Handler of the thread running onResponse, so the
				// routing runs after this callback returns.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A paid LoginActivity call stores the VIP preference, then after 250 ms
						// opens MainWebActivity and finishes all tracked activities. A failed
						// LoginActivity call reaches the final else and posts the message.
						if (paid && "LoginActivity".equals(classTag)) {
							PreferenceUtils.setPrefBoolean(WXPayEntryActivity.this,
									ConfigUtil.ISVIP, true);
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									overridePendingTransition(0,0);
									startActivity(new Intent(WXPayEntryActivity.this,MainWebActivity.class).putExtra("moduleType",2).putExtra("pageType",17));
									AppManager.getAppManager().finishAllActivity();
								}
							},250);
						}else if("MyMemberAccountActivity".equals(classTag)){
							EventBus.getDefault().post(msg);
						}else if ("CAuthenticationFeeActivity".equals(classTag)){
							startActivity(new Intent(WXPayEntryActivity.this,
									AuthenticationStatusActivity.class));
							//notify finish fee activity by send broadcast action name: finish_free
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
                                    sendBroadcast(new Intent("finish_free"));
								}
							},500);
						}else{
							EventBus.getDefault().post(msg);
						}
						// Runs at once in every branch; any delayed runnables stay queued after
						// finish.
						finish();
					}
				}, 0);

			}

			@Override
			public void onPostExecute(int id) {

			}
		});
		return requestCall;
	}

	public void displayProgressBar() {
		// Shown only once and not cancelable, so the user cannot dismiss it while the server check
		// runs.
		if (!loadDialog.isShowing()) {
			loadDialog.setCancelable(false);
			loadDialog.show();
			loadDialog.setMessage("");
		}
	}

	public void hiddenProgressBar() {
		if (loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}
}
