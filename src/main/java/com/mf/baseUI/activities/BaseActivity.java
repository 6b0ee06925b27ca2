/*
 * Generic base activity that subclasses extend for screens that call the network and use a custom
 * title bar. onCreate hides the support action bar and applies the status-bar settings, and
 * setupTitleBase wires the back and right-hand title views to onClick. Network calls go through
 * enqueueNetRequest, which records each call and its NetCallBack in mCallProxyList and shows one
 * shared loading dialog. onResponse and onFailure then hide that dialog, sort the outcome into
 * success, business error, auth loss or HTTP failure, and pass it to the recorded listener.
 * onResume also restarts a chat service when a chat cookie is stored.
 */
package com.mf.baseUI.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.mf.MarketApplication;
import com.mf.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.baseUI.dialog.AppDialog;
import com.mf.baseUI.dialog.LoadingGoDialog;
import com.mf.data.SharedH5Data;
import com.mf.features.FileUploaderKt;
import com.mf.protocol.NetCallBack;
import com.mf.protocol.NetInterface;
import com.mf.protocol.ResponseBase;
import com.mf.utils.AppUtils;
import com.mf.utils.Logger;
import com.mf.utils.PreferenceUtils;
import com.mf.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 使用网络请求传进来的对象(proxy)，作为本activity接受网络请求的监听者
 *
 * 一个网络请求call(唯一标识)对应了本activity中的监听器(监听器唯一标识)
 */
public class BaseActivity<T extends ResponseBase> extends MPermissionsActivity implements View.OnClickListener, Callback<T>, NetCallBack<T> {

    public static final int ROW_PER_PAGE = 10;
    protected ImageView mBackImage;
    protected TextView mRightButton;
    protected LoadingGoDialog mLoadingDialog;
    protected TextView mTitle;
    private static final String TAG="BaseActivity";
    /**
     * Maps each in-flight call to the listener that will receive its outcome. Entries are added in
     * enqueueNetRequest and removed at the end of onResponse or onFailure, and a call already
     * present here is not enqueued a second time.
     */
    HashMap<Call<T>, NetCallBack<T>> mCallProxyList=new HashMap<>();

    /**
     * Every screen shares the one NetInterface held by the SharedH5Data singleton.
     */
    public NetInterface getNetEngine(){
        return SharedH5Data.instance().getNetInterface();
    }

    /**
     * Before setupTitleBase has run, mTitle is null, so only the window title changes.
     */
    public void setTitle(String title){
        super.setTitle(title);
        if(mTitle!=null)
            mTitle.setText(title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layouts supply their own title bar, so the framework action bar is hidden.
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null){
            actionbar.hide();
        }
        StatusBarUtil.immersive(this);
        StatusBarUtil.darkMode(this,true);
    }

    /**
     * Must run after setContentView with a layout that has all three ids, or setOnClickListener
     * throws on a null view. setRightText and setRightImage depend on this too, because they use
     * mRightButton without a null check.
     */
    protected void setupTitleBase(){
        mRightButton=findViewById(R.id.page_menu_text);
        mTitle=findViewById(R.id.page_title);
        mBackImage=findViewById(R.id.page_back_img);
        mBackImage.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
    }

    protected void setStatusBarPadding(){
        setStatusBarPadding(R.id.page_title);
    }

    /**
     * In immersive mode the content draws under the status bar, so the title's parent gets a top
     * padding equal to the status bar height and keeps its other paddings. For example, a 72px
     * status bar gives the parent paddingTop 72. If no view has titleId, nothing changes.
     */
    protected void setStatusBarPadding(int titleId){
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        View view = this.findViewById(titleId);
        if(view != null){
            ViewGroup parent = (ViewGroup) view.getParent();//this is base liner layout
            parent.setPadding(parent.getPaddingLeft(),statusBarHeight,parent.getPaddingRight(),parent.getPaddingBottom());

            if( view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            }
            // setY sets an absolute position inside the parent rather than adding an offset, so at
            // density 3 the title sits at y = 30px.
            view.setY(StatusBarUtil.dip2px(this,10));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow enabled by initToolbar arrives here as the home item and is treated as
            // a back press.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int oldFlags =getWindow().getDecorView().getSystemUiVisibility();
            }
        }
        super.onPostCreate(savedInstanceState);
    }

    /**
     * OR sets the given bits and AND-NOT clears them, leaving all other flags alone. For example,
     * flags 0b0101 with bits 0b0100 off gives 0b0001. setAttributes is needed to apply the changed
     * copy to the window.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onClick(View v) {
        // Matches by identity against the title-bar views from setupTitleBase, so clicks on any
        // other view are ignored here.
        if(v==mRightButton){
            onRightButton();
        }else if(v==mBackImage){
            onBackPressed();
        }
    }

    /**
     * Empty hook that subclasses override to handle the right-hand title button.
     */
    public void onRightButton() {
    }

    @Override
    public void setTitle(@StringRes int resId) {

        super.setTitle(resId);
        if(mTitle!=null)
            mTitle.setText(resId);
    }

    public void setRightText(@StringRes  int titleRes){
        mRightButton.setText(titleRes);
    }

    public void setRightImage(@DrawableRes int imageRes){

        // A drawable's bounds start out empty, and ImageSpan draws using those bounds, so they are
        // set to the intrinsic size or the image would not show. The span replaces the single
        // placeholder space, range 0 to 1.
        Drawable img = getDrawable(imageRes);
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        SpannableString spannable = new SpannableString(" ");

        spannable.setSpan(new ImageSpan(img, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置图文混排
        mRightButton.setText(spannable);
    }
    public void setRightText(String title){
        mRightButton.setText(title);
    }

    /**
     * These overloads default the listener to this activity and the progress flag to true.
     */
    public void enqueueNetRequest(Call mCall){
        enqueueNetRequest(mCall,this,true);
    }

    public void enqueueNetRequest(Call mCall,boolean showProgress){
        enqueueNetRequest(mCall,this,showProgress);
    }

    public void enqueueNetRequest(Call mCall, NetCallBack<T> mCallBack){
        enqueueNetRequest(mCall,mCallBack,true);
    }

    public void enqueueNetRequest(Call mCall, NetCallBack<T> mCallBack, boolean showProgress){
        // A call that is already tracked is ignored completely: no dialog is shown and it is not
        // enqueued again.
        if(!mCallProxyList.containsKey(mCall)){
            if(showProgress)
                showProgressDialog("");
            mCallProxyList.put(mCall,mCallBack);
            // This activity is passed in both extra argument slots. Its onResponse and onFailure
            // below look up mCallBack by the call as the key.
            FileUploaderKt.enqueue(mCall,this,this);
        }
    }

    @Override
    public void responseRequestSuccess(Call<T> call, Response<T> response) {
    }

    @Override
    public void responseRequestFail(Call<T> call, int code, @Nullable String err) {
        Log.d(TAG, "responseRequestFail:"+code);
    }

    public void setNullIfEqual(T a, T b){
    }

    /**
     * Reached from onResponse when the response carries an apiAuthState header. It logs the user
     * out through the application and then closes this screen.
     */
    protected void onLossAuthentication(){
        MarketApplication.instance().onLogout(this);
        finish();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The shared dialog is hidden first, even when the activity is already destroyed. Because
        // one dialog serves all requests, the first response to arrive hides it.
        hideProgressDialog(true);

        // After destruction the listener is not called at all.
        if (isDestroyed()) {
            return;
        }
        if(response==null){
            Toast.makeText(getApplicationContext(),R.string.response_empty,Toast.LENGTH_SHORT).show();
            mCallProxyList.get(call).responseRequestFail(call,ResponseBase.RESPONSE_ERROR_EMPTY,null);
        }else {
            // The success and business-error paths need both a non-null body and an HTTP 2xx code.
            // Everything else falls through to the toast branch below.
            if (response.body() != null && response.isSuccessful()) {
                if (response.body() instanceof ResponseBase) {
                    // A false flag marks a business error even though the HTTP call succeeded.
                    if (response.body().getFlag() == false) {
                        String errMsg = response.body().getMessage();
                        // The payload is logged only when there is no message and data is a
                        // String.
                        if (TextUtils.isEmpty(errMsg) && response.body().data != null) {
                            if(response.body().data instanceof String)
                                Log.d(TAG, "error:" + (String) response.body().data);
                        }
                        // A non-empty apiAuthState header takes priority over the body's error
                        // code. The listener gets the authentication-failure code, and then the
                        // session is ended.
                        String apiAuthState = response.headers().get("apiAuthState");
                        if (!TextUtils.isEmpty(apiAuthState)) {
                            Log.d(TAG, "have apiAuthState:" + apiAuthState);
                            mCallProxyList.get(call).responseRequestFail(call,ResponseBase.RESPONSE_ERROR_WEB_APP_AUTHENTICATION_FAIL,errMsg);
                            onLossAuthentication();
                        } else {
                            String errCode = response.body().getCode();
                            // -989898 marks "no numeric code". For example, code "401" gives 401
                            // to the listener, while "" or "abc" leaves the marker and the
                            // listener gets RESPONSE_ERROR_WEB_APP. A server code that is
                            // literally "-989898" is also treated as missing.
                            int code = -989898;
                            try {
                                if (!TextUtils.isEmpty(errCode)) {
                                    code = Integer.parseInt(errCode);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (code != -989898) {
                                mCallProxyList.get(call).responseRequestFail(call,code,errMsg);
                            } else {
                                mCallProxyList.get(call).responseRequestFail(call,ResponseBase.RESPONSE_ERROR_WEB_APP,errMsg);
                            }
                        }
                    } else {
                        // Exceptions from the listener are caught and printed, so the map entry
                        // below is still removed.
                        try {
                            mCallProxyList.get(call).responseRequestSuccess(call,response);
                        }catch(Exception e){
                            e.printStackTrace();
                            e.getMessage();
                        }
                    }
                } else if(response.body()!=null){
                    // A body that is not a ResponseBase is passed on as a success without checking
                    // a flag.
                    mCallProxyList.get(call).responseRequestSuccess(call,response);
                }
            } else {
                // Covers non-2xx codes and 2xx responses with a null body. For example, a 404
                // shows "Not Found(404)!", and the listener gets the HTTP code with a null
                // message.
                Toast.makeText(getApplicationContext(), response.message() + "(" + response.code() + ")!", Toast.LENGTH_SHORT).show();
                mCallProxyList.get(call).responseRequestFail(call,response.code(),null);
            }
        }
        // Tracking ends here, so enqueueNetRequest would accept this same call object again.
        mCallProxyList.remove(call);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        hideProgressDialog(false);
        // A failure for a call with no recorded listener is dropped quietly. Otherwise the
        // listener gets RESPONSE_FAILED with no message.
        if(mCallProxyList.get(call)!=null)
            mCallProxyList.get(call).responseRequestFail(call,ResponseBase.RESPONSE_FAILED,null);
        mCallProxyList.remove(call);
    }

    /**
     * On API 21 and above, the layout flags let content draw behind both system bars, which are
     * then made transparent. Below API 21 nothing changes.
     */
    protected void setNavigationBarStatusBarTranslucent(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = act.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            act.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            act.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Installs the toolbar as the support action bar, shows the up arrow, and hides the built-in
     * title because the separate TextView holds the text. Both overloads differ only in whether
     * msgId is a resource or a string.
     */
    public Toolbar initToolbar(int toolbarId, int titleId, int msgId) {
        Toolbar toolbar = findViewById(toolbarId);
        TextView title = this.findViewById(titleId);
        title.setText(msgId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    public Toolbar initToolbar(int toolbarId, int titleId, String msgId) {
        Toolbar toolbar = findViewById(toolbarId);
        TextView title = this.findViewById(titleId);
        title.setText(msgId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    /**
     * The title is set only for a resource id above 0, so passing 0 keeps the prompt dialog's own
     * title.
     */
    public void showDialog(AppDialog.IDialogCallBack callBack, int title, String content) {

        AppDialog dialog = new AppDialog(this);
        dialog.createrDaialoWarmPrompt(this, callBack);
        dialog.setContentStr(content);
        if (title > 0) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    /**
     * Inflates menuRes into a popup anchored to anchorView. The dismiss listener is optional,
     * while the item-click listener is always set, even when it is null.
     */
    public void showPopupMenu(View anchorView, int menuRes, PopupMenu.OnMenuItemClickListener itemClick, PopupMenu.OnDismissListener dismissListener) {

        PopupMenu popup = new PopupMenu(this, anchorView);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(menuRes, popup.getMenu());
        popup.setOnMenuItemClickListener(itemClick);
        if (dismissListener != null) {
            popup.setOnDismissListener(dismissListener);
        }
        popup.show();
    }

    public interface ChoseListCallback{
        public void onOpenList(int searchEditTextViewId);
        public void onChose(int id, int position);
    }

    public void hideProgressDialog(boolean hideServer) {
        // Dropping the reference means the next showProgressDialog builds a fresh dialog with its
        // new message.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * With an existing dialog, only a non-empty message is written into its loading_text_tv, and
     * the dialog is reshown if it was hidden. An empty message or a missing text view leaves it
     * untouched. With no dialog, a new one is created.
     */
    public void showProgressEditDialog(String msg) {
        if (mLoadingDialog != null) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            TextView text = mLoadingDialog.getWindow().findViewById(R.id.loading_text_tv);
            if (text == null) {
                return;
            }
            text.setText(msg);
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } else {
            showProgressDialog(msg);
        }
    }

    public void showProgressDialog(String msg) {
        // When a dialog is already showing, this call's message is ignored. A hidden dialog that
        // still exists is reshown with its old text, and a new dialog is built only when none is
        // held. enqueueNetRequest passes "", so its dialog has empty text.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        } else {
            mLoadingDialog = new LoadingGoDialog(this, msg);
            mLoadingDialog.show();
        }
    }


    @Deprecated
    protected void showNetResonseSuccessMessageIfNotEmpty(Response<T> response){
        if(response.body() instanceof ResponseBase){
            if(response.body().getFlag() && !TextUtils.isEmpty(response.body().getMessage())){
                Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passes the flag straight to setRefreshing, so true shows the refresh spinner. It acts only
     * when the list's direct parent is a SwipeRefreshLayout.
     */
    public static void setSwipeInvisible(RecyclerView view,boolean invisible){
        if(view.getParent() instanceof SwipeRefreshLayout){
            ((SwipeRefreshLayout) view.getParent()).setRefreshing(invisible);
        }
    }

    public void toast(int msgId){
        Toast.makeText(getApplicationContext(),msgId,Toast.LENGTH_SHORT).show();
    }

    public void toast(String msg){
        // Empty or null text shows no toast. toast(int) has no such check.
        if(!TextUtils.isEmpty(msg))
            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
    }

    public void toast(String msg,int duration){
        if(!TextUtils.isEmpty(msg))
            Toast.makeText(getApplicationContext(),msg,duration).show();
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect dispatch.
     */
    public HashMap<Call<T>, NetCallBack<T>> getCallProxyList() {
        return mCallProxyList;
    }

    protected void showKeyBoard(){

        // After 200 ms on the Timer's own thread, the timer is cancelled so its thread can end,
        // and the soft keyboard is toggled. Toggling hides the keyboard if it is already open.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        },200);
    }

    public interface OnRequestNextPage{
        /**
         * @return is requested the next page
         * */
        public boolean reuqestNextPage();
    }
    /**
     * onScrolled records the last visible position, and onScrollStateChanged acts once scrolling
     * stops. For example, with 10 items and last visible position 9, 9 + 1 == 10 matches. If the
     * adapter is in PULLUP_LOAD_MORE it switches to LOADING_MORE before requesting, so later idle
     * events don't request the same page again. The boolean returned by reuqestNextPage is not
     * used.
     */
    protected RecyclerView.OnScrollListener createLoadMoreListener(final BaseListAdapter adapter, final OnRequestNextPage requestNextPage) {
        return new RecyclerView.OnScrollListener(){

            int lastVisibleItem;

            {
                this.lastVisibleItem=0;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem +1 == adapter.getItemCount() && adapter.getLoadMoreStatus() == BaseListAdapter.PULLUP_LOAD_MORE) {
                    //滑动到底部了
                    adapter.changeMoreStatus(BaseListAdapter.LOADING_MORE);
                    requestNextPage.reuqestNextPage();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // GridLayoutManager is a LinearLayoutManager, and both branches make the same
                // call. With any other layout manager, lastVisibleItem stays at its last value,
                // which starts at 0.
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
            }
        };
    }

    /**
     * Starts the given activity class with an explicit intent built on this context.
     */
    protected void pushActivity(Class<?> acitivityClass){
        Intent it=new Intent(this,acitivityClass);
        startActivity(it);
    }

    protected void pushActivity(Intent it){
        startActivity(it);
    }

    protected void setImmersionBar(int type,View view,int color){ // 沉浸式状态栏，type 1 时传进来的view会被放到状态栏之下
        if(type==0){ // 0 固定颜色的状态栏
            // Type 0 gives a fixed-colour status bar with fitsSystemWindows. Type 1 uses the
            // passed view for the status-bar area and enables keyboard handling. Any other type
            // changes nothing.
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(color)
                    .statusBarDarkFont(true)
                    .init();
        }else if(type==1){// 状态栏跟随页面背景颜色

            ImmersionBar.with(this)
                    .statusBarView(view)
                    .statusBarDarkFont(true)
                    .keyboardEnable(true)
                    .init();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The comparison uses the simple class name, so any activity class named SplashActivity
        // skips the chat check.
        if ("SplashActivity".equals(getClass().getSimpleName())) {
            return;
        }
        // The service is restarted only when it is not running and a non-empty cookie_im
        // preference is stored. An offline_msg broadcast is sent first.
        if(!AppUtils.isServiceRunning(this,"com.lanlenex.cnamecard.service.ChatService")){
            //判断 聊天是否登录 登录的话 开启 聊天服务

            if(!TextUtils.isEmpty(PreferenceUtils.getPrefString(this, "cookie_im", ""))) {
                sendBroadcast(new Intent("offline_msg"));
                Logger.d("ChatService", "重启聊天服务");
                Intent intent = new Intent();
                intent.setAction("com.lanlenex.cnamecard.intent.chatservice");
                // Limiting the intent to this app's package makes it explicit, which startService
                // requires from API 21 onward.
                intent.setPackage(getPackageName());

                startService(intent);
            }
        }
    }
}
