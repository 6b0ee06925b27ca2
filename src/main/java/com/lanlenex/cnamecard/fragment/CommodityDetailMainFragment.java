/*
 * Shows one mall product's detail page as a list. Two header views hold the banner, price, stock,
 * shop and spec rows, and below them a two-column grid shows the product list returned with the
 * detail. A product id arrives through a sticky EventBus message or a tap on a listed product, or
 * is reused on resume; each path clears the banner URLs and calls requestCommodityNet. That
 * response fills every header view, the cart badge, the favourite and follow states, the grid, and
 * the merchant id and chat name. Follow and favourite clicks flip their flag first and send it,
 * then take the server's value or undo the flip on failure. The cart dialog reports the chosen
 * attributes and count back through setAttributeAndCount, and these are handed to the next dialog
 * opened.
 */
package com.lanlenex.cnamecard.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperFragment;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.adapter.CommodityMainAdapter;
import com.lanlenex.cnamecard.bean.commoditydetail.AttentionBean;
import com.lanlenex.cnamecard.bean.commoditydetail.CollectionBean;
import com.lanlenex.cnamecard.bean.commoditydetail.CommodityDetailBean;
import com.lanlenex.cnamecard.mall.MallMainActivity;
import com.lanlenex.cnamecard.mall.ShopMessageActivity;
import com.lanlenex.cnamecard.mall.mine.CustomerServiceChatActivity;
import com.lanlenex.cnamecard.mall.shoppingcar.FillOrderActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CommodityDialogListener;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.lanlenex.cnamecard.view.CommonDialog;
import com.lanlenex.cnamecard.view.DialogShopCart;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.AppUtils;
import com.mf.utils.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情
 */
public class CommodityDetailMainFragment extends BaseSuperFragment implements CommodityDialogListener {

    /**
     * Log tag used by every LogUtils.d call in this fragment.
     */
    private String TAG = CommodityDetailMainFragment.class.getSimpleName();

    @BindView(R.id.collection)
    TextView collecteTv;

    @BindView(R.id.commodity_rv)
    RecyclerView commodityRv;//商品列表

    @BindView(R.id.count_tv)
    TextView countTv;//购物车数量显示

    /**
     * These header views are not bound by ButterKnife; initViews looks them up in the inflated
     * header layout, because that layout is added to the adapter rather than to the fragment's own
     * view.
     */
    TextView commodityName, shopCommodity, shopName;//商品名称

    TextView actualPrice;//实价

    TextView originalPrice;//原价

    TextView stock;//库存

    TextView attentionShop;//关注或者取消关注店铺

    TextView enterShop;//进入店铺

    TextView freight;//运费

    TextView selected, weight, placeOfDelivery, introduction,
            brand, category, describe;//选择,重量,发货地

    ImageView shopImg;//店铺图片;

    /**
     * Holds the product list from the latest detail response; the grid's item click reads ids from
     * it by position, so it is replaced together with the adapter's data.
     */
    List<CommodityDetailBean.DataBean.ProductListBean> shopMainTestBeanList;

    private CommodityMainAdapter commodityMainAdapter;

    Banner banner;

    /**
     * Banner image URLs for the current product; each request path clears it first, and the
     * response either replaces it (API 24 and up) or appends to it.
     */
    List<String> urlArray;

    RelativeLayout selectedRl;


    /**
     * -1 means no product has been loaded yet, which onResume checks before reloading; otherwise
     * it is the id of the product on screen, set by the event or a grid tap and sent with the
     * cart, buy and favourite requests.
     */
    private volatile int productID = -1;
    Map<String, Object> requestMap;
    /**
     * Attribute selections reported by the cart dialog through setAttributeAndCount and passed
     * back to the next dialog; null until the dialog has reported once.
     */
    List<Map<String, Integer>> list;
    private List<CommodityDetailBean.DataBean.GroupListBean> groupList;//规格
    /**
     * Null until the first successful detail response; the add-to-cart and buy buttons do nothing
     * while it is null.
     */
    private CommodityDetailBean.DataBean.ProductDetailMiniMoBean productDetailMiniMoBean;
    /**
     * Merchant passport id from the last response, used for the follow request and to open the
     * shop; it stays 0 until a response arrives.
     */
    private int MerchantID;
    /**
     * Local mirrors of the follow and favourite states; click handlers flip them before the
     * request, and the callbacks overwrite or undo them.
     */
    private boolean isAttention, isFav;
    /**
     * True from the moment a sticky event starts a load until that request finishes or fails, so
     * that onResume does not send a second request for the same product.
     */
    private boolean isEventbus;
    /**
     * Name used to open the customer service chat with the seller; while it is empty the chat
     * buttons do nothing.
     */
    String userPassportName;

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_commodity_detail_main;
    }

    @Override
    public void initViews() {
        // Two columns for the listed products; the header views added at the end of this method
        // are placed before these items.
        commodityRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        commodityMainAdapter = new CommodityMainAdapter(getContext());
        shopMainTestBeanList = new ArrayList<>();
        // Header layout inflated with no parent; its views are looked up here and it becomes
        // header 0 of the adapter below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_commofity_detail, null);
        urlArray = new ArrayList<>();
        banner = view.findViewById(R.id.commodity_banner);
        commodityName = view.findViewById(R.id.commodity_name);
        actualPrice = view.findViewById(R.id.actual_price);
        originalPrice = view.findViewById(R.id.original_price);
        stock = view.findViewById(R.id.stock);
        freight = view.findViewById(R.id.freight);
        selected = view.findViewById(R.id.selected);
        selectedRl = view.findViewById(R.id.selected_rl);
        weight = view.findViewById(R.id.weight);
        placeOfDelivery = view.findViewById(R.id.place_of_delivery);
        shopImg = view.findViewById(R.id.shop_img);
        shopCommodity = view.findViewById(R.id.shop_commodity);
        introduction = view.findViewById(R.id.introduction);
        shopName = view.findViewById(R.id.shop_name_);
        brand = view.findViewById(R.id.brand);
        category = view.findViewById(R.id.category);
        describe = view.findViewById(R.id.describe);
        TextView contactSeller = view.findViewById(R.id.contact_seller);
        contactSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as the customer service button: no chat opens until a response has
                // set the seller name.
                if (!TextUtils.isEmpty(userPassportName))
                    CustomerServiceChatActivity.start(getContext(), userPassportName, false);
            }
        });
        selectedRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 is the add-to-cart flow. The current product, spec groups, detail bean
                // and the last reported attributes and count are passed in, and this fragment
                // receives the new selection through setAttributeAndCount.
                DialogShopCart cart = new DialogShopCart(getContext(), 1, productID, groupList, productDetailMiniMoBean,
                        CommodityDetailMainFragment.this, list, count);
                cart.show(getFragmentManager());
                cart.setOnClickListener(new DialogShopCart.OnClickListener() {
                    @Override
                    public void OnclickListener(int id, int type, String count) {
                        // A type 1 callback reloads the detail, which refreshes every header view
                        // including the cart badge.
                        if (type == 1)
                            requestCommodityNet(productID);
                    }
                });
            }
        });

        attentionShop = view.findViewById(R.id.attention_shop);
        attentionShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first. A true result means the user is now following, so the
                // request is sent at once; a false result means unfollowing, which waits for
                // confirmation in the dialog.
                isAttention = !isAttention;
                if (isAttention) getAttentionNet();
                else {
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setButtonClickListener(new CommonDialog.DialogOnClickListener() {
                        @Override
                        public void onCancelClick(View view, Dialog mDialog) {
                            // Cancelling undoes the flip, so the flag again matches the button
                            // text and no request is sent.
                            isAttention = !isAttention;
                        }

                        @Override
                        public void onSubmitClick(View view, Dialog mDialog) {
                            // isAttention is false here, so the request asks the server with
                            // IsFocus 0.
                            getAttentionNet();
                        }
                    });
                    dialog.show();
                    dialog.setDialogTitle(getString(R.string.warm_tips));
                    dialog.setDialogDescri(getString(R.string.confirm_cancellation));
                    dialog.setButtonTextColor(R.color.black,R.color.button_bg_nor);
                    dialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
                }
            }
        });
        enterShop = view.findViewById(R.id.enter_shop);
        enterShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted sticky before the activity starts, so a subscriber that registers later
                // inside it still gets the merchant id; the id is also put in the intent as
                // merchant_id.
                BaseMsg msg = new BaseMsg("ShopMainFragment", MerchantID);
                EventBus.getDefault().postSticky(msg);//进入店铺
                Intent intent = new Intent(getContext(), ShopMessageActivity.class);
                intent.putExtra("merchant_id", MerchantID);
                pushActivity(intent);
            }
        });
        RecyclerView evaluationRv = view.findViewById(R.id.evaluation_rv);

        TabLayout recordTabSw = view.findViewById(R.id.commodity_detail);
        String[] tabArrays = getResources().getStringArray(R.array.commodity_introduce);
        for (int i = 0; i < tabArrays.length; i++) {
            TabLayout.Tab tab = recordTabSw.newTab();
            tab.setText(tabArrays[i]);
            recordTabSw.addTab(tab);
        }
        recordTabSw.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabName = tab.getText().toString();//选中标签
                if (tabName.equals(getString(R.string.graphic_details))) {

                } else if (tabName.equals(getString(R.string.product_review))) {

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Header 0 is the product detail layout and header 1 a second fixed header; the adapter is
        // attached to the RecyclerView only when the first response arrives.
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.commodity_header_1, null);
        commodityMainAdapter.addHeaderView(view, 0);
        commodityMainAdapter.addHeaderView(view1, 1);

    }

    @Override
    public void initDatas() {

    }

    /**
     * Loads one product's detail and fills the page from it. Callers clear urlArray before
     * calling, so the banner shows only this product's images. The query holds the base mall
     * parameters plus productID and sourceType 0, and the request is tagged with requestTag().
     */
    private void requestCommodityNet(int productId) {
        requestMap = RequestParam.getBaseParamMall();
        requestMap.put("productID", productId);
        requestMap.put("sourceType", 0);

        OkHttpUtils.get().url(ApiUrlUtil.getCommodityDetail())
                .params(requestMap)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<CommodityDetailBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                        // Clearing isEventbus when the request ends lets later onResume calls
                        // reload the product again.
                        isEventbus = false;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isEventbus = false;
                        // A cancelled call shows no toast and logs nothing; other errors are
                        // toasted and logged.
                        if (!call.isCanceled()) {
                            toastError(e);
                            LogUtils.d(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(CommodityDetailBean response, int id) {
                        LogUtils.d(TAG, response.toString());
                        // When flag is false, only the server message is shown and every view
                        // keeps its previous content.
                        if (response.isFlag()) {
                            groupList = response.getData().getGroupList();
                            productDetailMiniMoBean = response.getData().getProductDetailMiniMo();

                            List<CommodityDetailBean.DataBean.ProductImgListBean> productImgList = response.getData().getProductImgList();
                            if (productImgList != null && productImgList.size() > 0) {
                                // On API 24 and up the stream builds a new list that replaces
                                // urlArray; below that the paths are appended to the existing
                                // list, which callers cleared beforehand.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    urlArray = productImgList
                                            .stream()
                                            .map(CommodityDetailBean.DataBean.ProductImgListBean::getFullImagePath)
                                            .collect(Collectors.toList());
                                } else {
                                    for (CommodityDetailBean.DataBean.ProductImgListBean productImgListBean : productImgList) {
                                        urlArray.add(productImgListBean.getFullImagePath());
                                    }
                                }
                            }
                            // The banner is rebuilt on every successful response, even when the
                            // product has no images, in which case it gets the cleared list.
                            initBanner();

                            if (response.getData().getProductDetailMiniMo().getProductName() != null)
                                commodityName.setText(response.getData().getProductDetailMiniMo().getProductName());

                            // The sale price shown is getBonusMoney passed through formatDouble
                            // with 2 digits and prefixed with ¥. The market price below is
                            // concatenated as is and struck through; for example 99.0 gives ¥99.0
                            // inside the original_price text.
                            if (String.valueOf(response.getData().getProductDetailMiniMo().getBonusMoney()) != null)
                                actualPrice.setText("¥" + StringUtils.formatDouble(response.getData().getProductDetailMiniMo().getBonusMoney(), 2));

                            if (String.valueOf(response.getData().getProductDetailMiniMo().getMarketPrice()) != null) {
                                originalPrice.setText(String.format(getString(R.string.original_price),
                                        "¥" + response.getData().getProductDetailMiniMo().getMarketPrice()));
                                originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            }

                            if (String.valueOf(response.getData().getProductDetailMiniMo().getInventoryTotal()) != null)
                                stock.setText(String.format(getString(R.string.stock), response.getData().getProductDetailMiniMo().getInventoryTotal() + ""));

                            if (String.valueOf(response.getData().getProductDetailMiniMo().getDeliveryPrice()) != null)
                                freight.setText(String.format(getString(R.string.freight_), String.valueOf(response.getData().getProductDetailMiniMo().getDeliveryPrice())));

                            if (response.getData().getProductDetailMiniMo().getProductName() != null)
                                selected.setText(response.getData().getProductDetailMiniMo().getProductName());

                            // Weight is printed as the number followed by kg; for example 1.5
                            // gives 1.5kg.
                            if (String.valueOf(response.getData().getProductDetailMiniMo().getWeight()) != null)
                                weight.setText(String.valueOf(response.getData().getProductDetailMiniMo().getWeight() + "kg"));

                            // Delivery place is the merchant address, or a dash when the address
                            // is null. Brand below uses the same dash fallback, while category and
                            // description keep their old text when null.
                            if (response.getData().getMerchantBasic().getAddress() != null)
                                placeOfDelivery.setText(response.getData().getMerchantBasic().getAddress());
                            else {
                                placeOfDelivery.setText("-");
                            }

                            // The header picture path is expanded into a full mall server URL
                            // before it is loaded into shopImg.
                            if (response.getData().getMerchantHeaderPictureUrl() != null)
                                AppUtils.loadCategoryFillet(shopImg, ProtocolUtil.getFullServerUrlForMall(response.getData().getMerchantHeaderPictureUrl()));

                            if (response.getData().getMerchantBasic().getNickname() != null)
                                shopCommodity.setText(response.getData().getMerchantBasic().getNickname());

                            if (response.getData().getMerchantBasic().getNickname() != null)
                                shopName.setText(String.format(getString(R.string.shop_name_),
                                        response.getData().getMerchantBasic().getNickname()));

                            if (response.getData().getProductDetailMiniMo().getBrandName() != null)
                                brand.setText(String.format(getString(R.string.brand), response.getData().getProductDetailMiniMo().getBrandName()));
                            else
                                brand.setText(String.format(getString(R.string.brand), "-"));

                            if (response.getData().getProductDetailMiniMo().getCategoryName() != null)
                                category.setText(String.format(getString(R.string.category), response.getData().getProductDetailMiniMo().getCategoryName()));

                            if (response.getData().getProductDetailMiniMo().getSummary() != null)
                                describe.setText(String.format(getString(R.string.description), response.getData().getProductDetailMiniMo().getSummary()));

                            // The cart badge shows the count only when it is positive; for example
                            // 3 shows "3", while 0 hides the badge entirely.
                            if (response.getData().getCartAmount() > 0) {
                                countTv.setVisibility(View.VISIBLE);
                                countTv.setText(response.getData().getCartAmount() + "");
                            } else {
                                countTv.setVisibility(View.GONE);
                            }

                            // The favourite icon and isFav are both taken from the response,
                            // overwriting any pending local flip.
                            if (response.getData().isIsFavorite()) {
                                isFav = true;
                                collecteTv.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getDrawable(R.mipmap.yishouchang), null, null);
                            } else {
                                isFav = false;
                                collecteTv.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getDrawable(R.mipmap.collocte), null, null);
                            }
                            if (response.getData().isIsFocus()) {
                                attentionShop.setText(R.string.unsubscribe);
                                isAttention = true;
                            } else {
                                attentionShop.setText(R.string.focus_on_the_store);
                                isAttention = false;
                            }


                            // When the product list is null, the grid keeps its previous data and
                            // click listener.
                            if (response.getData().getProductList() != null) {
                                shopMainTestBeanList = response.getData().getProductList();
                                commodityMainAdapter.setNewData(shopMainTestBeanList);
                                commodityMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // A tap loads the tapped product into this same page:
                                        // productID changes, the banner list is cleared and the
                                        // detail request runs again.
                                        int autoID = shopMainTestBeanList.get(position).getAutoID();
                                        productID = autoID;
                                        if (urlArray != null) urlArray.clear();
                                        requestCommodityNet(autoID);
                                    }
                                });
                            }
                            // Attaching here rather than in initViews means the list and its
                            // header views appear only after the first successful response.
                            commodityRv.setAdapter(commodityMainAdapter);
                            // Merchant id and seller name are set last, so the follow, enter-shop
                            // and chat actions use the values of the latest successful response.
                            MerchantID = response.getData().getMerchantBasic().getPassportID();
                            userPassportName = response.getData().getMerchantBasic().getUserPassportName();
                        } else {
                            toast(response.getMessage());
                            LogUtils.d(TAG, response.getMessage());
                        }
                    }
                });
    }


    @Override
    public void initEvents() {
        // Registering must come before any load, because a sticky BaseMsg that was already posted
        // is delivered on register; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Only messages tagged CommodityDetailMainFragment are handled, and the product id travels in
     * the message's type field. Setting isEventbus stops the following onResume from loading the
     * same product again while this request is running.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMsg msg) {
        if (msg != null) {
            if (msg.getTag().equals("CommodityDetailMainFragment")) {
                isEventbus = true;
                LogUtils.d(TAG, "onEvent");
                productID = msg.getType();
                if (urlArray != null)
                    urlArray.clear();
                requestCommodityNet(productID);
            }
        }
    }

    /**
     * Starts the banner over urlArray, loading each path with Glide and auto-playing with a switch
     * every 5000 ms.
     */
    private void initBanner() {
        banner.setBannerStyle(1)
                .setImages(urlArray)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(context)
                                .load((String) path)
                                .into(imageView);
                    }
                })
                .setDelayTime(5000)
                .isAutoPlay(true)
                .setIndicatorGravity(6)
                .start();
    }

    @OnClick({R.id.customer_service, R.id.add_shop_cart, R.id.immediately_buy,
            R.id.shopping_cart, R.id.collection})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.customer_service://联系客服
                if (!TextUtils.isEmpty(userPassportName))
                    CustomerServiceChatActivity.start(getContext(), userPassportName, false);
                break;
            case R.id.add_shop_cart://加入购物车
                // Cart and buy open nothing until the detail bean has arrived.
                if (productDetailMiniMoBean != null) {
                    DialogShopCart dialogShopCart = new DialogShopCart(getContext(), 1, productID, groupList,
                            productDetailMiniMoBean, CommodityDetailMainFragment.this, list, count);
                    dialogShopCart.show(getFragmentManager());
                    dialogShopCart.setOnClickListener(new DialogShopCart.OnClickListener() {
                        @Override
                        public void OnclickListener(int id, int type, String count) {
                            if (type == 1)
                                requestCommodityNet(productID);
                        }
                    });
                }
                break;
            case R.id.immediately_buy://立即购买
                if (productDetailMiniMoBean != null) {
                    // Mode 2 is the buy-now flow. A type 1 callback passes the count string to
                    // FillOrderActivity and finishes the host activity, so leaving the order page
                    // does not return to this page.
                    DialogShopCart dialogCart = new DialogShopCart(getContext(), 2, productID, groupList,
                            productDetailMiniMoBean, CommodityDetailMainFragment.this, list, count);
                    dialogCart.show(getFragmentManager());
                    dialogCart.setOnClickListener(new DialogShopCart.OnClickListener() {
                        @Override
                        public void OnclickListener(int id, int type, String count) {
                            if (type == 1) {
                                FillOrderActivity.start(getActivity(), count, null, false, 0, false);
                                getActivity().finish();
                            }


                        }
                    });
                }
                break;
            case R.id.shopping_cart://点击购物车
                // Opens the mall main activity with the shopcard extra; unlike entering a shop,
                // this uses startActivity directly.
                Intent intent = new Intent(getContext(), MallMainActivity.class);
                intent.putExtra("shopcard", "shopcard");
                startActivity(intent);
                break;
            case R.id.collection:
                // The flag is flipped first; getCollecteNet sends the new value, and its callbacks
                // confirm or undo it.
                isFav = !isFav;
                getCollecteNet();
                break;
            default:
                break;
        }
    }

    /**
     * 关注或者取消关注
     */
    private void getAttentionNet() {
        // A local map is used, so the detail request's requestMap field is left untouched. IsFocus
        // is 1 when the flipped flag is true and 0 otherwise.
        Map<String, Object> requestMap = RequestParam.getBaseParamMall();
        int params = isAttention ? 1 : 0;
        requestMap.put("MerchantID", MerchantID);
        requestMap.put("IsFocus", params);
        OkHttpUtils.get().url(ApiUrlUtil.getAttentionMessage()).params(requestMap).tag(requestTag())
                .build().execute(new ResultCallback<AttentionBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any error, including cancellation, undoes the flip made by the click handler.
                isAttention = !isAttention;
                if (!call.isCanceled()) {
                    toastError(e);
                    LogUtils.d(TAG, e.getMessage());
                }
            }

            @Override
            public void onResponse(AttentionBean response, int id) {
                if (response.isFlag()) {
                    // The server's IsFocus decides both the label and the flag: 1 shows the
                    // unsubscribe label, and any other value shows the follow label. When flag is
                    // false the flip is undone and the label is left as it was.
                    if (response.getData().getIsFocus() == 1) {
                        attentionShop.setText(R.string.unsubscribe);
                        isAttention = true;
                    } else {
                        attentionShop.setText(R.string.focus_on_the_store);
                        isAttention = false;
                    }
                } else {
                    isAttention = !isAttention;
                }
                // The server message is toasted whether flag is true or false.
                toast(response.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d(TAG, "hidden:" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current product on each resume, such as after returning from the shop page.
        // The reload is skipped when no product was set yet or when a load started by a sticky
        // event is still running.
        if (productID != -1 && !isEventbus) {
            LogUtils.d(TAG, "onResume:" + productID);
            if (urlArray != null)
                urlArray.clear();
            requestCommodityNet(productID);
        }
    }

    /**
     * 收藏或者取消收藏
     */
    private void getCollecteNet() {
        Map<String, Object> requestMap = RequestParam.getBaseParamMall();
        requestMap.put("productID", productID);
        // isFav already holds the requested state, because onClick flipped it before this call.
        requestMap.put("isFav", isFav);
        OkHttpUtils.get()
                .params(requestMap)
                .tag(requestTag())
                .url(ApiUrlUtil.getCollection())
                .build()
                .execute(new ResultCallback<CollectionBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isFav = !isFav;
                        if (!call.isCanceled()) {
                            toastError(e);
                            LogUtils.d(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(CollectionBean response, int id) {
                        // On success the server's isFav replaces the local value and picks the
                        // icon shown.
                        if (response.isFlag()) {
                            isFav = response.getData().isIsFav();
                            if (isFav)
                                collecteTv.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getDrawable(R.mipmap.yishouchang), null, null);
                            else {
                                collecteTv.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getDrawable(R.mipmap.collocte), null, null);
                            }
                        }
                        toast(response.getMessage());
                    }
                });
    }

    /**
     * count starts at 1 and is the quantity given to each new cart dialog; type holds the last
     * type the dialog reported.
     */
    int count = 1, type;

    @Override
    public void setAttributeAndCount(List<Map<String, Integer>> list, int count, int type) {
        this.list = list;
        this.count = count;
        this.type = type;
        LogUtils.d(TAG, "\r\ncount:" + count + "\r\ntype:" + type + "\r\n");
    }
}
