/*
 * Runs the home screen: it builds a gallery-style pager of fragments, loads the main page data
 * through a Retrofit call, fills the header and the pager's fragments with it, and sends taps on
 * the header and menu views to other activities. A shake listener fetches shake results over
 * OkHttp and shows them in a dialog. ShakeTools is stopped while a request, dialog or other screen
 * is active, and restarted on errors, empty data or dialog dismissal. onStart asks for page data,
 * and onResume repaints the background and shows any card left by a QR scan. Each of the two
 * Retrofit calls is kept in a field, so at most one of each is in flight, and responses are
 * matched to them by identity.
 */
package com.lanlenex.cnamecard.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.SparseArray
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.main.MusicLibActivity
import com.lanlenex.cnamecard.activities.main.SearchActivity
import com.lanlenex.cnamecard.activities.messages.MessageActivity
import com.lanlenex.cnamecard.activities.msg.BaseMsg
import com.lanlenex.cnamecard.activities.personalcenter.PersonalCenterMainActivity
import com.lanlenex.cnamecard.activities.pictrues.ImageGroupsActivity
import com.lanlenex.cnamecard.activities.vcardscan.VCardScanCameraActivity
import com.lanlenex.cnamecard.adapter.GalleryTransformer
import com.lanlenex.cnamecard.adapter.MainViewPagerAdapter
import com.lanlenex.cnamecard.bean.ShakeBean
import com.lanlenex.cnamecard.cardholder.CardHolderActivity
import com.lanlenex.cnamecard.cardholder.ScannedcardActivity
import com.lanlenex.cnamecard.cauthentication.AuthenticationStatusActivity
import com.lanlenex.cnamecard.cauthentication.CAuthenticationFeeActivity
import com.lanlenex.cnamecard.cauthentication.bean.AuthInfoResponse
import com.lanlenex.cnamecard.chat.ChatMainActivity
import com.lanlenex.cnamecard.chat.InitImBasicInfo
import com.lanlenex.cnamecard.createcarte.CarteActivity
import com.lanlenex.cnamecard.dialog.ScanCardDiaolg
import com.lanlenex.cnamecard.dialog.ShakeViewDialog
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.AppManager
import com.lanlenex.cnamecard.utils.ConfigUtil
import com.lanlenex.cnamecard.utils.DisplayUtils
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.ShakeTools
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.lanlenex.cnamecard.view.InsideScrollableViewPager
import com.lanlenex.cnamecard.view.UpdateDialog
import com.lanlenex.cnamecard.wallet.WalletMainActivity
import com.mf.baseUI.activities.BaseActivity
import com.mf.bean.CheckupdateBean
import com.mf.bean.ScanQRcodeCardBean
import com.mf.data.SharedH5Data
import com.mf.protocol.Namecard
import com.mf.protocol.ProtocolUtil
import com.mf.protocol.ResponseBase
import com.mf.protocol.main.MainPageData
import com.mf.utils.AppUtils
import com.mf.utils.LogUtils
import com.mf.utils.PreferenceUtils
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback
import com.zdc.http.okhttp.callback.StringCallback
import de.hdodenhof.circleimageview.CircleImageView
import java.util.concurrent.TimeUnit
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Response
import android.support.v4.view.ViewPager

/**
 * All Retrofit responses arrive typed as ResponseBase<*>, so the success and failure handlers sort
 * them by comparing the call with mMainRequest and mAddNamecardCall.
 */
class MainActivity : BaseActivity<ResponseBase<*>>(), ViewDataEvent {

    /**
     * Request code that onActivityResult requires before it reads a scanned card id from the
     * result.
     */
    val SCAN_NAME_ACTIVITY = 800
    var initImBasicInfo: InitImBasicInfo? = null
    internal var mAdapter: MainViewPagerAdapter? = null
    /**
     * Non-null while the main page request is pending. requestPageData skips when it is set, and
     * both response handlers clear it so a later onStart can request again.
     */
    internal var mMainRequest: Call<ResponseBase<MainPageData>>? = null
    /**
     * Non-null while an add-scanned-card request is pending. It is cleared on success and on
     * failure.
     */
    var mAddNamecardCall: Call<ResponseBase<Int>>? = null

    /**
     * Holds the id sent with mAddNamecardCall. It is set when that request starts and cleared when
     * it ends either way.
     */
    var mScannedNamecardId: String? = null

    val TAG = MainActivity::class.java.simpleName
    /**
     * Guards authenticationJump against overlapping requests. It is false while the auth request
     * runs, and onPostExecute and onResume set it back to true.
     */
    var isAuthClick = true
    /**
     * Set when the stored login flag is true, and cleared the first time the shopping cart page is
     * opened.
     */
    var isFirstTimePassH5 = false
    var isLoginedAgain = false

    companion object{
        /**
         * Intent extra key under which a Namecard is passed to CardHolderActivity.
         */
        val NAME_CARD = "nameCard"
        val KEY_PARAMETER_IS_LOGINED_AGAIN = "isLoginedAgain"
        val KEY_PARAMETER_IS_LOGIN_101 = "isLogin101"

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers with AppManager. onDestroy removes it again with finishActivity.
        AppManager.getAppManager().addActivity(this)
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setDarkMode(this)
        val sharedH5Data = SharedH5Data.instance()
        // The stored language is copied into the shared H5 data, with "-1" when nothing is saved.
        sharedH5Data.setLanguage(PreferenceUtils.getPrefString(this, "language", "-1"))
        setContentView(R.layout.activity_main)
        ButterKnife.bind(this)
        initImBasicInfo = InitImBasicInfo(this)
        initImBasicInfo?.loadBasicData()
        // Reads the login flag from preferences, false when absent.
        isLoginedAgain = PreferenceUtils.getPrefBoolean(this, ConfigUtil.ISLOGIN, false)
        if (isLoginedAgain) {
            isFirstTimePassH5 = true
        }
        // These calls must follow setContentView and ButterKnife.bind because they look up views.
        // initDatas also registers EventBus, and messageEvent depends on that.
        initData()
        initViews()
        initDatas()
        initEvents()
        startChatService()
        checkUpdate()
    }

    override fun initViews() {
        // Status bar height saved earlier in preferences. A missing value gives 0, which collapses
        // the spacer view.
        val statusHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0)
        findViewById<View>(R.id.status_bar_view).layoutParams.height = statusHeight
    }

    override fun initDatas() {
        EventBus.getDefault().register(this)
        // Every shake the monitor reports starts a new shake request through httpsShakeData.
        ShakeTools.getInstance().initActivity(this).registeredMonitor(object : ShakeTools.OnSensorChangedListener {
            override fun onSensorChanged() {
                httpsShakeData()
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun initEvents() {
        // throttleFirst passes only the first click in each 400 ms window. Both auth views share
        // the same handler, which has its own isAuthClick gate.
        findViewById<TextView>(R.id.auth_text_tv).clicks().throttleFirst(400, TimeUnit.MILLISECONDS).subscribe { authenticationJump() }
        findViewById<TextView>(R.id.c_auth).clicks().throttleFirst(400, TimeUnit.MILLISECONDS).subscribe { authenticationJump() }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart. Because requestPageData ignores calls while a request is pending,
        // returning quickly to this screen does not start a duplicate request.
        requestPageData(false)
    }

    /**
     * 启动聊天相应的服务
     */
    fun startChatService() {
        // Starts the chat service by action, and setPackage limits the match to this app's own
        // package.
        val chatIntent = Intent()
        chatIntent.action = "com.lanlenex.cnamecard.intent.chatservice"
        chatIntent.setPackage(packageName)
        startService(chatIntent)
    }

    /**
     * 点击认证相应逻辑判断并跳转到相应页面
     */
    fun authenticationJump() {
        // Drops taps while a previous auth request has not finished.
        if (!isAuthClick) return
        // Stops shake detection so a shake cannot fire while the request runs or the next screen
        // opens.
        ShakeTools.getInstance().stopShake()
        isAuthClick = false
        val requestParams = RequestParam.getBaseParam()
        val build = OkHttpUtils.get().url(ApiUrlUtil.getRealAuth()).params(requestParams).tag(this).build()
        build.execute(object : ResultCallback<AuthInfoResponse>() {
            override fun onPreExecute(request: Request?, id: Int) {
                showProgressDialog("")
            }

            // Hides the progress shown in onPreExecute and re-opens the isAuthClick gate.
            override fun onPostExecute(id: Int) {
                hideProgressDialog(false)
                isAuthClick = true
            }

            override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
                ShakeTools.getInstance().startShake()
            }

            override fun onResponse(response: AuthInfoResponse, id: Int) {
                // Chooses a screen. If authType or bankcardAuthType equals 2, the status screen
                // opens. Otherwise isCharge 0 opens the fee screen and isCharge 1 opens the status
                // screen. For example, authType 1 with bankcardAuthType 2 goes to the status
                // screen. Any other isCharge opens nothing and leaves shaking stopped.
                if (response.isFlag) {
                    val data = response.getData()
                    if (data != null) {
                        ShakeTools.getInstance().stopShake()
                        if (data.authType == 2 || data.bankcardAuthType == 2) startActivity(Intent(this@MainActivity, AuthenticationStatusActivity::class.java)) else {
                            if (data.isCharge == 0) {
                                startActivity(Intent(this@MainActivity, CAuthenticationFeeActivity::class.java))
                            } else if (data.isCharge == 1) {
                                startActivity(Intent(this@MainActivity, AuthenticationStatusActivity::class.java))
                            }
                        }
                    } else ShakeTools.getInstance().startShake()
                } else {
                    // An unsuccessful flag shows the server message and resumes shake detection.
                    toast(response.message)
                    ShakeTools.getInstance().startShake()
                }
            }
        })
    }

    private fun initData() {
        // The adapter gets the screen properties so it can size its pages.
        mAdapter = MainViewPagerAdapter(supportFragmentManager)
        val properties = DisplayUtils.getScreenProperty(this, true)
        mAdapter?.setScreenWidth(properties)
        findViewById<InsideScrollableViewPager>(R.id.view_pager).adapter = mAdapter
        // Turning off clipping, with 150 px side padding, lets the neighbouring pages show at both
        // edges. pageMargin converts 30 dp to pixels for the gap.
        findViewById<InsideScrollableViewPager>(R.id.view_pager).clipChildren = false
        findViewById<InsideScrollableViewPager>(R.id.view_pager).clipToPadding = false
        findViewById<InsideScrollableViewPager>(R.id.view_pager).setPadding(150, 0, 150, 0)
        findViewById<InsideScrollableViewPager>(R.id.view_pager).pageMargin = com.mf.utils.StatusBarUtil.dip2px(this, 30f)
        // Starts on item 1 and tells the adapter directly. The page listener is added later, so it
        // is not called for this first selection.
        findViewById<InsideScrollableViewPager>(R.id.view_pager).currentItem = 1
        mAdapter?.setFragmentClickEvent(1)
        // Keeps up to five pages on each side alive, so the fragments that the page data fills
        // keep their views.
        findViewById<InsideScrollableViewPager>(R.id.view_pager).offscreenPageLimit = 5
        findViewById<InsideScrollableViewPager>(R.id.view_pager).setPageTransformer(true, GalleryTransformer(this))
        findViewById<InsideScrollableViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            // Keeps the adapter told which page is selected, so it can update its fragments' click
            // handling.
            override fun onPageSelected(i: Int) {
                mAdapter?.setFragmentClickEvent(i)
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })
    }

    private fun requestPageData(isUseProgress: Boolean) {
        // Only one main page request at a time. isUseProgress is passed on to enqueueNetRequest.
        if (mMainRequest == null) {
            mMainRequest = netEngine.getMainPageData("getMain")
            enqueueNetRequest(mMainRequest, this, isUseProgress)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun responseRequestSuccess(call: Call<ResponseBase<*>>, response: Response<ResponseBase<*>>) {
        // Identity comparison tells which stored call this response belongs to.
        if (call === mMainRequest) {
            // Cleared before the body is handled, so the next onStart can request again whatever
            // happens below.
            mMainRequest = null
            val responseBase = response.body()
            if (responseBase != null) {
                // The body's data is cast to MainPageData because the base class types every
                // response with a star projection.
                val data = responseBase.data as MainPageData
                val sharedH5Data = SharedH5Data.instance()
                sharedH5Data.setUserProfile(data)
                // Saves the avatar URL in preferences under ConfigUtil.USERAVATAR.
                PreferenceUtils.setPrefString(this, ConfigUtil.USERAVATAR, data.headImgUrl)
                //数据
                setupMainData(data)
                if (mAdapter != null) {

                    // Fragments are filled only when the adapter has pages. The folder fragment
                    // gets the card list and cardHoldSize as an Int. When no default businessCard
                    // exists, that pager item is hidden.
                    if (mAdapter!!.count > 0) {
                        mAdapter?.getNamecardFolderFragment()?.initView(data.businessCards, data.cardHoldSize.toInt())
                        if (data.businessCard != null) {
                            mAdapter?.getDefaultNamecardFragment()?.initView(data.businessCard)
                        } else {
                            mAdapter?.hideDefaultNamecardItem()
                        }
                        mAdapter?.getMusicFragment()?.setMusicData(data.customizeGroupItem)
                    }
                }
                // Unread badge. Zero or a negative count hides it with INVISIBLE, which keeps its
                // layout space. A count of 3 shows the text "3".
                val notReadNum = data.getNotReadNum()
                if (notReadNum <= 0) {
                    findViewById<TextView>(R.id.msg_tv).visibility = View.INVISIBLE
                } else {
                    findViewById<TextView>(R.id.msg_tv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.msg_tv).text = "$notReadNum"
                }
            }

        }
        // Success for the add-scanned-card call: confirm with a toast, open the scanned-card list,
        // and forget the id.
        if (mAddNamecardCall === call) {
            mAddNamecardCall = null
            toast(R.string.add_user_success)
            startActivity(Intent(this, ScannedcardActivity::class.java))
            mScannedNamecardId = null
        }
    }

    override fun responseRequestFail(call: Call<ResponseBase<*>>, reason: Int, reasonStr: String?) {
        super.responseRequestFail(call, reason, reasonStr)
        if (call === mMainRequest) {
            mMainRequest = null
        }
        // On failure the call field and id are cleared whatever the reason. reasonStr is shown
        // when present.
        if (mAddNamecardCall === call) {
            mAddNamecardCall = null
            // 1003: the card has already been scanned
            if (reason == 1003) {
                startActivity(Intent(this, ScannedcardActivity::class.java))
            }
            mScannedNamecardId = null
            if (reasonStr != null) {
                toast(reasonStr)
            }
        }
    }

    /**
     * 顶部个人简介信息
     */
    fun setupMainData(data: MainPageData) {
        // An empty URL loads the app logo. Otherwise the relative path is turned into a full
        // server URL, with the logo as placeholder.
        if (TextUtils.isEmpty(data.headImgUrl)) {
            Glide.with(this).load(R.drawable.ic_logo).placeholder(R.drawable.ic_logo).into(findViewById<CircleImageView>(R.id.user_head))
        } else {
            Glide.with(this).load(ProtocolUtil.getFullServerUrl(data.headImgUrl)).placeholder(R.drawable.ic_logo)
                    .into(findViewById<CircleImageView>(R.id.user_head))
        }
        //姓名
        findViewById<TextView>(R.id.user_name).text = data.getRealName()
        //职位
        findViewById<TextView>(R.id.position).text = data.getPosition()
        //用户等级
        findViewById<TextView>(R.id.member_text).text = data.getUserLevelName()
        //是否认证
        findViewById<TextView>(R.id.auth_text_tv).setText(if (data.getAttestation()!!) R.string.auth_text else R.string.unauth_text)
        // The same attestation flag picks both the auth label and the indicator background.
        findViewById<LinearLayout>(R.id.auth_indicator).setBackgroundResource(
                if (data.getAttestation()!!) R.drawable.round_half_yellow_auth_background else R.drawable.round_half_gray_background
        )
    }

    /**
     * A tap on a card item opens card creation only when the selected index equals the pager's
     * attached child count minus one.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        val id = v.id
        if (id == R.id.name_card_item_root) {
            if (mAdapter == null) {
                return
            }
            val currentItem = findViewById<InsideScrollableViewPager>(R.id.view_pager).currentItem
            if (currentItem == findViewById<InsideScrollableViewPager>(R.id.view_pager).childCount - 1) {
                ShakeTools.getInstance().stopShake()
                startActivity(Intent(this, CarteActivity::class.java))
            }
        }
    }

    /**
     * ButterKnife routes taps on these ids here. Each handled id opens one screen.
     */
    @OnClick(R.id.send_name_card, R.id.wallet, R.id.order, R.id.shopping_cart, R.id.search_box, R.id.chat, R.id.message_icon,
            R.id.gallery, R.id.music, R.id.see, R.id.scan, R.id.mine_tv, R.id.user_head, R.id.search_text, R.id.name_card_folder, R.id.skin_bg_iv)
    fun onViewClicked(view: View) {
        // Taps are ignored while ShakeTools reports a shake in progress. Otherwise shaking stops
        // before navigating, and onResume restarts it later.
        if (ShakeTools.getInstance().isShake) return
        ShakeTools.getInstance().stopShake()
        when (view.id) {
            R.id.send_name_card ->  //发送名片
                startActivity(Intent(this, MyNameCardsActivity::class.java))
            R.id.wallet ->  //钱包
                startActivity(Intent(this, WalletMainActivity::class.java))
            R.id.shopping_cart ->  //购物车
            {
                // The cart page gets the store SSO URL from shared H5 data, with moduleType 1.
                val intent = Intent(this, MallWebActivity::class.java)
                val sharedH5Data = SharedH5Data.instance()
                intent.putExtra("storeAddress", sharedH5Data.storeSSOUrl)
                intent.putExtra("moduleType", 1)
                startActivity(intent)
                // Clears the flag set in onCreate after the first cart visit.
                isFirstTimePassH5 = false
            }
            R.id.order ->  //订单
                startActivity(Intent(this, MallWebActivity::class.java).putExtra("moduleType", 1).putExtra("pageType", 12))
            R.id.search_box -> startActivity(Intent(this, SearchActivity::class.java))//搜索
            R.id.chat ->  //聊天
                startActivity(Intent(this, ChatMainActivity::class.java))
            R.id.message_icon ->  //消息
                startActivity(Intent(this, MessageActivity::class.java))
            R.id.gallery -> startActivity(Intent(this, ImageGroupsActivity::class.java))
            R.id.music ->  //音乐库
                startActivity(Intent(this, MusicLibActivity::class.java))
            R.id.see ->  //随便看看
                startActivity(Intent(this, MallWebActivity::class.java).putExtra("moduleType", 2))
            R.id.scan ->  //扫描
                startActivity(Intent(this, VCardScanCameraActivity::class.java))
            R.id.mine_tv, R.id.user_head ->  //个人中心
                startActivity(Intent(this, PersonalCenterMainActivity::class.java))
            R.id.search_text -> startActivity(Intent(this, SearchActivity::class.java))
            R.id.name_card_folder ->  //名片夹
            {
                val intent = Intent(this, CardHolderActivity::class.java)
                // A Namecard built from fixed strings is passed under NAME_CARD.
                val namecard = Namecard("nameA", "positionA", "companyA")
                intent.putExtra(NAME_CARD, namecard)
                startActivity(intent)
            }
            R.id.skin_bg_iv -> startActivity(Intent(this, HomeSkinActivity::class.java))
            else -> ShakeTools.getInstance().startShake()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result for SCAN_NAME_ACTIVITY is handled. A missing or empty namecardId
        // is ignored.
        if (resultCode == RESULT_OK && requestCode == SCAN_NAME_ACTIVITY) {
            val namecardId = data?.getStringExtra("namecardId")
            if (namecardId != null && namecardId.isNotEmpty()) {
                requestAddScanNamecard(namecardId)
            }
        }
    }

    fun requestAddScanNamecard(namecardId: String) {
        // Only one add request at a time. A second scanned id that arrives while one is pending is
        // dropped.
        if (mAddNamecardCall == null) {
            mAddNamecardCall = netEngine.addScanUser("addScanned", namecardId)
            mScannedNamecardId = namecardId
            // Queued without a progress flag. Its outcome is handled by the mAddNamecardCall
            // branches of responseRequestSuccess and responseRequestFail.
            enqueueNetRequest(mAddNamecardCall);
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back sends the user to the launcher home screen instead of finishing this activity.
        // Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val i = Intent(Intent.ACTION_MAIN)
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            i.addCategory(Intent.CATEGORY_HOME)
            startActivity(i)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Undoes the EventBus and shake monitor registrations made in initDatas before the base
        // class tears down.
        EventBus.getDefault().unregister(this)
        ShakeTools.getInstance().unregisterMonitor()
        super.onDestroy()
        AppManager.getAppManager().finishActivity(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(msg: BaseMsg) {
        // Messages with other tags are ignored, except that a "BaseApp" message of type -1 stops
        // shaking.
        if (!TextUtils.equals("MainActivity", msg.tag)) {
            if (TextUtils.equals("BaseApp", msg.tag)) {
                if (msg.type == -1) ShakeTools.getInstance().stopShake()
            }
            return
        }
        // Types posted by httpsShakeData's callbacks: 1 shows progress and 2 hides it. Type 0
        // stops shaking. ThreadMode.MAIN runs these on the UI thread.
        if (msg.type == 0) ShakeTools.getInstance().stopShake() else if (msg.type == 1) showProgressDialog("") else if (msg.type == 2) hideProgressDialog(false)
    }

    fun httpsShakeData() {
        val requestParams = RequestParam.getBaseParam()
        // Shake request tagged with this activity. Its progress is driven through EventBus
        // messages, not direct calls.
        val build = OkHttpUtils.get().url(ApiUrlUtil.getShakeUrl()).params(requestParams).tag(this).build()
        build.execute(object : ResultCallback<ShakeBean>() {
            override fun onPreExecute(request: Request?, id: Int) {
                EventBus.getDefault().post(BaseMsg("MainActivity", 1))
            }

            override fun onPostExecute(id: Int) {
                EventBus.getDefault().post(BaseMsg("MainActivity", 2))
            }

            override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
                ShakeTools.getInstance().startShake()
            }

            override fun onResponse(response: ShakeBean, id: Int) {
                // The result list is handled only in this branch, where isFlag is false. A true
                // flag changes nothing here.
                if (!response.isFlag) {
                    LogUtils.e("请求数据：" + response.message + "---isFlag" + response.isFlag)
                    // A null data list resumes shaking.
                    if (response.data == null) ShakeTools.getInstance().startShake()
                    val data = response.data
                    if (data != null) {
                        // An empty list resumes shaking. Otherwise each item goes into a
                        // SparseArray under its own index, so three items get keys 0, 1 and 2, and
                        // the array is bundled under "LIST" for the dialog.
                        if (data.size <= 0) ShakeTools.getInstance().startShake() else {
                            // The cover shake is paused while the dialog is up, and the dismiss
                            // listener restarts it.
                            ShakeTools.getInstance().stopCoverShake()
                            val bundle = Bundle()
                            val parcels = SparseArray<Parcelable>()
                            val size = data.size
                            for (i in 0 until size) {
                                parcels.put(i, data[i])
                            }
                            bundle.putSparseParcelableArray("LIST", parcels)
                            ShakeViewDialog.newObject(bundle)
                                    .setOnDismissDialogListener(object : ShakeViewDialog.OnDismissDialogListener {
                                        override fun onDismiss() { //恢复震动
                                            ShakeTools.getInstance().startCoverShake()
                                        }
                                    })
                                    .show(supportFragmentManager, "ShakeViewDialog")
                        }
                    }
                }
            }
        })
    }

    /**
     * forced equal to 1 marks the update as forced. The update button opens downLoadUrl with
     * ACTION_VIEW, and when forced it finishes every activity through AppManager. The content
     * setters are called after show().
     */
    private fun updateDialog(downLoadUrl: String, content: String, version: String, forced: Int) {
        val dialog = UpdateDialog(this)
        dialog.setButtonClickListener(object : UpdateDialog.DialogOnClickListener {
            override fun onDismissClick(view: View, dialog: Dialog) {
                dialog.dismiss()
            }

            override fun onUpdateClick(view: View, dialog: Dialog, isForced: Boolean) {
                dialog.dismiss()
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(downLoadUrl)
                startActivity(intent)
                if (isForced) AppManager.getAppManager().finishAllActivity()
            }
        })
        dialog.show()
        dialog.setUpdateContent(content)
        dialog.setUpdateVersion(version)
        dialog.setDownLoadUrl(downLoadUrl)
        dialog.setForced(forced == 1)
    }

    private fun checkUpdate() {
        val requestParams = RequestParam.getBaseParam()
        // Query parameters: AppType 2, this build's version code, and H5Version "0".
        requestParams["AppType"] = 2
        requestParams["AppVersion"] = AppUtils.GetVersionCode(this)
        requestParams["H5Version"] = "0"
        // Tagged "check_update", not with the activity like the other OkHttp requests.
        val build = OkHttpUtils.get().url(ApiUrlUtil.getAppUpdateInfo()).params(requestParams).tag("check_update").build()
        build.execute(object : StringCallback() {
            override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
                // A network error shows nothing, and no update dialog appears.
                call.isCanceled
            }

            override fun onResponse(response: String, id: Int) {
                try {
                    // Uses the first entry of data. Bad JSON, an empty list or missing fields
                    // throw, and the catch below prints the trace, so no dialog appears.
                    val currentServerAppInfo = Gson().fromJson(response, CheckupdateBean::class.java).data[0]
                    val currentServerAppVersion = currentServerAppInfo.version
                    val currentAppVersion = AppUtils.GetVersionCode(this@MainActivity)
                    // The dialog appears only when the server version is greater. For example,
                    // server 12 against app 11 prompts, while 11 against 11 does nothing.
                    if (currentServerAppVersion > currentAppVersion) {
                        //提示更新，下载apk
                        val appPath = currentServerAppInfo.appPath
                        val changeLog = currentServerAppInfo.changeLog
                        val versionText = currentServerAppInfo.versionText
                        updateDialog(appPath, changeLog, versionText, currentServerAppInfo.forced)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // A saved home background path replaces the layout's image. An empty value keeps the
        // default.
        val homeGb = PreferenceUtils.getPrefString(this, ConfigUtil.HOMEGB, "")
        if (!TextUtils.isEmpty(homeGb)) {
            Glide.with(this).load(ProtocolUtil.getFullServerUrl(homeGb)).into(findViewById<ImageView>(R.id.home_bg_iv))
        }

        // Re-opens the auth gate each time the screen returns to the foreground.
        isAuthClick = true  //此标志位是认证按钮
        showCardDetailDialog()
    }

    /**
     * 处理二维码扫描的名片分享到此页面查看
     */
    private fun showCardDetailDialog() {
        val sharedH5Data = SharedH5Data.instance()
        // With no pending QR-scanned card, shake detection simply resumes.
        if (sharedH5Data.scanQRcodeCardBean == null) {
            ShakeTools.getInstance().startShake()
            return
        }
        ShakeTools.getInstance().stopCoverShake()
        val scanQRcodeCardBean = sharedH5Data.scanQRcodeCardBean
        val data = scanQRcodeCardBean.data
        // The card is cloned and the shared bean cleared, so each scanned card is shown once and
        // later onResume calls skip it.
        val businessCardBean = data.businessCard.clone()
        sharedH5Data.scanQRcodeCardBean = null
        val scanCardDiaolg: ScanCardDiaolg
        // One-element SparseArray under key 0, bundled as "business" for the dialog.
        val parcels = SparseArray<ScanQRcodeCardBean.DataBean.BusinessCardBean>()
        parcels.put(0, businessCardBean)
        val bundle = Bundle()
        bundle.putSparseParcelableArray("business", parcels)
        scanCardDiaolg = ScanCardDiaolg.newObject(bundle)
        // Closing the dialog restarts the cover shake paused above.
        scanCardDiaolg.setOnDismissDialogListener(object : ScanCardDiaolg.OnDismissDialogListener {
            override fun onDismiss() {
                ShakeTools.getInstance().startCoverShake()
            }
        })
        scanCardDiaolg.show(supportFragmentManager, "ScanCardDiaolg")
    }
}
