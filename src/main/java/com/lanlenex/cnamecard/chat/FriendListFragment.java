/*
 * Shows the address book as a pinyin-sorted friend list with a group-list header, a footer
 * counting friends and a letter side bar. Loading happens in two stages through mHandle.
 * getLocalFriendList reads the database on a worker thread and posts with arg1 0, and that post
 * starts getRemoteFriendList. saveFriendsToDB then merges the server reply into the database on
 * another worker thread and posts with arg1 1, which ends the chain. filledData gives each friend
 * a section letter before sorting so the adapter and side bar can find sections, and tapping a
 * friend opens ChatActivity.
 */
package com.lanlenex.cnamecard.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.BaseFragment;
import com.lanlenex.cnamecard.activities.main.QrScanActivity;
import com.lanlenex.cnamecard.chat.conversation.ChatActivity;
import com.lanlenex.cnamecard.chat.friend.FriendsSearchActivity;
import com.lanlenex.cnamecard.chat.friend.adapter.FriendListAdapter;
import com.lanlenex.cnamecard.chat.friend.model.FriendResponse;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.chat.group.GroupActivity;
import com.lanlenex.cnamecard.chat.group.GroupAddMembersActivity;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CharacterParser;
import com.lanlenex.cnamecard.utils.PinyinComparator;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.view.PopWindowConverSation;
import com.lanlenex.cnamecard.view.SideBar;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.xutils.ex.DbException;

public class FriendListFragment extends BaseFragment {

    @BindView(R.id.friends_lv)
    ListView friendsLv;
    @BindView(R.id.sidebar_tips_tv)
    TextView sidebarTipsTv;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    private View mHeadView;
    private TextView total_friends_tv;

    private CharacterParser mCharacterParser;
    private PinyinComparator pinyinComparator;

    private FriendListAdapter friendListAdapter;

    /**
     * All list updates pass through here, so the adapter and footer are touched on the Handler's
     * own thread rather than on the worker threads; only what 0 is handled, and arg1 tells where
     * the list came from.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int fromType = msg.arg1;
                // obj is null when the local read failed and sendEmptyMessage was used, and the
                // footer then shows 0.
                List<FriendsModel> sourceList = (List<FriendsModel>) msg.obj;

                friendListAdapter.updateListView(sourceList);

                if (sourceList != null && sourceList.size() > 0) {
                    total_friends_tv.setText(getString(R.string.chat_main_total_friends, "" + sourceList.size()));
                } else {
                    total_friends_tv.setText(getString(R.string.chat_main_total_friends, "0"));
                }

                // Remote results post arg1 1, so this runs once per load instead of fetching in a
                // loop.
                if (fromType == 0) { //if fromType == 0 load friend data from remote;
                    getRemoteFriendList();
                }
            }
        }
    };

    @Override
    protected int layoutResource() {
        return R.layout.fragment_friendlist;
    }

    @Override
    protected void init() {
        hideBackButton();
        setToolbarTitle(R.string.chat_main_address_book);
        // Reads the saved status bar height, defaulting to 0, so the spacer view collapses when
        // nothing was saved.
        int statusBarHeight = PreferenceUtils.getPrefInt(getContext(), "statusBarHeight", 0);
        statusBarView.getLayoutParams().height = statusBarHeight;

        // The header takes list position 0 and shifts every friend down by one, which the click
        // and side bar handlers correct for.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.friend_list_header, null);
        View mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.friend_list_footer, null);
        total_friends_tv = mFooterView.findViewById(R.id.total_friends_tv);
        total_friends_tv.setText(getString(R.string.chat_main_total_friends, "0"));

        friendsLv.addHeaderView(mHeadView);
        friendsLv.addFooterView(mFooterView);

        // The adapter starts with no data; the first Handler message fills it.
        friendListAdapter = new FriendListAdapter(getContext(), null);
        friendsLv.setAdapter(friendListAdapter);

        sidrbar.setTextView(sidebarTipsTv);
    }

    @Override
    protected void initListener() {
        friendsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == 0) { //header opens the group list
                    pushActivity(GroupActivity.class);
                } else if (arg2 - 1 < friendListAdapter.getCount()) {
                    FriendsModel friendsModel = (FriendsModel) friendListAdapter.getItem(arg2 - 1);
                    //跳转至会话界面
                    getContext().sendBroadcast(new Intent("refresh_conversation_list"));
                    Intent mIntent = new Intent(getContext(), ChatActivity.class);
                    // If a ChatActivity is already in the task, CLEAR_TOP closes the activities
                    // above it.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("pid", friendsModel.getFriendPassportID());
                    mIntent.putExtra("pname", friendsModel.getNickName());
                    mIntent.putExtra("toAccount", friendsModel.getFriendPassportName());
                    mIntent.putExtra("avator", friendsModel.getAvatar());
                    mIntent.putExtra("chartType", 0);
                    mIntent.putExtra("groupToChat", 1);
                    startActivity(mIntent);
                }
            }
        });

        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = friendListAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // The adapter index is shifted by one for the header view; -1 means no friend
                    // starts with that letter.
                    friendsLv.setSelection(position + 1);
                }
            }
        });

        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        setRightImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(FriendsSearchActivity.class);
            }
        });

        setRightImgTwoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowConverSation popWindow = new PopWindowConverSation(getContext());
                popWindow.setOnItemClickListener(new PopWindowConverSation.OnItemClickListener() {
                    @Override
                    public void onSearch() {
                    }

                    @Override
                    public void onCreateGroup() {
                        pushActivity(GroupAddMembersActivity.class);
                    }

                    @Override
                    public void onScan() {
                        pushActivity(new Intent(getContext(), QrScanActivity.class).putExtra("type", 1));
                    }
                });
                popWindow.showPopupWindow(v);
            }
        });
    }

    @Override
    protected void initData() {
        mCharacterParser = CharacterParser.getInstance();
        pinyinComparator = PinyinComparator.getInstance();

        // Only the local read starts here; the remote fetch follows from the Handler once the
        // local list has been posted.
        getLocalFriendList();
    }

    /**
     * get local friend list when init fragment
     */
    private void getLocalFriendList() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Runs on a worker thread; an empty result is posted as is, and the footer
                    // then reads 0.
                    List<FriendsModel> sourceDataList = DbUtils.findFriendList(deviceBlockChainAddress);
                    if (sourceDataList != null && sourceDataList.size() > 0) {
                        sourceDataList = filledData(sourceDataList);
                        Collections.sort(sourceDataList, pinyinComparator);
                    }
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = 0; //local database data
                    message.obj = sourceDataList;
                    mHandle.sendMessage(message);
                } catch (DbException e) {
                    e.printStackTrace();
                    // Posting what 0, with arg1 still 0, reaches the remote fetch, so a failed
                    // local read does not stop syncing.
                    mHandle.sendEmptyMessage(0); //no local data, still start the remote fetch
                }
            }
        }).start();
    }

    /**
     * get remote friend list after the local list is shown
     */
    public void getRemoteFriendList() {
        Map<String, Object> params = RequestParam.getBaseParam();
        OkHttpUtils
                .get()
                .params(params)
                .url(ApiUrlUtil.getFriends())
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<FriendResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors on cancelled calls are not shown to the user.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(FriendResponse response, int id) {
                        // When isFlag is false, the response code goes to the host's checkRelogin
                        // and the list stays as it is; the host must be a BaseActivity for the
                        // cast.
                        if (response.isFlag()) {
                            saveFriendsToDB(response);
                        } else {
                            ((BaseActivity) getActivity()).checkRelogin(response.getCode());
                        }
                    }
                });
    }

    /**
     * save friends to DB
     */
    private void saveFriendsToDB(final FriendResponse friendResponse) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<FriendsModel> sourceData = new ArrayList<>();
                    // Flattens every section of getData into one list and tags each friend with
                    // deviceBlockChainAddress, the same key the DbUtils queries filter by.
                    for (int i = 0, count1 = friendResponse.getData().size(); i < count1; i++) {
                        List<FriendsModel> list0Sub = friendResponse.getData().get(i).getFriendApiMiniVo();
                        for (int j = 0, count2 = list0Sub.size(); j < count2; j++) {
                            FriendsModel remoteModel = list0Sub.get(j);
                            remoteModel.setDeviceBlockChainAddress(deviceBlockChainAddress);
                            sourceData.add(remoteModel);

                            // Friends not yet stored are saved whole; stored rows keep their other
                            // columns and take only avatar, the shown nickname and sex from the
                            // server.
                            FriendsModel localMode = DbUtils.findFriendsByFriendPid(remoteModel.getFriendPassportID(), deviceBlockChainAddress);
                            if (localMode == null) {
                                XUtilsDBManager.getInstance().getDbManager().save(remoteModel);
                            } else {
                                //更新好友信息
                                localMode.setAvatar(remoteModel.getAvatar());
                                localMode.setNickName(remoteModel.getShowNickName());
                                localMode.setSex(remoteModel.getSex());
                                DbUtils.updateFriendInfo(localMode);
                            }
                        }
                    }

                    //确保本地数据库跟服务器数据同步，本地好友列表多于服务器端好友列表，去除多余的数据
                    List<FriendsModel> localFriendList = DbUtils.findFriendList(deviceBlockChainAddress);
                    if (localFriendList != null && localFriendList.size() > 0) {
                        for (int i = 0, count = localFriendList.size(); i < count; i++) {
                            FriendsModel friendsModel = localFriendList.get(i);
                            boolean isExist = false;
                            for (int j = 0, count2 = sourceData.size(); j < count2; j++) {
                                if (friendsModel.getFriendPassportID() == sourceData.get(j).getFriendPassportID()) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist)
                                DbUtils.deleteFriendsByPid(friendsModel.getFriendPassportID(), deviceBlockChainAddress);
                        }
                    }

                    // The posted list is built from the server data, not read back from the
                    // database.
                    sourceData = filledData(sourceData);
                    Collections.sort(sourceData, pinyinComparator);

                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = 1; //remote service data
                    message.obj = sourceData;
                    mHandle.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 为ListView填充数据
     */
    private List<FriendsModel> filledData(List<FriendsModel> date) {
        // Each friend's section letter is the first character of its pinyin spelling, uppercased:
        // a spelling starting "zhang" gives "Z", while one starting with a digit or symbol falls
        // into "#". The list is changed in place and the same list is returned.
        for (int i = 0, count = date.size(); i < count; i++) {
            FriendsModel friendsModel = date.get(i);
            //汉字转换成拼音
            String pinyin = mCharacterParser.getSpelling(friendsModel.getShowNickName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                friendsModel.setLetters(sortString.toUpperCase());
            } else {
                friendsModel.setLetters("#");
            }
        }
        return date;
    }
}
