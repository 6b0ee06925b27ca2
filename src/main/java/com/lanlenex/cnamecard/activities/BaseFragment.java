/*
 * Abstract base for fragments that inflates a layout, binds optional toolbar views and loads
 * stored login and device values before handing control to subclasses. onCreateView inflates
 * layoutResource() and binds the views. onActivityCreated then reads preferences, builds the
 * loading dialog and calls init, initListener and initData in that order. Toolbar helpers act only
 * on views the layout actually contains. Request tags are recorded as they are handed out and
 * cancelled together when the dialog is cancelled, the view is destroyed or the fragment is
 * destroyed, while an "off_line" error clears every stored login and returns to the login screen.
 */
package com.lanlenex.cnamecard.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.utils.AppManager;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.MusicPlayerUtil;
import com.mf.baseUI.dialog.LoadingGoDialog;
import com.mf.data.SharedH5Data;
import com.mf.utils.CommonUtils;
import com.mf.utils.NetUtil;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 基础fragment
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Each toolbar field is bound with an optional lookup, so it stays null when the subclass
     * layout lacks that ID; the helpers below check for null before use.
     */
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Nullable
    @BindView(R.id.toolbar_backbtn_iv)
    ImageView toolbarBackbtnIv;
    @Nullable
    @BindView(R.id.toolbar_backtxt_tv)
    TextView toolbarBacktxtTv;
    @Nullable
    @BindView(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Nullable
    @BindView(R.id.toolbar_title_sub_tv)
    TextView toolbarTitleSubTv;
    @Nullable
    @BindView(R.id.toolbar_title_sub_img_iv)
    ImageView toolbarTitleSubImgIv;
    @Nullable
    @BindView(R.id.toolbar_title_sub_img_two_iv)
    ImageView toolbarTitleSubImgTwoIv;
    /**
     * Full class name of the concrete subclass. It prefixes every request tag, so tags from
     * different fragment classes never match.
     */
    private String TAG = getClass().getName();
    /**
     * Tags handed out by setRequestTag and requestTag, kept until onDestoryRequestUrl cancels and
     * clears them.
     */
    private List<String> mRequestTagFragmentList = new ArrayList<>();

    /**
     * First of the three hooks called from onActivityCreated, after the stored values and
     * loadDialog are ready.
     */
    protected abstract void init();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * Layout ID inflated in onCreateView. It decides which toolbar IDs exist and so which toolbar
     * fields end up non-null.
     */
    protected abstract int layoutResource();

    /**
     * Binding created in onCreateView; onDestroy uses it to null the toolbar fields again.
     */
    Unbinder unbinder;
    /*
    MF用户登录凭证
   */
    protected String pid;//会员id
    protected String pname;//会员名
    protected String pkey;//票据
    /*
        IM用户登录凭证
     */
    protected int pid_im;//会员id
    protected String pname_im;//会员名
    protected String pkey_im;//票据

    protected String deviceBlockChainAddress;//设备区块链地址
    protected int deviceId;//设备id

    /**
     * Created in onActivityCreated, and the progress methods use it without a null check, so they
     * must only run after that callback.
     */
    protected LoadingGoDialog loadDialog;//进度条

    /**
     * 加载布局并绑定控件
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化控件和数据操作
     *
     * @param savedInstanceState s
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing keys give empty strings, and 0 for the two int IDs. The values are read once per
        // onActivityCreated, so preference changes made later are not seen in these fields until
        // the next call.
        pid = PreferenceUtils.getPrefString(getContext(), ConfigUtil.PASSPORTID, "");
        pname = PreferenceUtils.getPrefString(getContext(), ConfigUtil.PASSPORTNAME, "");
        pkey = PreferenceUtils.getPrefString(getContext(), ConfigUtil.POWERKEY, "");

        pid_im = PreferenceUtils.getPrefInt(getContext(), ConfigUtil.PASSPORTID_CHAT, 0);
        pname_im = PreferenceUtils.getPrefString(getContext(), ConfigUtil.PASSPORTNAME_CHAT, "");
        pkey_im = PreferenceUtils.getPrefString(getContext(), ConfigUtil.POWERKEY_CHAT, "");

        deviceBlockChainAddress = PreferenceUtils.getPrefString(getContext(), ConfigUtil.DEVICEBLOCKCHAIN, "");
        deviceId = PreferenceUtils.getPrefInt(getContext(), ConfigUtil.DEVICEID, 0);

        // The dialog is built before the hooks so that init, initListener and initData can already
        // show progress.
        initLoadingDialog();
        init();
        initListener();
        initData();
    }

    /**
     * 初始化 loadingDialog 控件
     */
    private void initLoadingDialog() {
        loadDialog = new LoadingGoDialog(getContext());
        // Cancelling the dialog, for example with the back key while it is cancelable, also
        // cancels every outstanding tagged request.
        loadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onDestoryRequestUrl();
            }
        });
    }

    /**
     * 设置toolbar背景色
     *
     * @param colorId 色id
     */
    protected void setToolBarBackground(@ColorRes int colorId) {
        toolbar.setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * 设置标题颜色
     *
     * @param ColorId 色Id
     */
    protected void setToolbarTitleColor(@ColorRes int ColorId) {
        toolbarTitleTv.setTextColor(getResources().getColor(ColorId));
    }

    /**
     * 设置右边标题颜色
     *
     * @param ColorId 色Id
     */
    protected void setToolbarTitleSub(@ColorRes int ColorId) {
        toolbarTitleSubTv.setTextColor(getResources().getColor(ColorId));
    }

    /**
     * 设置toolbar 标题
     *
     * @param res 文字内容
     */
    protected void setToolbarTitle(CharSequence res) {
        // Does nothing when the layout has no title view; the same guard is used by the setters
        // and the show and hide helpers below.
        if (toolbarTitleTv != null) {
            toolbarTitleTv.setText(res);
        }
    }

    /**
     * 设置toolbar 标题
     *
     * @param res 文字Id
     */
    protected void setToolbarTitle(@StringRes int res) {
        if (toolbarTitleTv != null) {
            toolbarTitleTv.setText(res);
        }
    }

    /**
     * 设置toolbar左边文字
     *
     * @param res 文字内容
     */
    protected void setLeftTxt(CharSequence res) {
        if (toolbarBacktxtTv != null) {
            toolbarBacktxtTv.setText(res);
        }
    }

    /**
     * 设置toolbar左边文字
     *
     * @param res 文字Id
     */
    protected void setLeftTxt(@StringRes int res) {
        if (toolbarBacktxtTv != null) {
            toolbarBacktxtTv.setText(res);
        }
    }

    /**
     * 设置右边标题
     *
     * @param res 文字内容
     */
    protected void setRightTitle(CharSequence res) {
        if (toolbarTitleSubTv != null) {
            toolbarTitleSubTv.setText(res);
        }
    }

    /**
     * 设置右边标题
     *
     * @param res 文字Id
     */
    protected void setRightTitle(@StringRes int res) {
        if (toolbarTitleSubTv != null) {
            toolbarTitleSubTv.setText(res);
        }
    }

    /**
     * 设置右边标题监听
     *
     * @param listener v
     */
    protected void setRightTitleOnClickListener(View.OnClickListener listener) {
        if (toolbarTitleSubTv != null) {
            toolbarTitleSubTv.setOnClickListener(listener);
        }
    }

    /**
     * 设置左边文字监听
     *
     * @param listener v
     */
    protected void setLeftTitleOnClickListener(View.OnClickListener listener) {
        if (toolbarBacktxtTv != null) {
            toolbarBacktxtTv.setOnClickListener(listener);
        }
    }

    /**
     * 设置返回监听
     *
     * @param listener v
     */
    protected void setLeftBackOnClickListener(View.OnClickListener listener) {
        if (toolbarBackbtnIv != null) {
            toolbarBackbtnIv.setOnClickListener(listener);
        }
    }

    /**
     * 设置右边第二个图片监听
     *
     * @param listener v
     */
    protected void setRightImgTwoOnClickListener(View.OnClickListener listener) {
        if (toolbarTitleSubImgTwoIv != null) {
            toolbarTitleSubImgTwoIv.setOnClickListener(listener);
        }
    }

    /**
     * 设置右边第二个图片
     *
     * @param res 图片id
     */
    protected void setRightTwoImg(@DrawableRes int res) {
        if (toolbarTitleSubImgTwoIv != null) {
            toolbarTitleSubImgTwoIv.setImageResource(res);
        }
    }

    /**
     * 设置右边图片监听
     *
     * @param listener v
     */
    protected void setRightImgOnClickListener(View.OnClickListener listener) {
        if (toolbarTitleSubImgIv != null) {
            toolbarTitleSubImgIv.setOnClickListener(listener);
        }
    }

    /**
     * 设置右边图片
     *
     * @param res 图片id
     */
    protected void setRightImg(@DrawableRes int res) {
        if (toolbarTitleSubImgIv != null) {
            toolbarTitleSubImgIv.setImageResource(res);
        }
    }

    /**
     * 设置返回按钮
     *
     * @param res 返回图标
     */
    protected void setLeftImg(@DrawableRes int res) {
        if (toolbarBackbtnIv != null) {
            toolbarBackbtnIv.setImageResource(res);
        }
    }

    /**
     * GONE removes the view from layout, so neighbouring toolbar items can take its space; the
     * matching show methods restore VISIBLE.
     */
    protected void hideBackButton() {
        if (toolbarBackbtnIv != null) {
            toolbarBackbtnIv.setVisibility(View.GONE);
        }
    }

    protected void hideBackText() {
        if (toolbarBacktxtTv != null) {
            toolbarBacktxtTv.setVisibility(View.GONE);
        }
    }

    protected void hideRightText() {
        if (toolbarTitleSubTv != null) {
            toolbarTitleSubTv.setVisibility(View.GONE);
        }
    }

    protected void showRightText() {
        if (toolbarTitleSubTv != null) {
            toolbarTitleSubTv.setVisibility(View.VISIBLE);
        }
    }

    protected void hideRightImg() {
        if (toolbarTitleSubImgIv != null) {
            toolbarTitleSubImgIv.setVisibility(View.GONE);
        }
    }

    protected void hideRightTwoImg() {
        if (toolbarTitleSubImgTwoIv != null) {
            toolbarTitleSubImgTwoIv.setVisibility(View.GONE);
        }
    }

    protected void showRightTwoImg() {
        if (toolbarTitleSubImgTwoIv != null) {
            toolbarTitleSubImgTwoIv.setVisibility(View.VISIBLE);
        }
    }

    protected void showRightImg() {
        if (toolbarTitleSubImgIv != null) {
            toolbarTitleSubImgIv.setVisibility(View.VISIBLE);
        }
    }

    protected void showBackButton() {
        if (toolbarBackbtnIv != null) {
            toolbarBackbtnIv.setVisibility(View.VISIBLE);
        }
    }

    protected void showBackText() {
        if (toolbarBacktxtTv != null) {
            toolbarBacktxtTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转activity
     */
    protected void pushActivity(Class<?> cls) {
        // Starts the activity with a plain intent that carries no extras; the Intent overload is
        // the way to pass data.
        startActivity(new Intent(getContext(), cls));
    }

    /**
     * 跳转activity
     */
    protected void pushActivity(Intent intent) {
        startActivity(intent);
    }
    /**
     * 跳转activity
     */
    protected void pushActivityForResult(Class<?> cls,int requestCode) {
        // The result comes back through this fragment's onActivityResult with the same
        // requestCode.
        startActivityForResult(new Intent(getContext(), cls),requestCode);
    }

    /**
     * 跳转activity
     */
    protected void pushActivityForResult(Intent intent,int requestCode) {
        startActivityForResult(intent,requestCode);
    }

    /**
     * 显示进度加载条
     */
    protected void displayProgressBar() {
        // A dialog that is already visible is left untouched, so a second call replaces neither
        // its message nor its cancelable setting.
        if (!loadDialog.isShowing()) {
            // Clears any text left over from an earlier call that set a message.
            loadDialog.setMessage("");
            loadDialog.setCancelable(true);
            loadDialog.show();
        }
    }

    /**
     * 显示进度加载条
     *
     * @param str 加载内容
     */
    protected void displayProgressBar(String str) {
        if (!loadDialog.isShowing()) {
            loadDialog.setCancelable(true);
            loadDialog.show();
            loadDialog.setMessage(str);
        }
    }

    /**
     * 显示进度加载条
     *
     * @param str 加载内容
     */
    protected void displayProgressBar(int str) {
        if (!loadDialog.isShowing()) {
            loadDialog.setCancelable(true);
            loadDialog.show();
            loadDialog.setMessage(getString(str));
        }
    }

    /**
     * 显示进度加载条
     *
     * @param cancelable 可手动取消加载
     */
    public void displayProgressBar(boolean cancelable) {
        // Only this variant lets callers make the dialog non-cancelable. The other variants pass
        // true, so back can cancel them together with their tagged requests.
        if (!loadDialog.isShowing()) {
            loadDialog.setCancelable(cancelable);
            loadDialog.show();
            loadDialog.setMessage("");
        }
    }

    /**
     * 隐藏显示进度条
     */
    protected void hiddenProgressBar() {
        // Does nothing when the dialog is not showing, so it can be called after any request
        // outcome.
        if (loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * 根据异常提示错误信息
     */
    protected void toastError(Exception ex) {
        // An exception whose message is exactly "off_line" skips every toast and forces a logout.
        if (!TextUtils.isEmpty(ex.getMessage()) && "off_line".equals(ex.getMessage())) {
            HandleOffLine();
            return;
        }
        // Without a connection, every error shows network_error whatever its type.
        if (NetUtil.isNetworkConnected()) {
            // UnknownHostException, ConnectException and SocketTimeoutException all extend
            // IOException, so they must be tested before the general IOException branch or they
            // would never be reached.
            if (ex instanceof UnknownHostException) {
                toast(R.string.network_error);
            } else if (ex instanceof ConnectException) {
                toast(R.string.connection_error);
            } else if (ex instanceof SocketTimeoutException) {
                toast(R.string.network_timeout);
            } else if (ex instanceof IOException) {
                toast(R.string.service_connection_error);
            } else {
                // Any other exception shows its own message; for example, a RuntimeException with
                // message "x" toasts x.
                toast(ex.getMessage());
            }
        } else {
            toast(R.string.network_error);
        }
    }

    /**
     * 下线处理
     */
    private void HandleOffLine() {
        // Calls onDestroy on the shared music player, then removes the main, mall and chat
        // credential sets together with the login, SMS-login, VIP, IM cookie and related keys. The
        // next onActivityCreated therefore reads empty defaults.
        MusicPlayerUtil.getInstance(getContext()).onDestroy();
        PreferenceUtils.removePrefKey(getContext(), ConfigUtil.PASSPORTID);
        PreferenceUtils.removePrefKey(getContext(), ConfigUtil.PASSPORTNAME);
        PreferenceUtils.removePrefKey(getContext(), ConfigUtil.POWERKEY);

        PreferenceUtils.removePrefKey(getContext(), ConfigUtil.PASSPORTID_MALL);
        PreferenceUtils.removePrefKey(getContext(), ConfigUtil.PASSPORTNAME_MALL);
        PreferenceUtils.removePrefKey(getContext(), ConfigUtil.POWERKEY_MALL);

        PreferenceUtils.removePrefKey(getContext(), ConfigUtil.PASSPORTID_CHAT);
        PreferenceUtils.removePrefKey(getContext(), ConfigUtil.PASSPORTNAME_CHAT);
        PreferenceUtils.removePrefKey(getContext(), ConfigUtil.POWERKEY_CHAT);

        PreferenceUtils.removePrefKey(getContext(), ConfigUtil.ISLOGIN);
        PreferenceUtils.removePrefKey(getContext(), ConfigUtil.ISLOGINSMS);

        PreferenceUtils.removePrefKey(getContext(), ConfigUtil.ISVIP);

        PreferenceUtils.removePrefKey(getContext(), "cookie_im");
        PreferenceUtils.removePrefKey(getContext(), ConfigUtil.HOMEGB);

        Intent intent = new Intent();
        //指定Action
        intent.setAction("com.lanlenex.cnamecard.intent.chatservice");
        //指定Package
        intent.setPackage(getContext().getPackageName());

        // setPackage makes this service intent explicit; Android 5.0 and later reject implicit
        // intents passed to stopService.
        getContext().stopService(intent);
        // Resets the login states held by SharedH5Data for the main, mall and IM sessions to
        // logged out.
        SharedH5Data.instance().setLogin(false, true, "", null);
        SharedH5Data.instance().setMallLogin(false, true, "", null);
        SharedH5Data.instance().setIMLogin(false, true, "", null);
        // Every tracked activity is finished before LoginActivity starts, and LOSTLOGIN is passed
        // as true for it to read.
        AppManager.getAppManager().finishAllActivity();
        Intent gotoLoginActivity = new Intent(getContext(), LoginActivity.class);
        gotoLoginActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        gotoLoginActivity.putExtra(ConfigUtil.LOSTLOGIN, true);
        startActivity(gotoLoginActivity);
    }

    /**
     * 短暂显示Toast提示(来自res)
     **/
    protected void toast(int resId) {
        CommonUtils.showToastShort(getContext(), resId);
    }

    /**
     * 短暂显示Toast提示(来自String)
     **/
    protected void toast(String text) {
        CommonUtils.showToastShort(getContext(), text);
    }

    /**
     * 长时间显示Toast提示(来自res)
     **/
    protected void toastLong(int resId) {
        CommonUtils.showToastLong(getContext(), resId);
    }

    /**
     * 长时间显示Toast提示(来自String)
     **/
    protected void toastLong(String text) {
        CommonUtils.showToastLong(getContext(), text);
    }

    /**
     * Builds TAG + "_" + requestCode; for example, code 3 in a class com.a.B gives "com.a.B_3".
     * Calling it twice with the same code records the same tag twice.
     */
    protected String setRequestTag(int requestCode) {
        String tag = TAG + "_" + requestCode;
        mRequestTagFragmentList.add(tag);
        return tag;
    }

    protected String requestTag() {
        // A random UUID with its four dashes removed leaves 32 hex characters, giving TAG, then
        // "_", then those characters, so each tag is distinct.
        String tag = TAG + "_" + UUID.randomUUID().toString().replace("-", "");
        mRequestTagFragmentList.add(tag);
        return tag;
    }

    private void onDestoryRequestUrl() {
        // Every entry was built with TAG as its prefix, so each one passes the startsWith check
        // and is cancelled through OkHttpUtils.
        for (int i = 0; i < mRequestTagFragmentList.size(); i++) {
            Log.d("requestUrl", "cancel:" + mRequestTagFragmentList.get(i));
            if (mRequestTagFragmentList.get(i).startsWith(TAG)) {
                OkHttpUtils.getInstance().cancelTag(mRequestTagFragmentList.get(i));
            }
        }
        // Because the list is cleared here, a later call, such as onDestroy after onDestroyView,
        // cancels only tags added since.
        mRequestTagFragmentList.clear();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        onDestoryRequestUrl();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancels outstanding requests and closes the dialog as the view goes away, so no dialog
        // stays showing over a destroyed view.
        onDestoryRequestUrl();
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        super.onDestroyView();
    }
}
