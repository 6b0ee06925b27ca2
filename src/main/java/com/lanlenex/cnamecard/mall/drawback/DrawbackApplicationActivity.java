/*
 * Lets a user file a new refund or return request for an order, or edit an existing one. Callers
 * launch it through start() with an order id and flags; a new request first opens a type selection
 * screen, whose chosen index becomes the return type. initDatas then loads the order detail, which
 * fills the reason labels, the item list with its recomputed total and, when editing, the saved
 * note, reason and images. The reason index, the two parallel image lists and mOrderInfo are
 * shared state that the dialog, the upload callbacks and the submit handler all read. Submitting
 * sends one GET request and closes the screen when the server reports success.
 */
package com.lanlenex.cnamecard.mall.drawback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.activities.pictrues.ImagesInGroupActivity;
import com.lanlenex.cnamecard.adapter.DrawbackCargoListAdapter;
import com.lanlenex.cnamecard.adapter.RefundSelectionAdapter;
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListFromAStore;
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListInCar;
import com.lanlenex.cnamecard.bean.shoppingcart.OrderPayMiniVo;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderCenterListDetailResponseBean;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.OrderCenterListResponseBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.DialogItemListener;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.CustomBottomDialog;
import com.mf.bean.BaseResponse;
import com.mf.features.FileUploader;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.PreferenceUtils;
import com.yanzhenjie.album.Album;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DrawbackApplicationActivity extends BaseSuperActivity implements FileUploader.OnUploadResult {
    /**
     * Intent extra keys read in initViews; start() fills the order id, edit and result flags.
     */
    private static final String KEY_PARA_CARGO_FOR_A_STORE = "storeCargo";
    private static final String KEY_PARA_ORDER_ID = "orderId";
    private static final String KEY_PARA_EDIT_MODE = "isEdit";
    private static final String KEY_PARA_IS_ASK_FOR_RESULT = "isAskForResult";
    private static final String KEY_PARA_DRAWBACK_TYPE = "turnbackType";

    @BindView(R.id.drawback_note)
    EditText drawbackNote;
    @BindView(R.id.money_total)
    TextView moneyTotal;
    @BindView(R.id.drawback_type_selector)
    TextView drawbackReasonType;
    @BindView(R.id.submit)
    TextView submitOrder;

    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;

    @BindView(R.id.image1_delete)
    View image1Delete;
    @BindView(R.id.image2_delete)
    View image2Delete;
    @BindView(R.id.image3_delete)
    View image3Delete;

    @BindView(R.id.image1_layout)
    View image1Layout;
    @BindView(R.id.image2_layout)
    View image2Layout;
    @BindView(R.id.image3_layout)
    View image3Layout;

    @BindView(R.id.upload_text)
    TextView uploadText;
    @BindView(R.id.cargo_list)
    RecyclerView cargoList;

    /**
     * 申请还是修改申请
     */
    boolean isEditMode;

    /**
     * Receives the upload cookies in selectImageAndUploadImage before each album pick, and reports
     * results back through the OnUploadResult methods of this activity.
     */
    FileUploader mFileUploader = new FileUploader();

    /**
     * Kept parallel to mUploadedServerFiles: the same index is the same image, and every add or
     * remove touches both lists. In edit mode, images loaded from the server get an empty string
     * here because they have no local file.
     */
    ArrayList<String> mUploadedLocalFiles = new ArrayList<>();
    /**
     * Server paths of the attached images, holding at most three in practice because the pick
     * button only opens while fewer than three exist. They are sent as RefundImg1 to RefundImg3.
     */
    ArrayList<String> mUploadedServerFiles = new ArrayList<>();

    /**
     * -1 means no reason is chosen. Otherwise it indexes both mRefundTypeList and the response's
     * refund type list, which are built in the same order.
     */
    int mSelectedDrawbackReasonType = -1;


    /**
     * Labels (prompt comments) of the refund reasons, rebuilt from each successful order detail
     * response and shown by the bottom dialog.
     */
    private ArrayList<String> mRefundTypeList = new ArrayList<>();

    double mTotalAmount;
    /**
     * Return type sent only with new applications. It holds the decimal string of the index
     * returned by the type selection screen, replacing any value read from the intent.
     */
    String turnbackType;
    private CargoListFromAStore selectedCargosInStoreList;
    /**
     * Stays null until getOrderDetail gets a usable response; the submit handler does nothing
     * while it is null.
     */
    OrderCenterListDetailResponseBean mOrderInfo;
    private String mOrderId;
    boolean isAskForResult;

    /**
     * Opens this screen for an order. When isAskForResult is true it is started for a result, and
     * after a successful submit it returns RESULT_OK to the caller under requestCode.
     */
    public static void start(Activity activity, boolean isEdit,
                             String orderId, boolean isAskForResult, int requestCode) {
        Intent intent = new Intent(activity, DrawbackApplicationActivity.class);
        intent.putExtra(KEY_PARA_ORDER_ID, orderId);
        intent.putExtra(KEY_PARA_EDIT_MODE, isEdit);
        intent.putExtra(KEY_PARA_IS_ASK_FOR_RESULT, isAskForResult);
        if (isAskForResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_drawback_application;
    }

    @Override
    protected void initViews() {

        // Missing extras fall back to false and null, so a bare intent opens a new application
        // with no order id, and initDatas then loads nothing.
        isEditMode = getIntent().getBooleanExtra(KEY_PARA_EDIT_MODE, false);
        turnbackType = getIntent().getStringExtra(KEY_PARA_DRAWBACK_TYPE);
        isAskForResult = getIntent().getBooleanExtra(KEY_PARA_IS_ASK_FOR_RESULT, false);
        if (getIntent().hasExtra(KEY_PARA_ORDER_ID)) {
            mOrderId = getIntent().getStringExtra(KEY_PARA_ORDER_ID);
        }
        // A new application starts by picking a return type on another screen. Request code 2 is
        // matched in onActivityResult, which stores the picked index.
        if (!isEditMode) {

            Intent intent = new Intent(DrawbackApplicationActivity.this,
                    DrawbackTypeSelectionActivity.class);
            intent.putExtra(DrawbackTypeSelectionActivity.Companion.getORDER_ID(), mOrderId);
            startActivityForResult(intent, 2);
        }

        setSinkIntoHeigthColor(-1, ContextCompat.getColor(this, R.color.white));
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setToolbarTitle(getString(
                isEditMode ? R.string.modify_application : R.string.drawback_application));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        cargoList.setLayoutManager(manager);
        // Shows the initial count, 0 unless images were already added; showUploadedImages
        // refreshes it after every change.
        uploadText.setText(String.format(getString(R.string.upload_voucher), mUploadedServerFiles.size()));
        FileUploader.Companion.init(this);
        // A new application shows local previews. With both lists still empty, this hides every
        // slot except the third, which becomes the add button. Edit mode waits for the server
        // images loaded in getOrderDetail.
        if (!isEditMode) {
            showUploadedImages(!isEditMode);
        }
    }

    @Override
    protected void initDatas() {

        // Without an order id no detail is fetched, so the reason list stays empty and submit
        // returns early.
        if (!TextUtils.isEmpty(mOrderId)) {
            getOrderDetail(mOrderId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the type selection screen counts. A missing or negative
        // "index" keeps the earlier turnbackType; for example, index 1 becomes "1".
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            int index = data.getIntExtra("index", -1);
            if (index >= 0) {
                turnbackType = index + "";
            }
        }
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Turns the loaded order into display items, fills the money total and binds the list adapter.
     * It does nothing when from() returns null, which happens when the order or its product list
     * is missing or empty.
     */
    private void initCargoList(OrderCenterListDetailResponseBean orderInfo, RecyclerView mRecyclerView) {

        selectedCargosInStoreList = from(orderInfo);
        if (selectedCargosInStoreList == null) {
            return;
        }

        boolean editMode = isEditMode;
        ArrayList<CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean> cargoList = selectedCargosInStoreList.getCargoList();

        // 刷新钱
        if (cargoList != null && cargoList.size() > 0) {

            // The total is recomputed from the items rather than taken from the order's
            // TotalMoney. For example, 2 × 15.5 + 1 × 9 shows as the currency symbol followed by
            // 40.00.
            BigDecimal total = BigDecimal.ZERO;
            // BigDecimal keeps the product of price and quantity exact before rounding to cents,
            // avoiding double rounding drift across many items.
            for (int i = 0; i < cargoList.size(); i++) {
                total = total.add(BigDecimal.valueOf(cargoList.get(i).getPrice())
                        .multiply(BigDecimal.valueOf(cargoList.get(i).getAmount())));
            }
            total = total.setScale(2, RoundingMode.HALF_UP);
            mTotalAmount = total.doubleValue();
            moneyTotal.setText(getString(R.string.rmb_symbol) + total.toPlainString());
            DrawbackCargoListAdapter mAdapter = new DrawbackCargoListAdapter();
            mAdapter.addOnItemChildViewClickListener((adapter, view, position) -> {

            });
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setNewData(cargoList);
        }
    }

    /**
     * The third image view is the only add button: showUploadedImages turns it into a plus
     * whenever fewer than three images exist.
     */
    @OnClick({R.id.submit, R.id.image3, R.id.drawback_type_selector,
            R.id.image1_delete, R.id.image2_delete, R.id.image3_delete
    })
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.image3) {
            // Opens the picker for one image at a time and only while a slot is free. For example,
            // with two uploads 3 - 2 = 1, so one more image can be picked.
            if (3 - mUploadedServerFiles.size() > 0) {
                selectImageAndUploadImage(1);
            }

        } else if (i == R.id.drawback_type_selector) {
            popupDrawbackDialog();

        } else if (i == R.id.submit) {

            String content = drawbackNote.getText().toString();
            // Submit requires a chosen reason and a loaded order whose refund type list is long
            // enough for the chosen index. Otherwise it stops, with a toast only when no reason is
            // chosen.
            if (mSelectedDrawbackReasonType < 0) {
                toast(R.string.please_input_drawback_reason);
                return;
            }
            if (mOrderInfo == null || mOrderInfo.getData() == null ||
                    mOrderInfo.getData().getRefundTypeList() == null ||
                    mOrderInfo.getData().getRefundTypeList().size() <=
                            mSelectedDrawbackReasonType) {
                return;
            }
            OrderCenterListDetailResponseBean.DataBean.RefundTypeListBean refundTypeListBean =
                    mOrderInfo.getData().getRefundTypeList().get(mSelectedDrawbackReasonType);
            // The chosen list entry supplies the RefundID (its AutoID) and the RefundComment (its
            // prompt comment); the note text becomes the Reason.
            requestNewOrUpdateDrawback(mOrderId, content, refundTypeListBean.getAutoID() + "",
                    refundTypeListBean.getPromptComment(), turnbackType,
                    mUploadedServerFiles, isEditMode);

        } else if (i == R.id.image1_delete) {
            // Each delete removes the same index from both lists so they stay aligned, then
            // redraws the slots. The next image shifts down; for example, deleting the first of
            // three moves the second into slot one.
            mUploadedLocalFiles.remove(0);
            mUploadedServerFiles.remove(0);
            showUploadedImages(!isEditMode);

        } else if (i == R.id.image2_delete) {
            mUploadedLocalFiles.remove(1);
            mUploadedServerFiles.remove(1);
            showUploadedImages(!isEditMode);

        } else if (i == R.id.image3_delete) {
            mUploadedLocalFiles.remove(2);
            mUploadedServerFiles.remove(2);
            showUploadedImages(!isEditMode);

        }
    }

    /**
     * Shows the refund reasons as a radio list in a bottom dialog that does not dismiss itself on
     * item clicks. The listener keeps mSelectedDrawbackReasonType, the reason label and the
     * adapter's current index in step with the radio state.
     */
    private void popupDrawbackDialog() {

        RefundSelectionAdapter mAdapter = new RefundSelectionAdapter(mRefundTypeList,
                this, R.layout.item_group_radio);
        CustomBottomDialog movecustomBottomDialog =
                new CustomBottomDialog(this, getString(R.string.refund_reason),
                        mAdapter, R.layout.dialog_radio_list_only_confirm,
                        null, true);
        DialogItemListener mListener = new DialogItemListener() {
            @Override
            public void itemClick(View view, int position) {
                if (view instanceof RadioButton) {
                    boolean isChecked = ((RadioButton) view).isChecked();
                    int oldPosition = mSelectedDrawbackReasonType;
                    // Checking a row selects its position; unchecking clears the choice back to -1
                    // and blanks the label, so submit will ask for a reason again.
                    if (isChecked) {
                        mSelectedDrawbackReasonType = position;
                        drawbackReasonType.setText(mRefundTypeList.get(mSelectedDrawbackReasonType));
                        mAdapter.setCurrentIndex(mSelectedDrawbackReasonType);

                    } else {
                        mSelectedDrawbackReasonType = -1;
                        drawbackReasonType.setText("");
                        mAdapter.setCurrentIndex(mSelectedDrawbackReasonType);
                    }

                    // Only the rows that changed are rebound: the old selection and the new one.
                    // For example, moving from row 1 to row 3 refreshes rows 1 and 3 and leaves
                    // the others untouched.
                    if (oldPosition >= 0) {
                        mAdapter.notifyItemChanged(oldPosition);
                    }
                    if (mSelectedDrawbackReasonType >= 0) {
                        mAdapter.notifyItemChanged(mSelectedDrawbackReasonType);
                    }

                }
            }
        };
        movecustomBottomDialog.setCancelable(true);
        movecustomBottomDialog.setDialogItemListener(mListener);
        // Because automatic dismissal is off, the confirm button's listener set below closes the
        // dialog; it can also be cancelled.
        movecustomBottomDialog.setDismissAutomatically(false);
        movecustomBottomDialog.show(getSupportFragmentManager());
        movecustomBottomDialog.setConfirmCancelOnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movecustomBottomDialog.dismiss();
            }
        });
    }

    /**
     * Gives the uploader the shop cookies, then opens the album picker aimed at the shop file API,
     * allowing maxCanSelectCount images. The picker runs the upload, and the results arrive in
     * uploadImageStart, uploadImageSuccess or uploadImageFail.
     */
    private void selectImageAndUploadImage(int maxCanSelectCount) {

        ImagesInGroupActivity.Companion.setUploadCookies(mFileUploader);
        mFileUploader.callPhotoAlbumAction(
                2, com.mf.BuildConfig.API_SHOP_URL + "/api/v2/fileApi",
                maxCanSelectCount,
                this, this, false, false,
                true
        );

    }

    /**
     * Fills the three preview slots from either the local paths or the server paths, then reuses
     * the third slot as the add button when fewer than three images exist. For example, with one
     * image slot one shows it, slot two is hidden and slot three shows the plus icon without its
     * delete button.
     */
    private void showUploadedImages(boolean ifShowLocal) {


        ImageView[] imageViews = {image1, image2, image3};
        View[] layouts = {image1Layout, image2Layout, image3Layout};
        // New applications preview local files; edit mode previews server images, because images
        // loaded from the server only have empty local placeholders.
        List<String> show = ifShowLocal ? mUploadedLocalFiles : mUploadedServerFiles;

        for (int i = 0; i < imageViews.length; i++) {
            if (i < show.size()) {
                if (ifShowLocal) {
                    Uri uri = Uri.fromFile(new File(show.get(i)));
                    imageViews[i].setImageURI(uri);
                } else {
                    // Server paths are expanded to full URLs before the album's image loader
                    // fetches them.
                    Album.getAlbumConfig().getAlbumLoader().load(imageViews[i], ProtocolUtil.getFullServerUrl(show.get(i)));
                }
            }

            layouts[i].setVisibility(i < show.size() ? View.VISIBLE : View.GONE);
        }

        // 显示加号
        if (show.size() < 3) {
            image3.setImageResource(R.mipmap.upload_image);
            image3Layout.setVisibility(View.VISIBLE);
            image3Delete.setVisibility(View.GONE);
        } else {
            image3Delete.setVisibility(View.VISIBLE);
        }

        uploadText.setText(String.format(getString(R.string.upload_voucher), show.size()));

    }

    /**
     * Appends the new local paths and server URLs in the same order to keep the two lists
     * parallel, redraws the slots and hides the progress bar shown by uploadImageStart.
     */
    @Override
    public void uploadImageSuccess(@Nullable List<String> resultImagesLocalPath,
                                   @NotNull List<String> resultImagesUrl) {

        mUploadedServerFiles.addAll(resultImagesUrl);
        mUploadedLocalFiles.addAll(resultImagesLocalPath);
        showUploadedImages(!isEditMode);
        hiddenProgressBar();
    }

    @Override
    public void uploadImageFail(@NotNull String errorDesc) {
        hiddenProgressBar();
    }

    @Override
    public void uploadImageStart() {
        displayProgressBar();
    }

    /**
     * Converts one store's checkout entry into the shared item model, using the merchant name and
     * price total. It returns null when the entry or its product list is null; an empty product
     * list yields an empty item list.
     */
    public static CargoListFromAStore from(OrderPayMiniVo.DataBean.ConfirmOrderItemVoListBean mCheckOutSubStatus) {

        if (mCheckOutSubStatus == null ||
                mCheckOutSubStatus.getConfirmOrderProductItemVoList() == null) {
            return null;
        }
        // -1 and an empty string are the values passed to the model's constructor in every
        // converter here; name and totals are set afterwards.
        CargoListFromAStore cargoListFromAStore = new CargoListFromAStore(-1, "");
        cargoListFromAStore.setMoneyTotal(mCheckOutSubStatus.getPriceMoney());
        List<OrderPayMiniVo.DataBean.ConfirmOrderItemVoListBean.ConfirmOrderProductItemVoListBean> orderProductListItemList = mCheckOutSubStatus.getConfirmOrderProductItemVoList();
        final ArrayList<CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean> cargoList = new ArrayList<>();
        for (OrderPayMiniVo.DataBean.ConfirmOrderItemVoListBean.ConfirmOrderProductItemVoListBean cargoInStore : orderProductListItemList) {
            CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean item = new CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean();
            item.setAmount(cargoInStore.getAmount());
            item.setPrice(cargoInStore.getProductPrice());
            item.setProductAttr(cargoInStore.getProductAttr());
            item.setProductID(cargoInStore.getProductID());
            item.setProductName(cargoInStore.getProductName());
            item.setProductPic(cargoInStore.getProductImgURL());
            cargoList.add(item);
        }

        cargoListFromAStore.setNickName(mCheckOutSubStatus.getMerchantName());
        cargoListFromAStore.setCargoList(cargoList);
        return cargoListFromAStore;
    }

    /**
     * 从订单详情转换成 CargoListFromAStore
     *
     * @param orderInfo
     * @return
     */
    public static CargoListFromAStore from(OrderCenterListDetailResponseBean orderInfo) {
        if (orderInfo == null || orderInfo.getData() == null
                || orderInfo.getData().getOrder() == null
                || orderInfo.getData().getOrderProductList() == null
                || orderInfo.getData().getOrderProductList().size() <= 0) {
            return null;
        }
        CargoListFromAStore cargoListFromAStore = new CargoListFromAStore(-1, "");
        cargoListFromAStore.setMoneyTotal(orderInfo.getData().getOrder().getTotalMoney());

        List<OrderCenterListDetailResponseBean.DataBean.OrderProductListBean> orderProductListItemList = orderInfo.getData().getOrderProductList();
        final ArrayList<CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean> cargoList = new ArrayList<>();
        for (OrderCenterListDetailResponseBean.DataBean.OrderProductListBean cargoInStore : orderProductListItemList) {
            CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean item = new CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean();
            item.setAmount(cargoInStore.getAmount());
            item.setPrice(cargoInStore.getPrice());
            item.setProductAttr(cargoInStore.getProductAttr());
            item.setProductID(cargoInStore.getProductID());
            item.setProductName(cargoInStore.getProductName());
            item.setProductPic(cargoInStore.getPictureSmall());
            cargoList.add(item);
        }
        cargoListFromAStore.setCargoList(cargoList);
        return cargoListFromAStore;
    }

    /**
     * Builds one store model per order in a list response, copying the merchant name, totals and
     * return status texts. It returns null when the data, query result or list is missing, and an
     * empty list when there are no orders.
     */
    public static ArrayList<CargoListFromAStore> from(OrderCenterListResponseBean mResponseData) {

        if (mResponseData.getData() == null || mResponseData.getData().getQueryResultMiniVo() == null ||
                mResponseData.getData().getQueryResultMiniVo().getList() == null) {
            return null;
        }
        List<OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean> orderList = mResponseData.getData().getQueryResultMiniVo().getList();
        final ArrayList<CargoListFromAStore> cargoListFromAStores = new ArrayList<>();

        for (int i = 0; i < orderList.size(); i++) {

            CargoListFromAStore cargoListFromAStore = new CargoListFromAStore(-1, "");
            cargoListFromAStore.setMoneyTotal(orderList.get(i).getTotalMoney());
            cargoListFromAStore.setNickName(orderList.get(i).getMerchantName());
            // The return status text is stored both as the message content and as the status text.
            cargoListFromAStore.setMsgContent(orderList.get(i).getTurnBackStatusText());
            cargoListFromAStore.setTurnBackStatusText(orderList.get(i).getTurnBackStatusText());
            cargoListFromAStore.setTurnBackTypeText(orderList.get(i).getTurnBackTypeText());
            List<OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean.OrderProductMiniVoListBean> orderProductListItemList =
                    orderList.get(i).getOrderProductMiniVoList();
            final ArrayList<CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean> cargoList = new ArrayList<>();
            for (OrderCenterListResponseBean.DataBean.QueryResultMiniVoBean.ListBean.OrderProductMiniVoListBean cargoInStore :
                    orderProductListItemList) {
                CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean item = new CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean();
                item.setAmount(cargoInStore.getAmount());
                item.setPrice(cargoInStore.getPrice());
                item.setProductAttr(cargoInStore.getProductAttr());
                item.setProductID(cargoInStore.getProductID());
                item.setProductName(cargoInStore.getProductName());
                item.setProductPic(cargoInStore.getProductPic());
                cargoList.add(item);
            }
            cargoListFromAStore.setCargoList(cargoList);
            cargoListFromAStores.add(cargoListFromAStore);
        }
        return cargoListFromAStores;
    }

    /**
     * 请求服务器申请退单或退单修改
     *
     * @param orderId
     * @param note
     * @param autoID
     * @param promptComment
     * @param turnbackType
     * @param originUrls
     * @param isEditMode
     */
    private void requestNewOrUpdateDrawback(String orderId, String note, String autoID,
                                            String promptComment, String turnbackType, List<String> originUrls, boolean isEditMode) {
        Map<String, Object> params = RequestParam.getBaseParam();
        // Edit mode calls updateRefundApply and omits TurnBackType; a new application calls
        // applyTurnBackProduct with the chosen type.
        String cmd = isEditMode ? "updateRefundApply" : "applyTurnBackProduct";
        params.put("cmd", cmd);
        params.put("OrderID", orderId);
        params.put("Reason", note);
        if (!isEditMode) {
            params.put("TurnBackType", turnbackType);
        }
        params.put("RefundID", autoID);
        params.put("RefundComment", promptComment);
        params.put("GoodsComment", "");
        // Images become numbered parameters starting at 1; for example, two uploads send
        // RefundImg1 and RefundImg2. With no uploads, no image parameters are sent.
        if (originUrls != null && originUrls.size() > 0) {
            for (int i = 0; i < mUploadedServerFiles.size(); i++) {
                params.put("RefundImg" + (i + 1), originUrls.get(i));
            }
        }
        OkHttpUtils.get().url(ApiUrlUtil.ORDER_API_PATH)
                .addHeader("Set-Cookie",
                        PreferenceUtils.getPrefString(this, ConfigUtil.MALL_COOKIE, ""))
                .params(params)
                .tag(requestTag()).build()
                .execute(new ResultCallback<BaseResponse>() {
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
                        // Cancelled calls, for example those tagged with requestTag() and
                        // cancelled elsewhere, produce no error toast.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // Any server message is shown whether or not the request succeeded. Only a
                        // true flag closes the screen, after setting RESULT_OK for a caller
                        // waiting on the result.
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            toast(response.getMessage());
                        }
                        if (response.isFlag()) {
                            if (isAskForResult) {
                                setResult(Activity.RESULT_OK);
                            }
                            finish();
                        }

                    }
                });
    }

    /**
     * Loads the order detail that the rest of the screen depends on. A usable response sets
     * mOrderInfo, rebuilds the reason labels, restores the saved application in edit mode and
     * binds the item list.
     */
    private void getOrderDetail(String orderId) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("orderID", orderId);
        OkHttpUtils.get().url(ApiUrlUtil.getOrderCenterDetail())
                .addHeader("Set-Cookie",
                        PreferenceUtils.getPrefString(this, ConfigUtil.MALL_COOKIE, ""))
                .params(params)
                .tag(requestTag()).build()
                .execute(new ResultCallback<OrderCenterListDetailResponseBean>() {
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
                    public void onResponse(OrderCenterListDetailResponseBean response, int id) {

                        // State is only replaced when the flag is set and both the product list
                        // and the refund type list are present; otherwise the earlier state stays
                        // and only the message toast appears.
                        if (response.isFlag()) {
                            if (response.getData() != null) {
                                if (response.getData().getOrderProductList() != null &&
                                        response.getData().getRefundTypeList() != null) {

                                    mOrderInfo = response;
                                    // Cleared before the loop below refills it, so repeated loads
                                    // do not duplicate reasons and indexes stay aligned with the
                                    // server list.
                                    mRefundTypeList.clear();
                                    if (isEditMode) {
                                        drawbackNote.setText(
                                                response.getData().getOrderTurnback().getReason());
                                        // Edit mode rebuilds the images from the saved
                                        // application. Each non-empty RefundImg field adds a
                                        // server path plus an empty local placeholder; for
                                        // example, images 1 and 3 present give two entries in
                                        // order.
                                        mUploadedServerFiles.clear();
                                        mUploadedLocalFiles.clear();
                                        String image1 = response.getData().getOrderTurnback().getRefundImg1();
                                        String image2 = response.getData().getOrderTurnback().getRefundImg2();
                                        String image3 = response.getData().getOrderTurnback().getRefundImg3();

                                        if (!TextUtils.isEmpty(image1)) {
                                            mUploadedServerFiles.add(image1);
                                            mUploadedLocalFiles.add("");
                                        }
                                        if (!TextUtils.isEmpty(image2)) {
                                            mUploadedServerFiles.add(image2);
                                            mUploadedLocalFiles.add("");
                                        }
                                        if (!TextUtils.isEmpty(image3)) {
                                            mUploadedServerFiles.add(image3);
                                            mUploadedLocalFiles.add("");
                                        }
                                        showUploadedImages(!isEditMode);
                                    }

                                    for (int i = 0; i < mOrderInfo.getData().getRefundTypeList().size(); i++) {
                                        OrderCenterListDetailResponseBean.DataBean.RefundTypeListBean
                                                refundTypeListBean =
                                                mOrderInfo.getData().getRefundTypeList().get(i);
                                        mRefundTypeList.add(refundTypeListBean.getPromptComment());

                                        // In edit mode the saved RefundID is matched against each
                                        // reason's AutoID to restore the earlier choice and its
                                        // label; with no match the choice stays unchanged.
                                        if (isEditMode && response.getData().getOrderTurnback().getRefundID()
                                                == refundTypeListBean.getAutoID()) {
                                            mSelectedDrawbackReasonType = i;
                                            drawbackReasonType.setText(refundTypeListBean.getPromptComment());
                                        }
                                    }
                                    initCargoList(mOrderInfo, cargoList);
                                }
                            }
                        }
                        // The message is shown for every response, successful or not, and may be
                        // empty.
                        toast(response.getMessage());

                    }
                });
    }
}
