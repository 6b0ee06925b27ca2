/*
 * Shows the signed-in user's personal center and routes its rows to other screens. On every start
 * it fetches the profile through the base activity's network engine. responseRequestSuccess and
 * responseRequestFail tell the logout and profile results apart by comparing the call against the
 * two stored call fields. initProfile fills the views and keeps the profile, which several click
 * handlers need before they act. The KYC row runs its own OkHttp request, guarded by isAuthClick.
 * An EventBus message tagged with this activity's name reloads the profile, and logout clears the
 * stored session before returning to LoginActivity.
 */
package com.lanlenex.cnamecard.activities.personalcenter

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.AboutCoolBusinessCardsActivity
import com.lanlenex.cnamecard.activities.LoginActivity
import com.lanlenex.cnamecard.activities.MallWebActivity
import com.lanlenex.cnamecard.activities.msg.BaseMsg
import com.lanlenex.cnamecard.bean.CityStateBean
import com.lanlenex.cnamecard.cauthentication.AccountSecurityActivity
import com.lanlenex.cnamecard.cauthentication.AuthenticationStatusActivity
import com.lanlenex.cnamecard.cauthentication.CAuthenticationFeeActivity
import com.lanlenex.cnamecard.cauthentication.bean.AuthInfoResponse
import com.lanlenex.cnamecard.dialog.CacheDialog
import com.lanlenex.cnamecard.imthree.activity.CityServiceActivity
import com.lanlenex.cnamecard.imthree.activity.CityServiceProviderActivity
import com.lanlenex.cnamecard.memberaccount.MyMemberAccountActivity
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.AppManager
import com.lanlenex.cnamecard.utils.ConfigUtil
import com.lanlenex.cnamecard.utils.GlideCacheUtil
import com.lanlenex.cnamecard.utils.MusicPlayerUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.ShakeTools
import com.mf.MarketApplication
import com.mf.baseUI.activities.BaseActivity
import com.mf.data.SharedH5Data
import com.mf.protocol.ProtocolUtil
import com.mf.protocol.ResponseBase
import com.mf.protocol.personalcenter.PersonalCenterData
import com.mf.upload.StringTools
import com.mf.utils.PreferenceUtils
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.builder.GetBuilder
import com.zdc.http.okhttp.callback.ResultCallback

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.concurrent.TimeUnit

import kotlin.Unit
import kotlin.jvm.JvmField

import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Response

/**
 * 个人中心
 */
class PersonalCenterMainActivity : BaseActivity<ResponseBase<*>>() {
    /**
     * Used only for the debug line written when a success response is not the logout call.
     */
    val TAG = "Personal**Activity"
    @BindView(R.id.user_head)
    @JvmField
    var userHead: ImageView? = null
    @BindView(R.id.mobile)
    @JvmField
    var mobile: TextView? = null
    @BindView(R.id.auth_status)
    @JvmField
    var authStatus: TextView? = null
    @BindView(R.id.member)
    @JvmField
    var memberStatus: TextView? = null
    @BindView(R.id.modify_password_layout)
    @JvmField
    var modifyPasswordLayout: LinearLayout? = null
    @BindView(R.id.about_layout)
    @JvmField
    var aboutLayout: LinearLayout? = null
    /**
     * Typed as ViewGroup rather than LinearLayout; clicking it opens the logout confirmation
     * dialog.
     */
    @BindView(R.id.submit_layout)
    @JvmField
    var submitLayout: ViewGroup? = null
    @BindView(R.id.collect_layout)
    @JvmField
    var collectLayout : LinearLayout? = null
    @BindView(R.id.clear_cache_layout)
    @JvmField
    var clearCacheLayout : LinearLayout? = null
    @BindView(R.id.black_list_layout)
    @JvmField
    var  blackListLayout : LinearLayout? = null
    /**
     * 是否允许认证
     */
    var isAuthClick = true

    /**
     * Each call field is non-null only while its request is pending. requestLogout and
     * requestCenterData start a request only when the field is null, and the response callbacks
     * compare against these references to route a result.
     */
    var mLogoutCall: Call<ResponseBase<String>>? = null
    var mCenterDataCall: Call<ResponseBase<PersonalCenterData>>? = null
    /**
     * Set to true when the logout call is queued and back to false when its success or failure
     * arrives.
     */
    var isLogout: Boolean = false
    /**
     * Holds the last non-null profile from initProfile. It stays null until the first successful
     * load. The user_head, agent, city service and feedback clicks do nothing while it is null,
     * and a later null response does not clear it.
     */
    var mUserPersonalData: PersonalCenterData? = null

    /**
     * setContentView must come before ButterKnife.bind and every findViewById, because both need
     * the inflated layout. AppManager registration lets logout's finishAllActivity close this
     * screen too.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_center_main)
        AppManager.getAppManager().addActivity(this)
        ButterKnife.bind(this)
        setImmersionBar(R.color.white)
        val mToolbar = initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.personal_center_title)

        mToolbar.setNavigationIcon(R.mipmap.classify_back_icon)
        EventBus.getDefault().register(this)

        // Shows the Glide cache size once at creation; the clear-cache flow rewrites this same
        // view after clearing.
        val tvCache = findViewById<TextView>(R.id.tv_view_22)
        tvCache.text = GlideCacheUtil.getInstance().getCacheSize(this)


        // throttleFirst passes the first click and drops further clicks for 400 ms.
        // authenticationJump also keeps its own isAuthClick guard for as long as its request runs.
        findViewById<LinearLayout>(R.id.kyc_layout).clicks()
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Unit> {
                    override fun accept(t: Unit?) {
                        authenticationJump();
                    }
                })

        // When the stored USER_NAME equals ConfigUtil.TESTACCOUNT, the feedback and customer
        // service rows are shown, the KYC label is swapped, and five rows are hidden. Every other
        // account keeps the visibility set in the layout; a missing name reads as an empty string.
        if(ConfigUtil.TESTACCOUNT.equals(PreferenceUtils.getPrefString(MarketApplication.instance(), ConfigUtil.USER_NAME, ""))){
             findViewById<LinearLayout>(R.id.feedback_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.customer_service_layout).visibility = View.VISIBLE
            val  kyc_certif = findViewById<TextView>(R.id.kyc_certif_tv)
            kyc_certif.text = getString(R.string.c_auth_realname_certification_tip)
            findViewById<LinearLayout>(R.id.activateable_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.agent_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.city_service_provider_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.environmental_protection_ll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.invite_friend_layout).visibility = View.GONE
        }
    }

    /**
     * Queues the logout only when none is pending. The result arrives in responseRequestSuccess or
     * responseRequestFail.
     */
    fun requestLogout() {
        if (mLogoutCall == null) {
            mLogoutCall = getNetEngine().logout()
            enqueueNetRequest(mLogoutCall)
            isLogout = true
        }
    }

    /**
     * Called from onStart and from messageEvent. A call made while one request is pending is
     * dropped, not queued. For example, onStart followed by an event of type 0 before the reply
     * sends a single request.
     */
    fun requestCenterData() {
        if (mCenterDataCall == null) {
            mCenterDataCall = getNetEngine().getPersonalCenterMain("getUserDataBase")
            enqueueNetRequest(mCenterDataCall)
        }
    }

    /**
     * A null profile resets the name, mobile and member text and shows the not_auth label. A
     * non-null one fills every view and is then kept for the click handlers.
     */
    fun initProfile(d: PersonalCenterData?) {
        // The reset path leaves mUserPersonalData as it was, so click handlers still see the
        // previous profile.
        if (d == null) {
            findViewById<TextView>(R.id.name_tv).text = ""
            mobile?.text = ""
            authStatus?.setText(R.string.not_auth)
            authStatus?.setBackgroundResource(R.drawable.cancel_button_bg)
            memberStatus?.text = ""
        } else {

            // The avatar URL is stored in preferences before any view is drawn, even when it is
            // empty.
            PreferenceUtils.setPrefString(this, ConfigUtil.USERAVATAR, d.getHeadImgUrl())

            findViewById<TextView>(R.id.name_tv).text = d.getRealName()
            mobile?.text = d.getMobile()
            // An empty URL loads the app logo; otherwise ProtocolUtil.getFullServerUrl expands the
            // path first. userHead!! relies on ButterKnife having bound the view.
            if (TextUtils.isEmpty(d.getHeadImgUrl())) {
                Glide.with(this).load(R.drawable.ic_logo).into(userHead!!)
            } else {
                Glide.with(this).load(ProtocolUtil.getFullServerUrl(d.getHeadImgUrl())).into(userHead!!)

            }
            // getAttestation picks both the text and the background: true gives auth_yet on the
            // yellow background, false gives not_auth on the gray one.
            authStatus?.setText(if (d.getAttestation()) R.string.auth_yet else R.string.not_auth)
            authStatus?.background = this.getDrawable(if (d.getAttestation()) R.drawable.round_half_yellow_auth_background else R.drawable.round_half_gray_bg)
            // The activateable_tip format string receives the not-activated count as its argument.
            findViewById<TextView>(R.id.available_activate_nc_count).text =
                    String.format(getString(R.string.activateable_tip), d.getNotActivationCount())

            // Entries 0 to 3 of getEnviroments() map in order to iv_view_35 through iv_view_38,
            // each decoded at 140x140 with the logo as placeholder. The list must therefore hold
            // at least four entries.
            Glide.with(this@PersonalCenterMainActivity)
                    .load(ProtocolUtil.getFullServerUrl(d.getEnviroments()[0].getIcon()))
                    .placeholder(R.drawable.ic_logo).override(140, 140)
                    .into(findViewById<ImageView>(R.id.iv_view_35));
            Glide.with(this@PersonalCenterMainActivity)
                    .load(ProtocolUtil.getFullServerUrl(d.getEnviroments()[1].getIcon()))
                    .placeholder(R.drawable.ic_logo).override(140, 140)
                    .into(findViewById<ImageView>(R.id.iv_view_36));
            Glide.with(this@PersonalCenterMainActivity)
                    .load(ProtocolUtil.getFullServerUrl(d.getEnviroments()[2].getIcon()))
                    .placeholder(R.drawable.ic_logo).override(140, 140)
                    .into(findViewById<ImageView>(R.id.iv_view_37));
            Glide.with(this@PersonalCenterMainActivity)
                    .load(ProtocolUtil.getFullServerUrl(d.getEnviroments()[3].getIcon()))
                    .placeholder(R.drawable.ic_logo).override(140, 140)
                    .into(findViewById<ImageView>(R.id.iv_view_38));

            // The level labels tv_view_180 through tv_view_183 use the same 0-to-3 order as the
            // icons above.
            findViewById<TextView>(R.id.tv_view_180).text = StringTools.getStringRemoveNull(d.getEnviroments()[0].getLevelText(), "")
            findViewById<TextView>(R.id.tv_view_181).text = StringTools.getStringRemoveNull(d.getEnviroments()[1].getLevelText(), "")
            findViewById<TextView>(R.id.tv_view_182).text = StringTools.getStringRemoveNull(d.getEnviroments()[2].getLevelText(), "")
            findViewById<TextView>(R.id.tv_view_183).text = StringTools.getStringRemoveNull(d.getEnviroments()[3].getLevelText(), "")

            memberStatus?.text = d.getUserLevelStr()

            // The profile is stored only after every view is filled, so click handlers use exactly
            // the data on screen.
            mUserPersonalData = d
        }
    }

    /**
     * Reloads each time the screen becomes visible, so edits made on screens opened from here show
     * up on return.
     */
    override fun onStart() {
        super.onStart()
        requestCenterData()
    }

    /**
     * The logout and profile checks are separate ifs, not else-if, so each reply is tested against
     * both stored calls by reference.
     */
    override fun responseRequestSuccess(call: Call<ResponseBase<*>>, response: Response<ResponseBase<*>>) {
        if (call == mLogoutCall) {
            mLogoutCall = null
            isLogout = false
            // A non-empty data string is shown as a toast and the session is kept. Only empty or
            // null data goes on to sign the user out.
            val msg = (response.body() as ResponseBase<*>?)?.data as String? ?: ""
            if (!TextUtils.isEmpty(msg)) {
                toast(msg)
            } else {
                // Stops the music player before the session keys are removed.
                MusicPlayerUtil.getInstance(this).onDestroy()

                // Removes the passport id, name and power key for three key sets (main, mall and
                // chat), then the login, SMS-login and VIP flags, cookie_im and HOMEGB.
                PreferenceUtils.removePrefKey(this, ConfigUtil.PASSPORTID)
                PreferenceUtils.removePrefKey(this, ConfigUtil.PASSPORTNAME)
                PreferenceUtils.removePrefKey(this, ConfigUtil.POWERKEY)
                PreferenceUtils.removePrefKey(this, ConfigUtil.PASSPORTID_MALL)
                PreferenceUtils.removePrefKey(this, ConfigUtil.PASSPORTNAME_MALL)
                PreferenceUtils.removePrefKey(this, ConfigUtil.POWERKEY_MALL)
                PreferenceUtils.removePrefKey(this, ConfigUtil.PASSPORTID_CHAT)
                PreferenceUtils.removePrefKey(this, ConfigUtil.PASSPORTNAME_CHAT)
                PreferenceUtils.removePrefKey(this, ConfigUtil.POWERKEY_CHAT)


                PreferenceUtils.removePrefKey(this, ConfigUtil.ISLOGIN)
                PreferenceUtils.removePrefKey(this, ConfigUtil.ISLOGINSMS)
                PreferenceUtils.removePrefKey(this, ConfigUtil.ISVIP)
                PreferenceUtils.removePrefKey(this, "cookie_im")
                PreferenceUtils.removePrefKey(this, ConfigUtil.HOMEGB)

                // setPackage(packageName) limits the stop request to the chat service inside this
                // app.
                val intent = Intent()
                intent.action = "com.lanlenex.cnamecard.intent.chatservice"
                intent.setPackage(packageName)
                this.stopService(intent)

                //退出 H5 登录状态
                SharedH5Data.instance().setLogin(false, true, "", null)
                SharedH5Data.instance().setMallLogin(false, true, "", null)
                SharedH5Data.instance().setIMLogin(false, true, "", null)
                // Opens LoginActivity with CLEAR_TOP, then closes every activity registered with
                // AppManager, and finishes this one explicitly as well.
                startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                AppManager.getAppManager().finishAllActivity()
                this.finish()
                toast(R.string.exit_success)

            }
        } else {
            // Also logged for profile replies, since any call that is not the logout call lands
            // here.
            Log.d(TAG, "mLogoutCall not equal.")
        }

        // The body is force-unwrapped, so a null body throws here. Null data inside a present body
        // instead reaches initProfile's reset branch.
        if (call == mCenterDataCall) {
            mCenterDataCall = null
            val data = (response.body() as ResponseBase<*>?)!!.data as PersonalCenterData?

            initProfile(data)
        }

    }

    /**
     * Clearing the matching call field is what lets a later request start again; otherwise the
     * null checks in requestLogout and requestCenterData would block every retry.
     */
    override fun responseRequestFail(call: Call<ResponseBase<*>>?, error: Int, err: String?) {
        super.responseRequestFail(call, error, err)

        if (mLogoutCall == call) {
            mLogoutCall = null
            if (isLogout) {
                isLogout = false
            }
        }

        if (call == mCenterDataCall) {
            mCenterDataCall = null
        }
    }

    /**
     * Each view id listed in the annotation has a branch below; the KYC row is wired separately in
     * onCreate.
     */
    @OnClick(R.id.user_head, R.id.modify_password_layout, R.id.about_layout, R.id.collect_layout,  R.id.clear_cache_layout, R.id.submit_layout, R.id.black_list_layout,  R.id.member_layout, R.id.invite_friend_layout, R.id.language_settings_layout, R.id.environmental_protection_ll,R.id.city_service_provider_layout,R.id.invitation_record, R.id.activateable_layout, R.id.agent_layout, R.id.feedback_layout)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.about_layout -> startActivity(Intent(this, AboutCoolBusinessCardsActivity::class.java))
            // The edit screen gets the stored profile only once a profile has loaded.
            R.id.user_head -> if (mUserPersonalData != null) {
                PersonalModifyInfoActivity.start(this, mUserPersonalData!!)
            }
            R.id.modify_password_layout -> startActivity(Intent(this, AccountSecurityActivity::class.java))
            R.id.language_settings_layout ->
                pushActivity(LanguageActivity::class.java)
            R.id.member_layout -> startActivity(Intent(this, MyMemberAccountActivity::class.java))

            R.id.black_list_layout -> startActivity(Intent(this, PersonalBlackListActivity::class.java))

            R.id.collect_layout -> startActivity(Intent(this,PersonalMyCollectActivity::class.java))

            // After confirmation, an io-thread Observable emits 0, clears Glide's disk cache,
            // waits one second, emits 1, waits again and emits 2. On the main thread, 0 shows the
            // clearing dialog, 1 shows the completion text and refreshes the size label, and any
            // other value hides the dialog.
            R.id.clear_cache_layout -> {
                CacheDialog.newDialog(this).setButtonClickListener(object : CacheDialog.DialogOnClickListener {
                    @SuppressLint("CheckResult")
                    override fun onSubmitClick(v: View?, dialog: Dialog?) {
                        Observable.create(object : ObservableOnSubscribe<Int> {
                            override fun subscribe(emitter: ObservableEmitter<Int>) {
                                emitter.onNext(0)
                                Glide.get(MarketApplication.instance()).clearDiskCache()
                                Thread.sleep((1000).toLong())
                                emitter.onNext(1)
                                Thread.sleep((1000).toLong())
                                emitter.onNext(2)
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Consumer<Int>{
                                    override fun accept(integer: Int?) {
                                        if (integer != null && 0 == integer) {
                                            showProgressDialog(resources.getString(R.string.clearing))
                                        } else if (integer != null && 1 == integer) {
                                            showProgressEditDialog(this@PersonalCenterMainActivity.getResources().getString(R.string.clear_complete))
                                            val tvCache = findViewById<TextView>(R.id.tv_view_22)
                                            tvCache.text = GlideCacheUtil.getInstance().getCacheSize(this@PersonalCenterMainActivity)
                                        } else {
                                            hideProgressDialog(true)
                                        }
                                    }

                                })

                    }

                    override fun onCancelClick(v: View?, dialog: Dialog?) {

                    }
                }).show()
            }

            // Confirming runs requestLogout. The description text is set on the dialog returned by
            // showDialog.
            R.id.submit_layout ->
                CacheDialog.newDialog(this).setButtonClickListener(object : CacheDialog.DialogOnClickListener {
                    override fun onSubmitClick(v: View?, dialog: Dialog?) {
                        requestLogout()
                    }

                    override fun onCancelClick(v: View?, dialog: Dialog?) {

                    }
                }).showDialog().setDialogDescri(getString(R.string.logout_tips))

            // Needs no profile and opens the mall web page with pageType 1.
            R.id.activateable_layout ->
                startActivity(
                        Intent(this@PersonalCenterMainActivity, MallWebActivity::class.java)
                                .putExtra("moduleType", 2)
                                .putExtra("pageType", 1)
                )

            // pageType is 3 when agentStatus is true and 2 otherwise. The return exits
            // onViewClicked entirely while no profile has loaded.
            R.id.agent_layout ->{
                if (mUserPersonalData == null)
                {
                    return
                }
                startActivity(
                        Intent(this@PersonalCenterMainActivity, MallWebActivity::class.java)
                                .putExtra("moduleType", 2)
                                .putExtra("pageType", if(mUserPersonalData!!.agentStatus) 3 else 2)
                )
            }

            // pageType is 4 when isCityService is true and 14 otherwise; payPage carries this
            // activity's name.
            R.id.city_service_provider_layout -> {
                if (mUserPersonalData == null)
                {
                    return
                }
                startActivity(
                        Intent(this@PersonalCenterMainActivity, MallWebActivity::class.java)
                                .putExtra("moduleType", 2)
                                .putExtra("pageType", if(mUserPersonalData!!.isCityService) 4 else 14)
                                .putExtra("payPage", "PersonalCenterMainActivity")
                )
            }

            // Needs no profile; it sends pageType 5 with payPage "Environmental".
            R.id.environmental_protection_ll ->{
                startActivity(
                        Intent(this@PersonalCenterMainActivity, MallWebActivity::class.java)
                                .putExtra("moduleType", 2).putExtra("pageType", 5).putExtra("payPage", "Environmental")
                )
            }
            // Does nothing until a profile has loaded, then opens pageType 18.
            R.id.feedback_layout ->{
                if (mUserPersonalData == null)
                {
                    return
                }
                startActivity(
                        Intent(this@PersonalCenterMainActivity, MallWebActivity::class.java)
                                .putExtra("moduleType", 2)
                                .putExtra("pageType", if(mUserPersonalData!!.agentStatus) 18 else 18)
                )
            }
            R.id.invitation_record ->{
                //邀请记录
                startActivity(
                        Intent(this@PersonalCenterMainActivity, MallWebActivity::class.java)
                                .putExtra("moduleType", 2)
                                .putExtra("pageType", 16)
                )
            }
            R.id.invite_friend_layout ->{
                //邀请好友
                startActivity(
                        Intent(this@PersonalCenterMainActivity, InviteFriendShareActivity::class.java)
                )
            }

        }
    }

    /**
     * Cancels tagged OkHttpUtils requests, then GETs the city service state. With flag set and
     * data present, state 3 opens CityServiceActivity; any other state passes the data as a
     * Serializable extra to CityServiceProviderActivity. Null data or a false flag shows the
     * server message, and a network error shows connection_error.
     */
    private fun httpisCityService() {
        OkHttpUtils.getInstance().cancelAllTag()
        val param = RequestParam.getBaseParam()

        (OkHttpUtils.get()
                .url(ConfigUtil.HOSTURL + "/api/v2/cityServiceApi?cmd=getMain") as GetBuilder)
                .params(param).tag(this).build().execute(object : ResultCallback<CityStateBean>() {
                    override fun onResponse(response: CityStateBean, id: Int) {
                        if (response.isFlag) {
                            if (response.data == null) {
                                toast(response.message)
                                return
                            }
                            val cityServiceState = response.data.cityStateValue
                            if (cityServiceState == 3) {
                                startActivity(Intent(this@PersonalCenterMainActivity, CityServiceActivity::class.java))
                            } else {
                                val providerIntent = Intent(this@PersonalCenterMainActivity, CityServiceProviderActivity::class.java)
                                providerIntent.putExtra("CityStateBean_DataBean", response.data as Serializable)
                                startActivity(providerIntent)
                            }
                        } else {
                            toast(response.message)
                        }
                    }

                    override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
                        toast(getString(R.string.connection_error))
                    }
                })
    }


    /**
     * Pairs with the register call in onCreate, so no EventBus events reach a destroyed activity.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Runs on the main thread. It acts only when the tag equals "PersonalCenterMainActivity" and
     * the type is 0, which reloads the profile; other tags and types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: BaseMsg) {
        val code = event.type
        val needKey = "PersonalCenterMainActivity"
        if (TextUtils.equals(needKey, event.tag)) {
            if (code >= 0) {
                when (code) {
                    0 -> requestCenterData()
                }
            }
        }
    }

    /**
     * Applies the given status bar color with dark icons, and fitsSystemWindows keeps the content
     * below the bar.
     */
    protected fun setImmersionBar(color: Int) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(color).statusBarDarkFont(true).init()
    }


    /**
     * Stops the shake animation, clears isAuthClick and GETs the real-name auth state; the
     * progress dialog opens in onPreExecute and closes in onPostExecute. isAuthClick returns to
     * true on error, on the isCharge 0 early return and at the end of onResponse.
     */
    fun authenticationJump() {
        if (!isAuthClick) {
            return
        }
        ShakeTools.getInstance().stopShake()
        isAuthClick = false
        val param = RequestParam.getBaseParam()
        OkHttpUtils.get().url(ApiUrlUtil.getRealAuth()).params(param).tag(this).build().execute(object : ResultCallback<AuthInfoResponse>() {
            override fun onPostExecute(id: Int) {
                this@PersonalCenterMainActivity.hideProgressDialog(false)
            }

            override fun onPreExecute(request: Request?, id: Int) {
                this@PersonalCenterMainActivity.showProgressDialog("")
            }

            override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
                isAuthClick = true
            }


            override fun onResponse(response: AuthInfoResponse, id: Int) {

                if (response.isFlag && response.data != null) {

                    // Either auth type equal to 2 opens the status screen. Otherwise isCharge 0
                    // opens the fee screen, and isCharge 1 opens the status screen with the
                    // international extra. Any other isCharge value opens nothing but still resets
                    // isAuthClick.
                    if (response.data.authType == 2 || response.data.bankcardAuthType == 2) {
                        startActivity(Intent(this@PersonalCenterMainActivity, AuthenticationStatusActivity::class.java))
                    } else {
                        if (response.data.isCharge == 0) {
                            startActivity(Intent(this@PersonalCenterMainActivity, CAuthenticationFeeActivity::class.java))
                            isAuthClick = true
                            return
                        }
                        if (response.data.isCharge == 1) {
                            startActivity(Intent(this@PersonalCenterMainActivity, AuthenticationStatusActivity::class.java)
                                    .putExtra("international", response.data.isInternational))
                        }
                    }
                } else {

                    // A false flag or missing data shows the server message instead of navigating.
                    toast(response.message)
                }
                isAuthClick = true
            }
        })
    }
}
