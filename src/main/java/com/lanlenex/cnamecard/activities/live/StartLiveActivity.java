/*
 * Runs a live room screen that inflates start_live_activity under a transparent status bar, fills
 * a horizontal list with generated viewer entries, and opens a dialog for each tappable control.
 * Views are assigned by StartLiveActivity_ViewBinding, so initData relies on liveUserLv already
 * being bound. Six controls share onViewClicked, which chooses the action by view id; tapping any
 * viewer in the list opens a viewer info dialog.
 */
package com.lanlenex.cnamecard.activities.live;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.live.adapter.LiveUserAdapter;
import com.lanlenex.cnamecard.activities.live.model.LiveUserModel;
import com.lanlenex.cnamecard.activities.live.widgets.LiveHourListDialog;
import com.lanlenex.cnamecard.activities.live.widgets.LiveMoreFunctionDialog;
import com.lanlenex.cnamecard.activities.live.widgets.LiveRechargeMoneyDialog;
import com.lanlenex.cnamecard.activities.live.widgets.LiveSponsorShipDialog;
import com.lanlenex.cnamecard.activities.live.widgets.LiveTitleDialog;
import com.lanlenex.cnamecard.activities.live.widgets.LiveViewerInfoDialog;
import com.lanlenex.cnamecard.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class StartLiveActivity extends BaseActivity {

    @BindView(R.id.live_user_lv)
    RecyclerView liveUserLv;

    @BindView(R.id.income_tv)
    TextView incomeTv;

    @BindView(R.id.anchor_name_tv)
    TextView anchorNameTv;

    @BindView(R.id.live_bg_rl)
    RelativeLayout liveBgRl;

    /**
     * Created in initData and stays null until then.
     */
    private LiveUserAdapter liveUserAdapter;

    /**
     * Ignores adapter, view and position, so every entry opens the same LiveViewerInfoDialog with
     * no viewer-specific data.
     */
    private BaseQuickAdapter.OnItemClickListener viewerListtener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            new LiveViewerInfoDialog(StartLiveActivity.this).show();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.start_live_activity);
    }

    @Override
    protected void initData() {
        // Builds the whole list up front: 10000 entries, all held in memory before the adapter
        // receives them.
        List<LiveUserModel> liveUserModels = new ArrayList<>();
        for (int i=0; i< 10000; i++) {
            LiveUserModel liveUserModel = new LiveUserModel();
            // Numbers are one-based: i = 0 gives the name with suffix 1, and the last, i = 9999,
            // gives suffix 10000.
            liveUserModel.setLiveName("观看者" + (i + 1));
            liveUserModel.setAvatar("text");
            liveUserModels.add(liveUserModel);
        }
        // Horizontal and not reversed, so entry 1 sits at the start edge.
        liveUserLv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        liveUserAdapter = new LiveUserAdapter(this);
        // Listener and data are set before the adapter is attached, so the first layout pass
        // already has all entries and their click handling.
        liveUserAdapter.setOnItemClickListener(viewerListtener);
        liveUserAdapter.setNewData(liveUserModels);
        liveUserLv.setAdapter(liveUserAdapter);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.sponsorship_tv, R.id.live_close_iv, R.id.room_name_tv, R.id.access_pwd_tv, R.id.view_cost_tv, R.id.hour_list_tv})
    public void onViewClicked(View view) {
        // Each of the six wired ids has one case; hour_list_tv opens the hour list and
        // access_pwd_tv opens LiveMoreFunctionDialog.
        switch (view.getId()) {
            case R.id.live_close_iv:
                // 关闭
                finish();
                break;
            case R.id.room_name_tv:
                // 修改房间名称
                showEditRoomDialog();
                break;
            case R.id.hour_list_tv:
                showHourListDialog();
                break;
            case R.id.access_pwd_tv:
                // 更多功能
                showMoreFunctionDialog();
                break;
            case R.id.view_cost_tv:
                // 查看余额、可以充值
                showRechargeMoneyDialog();
                break;
            case R.id.sponsorship_tv:
                // 赞助榜
                showSponsorshipDialog();
                break;
        }
    }

    /**
     * Passes null as the dialog's second constructor argument, as showHourListDialog does.
     */
    private void showSponsorshipDialog() {
        // 赞助榜
        new LiveSponsorShipDialog(this, null).show();
    }

    private void showHourListDialog() {
        new LiveHourListDialog(this, null).show();
    }

    /**
     * Both callbacks of the title dialog take no action, so cancelling or submitting a title
     * changes nothing here. showKeyBoard runs after show(), so the keyboard is requested once the
     * dialog is on screen.
     */
    private void showEditRoomDialog() {
        // 修改房间名称
        LiveTitleDialog liveTitleDialog = new LiveTitleDialog(this);
        liveTitleDialog.setDialogOnClickListener(new LiveTitleDialog.DialogOnClickListener() {
            @Override
            public void onCancelClick(View v, Dialog dialog) {

            }

            // The entered title arrives here but is neither stored nor applied.
            @Override
            public void onSubmitClick(View v, Dialog dialog, String title) {

            }
        });
        liveTitleDialog.show();
        showKeyBoard();
    }

    private void showMoreFunctionDialog() {
        // 更多功能
        LiveMoreFunctionDialog liveMoreFunctionDialog = new LiveMoreFunctionDialog(this);
        liveMoreFunctionDialog.show();
    }

    /**
     * Each call builds a new LiveRechargeMoneyDialog; no instance is reused.
     */
    private void showRechargeMoneyDialog() {
        // 查看余额
        LiveRechargeMoneyDialog liveMoneyDialog = new LiveRechargeMoneyDialog(this);
        liveMoneyDialog.show();
    }
}
