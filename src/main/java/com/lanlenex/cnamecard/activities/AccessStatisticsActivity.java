/*
 * Statistics screen for one card: a trend chart with day, week and month periods, and two paged
 * lists, recent visitors and users who collected the card, switched by two tab buttons. onCreate
 * runs initViews, initDatas and initEvents in that order. initDatas reads the card id and the
 * starting tab from the intent and sends three requests. Each request kind keeps its Call in a
 * field that also marks it as in flight: a new request of that kind is skipped while the field is
 * set. The success and failure handlers compare the returned call with these fields to route the
 * result and clear the marker.
 */
package com.lanlenex.cnamecard.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.holder.RecentAccessItemHolder;
import com.lanlenex.cnamecard.utils.ListActivityUtils;
import com.lanlenex.cnamecard.view.WXSportStatistics;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.mynamecard.AccessItem;
import com.mf.protocol.mynamecard.AccessTrendData;
import com.mf.protocol.mynamecard.CollectMeItem;
import com.mf.protocol.mynamecard.CollectMeRespData;
import com.mf.protocol.mynamecard.RecentAccessItem;
import com.mf.protocol.mynamecard.RecentAccessRespData;
import com.mf.utils.StatusBarUtil;
import com.mf.view.EmptyRecyclerView;
import com.mf.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**        访问统计
 * 返回
 * 访问统计视图区域
 * 访问我和收藏我的按钮
 * 时间按钮点击选择（日，周，月）
 * 列表区域，显示访问或者收藏数据
 */
public class AccessStatisticsActivity extends com.mf.baseUI.activities.BaseActivity implements WXSportStatistics.SelectItem, ViewDataEvent {

    /**
     * Intent extra key for the starting tab; when the extra is absent, initDatas defaults to the
     * access tab.
     */
    public static final String KEY_IS_SHOW_ACCESS = "isAccess";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.access_me)
    TextView accessMe;
    @BindView(R.id.collect_me)
    TextView collectMe;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.week)
    TextView week;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.wxs_statistics)
    WXSportStatistics wxStatistics;
    @BindView(R.id.access_layout)
    LinearLayout stepLayout;
    @BindView(R.id.collect_layout)
    LinearLayout collectLayout;
    @BindView(R.id.access_count)
    TextView accessCount;
    @BindView(R.id.today_access_count)
    TextView todayAccessCount;
    @BindView(R.id.total_collect)
    TextView collectMeCount;
    @BindView(R.id.date_rg)
    RadioGroup date_rg;

    /**
     * Last chart payload; it is replaced only when a chart response carries non-null data.
     */
    AccessTrendData mAccessChartData;

    EmptyRecyclerView mRecentAccessListView;
    /**
     * Non-null while a recent-access request is pending; requestRecentAccess returns at once in
     * that state, and both response handlers set it back to null.
     */
    Call<ResponseBase<RecentAccessRespData>> mRecentAccessCall;
    /**
     * Number of the last page requested. It is pre-incremented before each request, so a fresh
     * load asks for page 1. The failure handler decrements it so the same page is asked for again.
     */
    int mRecentAccessPageNumber = 0;
    /**
     * Recent-access items from all loaded pages in order. The same list object is handed to the
     * adapter and indexed by the item click handler, so it is mutated in place rather than
     * replaced.
     */
    ArrayList<RecentAccessItem> mRecentAccessData = new ArrayList<>();

    EmptyRecyclerView mCollectMeListView;
    /**
     * Pending collect request; it follows the same in-flight rule as mRecentAccessCall.
     */
    Call<ResponseBase<CollectMeRespData>> mCollectMeCall;
    /**
     * Collect page counter; it follows the same pre-increment and rollback rule as
     * mRecentAccessPageNumber.
     */
    int mCollectMePageNumber = 0;
    ArrayList<CollectMeItem> mCollectMeData = new ArrayList<>();

    boolean isShowAccesssTab = true;
    /**
     * Pending chart request. While it is set, requestAccessChartData does nothing, so a period
     * picked before the previous chart response arrives sends no new request.
     */
    Call<ResponseBase<AccessTrendData>> mAccessChartDataCall;

    /**
     * Card id from the intent extra "cardId", sent with every request; it is null if the extra is
     * missing.
     */
    String mCardId;

    /**
     * Finds the list container, disables its pull-to-refresh, and gives the list a vertical
     * LinearLayoutManager. It also passes dip2px(activity, 1) as the second argument of a
     * SpaceItemDecoration. The container must hold views with ids swipeRefreshLayout and
     * tab_recyclerView, or the lookups return null and the next call throws.
     */
    public static EmptyRecyclerView initListDefault(Activity activity, int listLayoutId) {
        ViewGroup listLayout = activity.findViewById(listLayoutId);
        int dividerColor = StatusBarUtil.dip2px(activity, 1);

        SwipeRefreshLayout swipeLayout = listLayout.findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setEnabled(false);

        EmptyRecyclerView listView = listLayout.findViewById(R.id.tab_recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new SpaceItemDecoration(0, dividerColor, 0, 0));
        return listView;
    }

    /**
     * Same setup as initListDefault, without the SpaceItemDecoration.
     */
    public static EmptyRecyclerView initListNoDivider(Activity activity, int listLayoutId) {
        ViewGroup listLayout = activity.findViewById(listLayoutId);
        SwipeRefreshLayout swipeLayout = listLayout.findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setEnabled(false);
        EmptyRecyclerView listView = listLayout.findViewById(R.id.tab_recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        return listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置沉浸式状态栏样式
        com.lanlenex.cnamecard.utils.StatusBarUtil.setTransparent(this);
        com.lanlenex.cnamecard.utils.StatusBarUtil.setLightMode(this);

        // initViews must run first: it sets the layout and binds the fields that initDatas and
        // initEvents use.
        initViews();
        initDatas();
        initEvents();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.access_statistics_activity);
        // Binding looks views up in the content just set, so it has to follow setContentView.
        ButterKnife.bind(this);
    }

    @Override
    public void initDatas() {
        Intent i = getIntent();
        isShowAccesssTab = i.getBooleanExtra(AccessStatisticsActivity.KEY_IS_SHOW_ACCESS, true);

        i = getIntent();
        mCardId = i.getStringExtra("cardId");

        // The list views are created before the requests are sent, because the fill methods read
        // them when results arrive.
        initList();

        Toolbar toolbar = initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.access_statistics_title);
        toolbar.setNavigationIcon(R.mipmap.classify_back_icon);

        // Index 0 highlights the day label, matching the day chart requested next. Only the
        // labels' selected state is set here; the radio group's check is left as it is.
        setCurrentTab(isShowAccesssTab, 0);
        // Period code 1 is day, the same code the day radio button sends. Both lists are requested
        // from page 1 whatever the starting tab, so switching tabs shows data that is already
        // loaded.
        requestAccessChartData(1);
        requestRecentAccess(false);
        requestCollectMe(false);
    }

    @Override
    public void initEvents() {
        // Maps the checked button to period code 1 (day), 2 (week) or 3 (month). The code both
        // highlights the label and is sent as the chart request type.
        date_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.day) {
                    selectView(1);
                    requestAccessChartData(1);
                } else if (checkedId == R.id.week) {
                    selectView(2);
                    requestAccessChartData(2);
                } else if (checkedId == R.id.month) {
                    selectView(3);
                    requestAccessChartData(3);
                }
            }
        });
    }

    private void initList() {
        mRecentAccessListView = initListDefault(this, R.id.recent_list_layout);
        mRecentAccessListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mCollectMeListView = initListDefault(this, R.id.collect_list_layout);
        mCollectMeListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Takes codes 1 to 3, unlike setCurrentTab's indices 0 to 2; any other value clears all three
     * labels. The parameter shadows the field, so the field is reached through this.day.
     */
    private void selectView(int day) {
        this.day.setSelected(day == 1);
        week.setSelected(day == 2);
        month.setSelected(day == 3);
    }

    @OnClick({R.id.access_me, R.id.collect_me})
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (view.getId()) {
            case R.id.access_me:
            case R.id.collect_me:
                // One handler serves both buttons. Switching back to the access tab keeps the
                // highlight on the checked period, which the chart shows.
                isShowAccesssTab = id == R.id.access_me;
                int checkedId = date_rg.getCheckedRadioButtonId();
                // Converts the checked id to setCurrentTab's 0-based index. For example, week
                // checked gives 1, so the week label is highlighted; setCurrentTab ignores the
                // index when the collect tab is chosen.
                setCurrentTab(isShowAccesssTab, checkedId == R.id.week ? 1 : checkedId == R.id.month ? 2 : 0);
                break;
        }
    }

    /**
     * With loadMore false, the counter resets to 0 and the pre-increment asks for page 1. With
     * loadMore true and two pages already loaded, it asks for page 3 with 10 items. The result
     * arrives in responseRequestSuccess.
     */
    private void requestRecentAccess(boolean loadMore) {
        if (mRecentAccessCall != null) {
            return;
        }

        if (!loadMore) {
            mRecentAccessPageNumber = 0;
        }

        int pageNumber = ++mRecentAccessPageNumber;
        int pageSize = 10;

        mRecentAccessCall = getNetEngine().getRecentAccess("accessDetail", mCardId, pageNumber, pageSize);
        enqueueNetRequest(mRecentAccessCall);
    }

    /**
     * Same paging as requestRecentAccess, for the collect list.
     */
    private void requestCollectMe(boolean loadMore) {
        if (mCollectMeCall != null) {
            return;
        }

        if (!loadMore) {
            mCollectMePageNumber = 0;
        }

        int pageNumber = ++mCollectMePageNumber;
        int pageSize = 10;

        mCollectMeCall = getNetEngine().getCollectMeData("collectDetail", mCardId, pageNumber, pageSize);
        enqueueNetRequest(mCollectMeCall);
    }

    /**
     * type is the period code 1 to 3. The chart is always fetched as page 1 with 10 items.
     */
    private void requestAccessChartData(int type) {
        if (mAccessChartDataCall != null) {
            return;
        }

        int pageNumber = 1;
        int pageSize = 10;

        mAccessChartDataCall = getNetEngine().getAccessChartData("accessTotal", mCardId, type, pageNumber, pageSize);
        enqueueNetRequest(mAccessChartDataCall);
    }

    @Override
    public void responseRequestSuccess(Call call, Response response) {
        if (mRecentAccessCall == call) {
            mRecentAccessCall = null;
            setSwipeInvisible(mRecentAccessListView, false);
            ResponseBase<RecentAccessRespData> respBody = (ResponseBase<RecentAccessRespData>) response.body();
            if (respBody.data != null) {
                if (mRecentAccessPageNumber == 1) {
                    mRecentAccessData.clear();
                }
                mRecentAccessData.addAll(respBody.data.getDataList());

                fillRecentAccessListData(respBody.data, mRecentAccessData, mRecentAccessPageNumber != 1);
            }
        }
        if (mCollectMeCall == call) {
            mCollectMeCall = null;
            setSwipeInvisible(mCollectMeListView, false);

            ResponseBase<CollectMeRespData> respBody = (ResponseBase<CollectMeRespData>) response.body();
            if (respBody.data != null) {
                if (mCollectMePageNumber == 1) {
                    mCollectMeData.clear();
                }
                mCollectMeData.addAll(respBody.data.getDataList());

                fillCollectMeListData(respBody.data, mCollectMeData);
            }
        }
        if (mAccessChartDataCall == call) {
            mAccessChartDataCall = null;

            ResponseBase<AccessTrendData> respBody = (ResponseBase<AccessTrendData>) response.body();
            if (respBody.data != null) {
                mAccessChartData = respBody.data;
                updateChartData(mAccessChartData);
            }
        }
    }

    @Override
    public void onSelectItem(int selectBarIndex, int selectedBottomPosition) {
        wxStatistics.select = selectedBottomPosition;
        wxStatistics.selectbottom = selectedBottomPosition;
        wxStatistics.ShowView();
    }

    /**
     * Builds two parallel lists, one count and one label per item, in server order; counts are
     * cast to int. For type 1 items, the label loses everything up to and including the first '-',
     * so "a-b-c" becomes "b-c". Labels with no '-' and null labels are kept as they are. If the
     * item list is null, the chart gets empty lists, but both totals are still written and must be
     * non-null.
     */
    private void updateChartData(AccessTrendData data) {
        ArrayList<Integer> stepNum = new ArrayList<>();
        ArrayList<String> conversion = new ArrayList<>(); // 日期

        List<AccessItem> chartDataList = data.getDataList();
        if (chartDataList != null) {
            for (AccessItem item : chartDataList) {
                stepNum.add((int) item.getAccessNum());

                if (item.getType() == 1) {
                    // 去掉第一个'-'之前的部分
                    String recordDate = item.getRecordDate();
                    if (recordDate != null) {
                        int i = recordDate.indexOf('-');
                        if (i >= 0) {
                            recordDate = recordDate.substring(i + 1);
                        }
                    }
                    conversion.add(recordDate);
                } else {
                    conversion.add(item.getRecordDate());
                }
            }
        }

        todayAccessCount.setText(data.getAccessTotalByDate().toString());
        accessCount.setText(data.getAccessTotal().toString());
        wxStatistics.setValue(stepNum, false, true, conversion, this, R.id.wxs_statistics);
    }

    @Override
    public void responseRequestFail(Call call, int errorType, String msg) {
        // The in-flight markers are cleared and the page counters rolled back, so the same
        // request can be made again. Loaded items stay.
        if (mRecentAccessCall == call) {
            setSwipeInvisible(mRecentAccessListView, false);
            mRecentAccessCall = null;
            // For example, a failed request for page 3 leaves the counter at 2, so the next
            // load-more asks for page 3 again.
            mRecentAccessPageNumber--;
        }
        if (mCollectMeCall == call) {
            setSwipeInvisible(mCollectMeListView, false);
            mCollectMeCall = null;
            mCollectMePageNumber--;
        }
        if (mAccessChartDataCall == call) {
            mAccessChartDataCall = null;
        }
    }

    /**
     * Shows one tab's layout and hides the other. The period labels are touched only for the
     * access tab: index 0 day, 1 week, 2 month.
     */
    private void setCurrentTab(boolean isAccessTab, int defaultSelectIndex) {
        accessMe.setSelected(isAccessTab);
        collectMe.setSelected(!isAccessTab);
        stepLayout.setVisibility(isAccessTab ? View.VISIBLE : View.GONE);
        collectLayout.setVisibility(!isAccessTab ? View.VISIBLE : View.GONE);

        if (isAccessTab) {
            day.setSelected(defaultSelectIndex == 0);
            week.setSelected(defaultSelectIndex == 1);
            month.setSelected(defaultSelectIndex == 2);
        }
    }

    /**
     * The first call creates the adapter over the shared list, then sets up pull refresh and
     * load-more, enabled while fewer items are loaded than the server total. Later calls only pass
     * the updated list. In the item click handler, only the call button reacts: blackStatus 2 and
     * 1 show two different toasts, and any other value opens ContactMainActivity with that item's
     * passportID.
     */
    private void fillRecentAccessListData(RecentAccessRespData data, List<RecentAccessItem> downloadedData, boolean isLoadMore) {
        BaseListAdapter adapter = (BaseListAdapter) mRecentAccessListView.getAdapter();

        if (adapter == null) {
            adapter = ListActivityUtils.Companion.createAdapter(downloadedData, mRecentAccessListView, (ViewGroup) findViewById(R.id.recent_list_layout), new BaseListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (view.getId() == R.id.im_contact_call_btn) {
                                long status_contacts = downloadedData.get(position).getBlackStatus();
                                if (status_contacts == 2) {
                                    toast(R.string.you_are_temporarily_inaccessible_to_the_other_party_blacklist);
                                } else if (status_contacts == 1) {
                                    toast(R.string.the_other_party_is_temporarily_unavailable_on_your_blacklist);
                                } else {
                                    String passportID = downloadedData.get(position).getPassportID();
                                    ContactMainActivity.startActivity(AccessStatisticsActivity.this, passportID, false);
                                }
                            }
                        }
                    }, R.layout.recent_access_me_item, RecentAccessItemHolder.class);

            // Pull to refresh reloads from page 1.
            SwipeRefreshLayout.OnRefreshListener refreshListener = () -> requestRecentAccess(false);
            ListActivityUtils.Companion.setUpPullRefreshAndLoadMore(downloadedData.size() < data.getAccessTotal(), true, adapter, mRecentAccessListView, refreshListener, createLoadMoreListener(adapter, () -> {
                requestRecentAccess(true);
                return false;
            }));
            mRecentAccessListView.setAdapter(adapter);
        } else {
            adapter.updateData(downloadedData);
        }

        // Status 2 once everything is loaded, else 0. For example, with a total of 25, twenty
        // loaded items give 0 and twenty-five give 2.
        int moreStatus = downloadedData.size() >= data.getAccessTotal() ? 2 : 0;
        adapter.changeMoreStatus(moreStatus);
    }

    /**
     * Same adapter flow and click rules as the recent list, with the same item layout and holder.
     * The collect total is written first, and no refresh listener is passed, with false as the
     * second flag.
     */
    private void fillCollectMeListData(CollectMeRespData data, List<CollectMeItem> downloadedData) {
        collectMeCount.setText("" + data.getCollectTotal());

        BaseListAdapter adapter = (BaseListAdapter) mCollectMeListView.getAdapter();
        if (adapter == null) {
            adapter = ListActivityUtils.Companion.createAdapter(downloadedData, mCollectMeListView, (ViewGroup) findViewById(R.id.collect_layout), new BaseListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (view.getId() == R.id.im_contact_call_btn) {
                                long status_contacts = downloadedData.get(position).getBlackStatus();
                                if (status_contacts == 2) {
                                    toast(R.string.you_are_temporarily_inaccessible_to_the_other_party_blacklist);
                                } else if (status_contacts == 1) {
                                    toast(R.string.the_other_party_is_temporarily_unavailable_on_your_blacklist);
                                } else {
                                    String passportID = downloadedData.get(position).getPassportID();
                                    ContactMainActivity.startActivity(AccessStatisticsActivity.this, passportID, false);
                                }
                            }
                        }
                    }, R.layout.recent_access_me_item, RecentAccessItemHolder.class);

            RecyclerView.OnScrollListener moreListener = createLoadMoreListener(adapter, () -> {
                requestCollectMe(true);
                return true;
            });

            ListActivityUtils.Companion.setUpPullRefreshAndLoadMore(downloadedData.size() < data.getCollectTotal(), false, adapter, mCollectMeListView, null, moreListener);
            mCollectMeListView.setAdapter(adapter);
        } else {
            adapter.updateData(downloadedData);
        }

        // Same rule as the recent list: 2 once the loaded count reaches the collect total,
        // otherwise 0.
        int moreStatus = downloadedData.size() >= data.getCollectTotal() ? 2 : 0;
        adapter.changeMoreStatus(moreStatus);
    }

}
