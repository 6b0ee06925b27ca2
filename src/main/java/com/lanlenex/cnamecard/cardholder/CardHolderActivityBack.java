/*
 * Shows the user's business-card groups in a two-column grid on one tab and links to three
 * classification lists on the other. onCreate resets the lists and calls initNet, which fetches
 * the "myGroup" list and fills cardlist, groupNameList and the static autoIdList in the same
 * order, so one adapter position indexes all three. Create, rename and delete dialogs send a
 * command map through createCardGroup, which on a true "flag" shows the message and calls initNet
 * again. The isdeleting flag decides whether that reload refreshes the existing adapter in delete
 * mode or rebuilds the grid. A scanned card comes back through onActivityResult and is shown by
 * enterCardDetail in a dialog.
 */
package com.lanlenex.cnamecard.cardholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.main.QrScanActivity;
import com.lanlenex.cnamecard.activities.vcardscan.ScanListActivity;
import com.lanlenex.cnamecard.adapter.CardThumbnailAdapter;
import com.lanlenex.cnamecard.bean.ScanQRcodeCardBean;
import com.lanlenex.cnamecard.bean.TransferBean;
import com.lanlenex.cnamecard.dialog.ScanCardDiaolg;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.ShakeTools;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.CommonDialog;
import com.lanlenex.cnamecard.view.CommonSmsDialog;
import com.mf.bean.CardGroupBean;
import com.mf.network.RetrofitClient;
import com.mf.utils.LogUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * remark:名片夹业务2
 */
public class CardHolderActivityBack extends BaseActivity {

    /**
     * Grid of group thumbnails, shown for tab 0 and hidden for tab 1.
     */
    @BindView(R.id.group_gv)
    RecyclerView recyclerView;
    /**
     * Container of the three classification entries handled by onClick, shown only for tab 1.
     */
    @BindView(R.id.intelligent_grouping_ll)
    LinearLayout intelligentGrouping;
    @BindView(R.id.flat_tab_group)
    TabLayout flatTabGroup;
    /**
     * Created in initView once the first group arrives, so it is null until then; the menu
     * branches check for that before switching modes.
     */
    CardThumbnailAdapter cardThumbnailAdapter;
    private PopupMenu popupMenu = null;
    /**
     * Holds CardGroupBean objects; it is cleared when initNet starts, while the name and id lists
     * are cleared only when a response arrives.
     */
    List<Object> cardlist; //分组列表
    /**
     * Request code for ClassifiedDetailActivity; any result with this code reloads the groups.
     */
    final int REQUEST_COED = 1000;
    /**
     * Group AutoIDs in the same order as cardlist, so autoIdList.get(position) is the id of the
     * tapped thumbnail; it is static and is reassigned in onCreate.
     */
    public static List<Long> autoIdList; //所有分组idList
    /**
     * Set to true before a rename or delete request so the following reload keeps the adapter in
     * delete mode; reset to false when the reload completes or the request fails.
     */
    private boolean isdeleting = false;
    /**
     * One request map shared by every command; each request either replaces it or clears it before
     * putting its own "cmd" and fields.
     */
    Map map;
    private String TAG = CardHolderActivityBack.class.getSimpleName();
    public List<String> groupNameList = new ArrayList<>();//所有分组名
    /**
     * Request code for QrScanActivity, answered by the ADD_CARD branch of onActivityResult.
     */
    private final int ADD_CARD = 1;
    /**
     * Request code for ScanListActivity; its result is ignored.
     */
    private final int SCANNED = 2;  // 扫描名片
    /**
     * Chooses what tapping a thumbnail's select_tag does: true opens the rename dialog, false
     * opens the delete confirmation.
     */
    private boolean isEditTilte = false;
    /**
     * Reused by every classification click; each click overwrites the "type" extra and target
     * class before starting the activity.
     */
    Intent intent = new Intent();
    /**
     * Subscription of the most recent initNet call, disposed in onBackPressed.
     */
    private Disposable disposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lists are created before initNet because the request callbacks add to them directly.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        //设置状态栏黑色字体
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_card_holder);
        // The status bar is made transparent with dark text before the layout is set.
        cardlist = new ArrayList<>();
        autoIdList = new ArrayList<>();
        initNet();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        // Toolbar setup: back arrow, title, and a right image that opens the popup menu set up in
        // initListener.
        setLeftImg(R.drawable.ic_arrow_back);
        setToolbarTitle(R.string.name_card_folder);
        showRightImg();
        setRightImg(R.drawable.more_shrink);
    }

    @Override
    protected void initListener() {

        //添加tab
        String[] tabs = getResources().getStringArray(R.array.array_tabs_more_video);
        // Adds one tab per entry in the string array; tab positions 0 and 1 drive the visibility
        // switch below.
        List arryTabs = Arrays.asList(tabs);
        for (int i = 0; i < arryTabs.size(); i++) {
            flatTabGroup.addTab(flatTabGroup.newTab().setText((CharSequence) arryTabs.get(i)));
        }
        // Posted so the indicator change runs after the TabLayout has laid out its tab views;
        // earlier, the tab strip could have no children to adjust.
        flatTabGroup.post(new Runnable() {
            @Override
            public void run() {
                //自定义tablayout的分割线、以及选中宽度
                setIndicator(flatTabGroup, 20, 20);

            }
        });
        flatTabGroup.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the grid and position 1 the classification entries; any other
                // position changes nothing.
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        recyclerView.setVisibility(View.VISIBLE);
                        intelligentGrouping.setVisibility(View.GONE);
                        break;
                    case 1:
                        recyclerView.setVisibility(View.GONE);
                        intelligentGrouping.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setRightImgOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                // The menu is themed through a ContextThemeWrapper and anchored to the toolbar's
                // right image view; a new PopupMenu is built on each tap.
                Context context = new ContextThemeWrapper(CardHolderActivityBack.this, R.style.CustomPopMenuStyle);
                popupMenu = new PopupMenu(context, toolbarTitleSubImgIv);
                getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.add_card:
                                // The "type" extra of 1 goes to the scanner; a RESULT_OK answer
                                // carrying "namecardId" is handled under ADD_CARD in
                                // onActivityResult.
                                Intent intent = new Intent(CardHolderActivityBack.this, QrScanActivity.class);
                                intent.putExtra("type", 1);
                                startActivityForResult(intent, ADD_CARD);
                                break;

                            case R.id.my_scanned_business_card:
                                //跳转到个人名片夹
                                startActivityForResult(new Intent(CardHolderActivityBack.this, ScanListActivity.class),SCANNED);
                                break;

                            case R.id.new_grouping: //新建分组
                                final CommonSmsDialog dialog = new CommonSmsDialog(CardHolderActivityBack.this);
                                dialog.setDialogOnRightClickListener(new CommonSmsDialog.DialogOnRightClickListener() {
                                    @Override
                                    public void onSubmitClick(View view, Dialog dialog, String editString) {
                                        // Null or empty names only show a tip and send no request;
                                        // isdeleting stays false, so the reload after a successful
                                        // add rebuilds the grid through initView.
                                        if (editString != null && !editString.equals("")) {
                                            map = new HashMap();
                                            map.put("cmd", "addCardGroup");
                                            map.put("GroupName", editString);
                                            createCardGroup(map);
                                        } else {
                                            toast(R.string.tip_input_group_name);
                                        }
                                    }

                                    @Override
                                    public void onCancelClick(View view, Dialog dialog) {
                                    }
                                });
                                // The dialog is shown before its hint, title and buttons are set.
                                dialog.show();
                                dialog.requestFocus();
                                dialog.editTip(getString(R.string.please_enter_group_name));
                                dialog.setDialogTitle(getString(R.string.new_grouping));
                                dialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
                                dialog.setButtonTextColor(R.color.black, R.color.button_bg_nor);
                                break;

                            case R.id.modity_group_name:
                                // Rename and delete modes both need the adapter, so they do
                                // nothing before the first group has loaded.
                                if (cardThumbnailAdapter == null) {
                                    break;
                                }
                                // Both modes show the same delete icon on the thumbnails; only
                                // this flag tells the item click whether to rename or delete.
                                isEditTilte = true;
                                cardThumbnailAdapter.showDeleteIcon();
                                // The right image is swapped for a "cancel" text, which the
                                // right-title listener below uses to leave the mode.
                                hideRightImg();
                                setRightTitle(R.string.cancel);
                                showRightText();
                                break;
                            case R.id.delete_group:
                                if (cardThumbnailAdapter == null) {
                                    break;
                                }
                                isEditTilte = false;
                                cardThumbnailAdapter.showDeleteIcon();
                                hideRightImg();
                                setRightTitle(R.string.cancel);
                                showRightText();
                                break;

                            default:
                                break;
                        }
                        return true;
                    }
                });
                // 利用反射
                try {
                    // Reads PopupMenu's private "mPopup" helper by reflection to force item icons
                    // to show; if the field or access fails, the stack trace is printed and the
                    // menu shows with its default icon handling.
                    Field mField = popupMenu.getClass().getDeclaredField("mPopup");
                    mField.setAccessible(true);
                    MenuPopupHelper mHelper = (MenuPopupHelper) mField.get(popupMenu);
                    mHelper.setForceShowIcon(true);//强制显示icon
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                popupMenu.show();
            }
        });

        // 主要用于在确认删除时，点击取消后的还原操作
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the right title reads the cancel string set by the rename and
                // delete branches; it hides the icons and restores the menu image but leaves
                // isEditTilte as it was.
                if (toolbarTitleSubTv.getText().toString().equals(getString(R.string.cancel))) {
                    cardThumbnailAdapter.hideDeleteIcon();
                    hideRightText();
                    showRightImg();
                }
            }
        });
    }

    //初始化
    private void initNet() {
        // Cleared before the request so the response appends to an empty list instead of
        // duplicating groups.
        if (cardlist != null) {
            cardlist.clear();
        }
        // Replaces the shared map with the "myGroup" query; the progress bar is hidden again by
        // the error or completion callback.
        map = new HashMap();
        map.put("cmd", "myGroup");
        map.put("Size", "1");
        displayProgressBar();
        // The Disposable is kept so onBackPressed can cancel this load.
        disposable = RetrofitClient.getRequestServes(this)
                .getCardGroup(map)
                .subscribeOn(Schedulers.io())  //在被订阅（调用）的时候，在io子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread()) //在主线程接收请求结果进行更新UI操作
                .subscribe(new Consumer<JsonObject>() {

                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        LogUtils.d(TAG, jsonObject.toString());
                        // Names and ids are cleared here in the response, keeping them aligned
                        // with cardlist, which initNet cleared before the request.
                        if (groupNameList != null) {
                            groupNameList.clear();
                        }
                        if (autoIdList != null) {
                            autoIdList.clear();
                        }
                        Gson gson = new Gson();
                        if (jsonObject != null) {
                            // Expects a "data" array of group objects; each element is parsed into
                            // a CardGroupBean and its name and AutoID are recorded at the same
                            // index.
                            JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                            for (JsonElement json : jsonArray) {
                                CardGroupBean cardgrouBean = gson.fromJson(json, new TypeToken<CardGroupBean>() {
                                }.getType());
                                cardlist.add(cardgrouBean);
                                TransferBean transferBean = new TransferBean();
                                transferBean.setGroupName(cardgrouBean.getGroupName());
                                transferBean.setGroupID(cardgrouBean.getAutoID());
                                groupNameList.add(transferBean.getGroupName());
                                autoIdList.add(cardgrouBean.getAutoID());
                                // After a rename or delete, the existing adapter gets the
                                // refreshed list with its delete tag so the grid stays in delete
                                // mode; otherwise initView runs for each group, each time building
                                // a new adapter over the shared cardlist.
                                if (isdeleting) {
                                    if (cardThumbnailAdapter != null) {
                                        cardThumbnailAdapter.setData(cardlist, cardThumbnailAdapter.getDELETE_TAG());
                                    }
                                } else {
                                    initView();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the progress bar is hidden but isdeleting is left unchanged.
                        hiddenProgressBar();
                        LogUtils.d(TAG, e.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion ends the delete-mode refresh, so the next reload rebuilds the
                        // grid with initView.
                        isdeleting = false;
                        hiddenProgressBar();
                        LogUtils.d(TAG, "完成");
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        LogUtils.d(TAG, disposable.toString());
                    }
                });
    }

    //初始化视图
    private void initView() {
        // Two columns: with five groups, positions 0–4 fill rows of 2, 2 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CardHolderActivityBack.this, 2);
        //设置RecyclerView 布局
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter gets the cardlist reference itself, so initNet's clear and add calls reach
        // it directly.
        cardThumbnailAdapter = new CardThumbnailAdapter(CardHolderActivityBack.this, cardlist);
        //设置Adapter
        recyclerView.setAdapter(cardThumbnailAdapter);
        cardThumbnailAdapter.setOnClickItemListener(new CardThumbnailAdapter.onClickItemListener() {
            @Override
            public void onClickItem(View view, final int position, List arrays) {
                //title
                switch (view.getId()) {
                    case R.id.select_tag:
                        // Rename mode: the dialog's text is sent as the new GroupName for the
                        // group at this position.
                        if (isEditTilte) {
                            final CommonSmsDialog smsDialog = new CommonSmsDialog(CardHolderActivityBack.this);
                            smsDialog.setDialogOnRightClickListener(new CommonSmsDialog.DialogOnRightClickListener() {
                                @Override
                                public void onSubmitClick(View view, Dialog dialog, String editString) {
                                    // The shared map is cleared, or created if null, so fields of
                                    // an earlier command do not go with this one.
                                    if (map != null) {
                                        map.clear();
                                    } else {
                                        map = new HashMap();
                                    }
                                    map.put("cmd", "editCardGroup");
                                    // The id comes from autoIdList at the same position as the
                                    // tapped thumbnail; for position 2 it is the third group's
                                    // AutoID.
                                    map.put("AutoID", autoIdList.get(position));
                                    map.put("GroupName", editString);
                                    // Set before the request so the reload it triggers refreshes
                                    // the adapter in delete mode instead of rebuilding it.
                                    isdeleting = true;
                                    createCardGroup(map);
                                    if (cardThumbnailAdapter != null) {
                                        // The checked state is cleared right after the request is
                                        // sent, without waiting for its result.
                                        cardThumbnailAdapter.cancelCheckedStatus();
                                    }

                                }

                                @Override
                                public void onCancelClick(View view, Dialog dialog) {
                                    cardThumbnailAdapter.cancelCheckedStatus();
                                }
                            });
                            smsDialog.show();
                            smsDialog.requestFocus();
                            smsDialog.editTip(getString(R.string.please_enter_group_name));
                            smsDialog.setDialogTitle(getString(R.string.edit_group));
                            smsDialog.setButtonTextColor(R.color.black, R.color.button_bg_nor);
                            smsDialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
                        } else { // 删除
                            LogUtils.d(TAG, "position:" + position);
                            //删除
                            final CommonDialog commonDialog = new CommonDialog(CardHolderActivityBack.this);
                            commonDialog.show();
                            commonDialog.setButtonClickListener(new CommonDialog.DialogOnClickListener() {
                                @Override
                                public void onCancelClick(View view, Dialog dialog) {
                                    cardThumbnailAdapter.cancelCheckedStatus();
                                }

                                @Override
                                public void onSubmitClick(View view, Dialog dialog) {
                                    if (map != null) {
                                        map.clear();
                                    } else {
                                        map = new HashMap();
                                    }
                                    map.put("cmd", "deleteCardGroup");
                                    // AutoID is added only when the id list exists; the request is
                                    // sent either way.
                                    if (autoIdList != null) {
                                        map.put("AutoID", autoIdList.get(position));
                                    }
                                    isdeleting = true;
                                    createCardGroup(map);

                                }
                            });
                            commonDialog.setDialogTitle(getString(R.string.warm_tips));
                            commonDialog.setButtonTextColor(R.color.black, R.color.button_bg_nor);
                            commonDialog.setDialogDescriStyle(14, R.color.common_text_color);
                            commonDialog.setDialogDescri(R.string.tip_delete_group);
                            commonDialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
                        }
                        break;

                    case R.id.item_scanned_card_rl:
                        // Opens the group's detail screen only when groups are loaded; the group
                        // name comes from cardlist and the id from autoIdList at the same
                        // position.
                        if (cardlist != null && cardlist.size() > 0) {
                            Intent intent = new Intent(CardHolderActivityBack.this, ClassifiedDetailActivity.class);
                            intent.putExtra("type", "group_detail");
                            // The whole name list is passed as a Serializable extra under
                            // "grouplistname".
                            intent.putExtra("grouplistname", (Serializable) groupNameList);
                            intent.putExtra("autoId", autoIdList.get(position));
                            LogUtils.d(TAG, "autoId:" + autoIdList.get(position));
                            CardGroupBean cardGroupBean = (CardGroupBean) cardlist.get(position);
                            intent.putExtra("groupName", cardGroupBean.getGroupName());
                            // Started for REQUEST_COED, so returning from the detail screen
                            // reloads the groups in onActivityResult.
                            pushActivityForResult(intent, REQUEST_COED);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Sends a group command ("addCardGroup", "editCardGroup" or "deleteCardGroup") built by the
     * caller; the response is handled on the main thread.
     */
    private void createCardGroup(Map map) {
        displayProgressBar();
        RetrofitClient.getRequestServes(CardHolderActivityBack.this)
                .getCardGroup(map)
                .subscribeOn(Schedulers.io())  //在被订阅（调用）的时候，在io子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread()) //在主线程接收请求结果进行更新UI操作
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.d(TAG, jsonObject.toString());
                        if (jsonObject != null) {
                            // A true "flag" shows the server's "message" and reloads the groups;
                            // with a false flag nothing is shown and no reload runs.
                            boolean statu = jsonObject.get("flag").getAsBoolean();
                            if (statu) {
                                toast(jsonObject.get("message").getAsString());
                                // 操作成功，重新加载分组数据
                                initNet();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request also ends the delete-mode refresh started by the rename
                        // or delete submit.
                        isdeleting = false;
                        hiddenProgressBar();
                        Log.d(TAG, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Completion hides the progress bar, while a successful response has
                        // already shown a new one in initNet.
                        hiddenProgressBar();
                    }
                });
    }


    @OnClick({R.id.classified_by_industry_rl, R.id.classified_by_city_rl, R.id.classified_by_job})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.classified_by_industry_rl:
                // Each entry starts ClassifiedListActivity with the entry's label string as
                // "type"; the shared intent field is reused for all three.
                intent.putExtra("type", getString(R.string.classified_by_industry));
                intent.setClass(CardHolderActivityBack.this, ClassifiedListActivity.class);
                startActivity(intent);
                break;
            case R.id.classified_by_city_rl:
                intent.putExtra("type", getString(R.string.classified_by_city));
                intent.setClass(CardHolderActivityBack.this, ClassifiedListActivity.class);
                startActivity(intent);
                break;
            case R.id.classified_by_job:
                intent.putExtra("type", getString(R.string.classified_by_job));
                intent.setClass(CardHolderActivityBack.this, ClassifiedListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Holds at most one card under key 0, replaced on each scan, so the dialog bundle always
     * carries only the latest card.
     */
    SparseArray<ScanQRcodeCardBean.DataBean.BusinessCardBean> sparseArray = new SparseArray<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only RESULT_OK is handled; any other result for ADD_CARD does nothing.
            case ADD_CARD: // 添加名片，正确扫描到名片
                if (resultCode == Activity.RESULT_OK) {
                    // The card id returned by the scanner under "namecardId".
                    String carID = data.getStringExtra("namecardId");
                    LogUtils.d(TAG, "othercardId:" + carID);
                    // The shared map is filled with an "addScanned" command here, but only
                    // enterCardDetail runs afterward.
                    if (map != null) {
                        map.clear();
                    } else {
                        map = new HashMap<>();
                    }
                    map.put("cmd", "addScanned");
                    map.put("CardID", carID);
                    //显示对话框
                    enterCardDetail(carID);
                }
                break;

            // Returning from a group's detail screen reloads the groups whatever the result code.
            case REQUEST_COED: //分类
                initNet();
                break;
            case SCANNED: //名片夹列表
                break;
        }
    }

    private void enterCardDetail(String cardId) {
        // Base request parameters plus the card id and a type of 1, sent as a GET to the card
        // detail URL.
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("CardID", cardId);
        params.put("type", 1);
        OkHttpUtils.get()
                .params(params)
                .url(ApiUrlUtil.getCartDetail())
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<ScanQRcodeCardBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Requests carry requestTag(), so a call cancelled through that tag fails
                        // without an error toast.
                        if (!call.isCanceled()) {
                            toastError(e);
                            LogUtils.d(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ScanQRcodeCardBean scanQRcodeCardBean, int id) {
                        LogUtils.d(TAG, "scanQRcodeCardBean:" + scanQRcodeCardBean.toString());
                        Bundle bundle = new Bundle();
                        // A true flag shows the card in ScanCardDiaolg; on dismiss the shake state
                        // is turned off.
                        if (scanQRcodeCardBean.isFlag()) {
                            sparseArray.put(0, scanQRcodeCardBean.getData().getBusinessCard());
                            bundle.putSparseParcelableArray("business", sparseArray);
                            //添加权限时的弹出框
                            ScanCardDiaolg.newObject(bundle).setOnDismissDialogListener(new ScanCardDiaolg.OnDismissDialogListener() {
                                @Override
                                public void onDismiss() {
                                    ShakeTools.Companion.getInstance().setShake(false);
                                }
                            }).show(getSupportFragmentManager(), "ShakeViewDialog");
                        } else {
                            // With a false flag the card is still shown, marked with "privacy"
                            // false, when one is returned; with no data the server message is
                            // shown; with data but no card nothing happens.
                            if (scanQRcodeCardBean.getData() != null) {
                                if (scanQRcodeCardBean.getData().getBusinessCard() != null) {
                                    sparseArray.put(0, scanQRcodeCardBean.getData().getBusinessCard());
                                    bundle.putBoolean("privacy", false);
                                    bundle.putSparseParcelableArray("business", sparseArray);
                                    //暂无权限时的弹出框
                                    ScanCardDiaolg.newObject(bundle).setOnDismissDialogListener(new ScanCardDiaolg.OnDismissDialogListener() {
                                        @Override
                                        public void onDismiss() {
                                            ShakeTools.Companion.getInstance().setShake(false);
                                        }
                                    }).show(getSupportFragmentManager(), "ShakeViewDialog");
                                }
                            } else {
                                toast(scanQRcodeCardBean.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * Sends the command map like createCardGroup but observes on a new thread instead of the main
     * thread.
     */
    private void addCardRequest(Map map) {
        RetrofitClient.getRequestServes(CardHolderActivityBack.this)
                .getCardGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // onNext runs on that new thread, so the failure toast is posted with
                        // runOnUiThread while the success branch calls startActivity directly.
                        Log.d(TAG, jsonObject.toString());
                        if (jsonObject != null) {
                            boolean statu = jsonObject.get("flag").getAsBoolean();
                            if (statu) {
                                //显示刚刚编辑好的名片
                                startActivity(new Intent(CardHolderActivityBack.this, ScannedcardActivity.class));
                            } else {
                                // A false flag shows the server "message" on the UI thread.
                                final String message = jsonObject.get("message").getAsString();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast(message);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; no progress bar is shown or hidden by this
                        // request.
                        Log.d(TAG, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Hides the progress bar and cancels the initNet load before finishing; requests from
        // createCardGroup are not held here and keep running.
        hiddenProgressBar();
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        finish();
    }

    /**
     * Reaches into TabLayout's private "slidingTabIndicator" layout to give each tab view equal
     * width and fixed side margins, which narrows the selection indicator under it.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // A missing field only prints a stack trace here.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics and truncates: 20 dp at density
        // 2.0 gives 40 px, at 1.5 gives 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab view loses its padding and gets width 0 with weight 1, so the tabs split the
        // width equally; with two tabs on a 1080 px row and 40 px margins on each side, each takes
        // (1080 − 160) / 2 = 460 px.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
