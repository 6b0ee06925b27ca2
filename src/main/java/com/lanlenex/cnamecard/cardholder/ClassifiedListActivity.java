/*
 * Shows the card groups for one grouping kind (city, trade or position), fetched from the server,
 * and opens a detail screen when a group is tapped. onCreate turns the "type" extra into a request
 * cmd, starts the request and builds the RecyclerView around the shared list. The response handler
 * appends to three parallel lists (label with count, bare name, id or null) and notifies the
 * adapter. The click handler reads those lists by row position and turns cmd into a matching
 * detail cmd. The subscription is held so onDestroy can dispose it.
 */
package com.lanlenex.cnamecard.cardholder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.adapter.IntelligentGroupAdapter;
import com.lanlenex.cnamecard.utils.CustomItemDecoration;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.network.RetrofitClient;
import com.mf.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifiedListActivity extends BaseActivity {
    @BindView(R.id.list_classified)
    RecyclerView classifiedrv;
    @BindView(R.id.no_data_ll)
    View emptyLayout;
    IntelligentGroupAdapter intelligentGroupAdapter;
    /**
     * list and classfiedTagList always grow together, one entry per group; idsList also holds one
     * entry per group, null for groups that carry no intelligentID.
     */
    List<String> list = new ArrayList<>();
    List<String> classfiedTagList = new ArrayList<>();
    List<Integer> idsList=new ArrayList<>();
    /**
     * Display string passed in by the caller; it is compared against string resources, not against
     * fixed keys.
     */
    String type;
    Map map;
    /**
     * Set once in onCreate to groupByCity, groupByTrade or groupByPosition, and reused by the
     * click handler to pick the detail cmd.
     */
    private String cmd;//用来判断这是哪个类型，城市，行业，职位
    private String detailCmd;
    private String TAG=ClassifiedListActivity.class.getSimpleName();
    /**
     * Assigned in onSubscribe so onDestroy can stop a pending response from touching views after
     * the activity is gone.
     */
    private Disposable disposable;

    @Override
    protected void init() {
        setLeftImg(R.drawable.ic_arrow_back);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_classified_list);
        ButterKnife.bind(this);
        // The intent must carry a "type" extra; if it is absent, type is null and the equals call
        // below throws.
        type = getIntent().getStringExtra("type");
        // Any type matching neither the city nor the industry string falls to the else branch, so
        // the classified_by_job string yields groupByPosition.
        if (type.equals(getString(R.string.classified_by_city))) {
            cmd = "groupByCity";
        } else if (type.equals(getString(R.string.classified_by_industry))) {
            cmd = "groupByTrade";
        } else {
            cmd = "groupByPosition";
        }

        // The request is asynchronous, so initView first shows an empty list; the response handler
        // refreshes the adapter once groups arrive.
        initNet();
        initView();
        setToolbarTitle(type);

    }

    private void initNet() {
        // The request body is a single "cmd" entry naming the grouping.
        map = new HashMap();
        map.put("cmd", cmd);
        // The network call runs on the io scheduler and results are delivered on the main thread,
        // so onNext can change views and the adapter directly.
        RetrofitClient.getRequestServes(this).getCardGroup(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtils.e(TAG,jsonObject.toString());
                        Gson gson = new Gson();
                        if (jsonObject != null) {

                            // Expects a "data" array whose objects carry intelligentName and
                            // count, and optionally intelligentID.
                            JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                            // With an empty array the empty layout is shown and the loop below
                            // adds nothing.
                            if (jsonArray == null || jsonArray.size() == 0){
                                emptyLayout.setVisibility(View.VISIBLE);
                            }else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            for (JsonElement jsonElement : jsonArray) {
                                JsonObject object = jsonElement.getAsJsonObject();
                                // Row label is the name followed by the count in parentheses, e.g.
                                // name Beijing with count 3 gives "Beijing(3)".
                                list.add(object.get("intelligentName").getAsString() + "(" + object.get("count").getAsInt() + ")");
                                classfiedTagList.add(object.get("intelligentName").getAsString());
                                // A null is added when the id is missing, so idsList keeps the
                                // same positions as list and classfiedTagList.
                                if (object.has("intelligentID")) {
                                    idsList.add(object.get("intelligentID").getAsInt());
                                } else {
                                    idsList.add(null);
                                }
                            }
                            // The adapter holds this same list instance, so notifying it is enough
                            // to show the appended rows.
                            intelligentGroupAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the list stays as it was and the empty layout is
                        // left unchanged.
                        LogUtils.d(TAG, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Null when the subscription never started, e.g. the request was not subscribed before
        // destruction.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void initView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        classifiedrv.setLayoutManager(mLinearLayoutManager);
        CustomItemDecoration itemDecoration = new CustomItemDecoration(this, 1);
        itemDecoration.setDrawable(getDrawable(R.drawable.item_decoration_bg));
        classifiedrv.addItemDecoration(itemDecoration);
        // The adapter is handed the list that onNext fills later, not a copy made here.
        intelligentGroupAdapter = new IntelligentGroupAdapter(this, list);
        classifiedrv.setAdapter(intelligentGroupAdapter);
        intelligentGroupAdapter.setOnClickItemListener(new IntelligentGroupAdapter.onClickItemListener() {
            @Override
            public void onClickItem(int position) {
                Intent intent = new Intent(ClassifiedListActivity.this, ClassifiedDetailActivity.class);
                // The position indexes classfiedTagList, which is in the same order as the adapter
                // rows.
                intent.putExtra("parameter", classfiedTagList.get(position));
                // The detail screen receives an intelligentID only when this position has a
                // non-null id; groups without one get no such extra.
                if (idsList!=null&&idsList.size()>0&&idsList.size()>position&&idsList.get(position)!=null){
                    intent.putExtra("intelligentID",idsList.get(position));
                }
                // Each group cmd maps to its detail cmd, e.g. groupByTrade becomes
                // tradeGroupDetail; anything else becomes positionGroupDetail.
                if (cmd.equals("groupByCity")) {
                    detailCmd = "cityGroupDetail";
                } else if (cmd.equals("groupByTrade")) {
                    detailCmd = "tradeGroupDetail";
                } else {
                    detailCmd = "positionGroupDetail";
                }
                intent.putExtra("cmd", detailCmd);
                startActivity(intent);


            }
        });

    }
}
