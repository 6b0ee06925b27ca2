/*
 * Runs the chat home screen, where one tab strip switches between four fragments held in a fixed
 * array and shown in one container. init builds the array, clears any fragments the system
 * restored into that container, and registers a receiver for three broadcasts. initListener maps
 * each tab to an array slot. initData then shows the first slot, sets the unread badge and asks
 * the presenter for offline messages, so the array must exist before any tab change or broadcast
 * arrives. showFragment hides tabs rather than removing them, so each fragment keeps its state,
 * and the receiver is unregistered in onDestroy.
 */
package com.lanlenex.cnamecard.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.view.MyRadioGroup;
import com.mf.dbmanger.XUtilsDBManager;

import org.xutils.ex.DbException;

import butterknife.BindView;

/**
 * The chat home: four tabs (conversations, friends, moments, mine) over one container, with the
 * number of unread messages on the conversation tab and a dot on the friend tab for new friends,
 * whose list is then fetched again.
 */
public class ChatMainActivity extends BaseActivity implements MainView {

    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    @BindView(R.id.conversation_rb)
    RadioButton conversationRb;
    @BindView(R.id.conversation_unread_tv)
    TextView conversationUnreadTv;
    @BindView(R.id.friendList_rb)
    RadioButton friendListRb;
    @BindView(R.id.friendList_unread_tv)
    TextView friendListUnreadTv;
    @BindView(R.id.moments_rb)
    RadioButton momentsRb;
    @BindView(R.id.mine_rb)
    RadioButton mineRb;
    @BindView(R.id.menu_panel_rg)
    MyRadioGroup menuPanelRg;

    /**
     * Index 0 to 3 is conversations, friends, moments and mine; the receiver and the tab listener
     * both reach into this array by index, so it must be filled by init before either runs.
     */
    private Fragment[] fragments;
    /**
     * The fragment now visible, or null before the first showFragment; showFragment compares
     * against it to skip reselecting the same tab.
     */
    private Fragment currentFragment;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new friend puts a dot on the friend tab unless that tab is already open; every
            // other registered action ("MIANUNREADMESSAGE", "refresh_conversation_list") only
            // recounts the unread badge.
            if ("newfriends".equals(intent.getAction())) {
                if (!friendListRb.isChecked()) {
                    friendListUnreadTv.setVisibility(View.VISIBLE);
                }
                // A friend fragment that was never shown is not added yet, so only an added one is
                // asked to reload its list.
                if (fragments[1].isAdded()) {
                    ((FriendListFragment) fragments[1]).getRemoteFriendList();
                }
            } else {
                refreshBadgeView();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_main);
    }

    @Override
    protected void init() {
        // Fresh instances on each init; their order must match the index checks in the tab
        // listener and receiver.
        fragments = new Fragment[]{new ConversationFragment(), new FriendListFragment(),
                new MomentsFragment(), new MineFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the manager still holds the old fragments in main_container, which this
        // new array does not know about; removing them stops them from sitting under the new ones.
        // The list may hold null entries, hence the null check.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored != null && restored.getId() == R.id.main_container) {
                transaction.remove(restored);
            }
        }
        // Committed before initData adds the first tab, so the old fragments are gone when the new
        // one goes in.
        transaction.commit();
        IntentFilter filter = new IntentFilter();
        filter.addAction("MIANUNREADMESSAGE");
        filter.addAction("refresh_conversation_list");
        filter.addAction("newfriends");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void initListener() {
        menuPanelRg.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == R.id.conversation_rb) {
                    showFragment(fragments[0]);
                } else if (checkedId == R.id.friendList_rb) {
                    // Opening the friend tab clears the new-friend dot the receiver set.
                    friendListUnreadTv.setVisibility(View.GONE);
                    showFragment(fragments[1]);
                } else if (checkedId == R.id.moments_rb) {
                    showFragment(fragments[2]);
                } else if (checkedId == R.id.mine_rb) {
                    showFragment(fragments[3]);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The conversation fragment is shown first, and the badge is counted straight away, not
        // only when a broadcast arrives.
        showFragment(fragments[0]);
        refreshBadgeView();
        // The activity serves as both the context and the MainView that receives refreshBadgeView
        // and logintInvalid.
        new MainPresenterImp(this, this).getOutLineMessage();
    }

    private void showFragment(Fragment fragment) {
        // Tapping the open tab again starts no transaction.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            // Hidden, not removed, so a tab left and later reopened keeps its views and data.
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container, fragment);
        }
        // Commits even if state was already saved, and currentFragment is updated either way so
        // the next tab change hides the right fragment.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * The moments tab hides the tabs while its comment input is open.
     */
    public void showBottomMenu(boolean show) {
        menuPanelRg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts the messages that others sent and that are not read yet.
     */
    @Override
    public void refreshBadgeView() {
        // Stays 0 if the query throws, so a database error hides the badge.
        long count = 0;
        try {
            // Counts rows with isRead 0 whose sender is not this user's pid_im, so one's own sent
            // messages never count.
            count = XUtilsDBManager.getInstance().getDbManager().selector(MessagesModel.class)
                    .where("isRead", "=", 0)
                    .and("fromPassportID", "<>", pid_im)
                    .count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (count > 0) {
            // Capped for display: a count of 150 shows "99+", a count of 7 shows "7".
            conversationUnreadTv.setText(count > 99 ? "99+" : String.valueOf(count));
            conversationUnreadTv.setVisibility(View.VISIBLE);
        } else {
            conversationUnreadTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void logintInvalid(String msg) {
        checkRelogin(msg);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no broadcast reaches the views while they are torn down.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
