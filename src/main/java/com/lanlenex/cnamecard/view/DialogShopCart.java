/*
 * Bottom sheet for choosing product options and a quantity, then either adding the product to the
 * cart or creating an order, chosen by type. bindView fills the price, stock and weight fields and
 * builds one RadioGroupEx row per option group. A choice is stored in attributeList, kept in group
 * order. Once every group has a choice, the stock and image are refreshed from the server.
 * Confirming checks that every group was chosen in this dialog, then sends the cart or order
 * request. The result is reported through OnClickListener and the dialog closes. The three
 * requests are tagged so onDestroy can cancel them.
 */
package com.lanlenex.cnamecard.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.lanlenex.cnamecard.bean.commoditydetail.AddShopCartBean;
import com.lanlenex.cnamecard.bean.commoditydetail.CommodityAttributeBean;
import com.lanlenex.cnamecard.bean.commoditydetail.CommodityDetailBean;
import com.lanlenex.cnamecard.bean.commoditydetail.CreateOrderBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.AppManager;
import com.lanlenex.cnamecard.utils.CommodityDialogListener;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.MusicPlayerUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.AppUtils;
import com.mf.utils.LogUtils;
import com.mf.utils.NetUtil;
import com.mf.utils.PreferenceUtils;
import com.mf.utils.StatusBarUtil;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.bottomdialog.BaseBottomDialog;

import okhttp3.Call;

@SuppressLint("ValidFragment")
public class DialogShopCart extends BaseBottomDialog {
    /**
     * With TYPE_SHOP_CART, confirming adds to the cart; with any other type, confirming creates an
     * order.
     */
    public static final int TYPE_SHOP_CART = 1;
    public static final int TYPE_BUY_NOW = 2;
    @BindView(R.id.commodity_img)
    ImageView commodityImg;
    @BindView(R.id.market_price)
    TextView marketPrice;
    @BindView(R.id.in_stock)
    TextView inStock;
    @BindView(R.id.commodity_weight)
    TextView commodityWeight;
    @BindView(R.id.container_ll)
    LinearLayout containerLl;
    @BindView(R.id.reduce)
    TextView increase;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.ok)
    Button ok;
    Unbinder unbinder;
    private int type;
    private Context context;
    private List<CommodityDetailBean.DataBean.GroupListBean> groupList = new ArrayList<>();
    private int productID;
    private CommodityDetailBean.DataBean.ProductDetailMiniMoBean productDetailMiniMoBean;
    private String TAG = DialogShopCart.class.getSimpleName();
    /**
     * One map per chosen group, holding the keys groupId and attributeId. Entries are ordered like
     * groupList, and bindView relies on that order to pre-check buttons by index.
     */
    private List<Map<String, Integer>> attributeList = new ArrayList<>();
    /**
     * Indices of the groups the user picked in this dialog. onsubmit compares its size with
     * groupList.size() to decide whether every group has a choice.
     */
    private List<Integer> attributeGroupList = new ArrayList<>();
    private int merchantID;
    /**
     * Quantity shown in sum; the reduce button never lets it go below 1.
     */
    private int count = 1;
    private CommodityDialogListener commodityDialogListener;

    /**
     * Only the type is set here; the product fields stay at their defaults.
     */
    public DialogShopCart(int type) {
        this.type = type;
    }

    public DialogShopCart(Context context, int type, int productID, List<CommodityDetailBean.DataBean.GroupListBean> groupList, CommodityDetailBean.DataBean.ProductDetailMiniMoBean productDetailMiniMoBean) {
        this.context = context;
        this.type = type;
        this.productID = productID;
        this.groupList = groupList;
        this.productDetailMiniMoBean = productDetailMiniMoBean;
        merchantID = productDetailMiniMoBean.getMerchantPassportID();
    }

    /**
     * Restores an earlier selection and quantity, for example when the sheet is reopened. A null
     * attributeList leaves the empty list in place.
     */
    public DialogShopCart(Context context, int type, int productID, List<CommodityDetailBean.DataBean.GroupListBean> groupList, CommodityDetailBean.DataBean.ProductDetailMiniMoBean productDetailMiniMoBean, CommodityDialogListener commodityDialogListener, List<Map<String, Integer>> attributeList, int count) {
        this.context = context;
        this.type = type;
        this.productID = productID;
        this.groupList = groupList;
        this.productDetailMiniMoBean = productDetailMiniMoBean;
        this.merchantID = productDetailMiniMoBean.getMerchantPassportID();
        this.commodityDialogListener = commodityDialogListener;
        if (attributeList != null)
            this.attributeList = attributeList;
        this.count = count;
    }


    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @OnClick({R.id.reduce, R.id.add, R.id.ok, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reduce:
                // At 1 the reduce button does nothing, so the quantity stays at least 1.
                if (count > 1) {
                    count--;
                    sum.setText(String.valueOf(count));
                }
                break;
            case R.id.add:
                count++;
                sum.setText(String.valueOf(count));
                break;
            case R.id.ok:   //确认
                onsubmit();
                break;
            case R.id.cancel:
                if (commodityDialogListener != null) {
                    // Cancel still reports the current choices and quantity to the listener before
                    // closing. sum only ever holds digits written from count, so parseInt
                    // succeeds.
                    commodityDialogListener.setAttributeAndCount(attributeList, Integer.parseInt(sum.getText().toString()), type);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void bindView(View v) {
        // ButterKnife binds the fields and click handlers from the inflated view; the unbinder is
        // kept in the field.
        unbinder = ButterKnife.bind(this, v);
        commodityImg.bringToFront();
        if (productDetailMiniMoBean.getPictureSmall() != null) {
            AppUtils.loadcommodityRecommodity(commodityImg, ProtocolUtil.getFullServerUrlForMall(productDetailMiniMoBean.getPictureSmall()));
        }

        // The price is formatted by StringUtils.formatDouble with 2 as the precision argument and
        // prefixed with the yuan sign.
        marketPrice.setText("¥" + StringUtils.formatDouble(productDetailMiniMoBean.getPrice(), 2));
        inStock.setText(String.format(getString(R.string.stock), "" + productDetailMiniMoBean.getInventoryTotal()));
        commodityWeight.setText(String.format(getString(R.string.dialig_weight), productDetailMiniMoBean.getWeight()+"kg"));
        sum.setText(count + "");
        if (groupList != null) {
            // Clears earlier rows so calling bindView again does not duplicate the option groups.
            containerLl.removeAllViews();
            for (int i = 0; i < groupList.size(); i++) {
                final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_shop_cart_attribute, containerLl, false);
                TextView attributeName = linearLayout.findViewById(R.id.attribute_name);
                RadioGroupEx rg = linearLayout.findViewById(R.id.attribute_rg);
                // The group's index is stored as its tag, so the shared listener can tell which
                // group changed.
                rg.setTag(i);
                final CommodityDetailBean.DataBean.GroupListBean groupListBean = groupList.get(i);
                attributeName.setText(groupListBean.getGroupName());
                // Example: the groups' autoIDs are 7 and 9, and attributeList holds only group 9.
                // Picking in group 0 stops the scan at pos 0, since group 9 has index 1, which is
                // not less than 0. Index 1 is not 0, so the map is inserted there, giving [7, 9].
                // The list size now equals 2, so the attribute details are requested.
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton radioButton = group.findViewById(checkedId);
                        int groupid = (int) (group.getTag());
                        // Each button's tag is its position in the group's item list, set when the
                        // buttons are created below.
                        int itemPosition = (int) radioButton.getTag();
                        if (!attributeGroupList.contains(groupid)) {
                            attributeGroupList.add(groupid);
                        }
                        Map<String, Integer> map = new HashMap<>();
                        map.put("groupId", groupList.get(groupid).getAutoID());
                        map.put("attributeId", groupList.get(groupid).getGroupItemList().get(itemPosition).getAutoID());
                        // Entries are kept in group order. The choice overwrites the entry of the
                        // same group, or is inserted before the first entry of a later group.
                        int pos = 0;
                        while (pos < attributeList.size() && groupIndexOf(attributeList.get(pos).get("groupId")) < groupid) {
                            pos++;
                        }
                        if (pos < attributeList.size() && groupIndexOf(attributeList.get(pos).get("groupId")) == groupid) {
                            attributeList.set(pos, map);
                        } else {
                            attributeList.add(pos, map);
                        }
                        // The server lookup runs only when every group has an entry; until then
                        // nothing is fetched.
                        if (attributeList.size() == groupList.size()) {
                            getCommodityAttributeNet();
                        }
                    }
                });
                ColorStateList colorStateList = context.getResources().getColorStateList(R.color.commodity_attribute_radiobutton_textcolor);
                for (int j = 0; j < groupListBean.getGroupItemList().size(); j++) {
                    RadioButton radioButton = new RadioButton(context);
                    rg.addView(radioButton);
                    // Ids run from 0 in every group and so repeat across groups.
                    // group.findViewById searches only inside the changed group, so it still finds
                    // the right button.
                    radioButton.setId(j);
                    radioButton.setTag(j);
                    radioButton.setButtonDrawable(null);
                    radioButton.setBackground(context.getDrawable(R.drawable.radiobutton_attribute_selector));
                    radioButton.setTextSize(12);
                    radioButton.setPadding(StatusBarUtil.dip2px(context,15), 0, StatusBarUtil.dip2px(context,15), 0);
                    radioButton.setText(groupListBean.getGroupItemList().get(j).getAttrName());
                    radioButton.setTextColor(colorStateList);
                    // The button already has layout params because it was added to rg just above;
                    // these params are then adjusted.
                    LinearLayout.LayoutParams rparams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                    rparams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    rparams.height = StatusBarUtil.dip2px(context,24);
                    // The horizontal margins are 15 raw pixels, while the top margin is converted
                    // from 10 dp.
                    rparams.setMargins(15, StatusBarUtil.dip2px(context,10), 15, 0);
                    radioButton.setLayoutParams(rparams);

                    // Pre-checks a button only when entry i of attributeList matches group i and
                    // this item. This works when the restored list has one entry per group in
                    // group order.
                    if(attributeList.size()>= (i+1)){
                        Map<String,Integer> map = attributeList.get(i);
                        if(groupList.get(i).getAutoID() == map.get("groupId")
                                && groupListBean.getGroupItemList().get(j).getAutoID() ==map.get("attributeId")){
                            radioButton.setChecked(true);
                        }
                    }
                }
                // Rows are inserted at their group index, so the on-screen order matches
                // groupList.
                containerLl.addView(linearLayout, i);
            }

        }
    }

    /**
     * Linear search for the position of a group autoID in groupList; it returns -1 for null or an
     * unknown id. In the insertion loop, -1 is below any index, so such entries are passed over.
     */
    private int groupIndexOf(Integer groupId) {
        for (int k = 0; k < groupList.size(); k++) {
            if (groupId != null && groupId.equals(groupList.get(k).getAutoID())) {
                return k;
            }
        }
        return -1;
    }

    /**
     * 验证商品属性
     */
    private void onsubmit() {
        // Counts only the groups chosen in this dialog, not those restored through the
        // constructor. If any group is missing, a tips dialog asks for a selection and nothing is
        // sent.
        if (attributeGroupList.size() < groupList.size()) {
            CommonDialog commonDialog = new CommonDialog(context);
            commonDialog.setButtonClickListener(new CommonDialog.DialogOnClickListener() {

                @Override
                public void onCancelClick(View view, Dialog dialog) {
                }

                @Override
                public void onSubmitClick(View view, Dialog dialog) {
                }
            });
            commonDialog.show();
            commonDialog.setDialogTitle(context.getString(R.string.warm_tips));
            commonDialog.setDialogDescri(context.getString(R.string.please_select_product_attributes));
            commonDialog.setHideButton(0, View.GONE);
            commonDialog.setButtonText(context.getString(R.string.sure), context.getString(R.string.cancel));

        } else {
            // Cart mode reports the choices to the listener first, then sends the add request;
            // every other type creates an order.
            if (type == TYPE_SHOP_CART) {
                if (commodityDialogListener != null) {
                    commodityDialogListener.setAttributeAndCount(attributeList, Integer.parseInt(sum.getText().toString()), type);
                }
                addShopCartNet();
            } else {
                CreateOrder();
            }
        }

    }

    /**
     * 获取商品属性详情
     */
    private void getCommodityAttributeNet() {
        // The request carries the product id plus the chosen groups and items, built by
        // CommonUtils from the same attributeList. The tag lets onDestroy cancel it.
        Map<String, Object> param = RequestParam.getBaseParamMall();
        param.put("productID", productID);
        param.put("attrGroups", CommonUtils.MallListToString(attributeList));
        param.put("attrGroupItems", CommonUtils.MallListToAttributeString(attributeList));
        OkHttpUtils.get().tag("DialogShopCart_1")
                .params(param)
                .url(ApiUrlUtil.getCommodityAttribute())
                .build()
                .execute(new ResultCallback<CommodityAttributeBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is not shown to the user; other failures get a toast
                        // and a debug log.
                        if (!call.isCanceled()) {
                            toastError(e);
                            LogUtils.d(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(CommodityAttributeBean response, int id) {
                        // A response handed on before onDestroy cancelled the call still arrives here;
                        // the closed dialog has nothing to show it in.
                        if (!isAdded()) {
                            return;
                        }
                        // Only a successful flag updates the image and stock; otherwise the server
                        // message is shown.
                        if (response.isFlag()) {
                            setUI(response);
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 添加购物车
     */
    private void addShopCartNet() {
        Map<String, Object> param = RequestParam.getBaseParamMall();
        param.put("productID", productID);
        // The quantity is sent as the text of sum, which always mirrors count.
        param.put("amount", sum.getText().toString());
        param.put("attrGroups", CommonUtils.MallListToString(attributeList));
        param.put("attrGroupItems", CommonUtils.MallListToAttributeString(attributeList));
        OkHttpUtils.get().params(param).url(ApiUrlUtil.getAddShopCart()).tag("DialogShopCart_2")
                .build().execute(new ResultCallback<AddShopCartBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    toastError(e);
                    LogUtils.d(TAG, e.getMessage());
                }
                // Status 0 tells the listener the request failed, even when it was cancelled, and
                // the dialog closes either way.
                if (onClickListener != null) {
                    onClickListener.OnclickListener(type, 0, "");
                }
                dismiss();
            }

            @Override
            public void onResponse(AddShopCartBean response, int id) {
                // Any parsed response is reported as status 1 and shows the server message,
                // whatever its flag.
                toast(response.getMessage());
                if (onClickListener != null) {
                    onClickListener.OnclickListener(type, 1, "");
                }
                dismiss();
            }
        });
    }

    /**
     * 创建订单
     */
    private void CreateOrder() {
        Map<String, Object> param = RequestParam.getBaseParamMall();
        param.put("productID", productID);
        // Unlike the cart request, order creation also sends the merchant id taken from the
        // product details.
        param.put("merchantId", merchantID);
        param.put("amount", sum.getText().toString());
        param.put("attrGroups", CommonUtils.MallListToString(attributeList));
        param.put("attrGroupItems", CommonUtils.MallListToAttributeString(attributeList));
        OkHttpUtils.get().params(param).url(ApiUrlUtil.getCreateOrder()).tag("DialogShopCart_3")
                .build().execute(new ResultCallback<CreateOrderBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    toastError(e);
                    LogUtils.d(TAG, e.getMessage());
                }
                if (onClickListener != null) {
                    onClickListener.OnclickListener(type, 0, "");
                }
                dismiss();
            }

            @Override
            public void onResponse(CreateOrderBean response, int id) {
                LogUtils.d(TAG, response.toString());
                toast(response.getMessage());
                // The listener is called only on success, with status 1 and the returned order
                // ids; on failure only the message is shown before closing.
                if (response.isFlag()) {
                    String orderids = response.getData().getOrderIDs();
                    if (onClickListener != null) {
                        onClickListener.OnclickListener(type, 1, orderids);
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * The image is replaced only when the server returns one, while the stock text is always
     * updated.
     */
    private void setUI(CommodityAttributeBean response) {
        if (response.getData().getGoodsIms() != null) {
            AppUtils.loadcommodityRecommodity(commodityImg, ProtocolUtil.getFullServerUrlForMall(response.getData().getGoodsIms()));
        }
        inStock.setText(String.format(getString(R.string.stock), "" + response.getData().getInventory()));
    }

    public interface OnClickListener {
        void OnclickListener(int type, int statu, String ids);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_shop_cart;
    }


    /**
     * toast提示错误
     *
     * @param e
     */
    private void toastError(Exception e) {
        // The message off_line means the session ended and triggers the logout path. The specific
        // exception checks come before IOException because UnknownHostException, ConnectException
        // and SocketTimeoutException are all IOException subclasses.
        if (!TextUtils.isEmpty(e.getMessage()) && "off_line".equals(e.getMessage()))
            HandleOffLine();
        else if (NetUtil.isNetworkConnected()) {
            if (e instanceof UnknownHostException) {
                toast(R.string.network_error);
            } else if (e instanceof ConnectException) {
                toast(R.string.connection_error);
            } else if (e instanceof SocketTimeoutException) {
                toast(R.string.network_timeout);
            } else if (e instanceof IOException) {
                toast(R.string.service_connection_error);
            } else {
                toast(e.getMessage());
            }
        } else {
            // With no network connection, every error shows the same network message.
            toast(R.string.network_error);
        }
    }

    /**
     * 处理掉线
     */
    private void HandleOffLine() {
        // Logs the user out locally. It stops the music player, removes the stored login keys for
        // the main, mall and chat accounts plus the related flags, stops the chat service,
        // finishes the open activities and starts LoginActivity.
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
        Intent stopChatService = new Intent();
        stopChatService.setAction("com.lanlenex.cnamecard.intent.chatservice");
        // Setting the package makes the service intent explicit, as stopService requires for
        // service intents from Android 5.0 on.
        stopChatService.setPackage(getContext().getPackageName());
        getContext().stopService(stopChatService);
        // Activities tracked by AppManager are finished first, then the login screen is started
        // from the stored context.
        AppManager.getAppManager().finishAllActivity();
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    private void toast(int strId) {
        com.mf.utils.CommonUtils.showToastShort(getContext(), strId);
    }

    private void toast(String message) {
        com.mf.utils.CommonUtils.showToastShort(getContext(), message);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any of the three tagged requests still running. Their error callbacks then see
        // isCanceled and skip the toast.
        OkHttpUtils.getInstance().cancelTag("DialogShopCart_1");
        OkHttpUtils.getInstance().cancelTag("DialogShopCart_2");
        OkHttpUtils.getInstance().cancelTag("DialogShopCart_3");
    }
}
