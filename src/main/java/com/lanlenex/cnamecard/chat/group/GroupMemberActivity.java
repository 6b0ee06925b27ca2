/*
 * Shows the member list of one chat group. init reads the member count, the group ID and a mode
 * flag from the launching Intent, sets the toolbar title, prepares the empty-state views and
 * attaches a GroupMemberListAdapter to the RecyclerView. initData then calls getGroupUserList,
 * which sends a GET request for the group's members and passes a successful result to setData.
 * mGroupID is set in init and read by every request, so init must run before any load or retry.
 */
package com.lanlenex.cnamecard.chat.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.lanlenex.cnamecard.chat.group.adapter.GroupMemberListAdapter;
import com.lanlenex.cnamecard.chat.group.model.GroupMemberResponse;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.builder.GetBuilder;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class GroupMemberActivity extends BaseActivity {

    @BindView(R.id.group_member_lv)
    RecyclerView groupMemberLv;

    private GroupMemberListAdapter groupMemberListAdapter;
    private long mGroupID;
    private View notDataView;
    private View notNetworkView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_group_member);
    }

    @Override
    protected void init() {
        // -1 marks a missing extra. For example, user_total 12 gives a title formatted with 12,
        // and a missing extra gives a title formatted with 0.
        int mCount = getIntent().getIntExtra("user_total", -1);
        mGroupID = getIntent().getLongExtra("groupID", 0L);

        int isSecretMode = getIntent().getIntExtra("isSecretMode", 0);

        if (mCount != -1) {
            setToolbarTitle(getString(R.string.group_member_title, mCount));
        } else {
            setToolbarTitle(getString(R.string.group_member_title, 0));
        }

        // Passing the RecyclerView's parent supplies layout parameters, and false keeps the view
        // detached. The view is shown only when setEmptyView hands it to the adapter.
        notDataView = getLayoutInflater().inflate(R.layout.no_data_layout, (ViewGroup) groupMemberLv.getParent(), false);

        notNetworkView = getLayoutInflater().inflate(R.layout.no_network_layout, (ViewGroup) groupMemberLv.getParent(), false);

        // Tapping the no-network view retries the full load, with the progress bar shown.
        notNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getGroupUserList(true);
            }
        });

        groupMemberLv.setLayoutManager(new LinearLayoutManager(this));
        // isSecretMode is passed to the adapter unchanged, defaulting to 0 when the extra is
        // absent.
        groupMemberListAdapter = new GroupMemberListAdapter(this, isSecretMode);
        groupMemberLv.setAdapter(groupMemberListAdapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        getGroupUserList(true);

    }

    /**
     * isLoading decides only whether the progress bar is shown and hidden around the request. The
     * result handling is the same either way.
     */
    private void getGroupUserList(final boolean isLoading) {
        Map<String, Object> maps = RequestParam.getBaseParam();
        maps.put("GroupID", mGroupID);
        maps.put("Amount", -1);
        //查询出这个群的所有成员资料
        GetBuilder getBuilder = OkHttpUtils.get().url(ApiUrlUtil.getGroupUsers());
        // The request is tagged with this activity, and onError tells cancelled calls apart from
        // real failures.
        getBuilder.params(maps).tag(this).build().
                execute(new ResultCallback<GroupMemberResponse>() {
                    public void onPreExecute(Request request, int id) {
                        if (isLoading) {
                            displayProgressBar();
                        }
                    }

                    public void onPostExecute(int id) {
                        if (isLoading) {
                            hiddenProgressBar();
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {

                        // A cancelled call skips the toast but still runs the empty-view check and
                        // loadMoreFail below.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }

                        // Only connection, unknown-host and timeout failures switch to the
                        // no-network view. Other errors leave the adapter's content as it was.
                        if (e instanceof ConnectException
                                || e instanceof UnknownHostException
                                || e instanceof SocketTimeoutException) {
                            groupMemberListAdapter.setEmptyView(notNetworkView);
                        }

                        groupMemberListAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(GroupMemberResponse response, int id) {
                        // When flag is false, the list is left untouched. The server code goes to
                        // checkRelogin first, and then its message is shown.
                        if (response.isFlag()) {
                            setData(response.getData());
                        } else {
                            checkRelogin(response.getCode());
                            toast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 填充数据
     *
     * @param data
     */
    private void setData(List<GroupPeopleModel> data) {
        // A null list and an empty list are treated alike and show the no-data view. Otherwise
        // setNewData replaces the adapter's contents rather than appending to them.
        int size = (data == null ? 0 : data.size());
        if (size < 1) {
            groupMemberListAdapter.setEmptyView(notDataView);
        } else {
            groupMemberListAdapter.setNewData(data);
        }
    }

}
