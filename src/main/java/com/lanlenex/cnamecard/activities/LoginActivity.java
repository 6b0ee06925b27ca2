/*
 * Logs a user in by password or by SMS code, then chains single sign-on requests to a store
 * service and an IM service before opening the main web page or the VIP purchase page. login()
 * posts the credentials; on success it stores the passport data and starts getStoreSsoUrl →
 * loginMall → getImSsoUrl → loginIM → getRsaInfo, where each step starts only from the previous
 * step's success callback. The progress bar shown when login() starts stays up across the whole
 * chain and is hidden on the failing step or at the last one. The login-type checkbox selects the
 * mode everywhere: its checked state means SMS-code login. A Timer and a main-thread Handler
 * together run the 59-second resend countdown on the verify-code button.
 */
package com.lanlenex.cnamecard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.personalcenter.LanguageActivity;
import com.lanlenex.cnamecard.activities.register.RegisterActivity;
import com.lanlenex.cnamecard.bean.CountrysResponse;
import com.lanlenex.cnamecard.bean.LoginMallResponseBean;
import com.lanlenex.cnamecard.bean.LoginResponseBean;
import com.lanlenex.cnamecard.bean.LoginUserInfoResponse;
import com.lanlenex.cnamecard.memberaccount.PurchaseVIP;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.ClearEditText;
import com.lanlenex.cnamecard.view.OfflineDialog;
import com.mf.MarketApplication;
import com.mf.bean.BaseResponse;
import com.mf.data.SharedH5Data;
import com.mf.protocol.store.StoreAddressNode;
import com.mf.utils.LogUtils;
import com.mf.utils.Logger;
import com.mf.utils.PreferenceUtils;
import com.mob.pushsdk.MobPush;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Listens to both checkboxes through onCheckedChanged and tells them apart by view id.
 */
public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "LoginActivity";
	@BindView(R.id.login_btn)
	Button loginBtn;
	@BindView(R.id.eye_cb)
	CheckBox eyeCb;
	@BindView(R.id.forget_pwd_tv)
	TextView forgetPwdTv;
	@BindView(R.id.login_pwd_tv)
	ClearEditText loginPwdTv;
	@BindView(R.id.login_account_tv)
	ClearEditText loginAccountTv;
	@BindView(R.id.login_type_cb)
	CheckBox loginTypeCb;
	@BindView(R.id.verify_code_panel)
	LinearLayout verifyCodePanel;
	@BindView(R.id.area_code_tv)
	TextView areaCodeTv;
	@BindView(R.id.language_set_tv)
	TextView languageSetTv;
	@BindView(R.id.get_verify_code_tv)
	TextView getVerifyCodeTv;
	/**
	 * Starting value of the countdown, in seconds; the button shows 59 down to 1 and then resets.
	 */
	private static int COUNTDOWNTIME = 59;
	/**
	 * Decremented on the Timer thread once per tick and restored to COUNTDOWNTIME by the handler
	 * when it reaches 0.
	 */
	private int mCurrentCount = COUNTDOWNTIME;

	/**
	 * Non-null only while a countdown runs; startCountDown uses that to avoid starting a second
	 * timer.
	 */
	private Timer countdownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setLightMode(this);
		setContentView(R.layout.login_activity_layout);
	}

	@Override
	protected void init() {
		setToolbarTitle("");
		hideBackButton();
		String forgetString = getString(R.string.login_forget_pwd);
		forgetPwdTv.setText(forgetString);

		// The saved language id is later appended as LangID to both SSO auth URLs, so it must be
		// set before any login starts.
		SharedH5Data.instance().setLanguage(PreferenceUtils.getPrefString(this, "language", "-1"));
		// Skips the login screen only when both flags are set; an SMS login stores ISLOGIN as
		// false, so it never qualifies here.
		if (PreferenceUtils.getPrefBoolean(this, ConfigUtil.ISLOGIN, false) && PreferenceUtils.getPrefBoolean(this, ConfigUtil.ISVIP, false)) {
			startActivity(new Intent(this, MainWebActivity.class).putExtra("moduleType", 2).putExtra("pageType", 17));
			finish();
		}
		// Prefills the last account name only in password mode, since SMS mode expects a phone
		// number typed fresh.
		if (!loginTypeCb.isChecked()) {
			String username = PreferenceUtils.getPrefString(MarketApplication.instance(), ConfigUtil.USER_NAME, "");
			loginAccountTv.setText(username);
		}

		// When the starting intent reports a lost login, the offline dialog is shown over the
		// screen.
		boolean lostLogin = getIntent().getBooleanExtra(ConfigUtil.LOSTLOGIN, false);
		if (lostLogin) {
			showReLoginDialog();
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		loginTypeCb.setOnCheckedChangeListener(this);
		eyeCb.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.login_type_cb:
				loginAccountTv.getText().clear();
				loginPwdTv.getText().clear();
				// Unchecking the eye box fires this listener again and masks the field, so the SMS
				// branch below must come after it to show the code unmasked.
				eyeCb.setChecked(false);
				loginAccountTv.setFocusable(true);
				loginAccountTv.requestFocus();

				if (isChecked) {
					verifyCodePanel.setVisibility(View.VISIBLE);
					eyeCb.setVisibility(View.GONE);
					areaCodeTv.setVisibility(View.VISIBLE);
					loginTypeCb.setText(R.string.password_login_hint);
					loginAccountTv.setHint(R.string.enter_phone);
					loginPwdTv.setHint(R.string.enter_verify_code);
					// In SMS mode the code field shows plain text, and the eye box is hidden, so
					// it cannot be toggled back.
					loginPwdTv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					loginPwdTv.setSelection(loginPwdTv.length());
					loginAccountTv.setInputType(InputType.TYPE_CLASS_NUMBER);
				} else {
					// Back in password mode the stored account name is restored into the field
					// that was just cleared.
					String username = PreferenceUtils.getPrefString(MarketApplication.instance(), ConfigUtil.USER_NAME, "");
					loginAccountTv.setText(username);
					verifyCodePanel.setVisibility(View.GONE);
					areaCodeTv.setVisibility(View.GONE);
					eyeCb.setVisibility(View.VISIBLE);
					loginTypeCb.setText(R.string.verify_code_login_hint);
					loginAccountTv.setHint(R.string.enter_phone);
					loginPwdTv.setHint(R.string.enter_password);
					loginPwdTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
					loginPwdTv.setSelection(loginPwdTv.length());
					loginAccountTv.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				break;
			case R.id.eye_cb:
				if (isChecked) {
					// Moving the cursor to the end after each transformation change keeps it from
					// jumping to the start of the field.
					loginPwdTv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					loginPwdTv.setSelection(loginPwdTv.length());
				} else {
					loginPwdTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
					loginPwdTv.setSelection(loginPwdTv.length());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Both modes require a non-blank account and a non-blank second field after trimming; only the
	 * toast text for the second field differs.
	 */
	private boolean isValide() {
		String account = loginAccountTv.getText().toString().trim();
		String pwd = loginPwdTv.getText().toString().trim();
		if (loginTypeCb.isChecked()) {
			if (TextUtils.isEmpty(account)) {
				toast(R.string.enter_phone);
				return false;
			}
			if (TextUtils.isEmpty(pwd)) {
				toast(R.string.enter_verify_code);
				return false;
			}
		} else {
			if (TextUtils.isEmpty(account)) {
				toast(R.string.enter_phone);
				return false;
			}
			if (TextUtils.isEmpty(pwd)) {
				toast(R.string.enter_password);
				return false;
			}
		}
		return true;
	}

	private void getLoginSmsCode() {
		Map<String, Object> param = RequestParam.getBaseParam();
		param.put("Mobile", loginAccountTv.getText().toString().trim());
		// Reads the country code from the area view's tag, which onActivityResult sets from the
		// country picker; toString needs the tag to be non-null.
		param.put("Country", areaCodeTv.getTag().toString());
		// Shows the progress bar for this request alone; onPostExecute hides it whether the
		// request succeeds or fails.
		OkHttpUtils.get().url(ApiUrlUtil.getLoginSmsCode()).params(param).tag(requestTag()).build().execute(new ResultCallback<BaseResponse>() {
			@Override
			public void onPreExecute(Request request, int id) {
				displayProgressBar();
			}

			@Override
			public void onPostExecute(int id) {
				hiddenProgressBar();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				if (!call.isCanceled()) {
					toastError(e);
				}
			}

			@Override
			public void onResponse(BaseResponse response, int id) {
				// The server message is shown on success and failure alike; only a true flag
				// starts the countdown.
				toastLong(response.getMessage());
				if (response.isFlag()) {
					startCountDown();
				}
			}
		});
	}

	/**
	 * Sends the account as PassportName plus either SmsVerifyCode or Password, chosen by the
	 * login-type checkbox.
	 */
	private void login() {
		Map<String, Object> param = RequestParam.getBaseParam();
		String userPhone = loginAccountTv.getText().toString().trim();
		param.put("PassportName", userPhone);
		if (loginTypeCb.isChecked()) {
			param.put("SmsVerifyCode", loginPwdTv.getText().toString().trim());
		} else {
			param.put("Password", loginPwdTv.getText().toString().trim());
		}
		// The progress bar shown here is not hidden on success; a later step of the SSO chain
		// hides it.
		OkHttpUtils.post().url(ApiUrlUtil.login()).params(param).tag(requestTag()).build().execute(new ResultCallback<LoginResponseBean>() {
			@Override
			public void onPreExecute(Request request, int id) {
				displayProgressBar();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				if (!call.isCanceled()) {
					hiddenProgressBar();
					toastError(e);
				}
			}

			@Override
			public void onResponse(LoginResponseBean response, int id) {
				LogUtils.d(TAG, "LoginResponseBean:" + response.toString());
				if (response.isFlag()) {
					// A successful response with code "101" marks the user as not VIP; any other
					// successful code marks VIP, which decides the final screen.
					if (response.getCode().equals("101")) {
						PreferenceUtils.setPrefBoolean(MarketApplication.instance(), ConfigUtil.ISVIP, false);

					} else {
						PreferenceUtils.setPrefBoolean(MarketApplication.instance(), ConfigUtil.ISVIP, true);
					}

					LoginResponseBean.DataBean dataBean = response.getData();
					PreferenceUtils.setPrefString(LoginActivity.this, ConfigUtil.PASSPORTID, String.valueOf(dataBean.getPassportID()));
					PreferenceUtils.setPrefString(LoginActivity.this, ConfigUtil.PASSPORTNAME, dataBean.getPassportName());
					PreferenceUtils.setPrefString(LoginActivity.this, ConfigUtil.POWERKEY, dataBean.getPowerKey());
					PreferenceUtils.setPrefString(LoginActivity.this, ConfigUtil.HOMEGB, dataBean.getBackgUrl());
					// Hands the main-site session to the web layer as cookies built for the
					// SERVER_URL host.
					SharedH5Data.instance().setLogin(true, true, dataBean.getPassportID() + "", buildCookiesFromLoginData(dataBean));
					PreferenceUtils.setPrefString(MarketApplication.instance(), ConfigUtil.USER_NAME, userPhone);
					// The SSO chain starts at index 1 and carries the sub-project count so
					// loginMall can decide whether to continue to the IM step.
					if (response.getData().isHasSsoSubProject()) {
						getStoreSsoUrl(response.getData().getSsoSubProjectSize(), 1);
					} else {
						// Without SSO sub-projects the chain stops here: the progress bar is
						// hidden, and neither ISLOGIN is set nor a new screen opened.
						hiddenProgressBar();
					}
				} else {
					hiddenProgressBar();
					toast(response.getMessage());
				}
			}
		});
	}

	/**
	 * Asks the user API for the auth URL at the given SSO index; the reply also gives the next
	 * index, which loginMall compares against the count.
	 */
	private void getStoreSsoUrl(int ssoSubProjectSize, int indexNumber) {
		Map<String, Object> params = RequestParam.getBaseParam();
		params.put("cmd", "getSSONextUrl");
		params.put("IndexNumber", indexNumber);
		OkHttpUtils.post().url(com.mf.BuildConfig.SERVER_URL + "/api/v2/userApi").params(params).tag(requestTag()).build().execute(new ResultCallback<StoreAddressNode>() {
			@Override
			public void onError(Call call, Exception e, int id) {
				if (!call.isCanceled()) {
					hiddenProgressBar();
					toastError(e);
				}
			}

			@Override
			public void onResponse(StoreAddressNode response, int id) {
				if (response.isFlag()) {
					// Adds fixed query flags, the language id and the current time in milliseconds
					// to the returned auth URL; the time value makes each URL different.
					loginMall(response.getData().getGotoAuthURL() + "&IsEncrypt=0&_isAjax=true&AppName=android&LangID=" + SharedH5Data.instance().getLanguage() + "&_=" + System.currentTimeMillis(), ssoSubProjectSize, response.getData().getNextIndexNum());
				} else {
					hiddenProgressBar();
					toast(response.getMessage());
				}
			}
		});
	}


	/**
	 * Posts to the store auth URL, saves the store passport data and cookies, then either goes on
	 * to the IM step or ends the login here.
	 */
	private void loginMall(String getAuthURL, int ssoSubProjectSize, int indexNum) {
		OkHttpUtils.post().url(getAuthURL).tag(requestTag()).build().execute(new ResultCallback<LoginMallResponseBean>() {
			@Override
			public void onError(Call call, Exception e, int id) {
				if (!call.isCanceled()) {
					hiddenProgressBar();
					toastError(e);
				}
			}

			@Override
			public void onResponse(LoginMallResponseBean response, int id) {
				if (response.isFlag()) {
					PreferenceUtils.setPrefString(LoginActivity.this, ConfigUtil.PASSPORTID_MALL, String.valueOf(response.getData().getPassportID()));
					PreferenceUtils.setPrefString(LoginActivity.this, ConfigUtil.PASSPORTNAME_MALL, response.getData().getPassportName());
					PreferenceUtils.setPrefString(LoginActivity.this, ConfigUtil.POWERKEY_MALL, response.getData().getCliendPassportKey());
					SharedH5Data.instance().setMallLogin(true, true, response.getData().getPassportID() + "", buildShopCookiesFromLoginData(response.getData()));
					// Continues only while the next index is within the count; for example, count
					// 2 with next index 2 goes on to IM, while count 1 with next index 2 finishes
					// here.
					if (ssoSubProjectSize >= indexNum) {
						getImSsoUrl(indexNum);
					} else {
						hiddenProgressBar();
						// Same flag rule as in getRsaInfo: an SMS login stores ISLOGIN false and
						// ISLOGINSMS true, and a password login stores ISLOGIN true.
						if (loginTypeCb.isChecked()) {//验证码登录成功
							PreferenceUtils.setPrefBoolean(MarketApplication.instance(), ConfigUtil.ISLOGIN, false);
							PreferenceUtils.setPrefBoolean(MarketApplication.instance(), ConfigUtil.ISLOGINSMS, true);
						} else {//账号密码登录
							PreferenceUtils.setPrefBoolean(MarketApplication.instance(), ConfigUtil.ISLOGIN, true);
						}

						// The ISVIP value was written from the login response code, so it chooses
						// between the main web page and the purchase page.
						if (PreferenceUtils.getPrefBoolean(LoginActivity.this, ConfigUtil.ISVIP, false)) {
							startActivity(new Intent(LoginActivity.this, MainWebActivity.class).putExtra("moduleType", 2).putExtra("pageType", 17));
							finish();
						} else {
							PurchaseVIP.start(LoginActivity.this, null, "LoginActivity");
							finish();
						}
					}


				} else {
					hiddenProgressBar();
					toast(response.getMessage());
				}
			}
		});
	}

	/**
	 * Same request as getStoreSsoUrl, but it takes the index already advanced by the store step
	 * and hands the URL to loginIM.
	 */
	private void getImSsoUrl(int indexNumber) {
		Map<String, Object> params = RequestParam.getBaseParam();
		params.put("cmd", "getSSONextUrl");
		params.put("IndexNumber", indexNumber);
		OkHttpUtils.post().url(com.mf.BuildConfig.SERVER_URL + "/api/v2/userApi").params(params).tag(requestTag()).build().execute(new ResultCallback<StoreAddressNode>() {
			@Override
			public void onError(Call call, Exception e, int id) {
				if (!call.isCanceled()) {
					hiddenProgressBar();
					toastError(e);
				}
			}

			@Override
			public void onResponse(StoreAddressNode response, int id) {
				if (response.isFlag()) {
					// Builds the IM auth URL with the same suffix as the store URL.
					loginIM(response.getData().getGotoAuthURL() + "&IsEncrypt=0&_isAjax=true&AppName=android&LangID=" + SharedH5Data.instance().getLanguage() + "&_=" + System.currentTimeMillis());
				} else {
					hiddenProgressBar();
					toast(response.getMessage());
				}
			}
		});
	}

	/**
	 * Posts to the IM auth URL; on success it gives the web layer IM cookies, which include the
	 * device value, and passes the IM passport data on.
	 */
	private void loginIM(String getAuthURL) {
		OkHttpUtils.post().url(getAuthURL).tag(requestTag()).build().execute(new ResultCallback<LoginMallResponseBean>() {
			@Override
			public void onError(Call call, Exception e, int id) {
				if (!call.isCanceled()) {
					hiddenProgressBar();
					toastError(e);
				}
			}

			@Override
			public void onResponse(LoginMallResponseBean response, int id) {
				if (response.isFlag()) {
					LoginMallResponseBean.DataBean dataBean = response.getData();
					// dataBean is passed on because getRsaInfo stores its passport id, name and
					// key as the chat credentials.
					SharedH5Data.instance().setIMLogin(true, true, dataBean.getPassportID() + "", buildImCookiesFromLoginData(dataBean));
					getRsaInfo(dataBean);

				} else {
					hiddenProgressBar();
					toast(response.getMessage());
				}
			}
		});
	}

	/**
	 * Last step of the chain: fetches the user info record with the key pair, device identity and
	 * IM token, then finishes the login.
	 */
	private void getRsaInfo(LoginMallResponseBean.DataBean dataBean) {
		OkHttpUtils.post()
				.url(ApiUrlUtil.getUserInfoVo())
				.tag(requestTag())
				.build()
				.execute(new ResultCallback<LoginUserInfoResponse>() {
					// This is the only step of the chain that hides the progress bar in
					// onPostExecute, which covers its success and failure paths alike.
					@Override
					public void onPostExecute(int id) {
						hiddenProgressBar();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						if (!call.isCanceled()) {
							toastError(e);
						}
					}

					@Override
					public void onResponse(LoginUserInfoResponse response, int id) {
						if (response.isFlag()) {
							// The chat passport values come from the IM login data; the keys,
							// device fields and token come from this response.
							PreferenceUtils.setPrefInt(LoginActivity.this, ConfigUtil.PASSPORTID_CHAT, dataBean.getPassportID());
							PreferenceUtils.setPrefString(LoginActivity.this, ConfigUtil.PASSPORTNAME_CHAT, dataBean.getPassportName());
							PreferenceUtils.setPrefString(LoginActivity.this, ConfigUtil.POWERKEY_CHAT, dataBean.getCliendPassportKey());
							PreferenceUtils.setPrefString(LoginActivity.this, "userPrivateKey", response.getData().getUserPrivateKey());
							PreferenceUtils.setPrefString(LoginActivity.this, "systemPublicKey", response.getData().getSystemPublicKey());
							PreferenceUtils.setPrefString(LoginActivity.this, ConfigUtil.DEVICEBLOCKCHAIN, response.getData().getPassportName());
							PreferenceUtils.setPrefInt(LoginActivity.this, ConfigUtil.DEVICEID, response.getData().getPassportID());
							PreferenceUtils.setPrefString(LoginActivity.this, "rongyun_token", response.getData().getToken());
							if (loginTypeCb.isChecked()) {//验证码登录成功
								PreferenceUtils.setPrefBoolean(MarketApplication.instance(), ConfigUtil.ISLOGIN, false);
								PreferenceUtils.setPrefBoolean(MarketApplication.instance(), ConfigUtil.ISLOGINSMS, true);
							} else {//账号密码登录
								PreferenceUtils.setPrefBoolean(MarketApplication.instance(), ConfigUtil.ISLOGIN, true);
							}
							// loadUserDB runs after the login flags and keys are stored.
							MarketApplication.instance().loadUserDB();
							loginRongYun(response.getData().getToken());
							// VIP users get a push alias and open the main web page, flagged as
							// coming from the login page.
							if (PreferenceUtils.getPrefBoolean(LoginActivity.this, ConfigUtil.ISVIP, false)) {
								Logger.d("myPush", "设置别名：" + response.getData().getAliasName());
								MobPush.setAlias(response.getData().getAliasName());
								startActivity(new Intent(LoginActivity.this, MainWebActivity.class).putExtra("moduleType", 2).putExtra("pageType", 17).putExtra("isLoginPage", true));
								finish();
							} else {
								// no alias for a user who is not VIP: not the one of whoever logged in before
								MobPush.deleteAlias();
								PurchaseVIP.start(LoginActivity.this, null, "LoginActivity");
								finish();
							}
						} else {
							toast(response.getMessage());
						}
					}
				});
	}

	/**
	 * Connects the IM client with the token returned by getRsaInfo; the callbacks only log, so a
	 * failed connection does not stop the screen change.
	 */
	public void loginRongYun(String token) {
		Log.e("rongyun", "——connect—-");
		RongIM.connect(token, new RongIMClient.ConnectCallback() {

			/*
			 * 连接融云成功
			 */
			@Override
			public void onSuccess(String s) {
				Log.e("rongyun", "——userId—-" + s);
			}

			/*
			 * 连接融云失败
			 */
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				Log.e("rongyun", "——onError—-" + errorCode);
			}

			/*
			 * Token 错误
			 */
			@Override
			public void onTokenIncorrect() {
				Log.e("rongyun", "—Connect Token 失效的状态处理，需要重新获取 Token");
			}
		});
	}

	/**
	 * Created on the main thread, so messages sent by the Timer thread are handled there, where
	 * the button can be updated.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A tick value of 0 ends the countdown: the timer stops and is set to null, the button
			// is re-enabled and the counter is restored for the next run.
			if (msg.what == 0) {
				if (countdownTimer != null) {
					countdownTimer.cancel();
					countdownTimer = null;
				}
				getVerifyCodeTv.setText(getString(R.string.get_verify_code));
				getVerifyCodeTv.setEnabled(true);
				mCurrentCount = COUNTDOWNTIME;
			} else {
				// Any non-zero tick shows the remaining seconds and keeps the button disabled.
				getVerifyCodeTv.setText(getString(R.string.tip_get_verify_code_time, msg.what + ""));
				getVerifyCodeTv.setEnabled(false);
			}
		}
	};

	/**
	 * Does nothing while a countdown is running, so the second call made from the SMS success
	 * callback leaves the timer started by the click alone.
	 */
	private void startCountDown() {
		if (countdownTimer == null) {
			countdownTimer = new Timer();
			// The first tick fires at once and then once per second, so 59 reaches the handler
			// right away and 0 arrives about 59 seconds later.
			countdownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = mCurrentCount--;
					handler.sendMessage(message);
				}
			}, 0, 1 * 1000);
		}
	}


	/**
	 * Binds the click handler for all six views through ButterKnife; each view id selects one case
	 * below.
	 */
	@OnClick({R.id.register_tv, R.id.area_code_tv, R.id.login_btn, R.id.language_set_tv, R.id.forget_pwd_tv, R.id.get_verify_code_tv})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.register_tv:
				pushActivity(RegisterActivity.class);
				break;
			case R.id.area_code_tv:
				pushActivityForResult(CountryCodeActivity.class, REQUEST_CODE_COUNTRYCODE);
				break;
			case R.id.login_btn:
				if (isValide()) {
					login();
				}
				break;
			case R.id.language_set_tv:
				pushActivity(new Intent(this, LanguageActivity.class).putExtra("is_login", true));
				break;
			case R.id.forget_pwd_tv:
				pushActivity(ForgetPwdActivity.class);
				break;
			case R.id.get_verify_code_tv:
				// Requesting a code needs a non-blank phone number; the request and the countdown
				// both start right after this check.
				if (TextUtils.isEmpty(loginAccountTv.getText().toString().trim())) {
					toast(R.string.enter_phone);
					return;
				}
				getLoginSmsCode();
				startCountDown();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops ticks from being posted once the screen is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * 构造Cookie对象
	 */
	Cookie buildCookieItem(String key, String value) {
		// Builds a cookie for the SERVER_URL host; HttpUrl.parse returns null for a URL it cannot
		// parse, so SERVER_URL must be a valid URL.
		Cookie.Builder builder = new Cookie.Builder();
		builder.name(key)
				.value(value);
		HttpUrl httpUrl;
		httpUrl = HttpUrl.parse(com.mf.BuildConfig.SERVER_URL);
		String domain = httpUrl.url().getHost();
		builder.domain(domain);
		// All three cookie builders use this same fixed expiry value in milliseconds.
		builder.expiresAt(253402300799999l);
		return builder.build();
	}

	/**
	 * Turns the main login data into three cookies: the passport key, the passport name and the
	 * passport id.
	 */
	List<Cookie> buildCookiesFromLoginData(LoginResponseBean.DataBean pLoginData) {
		List<Cookie> cookies = new ArrayList<Cookie>();

		cookies.add(buildCookieItem("passport_CliendPassportKey", pLoginData.getPowerKey()));
		cookies.add(buildCookieItem("passport_CliendPassportName", pLoginData.getPassportName()));
		cookies.add(buildCookieItem("pid", pLoginData.getPassportID() + ""));
		return cookies;
	}

	/**
	 * Same as buildCookieItem, but scoped to the SHOP_SERVER_URL host.
	 */
	Cookie buildShopCookieItem(String key, String value) {
		Cookie.Builder builder = new Cookie.Builder();
		builder.name(key)
				.value(value);
		HttpUrl httpUrl;
		httpUrl = HttpUrl.parse(com.mf.BuildConfig.SHOP_SERVER_URL);
		String domain = httpUrl.url().getHost();
		builder.domain(domain);
		builder.expiresAt(253402300799999l);
		return builder.build();
	}

	/**
	 * Same as buildCookieItem, but scoped to the IM_SERVER_URL host.
	 */
	Cookie buildImCookieItem(String key, String value) {
		Cookie.Builder builder = new Cookie.Builder();
		builder.name(key)
				.value(value);
		HttpUrl httpUrl;
		httpUrl = HttpUrl.parse(com.mf.BuildConfig.IM_SERVER_URL);
		String domain = httpUrl.url().getHost();
		builder.domain(domain);
		builder.expiresAt(253402300799999l);
		return builder.build();
	}

	List<Cookie> buildShopCookiesFromLoginData(LoginMallResponseBean.DataBean pLoginData) {
		List<Cookie> cookies = new ArrayList<Cookie>();

		cookies.add(buildShopCookieItem("passport_CliendPassportKey", pLoginData.getCliendPassportKey()));
		cookies.add(buildShopCookieItem("passport_CliendPassportName", pLoginData.getPassportName()));
		cookies.add(buildShopCookieItem("pid", pLoginData.getPassportID() + ""));

		return cookies;
	}

	/**
	 * Same three cookies as the store list plus a fourth carrying the device value, all for the IM
	 * host.
	 */
	List<Cookie> buildImCookiesFromLoginData(LoginMallResponseBean.DataBean pLoginData) {
		List<Cookie> cookies = new ArrayList<Cookie>();

		cookies.add(buildImCookieItem("passport_CliendPassportKey", pLoginData.getCliendPassportKey()));
		cookies.add(buildImCookieItem("passport_CliendPassportName", pLoginData.getPassportName()));
		cookies.add(buildImCookieItem("pid", pLoginData.getPassportID() + ""));
		cookies.add(buildImCookieItem("passport_DeviceValue", pLoginData.getDevice() + ""));

		return cookies;
	}

	/**
	 * Shows the offline dialog when init is started with the lost-login extra.
	 */
	private void showReLoginDialog() {
		OfflineDialog offlineDialog = new OfflineDialog(this);

		offlineDialog.show();
	}

	/**
	 * Request code 1 identifies the country picker result in onActivityResult.
	 */
	private static int REQUEST_CODE_COUNTRYCODE = 0x01;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed result from the country picker that carries a country is applied;
		// cancellations or missing data leave the area code unchanged.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_COUNTRYCODE) {
			if (data != null) {
				CountrysResponse.CountryListBean countryListBean = (CountrysResponse.CountryListBean) data.getSerializableExtra("country_code");
				if (countryListBean != null) {
					// The text shows the code with a plus sign, while the tag keeps the bare value
					// that getLoginSmsCode sends as Country.
					areaCodeTv.setText("+ " + countryListBean.getValue());
					areaCodeTv.setTag(countryListBean.getValue());
				}
			}
		}
	}
}
