/*
 * Lists music groups fetched from the server. onCreate sets up the status bar, toolbar and list,
 * then requests the group list. A successful response builds an adapter whose item clicks open
 * MusicsInGroupActivity with the chosen GroupItem and the autoId extra this screen received.
 * mMusicGroupListCall serves both as the in-flight guard and as the identity used to match the
 * network callbacks.
 */
package com.lanlenex.cnamecard.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.AccessStatisticsActivity;
import com.lanlenex.cnamecard.holder.MusicGroupItemHolder;
import com.lanlenex.cnamecard.utils.ListActivityUtils;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.main.GroupItem;
import com.mf.view.EmptyRecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MusicLibActivity extends BaseActivity {

    /**
     * Non-null while the group request is pending. requestSearch does nothing while it is set.
     */
    Call<ResponseBase<List<GroupItem>>> mMusicGroupListCall;

    EmptyRecyclerView mListView;

    private String autoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_lib);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        initToolbar(R.id.toolbar, R.id.toolbar_title, getString(R.string.music_lib_text))
                .setNavigationIcon(R.mipmap.classify_back_icon);

        mListView = AccessStatisticsActivity.initListDefault(this, R.id.list_layout);
        requestSearch();

        // The click listener reads this field when an item is clicked, not when it is built, so
        // the value passed on is the one read here.
        autoId = getIntent().getStringExtra("autoId");
    }

    @Override
    @OnClick({R.id.arrow_back})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }

    private void requestSearch() {
        if (mMusicGroupListCall == null) {
            // The request is sent with the action name "getCustomizeGroupDetail" and the value 2.
            mMusicGroupListCall = getNetEngine().getGroupList("getCustomizeGroupDetail", 2);
            enqueueNetRequest(mMusicGroupListCall);
        }
    }


    @Override
    public void responseRequestSuccess(Call call, Response response) {

        // Calls are matched by reference, so only this request's response fills the list. Clearing
        // the field allows a later request.
        if (call == mMusicGroupListCall) {
            mMusicGroupListCall = null;
            ResponseBase result = (ResponseBase) response.body();

            // If the data is null, the list is left without an adapter.
            if (result.data != null) {
                List<GroupItem> list = (List<GroupItem>) result.data;
                fillListData(list);
            }
        }
    }

    @Override
    public void responseRequestFail(Call call, int failCode, String msg) {
        if (call == mMusicGroupListCall) {
            // On failure the guard is only cleared. There is no retry and no message, and the list
            // stays empty.
            mMusicGroupListCall = null;
        }
    }

    private void fillListData(List<GroupItem> groupItemList) {

        BaseListAdapter.OnItemClickListener itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list that was passed to the adapter, so rows and
                // data line up.
                startActivity(new Intent(MusicLibActivity.this, MusicsInGroupActivity.class)
                        .putExtra("groupData", groupItemList.get(position))
                        .putExtra("autoId", autoId));
            }
        };

        // Each successful response creates a new adapter that replaces the previous one.
        BaseListAdapter<GroupItem> mAdapter = ListActivityUtils.Companion.createAdapter(groupItemList, mListView, findViewById(R.id.list_layout), itemClickListener, R.layout.music_group_item, MusicGroupItemHolder.class);
        mListView.setAdapter(mAdapter);
    }
}
