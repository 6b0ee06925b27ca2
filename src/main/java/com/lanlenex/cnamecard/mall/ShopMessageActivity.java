/*
 * Shows one merchant's shop: a header with logo, background image, name, follower count and follow
 * button, plus a bottom bar that swaps three content fragments or opens a customer service chat.
 * The merchant id comes from the launching intent or a new intent. Each onStart and each
 * successful follow change refetches the header through getMainTabNet; setTabUI draws the response
 * and also stores the passport name the chat tab needs. The follow button flips isAttention first
 * and sends that desired state, then either takes the server's state or flips it back. Fragment
 * switching relies on initFragments having filled the fragments array and set lastShowFragment to
 * 0.
 */
package com.lanlenex.cnamecard.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.bean.commoditydetail.AttentionBean;
import com.lanlenex.cnamecard.bean.shop.ShopTabBean;
import com.lanlenex.cnamecard.fragment.ShopClassifyFragment;
import com.lanlenex.cnamecard.fragment.ShopCommodityFragment;
import com.lanlenex.cnamecard.fragment.ShopMainFragment;
import com.lanlenex.cnamecard.mall.event.ShopSearchMsg;
import com.lanlenex.cnamecard.mall.mine.CustomerServiceChatActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.AppUtils;
import com.mf.utils.LogUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 客户商家页面
 */
public class ShopMessageActivity extends BaseSuperActivity {

    @BindView(R.id.shop_navigation)
    BottomNavigationView shopNavigation;
    @BindView(R.id.shop_logo)
    ImageView shopLogo;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.attention)
    TextView attention;
    @BindView(R.id.like)
    TextView like;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    private Fragment shopMainFragment;
    private Fragment shopCommodityFragment;
    private Fragment shopClassifyFragment;
    private Fragment[] fragments;
    /**
     * Replaced by the merchant_id extra in initDatas and onNewIntent; -1 means no id was passed
     * and suppresses the header requests in onStart and onNewIntent.
     */
    private volatile int merchantId=37;
    /**
     * Index into fragments of the visible tab; while it is -1 the navigation listener switches
     * nothing, and initFragments sets it to 0.
     */
    private int lastShowFragment=-1;
    private String TAG=ShopMessageActivity.class.getSimpleName();
    /**
     * Local follow state; flipped on click before the request, then overwritten by the server
     * reply or by setTabUI.
     */
    private boolean isAttention;//是否关注

    @Override
    protected int setLayoutRes() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        return R.layout.activity_shop_message;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent!=null){
            // Reusing the activity for another merchant reloads the header at once; a missing
            // extra sets merchantId to -1 and skips the request.
            merchantId=intent.getIntExtra("merchant_id",-1);
            if (merchantId!=-1){
                getMainTabNet(merchantId);
            }
        }
    }

    @Override
    protected void initViews() {
        initFragments();
        // A null tint list draws the menu icons in their own colors instead of tinting them.
        shopNavigation.setItemIconTintList(null);
        shopNavigation.setItemTextAppearanceActive(R.style.bottom_selected_text);
        shopNavigation.setItemTextAppearanceInactive(R.style.bottom_normal_text);
        shopNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        arrowBack.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        // Shows a count of 0 until the first header response supplies the real number.
        attention.setText(String.format(getString(R.string.attention_),"0"));
        Intent intent = getIntent();
        if (intent != null) {
            merchantId=intent.getIntExtra("merchant_id",-1);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetches each time the activity becomes visible, so the header and follow state are
        // reloaded after returning from other screens.
        if (merchantId!=-1){
            getMainTabNet(merchantId);
        }
    }

    @OnClick({R.id.like,R.id.search_text})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.search_text:
                ShopSearchMsg msg= new ShopSearchMsg();
                // The sticky post keeps the message available, so SearchShopActivity still
                // receives it if it registers after starting. The message carries an empty product
                // name and the merchant id in the type field.
                msg.setProductName("");
                msg.setTag("SearchShopActivity");
                msg.setType(merchantId);
                EventBus.getDefault().postSticky(msg);
                Intent intent =new Intent(this,SearchShopActivity.class);
                startActivity(intent);
                break;
            case R.id.like:
                // Flipped before the request so that the request carries the desired state; for
                // example, not followed (false) becomes true and IsFocus=1 is sent.
                isAttention=!isAttention;
                getAttentionStatusNet();//获取关注网络
                break;
             default:
                 break;
        }
    }
    /**
     * 功能描述:获取关注网络
     */
    private void getAttentionStatusNet() {
        Map<String,Object>params= RequestParam.getBaseParamMall();
        // IsFocus mirrors the already flipped isAttention: 1 to follow, 0 to unfollow.
        int value=0;
        if (isAttention){
            value=1;
        }
        params.put("MerchantID",merchantId);
        params.put("IsFocus",value);
        OkHttpUtils.get().params(params).url(ApiUrlUtil.getAttentionMessage()).tag(requestTag()).build().
                execute(new ResultCallback<AttentionBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()){
                            toastError(e);
                            LogUtils.d(TAG,e.getMessage());
                        }
                        // Any failure, including a canceled call, restores the state from before
                        // the click; only calls that were not canceled are reported to the user.
                        isAttention=!isAttention;
                    }
                    @Override
                    public void onResponse(AttentionBean response, int id) {
                        if (response.isFlag()){
                            // The server's IsFocus decides the final state: 1 shows the subscribed
                            // text with no icon, and anything else restores the icon and the
                            // subscribe text.
                            if (response.getData().getIsFocus()==1){
                                isAttention=true;
                                like.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                                like.setText(R.string.subscribed);
                            }else{
                                isAttention=false;
                                like.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.guanzhu_icon),null,null,null);
                                like.setText(R.string.subscribe);
                            }
                            // Reloads the header so that the follower count reflects the change.
                            getMainTabNet(merchantId);//获得标签商店栏位
                        }else{
                            // Rejected request: undoes the click's flip, and the server message is
                            // still shown below.
                            isAttention=!isAttention;
                        }
                        toast(response.getMessage());
                    }
                });
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Index into fragments, in the order home, commodity, classify; stays -1 for the chat
            // tab and for unknown ids.
            int i=-1;
            switch (item.getItemId()) {
                case R.id.shop_shouye:
                    i=0;
                    break;
                case R.id.shop_commodity:
                    i=1;
                    break;
                case R.id.shop_classifity:
                    i=2;
                    break;
                case R.id.shop_kefu:
                    // Chat opens only once a header response has supplied a passport name; before
                    // that, tapping the tab does nothing.
                    if (!TextUtils.isEmpty(passportName)){
                        CustomerServiceChatActivity.start(ShopMessageActivity.this,passportName,false);
                    }
                    break;
                default:
                    break;
            }
            LogUtils.d(TAG,"TAG:"+i);
            // Returning false for -1 leaves the chat tab unselected, so the previously highlighted
            // tab stays selected.
            if (i != -1){
                if (lastShowFragment != -1){
                    switchFragment(lastShowFragment,i);
                    lastShowFragment=i;
                }
                return true;
            }
            return false;
    }};

    /**
     * Hides fragments instead of removing them, so each keeps its view and state across switches;
     * a fragment is added to shop_fl only the first time it is shown.
     */
    private void switchFragment(int lastIndex, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[lastIndex].isAdded()) {
            transaction.hide(fragments[lastIndex]);
        }
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.shop_fl, fragments[index]);
        }
        // commitAllowingStateLoss lets the switch proceed even after the activity state has been
        // saved, where commit would throw.
        transaction.show(fragments[index]).commitAllowingStateLoss();
    }

    private void initFragments() {
        shopMainFragment=new ShopMainFragment();
        shopCommodityFragment=new ShopCommodityFragment();
        shopClassifyFragment=new ShopClassifyFragment();
        // Fragments restored after recreation are reused and hidden, so only home is shown.
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        for (Fragment f:getSupportFragmentManager().getFragments()){
            if (f instanceof ShopMainFragment){
                shopMainFragment=f;
            }else if (f instanceof ShopCommodityFragment){
                shopCommodityFragment=f;
            }else if (f instanceof ShopClassifyFragment){
                shopClassifyFragment=f;
            }else{
                // Fragments of other types are skipped and left as they are.
                continue;
            }
            transaction.hide(f);
        }
        // Array order must match the index mapping in the navigation listener and the id table in
        // gotoFragment.
        fragments=new Fragment[]{shopMainFragment,shopCommodityFragment,shopClassifyFragment};
        lastShowFragment=0;
        if (!shopMainFragment.isAdded()){
            transaction.add(R.id.shop_fl,shopMainFragment);
        }
        transaction.show(shopMainFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a result for request code 0, re-selects the tab that was last shown in the bottom
        // bar.
        if (requestCode==0){
            gotoFragment(lastShowFragment);
        }
    }

    /**
     * 根据下标标签页
     */
    private void gotoFragment(int index) {
        // The index must be 0 to 2, for example 1 selects shop_commodity; lastShowFragment, which
        // feeds it, is set to 0 by initFragments and afterwards only to listener indices in that
        // range.
        int[] ids=new int[]{R.id.shop_shouye,R.id.shop_commodity,R.id.shop_classifity};
        shopNavigation.setSelectedItemId(ids[index]);
    }

    /**
     * The merchant's user passport name, stored by setTabUI from each header response and null
     * until the first one arrives; the chat tab needs it.
     */
    String passportName;
    /**
     * 获取主页标签栏位
     * @param merchantId 商家id
     */
    private void getMainTabNet(int merchantId) {
        Map<String,Object> params = RequestParam.getBaseParamMall();
        // The parameter shadows the field, so the id passed at call time is the one sent.
        params.put("merchantId",merchantId);
        OkHttpUtils.get().params(params).url(ApiUrlUtil.getShopMain()).tag(requestTag()).build().
                execute(new ResultCallback<ShopTabBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Canceled calls are not reported to the user.
                        if(!call.isCanceled()){
                            toastError(e);
                            LogUtils.d(TAG,e.getMessage());
                        }
                    }
                    @Override
                    public void onResponse(ShopTabBean response, int id) {
                        // A false flag only shows the server message and leaves the header as it
                        // was.
                        if (response.isFlag()){
                            setTabUI(response);
                        }else{
                            toast(response.getMessage());
                        }
                    }
                });
    }
    /**
     * 功能描述:设置顶部的Ui
     */
    private void setTabUI(ShopTabBean response) {
        //设置商家头像
        if (response.getData().getHeaderPictureUrl()!=null&&!response.getData().getHeaderPictureUrl().equals("")){
            // The logo loads only for a non-null, non-empty URL, which getFullServerUrlForMall
            // turns into the address to load.
            AppUtils.loadCategoryFillet(shopLogo, ProtocolUtil.getFullServerUrlForMall(response.getData().getHeaderPictureUrl()));
        }
        //设置顶部的背景图片
        if (response.getData().getMerchantPictureUrl()!=null&&!response.getData().getMerchantPictureUrl().equals("")){
            // Loaded as a bitmap so it can be wrapped in a BitmapDrawable and set as the title bar
            // background; a null or empty URL leaves the current background.
            Glide.with(this).asBitmap().load(ProtocolUtil.getFullServerUrlForMall(response.getData().getMerchantPictureUrl()))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            BitmapDrawable bd=new BitmapDrawable(resource);
                            titleRl.setBackground(bd);
                        }
                    });
        }
        //设置商店名称
        if (response.getData().getNickname()!=null){
            // A null nickname keeps the previous shop name text.
            shopName.setText(response.getData().getNickname());
        }
        //设置商户名称
        passportName=response.getData().getUserPassportName();
        //设置关注数目
        attention.setText(String.format(getString(R.string.attention_),response.getData().getAttentionCount()+""));
        //设置关注状态
        if (response.getData().getIsAttention()==1){
            // Same rendering as the follow reply, so the button and isAttention match the server
            // after each header load.
            isAttention=true;
            like.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            like.setText(R.string.subscribed);
        }else{
            isAttention=false;
            like.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.guanzhu_icon),null,null,null);
            like.setText(R.string.subscribe);
        }

    }
}
