/*
 * Shows the name cards of one card group, or of one smart group chosen by city, trade or position,
 * in a two-column paged grid. It also lets the user save selected cards to the phone contacts,
 * move them to another group, or delete them. onCreate builds a request map from the launching
 * intent. initDate posts that map to the card-group endpoint and appends each returned page to one
 * shared list that the adapter displays. Pull-to-refresh, scrolling to the end and returning from
 * a card's detail screen all rerun initDate on that map with a changed pageNum. Move and delete go
 * through transferNet, which reloads page 1 when the server reports success.
 */
package com.lanlenex.cnamecard.cardholder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.NamecardDetailActivity;
import com.lanlenex.cnamecard.adapter.CardThumbnailAdapter;
import com.lanlenex.cnamecard.bean.TransferBean;
import com.lanlenex.cnamecard.cardholder.model.MyCardGroupResponse;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.DialogItemListener;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.CommonDialog;
import com.lanlenex.cnamecard.view.CustomBottomDialog;
import com.mf.bean.CardGroupBean;
import com.mf.network.RetrofitClient;
import com.mf.protocol.Namecard;
import com.mf.utils.LogUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ClassifiedDetailActivity extends BaseActivity {
    PopupMenu popupMenu = null;
    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;
    /**
     * Chosen bulk action: 0 before any menu choice, 1 save to contacts, 2 move to a group, 3
     * delete. It decides both the save button label and what the save button does.
     */
    private int selectAction = 0;
    private String classifyParameter;
    /**
     * Request parameters shared by the first load, refresh, load-more and post-action reloads;
     * each of these only rewrites pageNum (and rowsPerPage) before calling initDate again.
     */
    Map map;
    /**
     * Parameters for move and delete commands, kept apart from map so those commands never disturb
     * the paging parameters.
     */
    Map transmap;
    private String cmd;
    @BindView(R.id.classified_detail)
    RecyclerView recyclerView;
    @BindView(R.id.swiperl)
    SwipeRefreshLayout refreshLayout;
    private volatile boolean isRefreshing;
    private volatile boolean isLoadingMore;
    /**
     * Set when a delayed load-more is scheduled, so further idle scroll events cannot queue a
     * second one. It is cleared when the request completes or fails, or in onStop.
     */
    private volatile boolean loadMorePending;
    private volatile int pageNum = 1;
    CardThumbnailAdapter cardThumbnailAdapter;
    /**
     * Every Namecard loaded so far across all pages, in display order. The same list object is
     * handed to the adapter and indexed by the adapter positions in selectedList.
     */
    List<Object> cardGroupDetailBeanArrayList = new ArrayList<>();
    /**
     * Group names for the move dialog. Index i here matches index i in groupIdList, because both
     * are filled together from the intent or from getMyGroup.
     */
    List<String> groupnamelist;
    private final int REQUEST_CODE = 1000;
    @BindView(R.id.save)
    TextView save;
    /**
     * Adapter positions of the checked cards, which are indexes into cardGroupDetailBeanArrayList.
     * It is replaced by the list the adapter reports on each selection change.
     */
    private List<Integer> selectedList = new ArrayList<>();
    /**
     * Subscription of the latest initDate request, kept so onBackPressed and onStop can cancel it.
     */
    private Disposable mainMessageDisposable;
    private int intelligentID;
    List<Long> groupIdList;
    long autoId;

    /**
     * Last visible adapter position, updated on every scroll and compared with the item count when
     * scrolling stops.
     */
    private int lastVisibleItem = 0;
    /**
     * Created with the activity, so load-more runnables run on the main thread.
     */
    private Handler delayLoadHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置导航栏颜色
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_classified_detail);
        setLeftImg(R.drawable.ic_arrow_back);
        setRightImg(R.drawable.more_expand);
        showRightImg();
        Intent intent = getIntent();
        String tag = intent.getStringExtra("type");
        // Custom-group mode: the intent names the group by autoId (0 if absent) and may carry the
        // parallel name and id lists of all groups for the move dialog.
        if (tag != null && tag.equals("group_detail")) {
            //首先获取到自定义的分组的所有分组情况
            autoId = intent.getLongExtra("autoId", 0);
            String groupName = intent.getStringExtra("groupName");
            if (groupName != null) {
                setToolbarTitle(groupName);
            }
            groupnamelist = (List<String>) intent.getSerializableExtra("grouplistname");
            groupIdList = (List<Long>) intent.getSerializableExtra("autoIdList");

            if (groupnamelist == null) {
                groupnamelist = new ArrayList<>();
            }
            if (groupIdList == null) {
                groupIdList = new ArrayList<>();
            }
            // The move dialog needs both lists. If either arrived empty, getMyGroup fetches them
            // first and starts the page load itself, so only one of the two branches sends the
            // first request.
            if ((groupnamelist.size() == 0) || (groupIdList.size() == 0)) {
                getMyGroup();
            } else {
                map = new HashMap();
                map.put("cmd", "groupDetail");
                map.put("GroupId", autoId);
                map.put("pageNum", pageNum);
                initDate(map);
            }
        }

        //智能分组

        if (intent.getStringExtra("parameter") != null && intent.getStringExtra("cmd") != null) {
            classifyParameter = intent.getStringExtra("parameter");
            intelligentID = intent.getIntExtra("intelligentID", 0);
            setToolbarTitle(classifyParameter);
            try {
                classifyParameter = URLDecoder.decode(classifyParameter, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            cmd = intent.getStringExtra("cmd");
            map = new HashMap();
            map.put("cmd", cmd);
            map.put("pageNum", pageNum);
            // City and trade requests also send IntelligentID. Any other cmd sends the value as
            // Position with no IntelligentID; for example cmd "tradeGroupDetail" with parameter
            // "IT" yields TopTrade=IT.
            if (cmd.equals("cityGroupDetail")) {
                map.put("CardCity", classifyParameter);
                map.put("IntelligentID", intelligentID);
            } else if (cmd.equals("tradeGroupDetail")) {
                map.put("TopTrade", classifyParameter);
                map.put("IntelligentID", intelligentID);
            } else {
                map.put("Position", classifyParameter);
            }
            initDate(map);
            // Hides the more icon, so the save, move and delete menu is not offered for smart
            // groups.
            hideRightImg();
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No request has been set up yet, for example while getMyGroup is still pending,
                // so the spinner is stopped instead of loading.
                if (map == null) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                isRefreshing = true;
                pageNum = 1;
                // Clearing before the request makes the reply rebuild the list from page 1 instead
                // of appending to old pages.
                cardGroupDetailBeanArrayList.clear();
                map.put("pageNum", pageNum);
                initDate(map);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading more starts only when no pull-to-refresh is running, no load-more is
                // pending or in flight, scrolling has stopped, and the last visible item is the
                // last adapter item. The request fires
                // 1500 ms later, and the page is pre-incremented. For example, after page 1 the
                // next request asks for page 2.
                if (!refreshLayout.isRefreshing() && !loadMorePending
                        && (newState == RecyclerView.SCROLL_STATE_IDLE) && lastVisibleItem + 1 == cardThumbnailAdapter.getItemCount()) {
                    loadMorePending = true;
                    delayLoadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoadingMore = true;
                            map.put("pageNum", ++pageNum);
                            initDate(map);
                        }
                    }, 1500);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only while the first visible row's top is not above
                // the list top, so a downward drag in mid-list scrolls the grid rather than
                // triggering a refresh.
                refreshLayout.setEnabled(topRowVerticalPosition >= 0);
                // 注意 这里不是用 visibleItemCount + firstVisibleItem >= totalItemCount 来判断的
                // 因为 totalItemCount 不是列表的总数，而是已加载的 Item 数，这样作为条件，只有 Item 数足够最后一个 Item 才会显示。
                // 而用 lastVisibleItem + 1 == mAdapter.getItemCount() 来判断，就可以始终可以加载到新的一页
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                // Cleared on every scroll event, including while a delayed load is pending.
                isLoadingMore = false;
            }
        });
        //点击右上方更多
        setRightImgOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                if (cardThumbnailAdapter == null) return;
                Context wrapper = new ContextThemeWrapper(ClassifiedDetailActivity.this, R.style.CustomPopMenuStyle);
                // The menu is anchored to the toolbar's right image, the icon whose click opens
                // it.
                popupMenu = new PopupMenu(wrapper, toolbarTitleSubImgIv);
                getMenuInflater().inflate(R.menu.groupdetailmain, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.save_to_phone:
                                selectAction = 1;
                                break;
                            case R.id.move_card:
                                selectAction = 2;
                                break;
                            case R.id.delete_card:
                                selectAction = 3;
                                break;
                            default:
                                break;
                        }
                        hideRightImg();
                        setRightTitle(R.string.cancel);
                        showRightText();
                        cardThumbnailAdapter.showDeleteIcon();
                        return true;
                    }
                });

                try {
                    // Reads the private mPopup helper of the support PopupMenu by reflection to
                    // force item icons to show. If the field is missing or inaccessible, the
                    // exception is printed and the menu still opens without icons.
                    Field mField;
                    mField = popupMenu.getClass().getDeclaredField("mPopup");
                    mField.setAccessible(true);
                    MenuPopupHelper mHelper = (MenuPopupHelper) mField.get(popupMenu);
                    mHelper.setForceShowIcon(true);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                popupMenu.show();
            }
        });
        //点击右上角取消
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right text is acted on only while it reads cancel, which the menu handler
                // sets. This leaves selection mode: the save button is hidden and the more icon
                // returns. selectAction keeps its last value.
                if (toolbarTitleSubTv.getText().toString().equals(getString(R.string.cancel))) {
                    save.setVisibility(View.GONE);
                    cardThumbnailAdapter.hideDeleteIcon();
                    hideRightText();
                    showRightImg();
                }
            }
        });
        //点击左上角返回
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Cancels an in-flight page request so its reply does not reach a finishing activity.
        // RESULT_OK is always returned to the caller.
        if (mainMessageDisposable != null && !mainMessageDisposable.isDisposed()) {
            mainMessageDisposable.dispose();
        }
        setResult(RESULT_OK);
        hiddenProgressBar();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A disposed request never reaches onComplete or onError, so the pending flag is reset
        // here. Otherwise scrolling after returning could never schedule another load-more.
        loadMorePending = false;
        if (mainMessageDisposable != null && !mainMessageDisposable.isDisposed()) {
            mainMessageDisposable.dispose();
        }
        hiddenProgressBar();
    }

    @Override
    protected void init() {

    }


    @Override
    protected void initData() {

    }

    private void initDate(Map map) {
        // Delayed runnables and network callbacks can arrive after the activity is gone; the guard
        // stops them from sending a request or touching views.
        if (isDestroyed()) {
            Log.e("test", "initDate return");
            return;
        }

        // Every request asks for 20 rows. For example, a load-more after page 1 sends pageNum=2
        // and rowsPerPage=20 along with the existing cmd and group keys.
        int rows = 20;
        map.put("rowsPerPage", rows);
        LogUtils.e("分组请求json数据：", map);
        displayProgressBar(false);
        RetrofitClient.getRequestServes(this).getCardGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mainMessageDisposable = disposable;
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        hiddenProgressBar();
                        Gson gson = new Gson();
                        LogUtils.d(ClassifiedDetailActivity.class.getSimpleName(), jsonObject.toString());
                        // Only a true flag is used. Entries of data.list are parsed one by one
                        // into Namecard and appended, so load-more pages accumulate. A page with
                        // no entries adds nothing but still refreshes the adapter and empty view.
                        if (jsonObject != null && jsonObject.get("flag").getAsBoolean()) {
                            JsonArray array = jsonObject.get("data").getAsJsonObject().get("list").getAsJsonArray();
                            if (array != null && array.size() > 0) {
                                for (JsonElement e : array) {
                                    Namecard namecard = gson.fromJson(e, new TypeToken<Namecard>() {
                                    }.getType());
                                    cardGroupDetailBeanArrayList.add(namecard);
                                }
                            }
                            // Once the adapter exists, every load pushes the grown list into it.
                            // The first load builds the grid and adapter through initView, the
                            // only place cardThumbnailAdapter is created.
                            if (cardThumbnailAdapter != null) {
                                upAdapter();
                                LogUtils.d(ClassifiedDetailActivity.class.getSimpleName(), "刷新适配器的操作");
                            } else {
                                //重新初始化数据信息
                                initView();
                                LogUtils.d(ClassifiedDetailActivity.class.getSimpleName(), "重建的炒作");
                            }
                            // Every reply clears the selection, including one with a false flag.
                            // Positions chosen before a reload therefore never point at a rebuilt
                            // list.
                            selectedList.clear();
                            cardThumbnailAdapter.cancelCheckedAllStatus();

                        } else {
                            selectedList.clear();
                            if (cardThumbnailAdapter != null) cardThumbnailAdapter.cancelCheckedAllStatus();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hiddenProgressBar();
                        LogUtils.d(ClassifiedDetailActivity.class.getSimpleName(), e.getMessage());
                        selectedList.clear();
                        if (cardThumbnailAdapter != null) cardThumbnailAdapter.cancelCheckedAllStatus();
                        if (refreshLayout.isRefreshing())  refreshLayout.setRefreshing(false);
                        isRefreshing = false;
                        isLoadingMore = false;
                        loadMorePending = false;
                    }

                    @Override
                    public void onComplete() {
                        // RxJava calls onComplete only after a successful stream, so onError
                        // resets the spinner and flags itself.
                        if (refreshLayout.isRefreshing())  refreshLayout.setRefreshing(false);
                        isRefreshing = false;
                        isLoadingMore = false;
                        loadMorePending = false;
                    }
                });
    }

    private void upAdapter() {
        // Hands the shared list back together with the adapter's current DELETE_TAG value, then
        // shows the empty-state layout when the adapter holds no items.
        cardThumbnailAdapter.setData(cardGroupDetailBeanArrayList, cardThumbnailAdapter.getDELETE_TAG());
        if (cardThumbnailAdapter.getDataSize() <= 0) {
            no_data_ll.setVisibility(View.VISIBLE);
        } else {
            no_data_ll.setVisibility(View.GONE);
        }
    }

    private void initView() {
        //设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        cardThumbnailAdapter = new CardThumbnailAdapter(ClassifiedDetailActivity.this, cardGroupDetailBeanArrayList);
        recyclerView.setAdapter(cardThumbnailAdapter);
        if (cardThumbnailAdapter.getDataSize() <= 0) {
            no_data_ll.setVisibility(View.VISIBLE);
        } else {
            no_data_ll.setVisibility(View.GONE);
        }
        cardThumbnailAdapter.setOnClickItemListener(new CardThumbnailAdapter.onClickItemListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onClickItem(View view, int position, List<Integer> select) {
                switch (view.getId()) {
                    case R.id.item_scanned_card_rl:
                        // Positions here index cardGroupDetailBeanArrayList directly, because the
                        // adapter was built on that same list.
                        Namecard cardBean = (Namecard) cardGroupDetailBeanArrayList.get(position);
                        long black = cardBean.getBlackStatus();
                        long privacy = cardBean.getPrivacyStatus();

                        // Checks run in order: blackStatus 2, then blackStatus 1, then
                        // privacyStatus 2, each showing its own toast. For example, black 1 with
                        // privacy 2 shows only the blacklist message. Any other combination opens
                        // the card detail with REQUEST_CODE, handled in onActivityResult.
                        if (black == 2) {
                            toast(R.string.you_are_temporarily_inaccessible_to_the_other_party_blacklist);
                        } else if (black == 1) {
                            toast(R.string.the_other_party_is_temporarily_unavailable_on_your_blacklist);
                        } else if (privacy == 2) {
                            toast(R.string.no_permission_to_access);
                        } else {
                            NamecardDetailActivity.startActivityForResult(ClassifiedDetailActivity.this, cardBean, false, REQUEST_CODE);
                        }
                        break;
                    case R.id.select_tag:
                        // The adapter's selection list is stored as is, not copied. The save
                        // button is visible only while at least one card is checked.
                        selectedList = select;
                        if (select != null && select.size() > 0) {
                            save.setVisibility(View.VISIBLE);
                        } else {
                            save.setVisibility(View.INVISIBLE);
                        }
                        // The label is the action's string followed by the count in parentheses.
                        // For example, three checked cards under move give the move_card text plus
                        // "(3)". With selectAction 0 the label is not changed.
                        if (selectAction == 1) {
                            save.setText(getString(R.string.save_to_phone_address_book) + "(" + selectedList.size() + ")");
                        } else if (selectAction == 2) {
                            save.setText(getString(R.string.move_card) + "(" + selectedList.size() + ")");
                        } else if (selectAction == 3) {
                            save.setText(getString(R.string.delete_card) + "(" + selectedList.size() + ")");
                        }
                        break;
                }
            }
        });
    }


    @SuppressLint("StringFormatInvalid")
    @OnClick({R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Only values 1 and 2 have their own branches. Any other selectAction, including
                // the initial 0, reaches the delete confirmation below.
                if (selectAction == 1) {
                    //保存到手机通讯录
                    if (selectedList != null) {
                        displayProgressBar(false);
                        // Contacts are written on a background thread while the checked state and
                        // save button are cleared at once. The success toast arrives later through
                        // handler.
                        addContact();
                        cardThumbnailAdapter.cancelCheckedStatus();
                        save.setVisibility(View.GONE);
                    }
                } else if (selectAction == 2) {
                    // The dialog lists groupnamelist. The tapped position picks the target id at
                    // the same index of groupIdList, and the checked positions are turned into
                    // card AutoIDs and joined by CommonUtils.LonglistToString.
                    CustomBottomDialog customBottomDialog = new CustomBottomDialog(this, getString(R.string.move_to), groupnamelist, new DialogItemListener() {
                        @Override
                        public void itemClick(View view, int position) {
                            LogUtils.d("ClassifiedDetailActivity", "position:" + position);
                            List<Long> list = new ArrayList<>();
                            LogUtils.d(ClassifiedDetailActivity.class.getSimpleName(), "selectedList:" + selectedList.size() + "  " + selectedList.toArray().toString());
                            for (int i = 0; i < selectedList.size(); i++) {
                                list.add(((Namecard) cardGroupDetailBeanArrayList.get(selectedList.get(i))).getAutoID());
                            }

                            // transmap is reused between commands, so it is cleared first.
                            // Otherwise a move request would still carry the CardIDStr key left by
                            // an earlier delete.
                            if (transmap != null) {
                                transmap.clear();
                            } else {
                                transmap = new HashMap();
                            }
                            transmap.put("cmd", "moveCardToGroup");
                            transmap.put("newGroupID", groupIdList.get(position));
                            transmap.put("CardID", CommonUtils.LonglistToString(list));
                            transferNet(transmap);
                            save.setVisibility(View.GONE);
                        }
                    }, R.layout.item_gropu_detail_left, R.layout.dialog_bottom);
                    customBottomDialog.show(getSupportFragmentManager());
                    customBottomDialog.showRightTitle();
                } else {
                    //这里是删除选中的数据。。。
                    CommonDialog mDeleteConfirmDialog = new CommonDialog(this);
                    mDeleteConfirmDialog.setButtonClickListener(new CommonDialog.DialogOnClickListener() {
                        @Override
                        public void onSubmitClick(View v, Dialog dialog) {
                            save.setVisibility(View.GONE);
                            List<Long> list = new ArrayList<>();
                            for (int i = 0; i < selectedList.size(); i++) {
                                list.add(((Namecard) cardGroupDetailBeanArrayList.get(selectedList.get(i))).getAutoID());
                            }
                            String string = CommonUtils.LonglistToString(list);
                            if (transmap != null) {
                                transmap.clear();
                            } else {
                                transmap = new HashMap();
                            }
                            transmap.put("cmd", "removeCard");
                            transmap.put("CardIDStr", string);
                            transferNet(transmap);
                        }

                        @Override
                        public void onCancelClick(View v, Dialog dialog) {

                        }
                    });
                    //显示状态
                    mDeleteConfirmDialog.show();
                    //标题
                    mDeleteConfirmDialog.setDialogTitle(getString(R.string.warm_tips));
                    //按键颜色
                    mDeleteConfirmDialog.setButtonTextColor(R.color.black, R.color.button_bg_nor);
                    //Dialog内容颜色
                    mDeleteConfirmDialog.setDialogDescriStyle(14, R.color.common_text_color);
                    //按键内容
                    mDeleteConfirmDialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
                    //dialog内容
                    mDeleteConfirmDialog.setDialogDescri(String.format(getString(R.string.delete_tip), String.valueOf(selectedList.size())));
                }
                break;
        }
    }

    private void transferNet(Map transmap) {

        // Move and delete use the same endpoint as page loads, told apart by cmd. This
        // subscription is not stored, so onBackPressed and onStop do not cancel it.
        RetrofitClient.getRequestServes(this).getCardGroup(transmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtils.d("ClassifiedDetailActivity", jsonObject.toString());

                        boolean flag = jsonObject.get("flag").getAsBoolean();
                        // On success, data holds a message string that is shown as a toast. The
                        // list is then cleared and page 1 reloaded, with cmd reset to groupDetail
                        // for autoId in the shared map.
                        if (flag) {
                            if (cardGroupDetailBeanArrayList != null)
                                cardGroupDetailBeanArrayList.clear();
                            String data = jsonObject.get("data").getAsString();
                            toast(data);
                            isRefreshing = true;
                            pageNum = 1;
                            map.put("cmd", "groupDetail");
                            map.put("GroupId", autoId);
                            map.put("pageNum", pageNum);
                            initDate(map);
                        } else {
                            // On a false flag or an error, nothing is reloaded and only the
                            // selection is dropped, so the grid still shows the cards as before.
                            selectedList.clear();
                            cardThumbnailAdapter.cancelCheckedAllStatus();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(ClassifiedDetailActivity.class.getSimpleName(), e.getMessage());
                        selectedList.clear();
                        cardThumbnailAdapter.cancelCheckedAllStatus();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Created with the activity, so messages posted from the contact-saving thread are handled on
     * the main thread. Each saved card posts one message, so the success toast is shown once per
     * card.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                hiddenProgressBar();
                toast(R.string.add_contact_success);
            }
        }
    };

    private void addContact() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each checked position yields one new phone contact, built from that card's name,
                // mobile and a detail link made from its PassportID and AutoID.
                for (int id : selectedList) {
                    LogUtils.d(ClassifiedDetailActivity.class.getSimpleName(), "id:" + id);
                    Namecard cardBean = (Namecard) cardGroupDetailBeanArrayList.get(id);
                    LogUtils.d(ClassifiedDetailActivity.class.getSimpleName(), "Namecard:" + cardBean.toString());
                    byte[] pngData = null;
                    // 按适配器位置取条目视图，不在屏幕上的条目没有视图
                    View itemView = recyclerView.getLayoutManager().findViewByPosition(id);
                    ImageView imageView = itemView == null ? null : (ImageView) itemView.findViewById(R.id.card_img);
                    if (imageView != null) {
                        // The image shown in the card's grid cell becomes the contact photo. PNG
                        // is lossless, so Bitmap.compress ignores the quality value 70. Cards
                        // whose cell has no view get a contact without a photo.
                        Bitmap photo = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        if (photo != null) {
                            ByteArrayOutputStream os = new ByteArrayOutputStream();
                            photo.compress(Bitmap.CompressFormat.PNG, 70, os);
                            pngData = os.toByteArray();
                        }
                    }
                    addContact(ClassifiedDetailActivity.this, cardBean.getRealName(), cardBean.getMobile(), CommonUtils.cardDetailLink(cardBean.getPassportID(), cardBean.getAutoID()), pngData);
                    handler.sendEmptyMessage(0);
                }

            }
        }).start();
    }

    private void addContact(Context context, String name, String mobile, String webSite, byte[] icon) {
        //创建一个空的ContentValues
        ContentValues values = new ContentValues();
        //向RawContacts.CONTENT_URI空值插入，
        //先获取Android系统返回的rawContactId
        Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);
        // The same ContentValues is reused for every row. Clearing it and putting RAW_CONTACT_ID
        // back prevents columns of one data kind from carrying over into the next insert.
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);

        //内容类型
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        //联系人名字
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
        //向联系人URI添加联系人名字
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        //联系人的电话号码
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, mobile);
        //电话类型
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
        //网站
        values.put(ContactsContract.CommonDataKinds.Website.URL, webSite);
        //网站类型
        values.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_WORK);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        // The photo row is inserted even without an icon; it then carries only the raw contact id
        // and the photo MIME type.
        if (icon != null) values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, icon);
        //插入联系人的头像
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    private void getMyGroup() {
        Map<String, Object> params = RequestParam.getBaseParam();
        // The request tag lets the base activity cancel this call by tag. A cancelled call raises
        // no error toast.
        params.put("Size", 1);
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.getMyGroup())
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<MyCardGroupResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            ClassifiedDetailActivity.this.toastError(e);
                        }
                    }

                    @Override

                    public void onResponse(MyCardGroupResponse response, int id) {
                        // Both lists are emptied before the flag is checked, so a false flag
                        // leaves the move dialog with no groups and no page load is started.
                        groupnamelist.clear();
                        groupIdList.clear();
                        if (response.isFlag()) {

                            // Names and ids are appended in the same loop, keeping index i of
                            // groupnamelist paired with index i of groupIdList for the move
                            // dialog.
                            for (int i = 0; i < response.getData().size(); i++) {
                                CardGroupBean bean = response.getData().get(i);
                                TransferBean b = new TransferBean();
                                b.setGroupName(bean.getGroupName());
                                b.setGroupID(bean.getAutoID());
                                groupnamelist.add(b.getGroupName());
                                groupIdList.add(bean.getAutoID());
                            }
                            // The page load starts only after the group lists are filled. This is
                            // the first request for a custom group that arrived without those
                            // lists.
                            map = new HashMap();
                            map.put("cmd", "groupDetail");
                            map.put("GroupId", autoId);
                            map.put("pageNum", pageNum);
                            initDate(map);

                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a detail screen returns OK, the list is cleared and reloaded from page 1, as on
        // pull-to-refresh.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (cardGroupDetailBeanArrayList != null) cardGroupDetailBeanArrayList.clear();
            isRefreshing = true;
            // If no request map exists yet, the list is only cleared and nothing is reloaded.
            if (map != null) {
                pageNum = 1;
                map.put("pageNum", pageNum);
                initDate(map);
            }
        }
    }
}
