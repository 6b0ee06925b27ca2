/*
 * Lets the user pick a friend to receive the business card passed in the intent, then sends the
 * card and an optional note over the WebSocket connection and opens the chat screen. The list
 * loads in two passes. First, a worker thread reads this device's stored friends, gives each an
 * index letter, sorts them and posts them to the main-thread handler, which shows them and starts
 * a server fetch. Second, another worker merges the server result into the database and posts it
 * back flagged so no further fetch follows. Touching a side-bar letter jumps to the first friend
 * under it.
 */
package com.lanlenex.cnamecard.chat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.BusinessCardModel;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.chat.friend.adapter.FriendListAdapter;
import com.lanlenex.cnamecard.chat.friend.model.FriendResponse;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.utils.AesUtils;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CharacterParser;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.PinyinComparator;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.SendCardPopupWindows;
import com.lanlenex.cnamecard.view.SideBar;
import com.lanlenex.cnamecard.websocket.WebSocketClient;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.protocol.Namecard;
import com.mf.utils.Logger;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.builder.GetBuilder;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

/**
 * 分享名片给好友
 */
public class ShareCardToFriendActivity extends BaseActivity {

    /**
     * Card to share, read from the card_info extra in init. When it is null, taps on friends do
     * nothing.
     */
    private Namecard namecard;

    /**
     * 好友列表查找
     */
    @BindView(R.id.friends_lv)
    ListView friendsLv;

    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.sidebar_tips_tv)
    TextView sidebarTipsTv;
    /**
     * 首字母索引类
     */
    private CharacterParser mCharacterParser;
    /**
     * 首字母排序
     */
    private PinyinComparator pinyinComparator;

    /**
     * Created with no data in init. It is filled only through mHandle once the local or server
     * list arrives.
     */
    private FriendListAdapter friendListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_share_card_to_friend);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.check_friend);

        namecard = getIntent().getParcelableExtra("card_info");

        /**
         * 首字母搜索方法
         */
        mCharacterParser = CharacterParser.getInstance();

        /**
         * 首字母排序方法
         */
        pinyinComparator = PinyinComparator.getInstance();

        friendListAdapter = new FriendListAdapter(this, null);
        friendsLv.setAdapter(friendListAdapter);

        sidrbar.setTextView(sidebarTipsTv);

    }

    @Override
    protected void initListener() {
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched label is used. A result of -1 means no
                // friend falls under that letter, so the list stays where it is.
                int position = friendListAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    friendsLv.setSelection(position);
                }

            }
        });

        friendsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {

                if (namecard == null) {
                    return;
                }

                // i is the row index into the adapter's current list, which is the sorted list
                // last posted through the handler.
                FriendsModel friendsModel = (FriendsModel) friendListAdapter.getItem(i);

                //cardinfo：即下面参数的json格式
                Map<String, String> cardinfo = new HashMap<>();
                cardinfo.put("toid", namecard.getPassportID() + "");
                cardinfo.put("toname", namecard.getPassportName());
                cardinfo.put("toavatar", namecard.getHeadImageUrl());
                // Falls back to the passport name when the card has no real name, so tonickname is
                // set in both cases.
                if (namecard.getRealName() != null) {
                    cardinfo.put("tonickname", namecard.getRealName());
                } else {
                    cardinfo.put("tonickname", namecard.getPassportName());
                }
                cardinfo.put("targetType", "0");
                showPopupWindows(friendsLv, cardinfo, friendsModel.getAvatar(), friendsModel.getFriendPassportName(),
                        friendsModel.getShowNickName(), friendsModel.getFriendPassportID(),true);
            }
        });
    }

    @Override
    protected void initData() {
        getLocalFriendList();
    }

    /**
     * Loads the stored friends on a new thread and hands the result to mHandle; called from
     * initData.
     */
    private void getLocalFriendList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread because it queries the database. Friends are scoped
                    // to this device's address.
                    List<FriendsModel> friendsModelList = DbUtils.findFriendList(deviceBlockChainAddress);
                    // Letters are assigned and the list sorted only when it has entries. A null or
                    // empty result is posted as is.
                    if (friendsModelList != null && friendsModelList.size() > 0) {
                        friendsModelList = filledData(friendsModelList);
                        Collections.sort(friendsModelList, pinyinComparator);
                    }
                    Message message = new Message();
                    // what 0 selects the list update in mHandle, and arg1 0 marks this as the
                    // local load, so the handler goes on to fetch from the server.
                    message.what = 0;
                    message.arg1 = 0;
                    message.obj = friendsModelList;
                    mHandle.sendMessage(message);
                } catch (DbException e) {
                    e.printStackTrace();
                    // On a database error an empty list is posted with the same local flag, so the
                    // list is still updated and the server fetch still starts.
                    mHandle.obtainMessage(0, 0, 0, new ArrayList<FriendsModel>()).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * 获取当前账号的好友列表
     */
    public void getRemoteFriendList() {
        // Uses the base request parameters and the activity's request tag. Called from the handler
        // after the local list is shown.
        Map<String, Object> params = RequestParam.getBaseParam();
        GetBuilder getBuilder = OkHttpUtils.get().url(ApiUrlUtil.getFriends());
        getBuilder.params(params).tag(requestTag()).build().execute(new ResultCallback<FriendResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A call cancelled through the tag shows no error toast.
                if (!call.isCanceled()) {
                    toastError(e);
                }
            }

            @Override
            public void onResponse(FriendResponse response, int id) {
                // Only a response flagged as successful is stored. Otherwise its code goes to
                // checkRelogin.
                if (response.isFlag()) {
                    saveFriendsToDB(response);
                } else {
                    checkRelogin(response.getCode());
                }
            }
        });
    }

    /**
     * Built with the default constructor while the activity is created on the main thread, so
     * messages posted from the worker threads are handled there and can update the adapter.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // arg1 is 0 for the local load and 1 for the merged server list. Example: the
                // local load posts 0, the handler fetches, the merge posts 1, and the handler then
                // only refreshes the list.
                int refresh = msg.arg1;
                List<FriendsModel> friendsModelList = (List<FriendsModel>) msg.obj;

                friendListAdapter.updateListView(friendsModelList);

                // 本地列表加载后再从服务端拉取
                if (refresh == 0) {
                    ShareCardToFriendActivity.this.getRemoteFriendList();
                }
            }
        }
    };

    /**
     * 为ListView填充数据
     *
     * @param friendsModelList
     * @return
     */
    private List<FriendsModel> filledData(List<FriendsModel> friendsModelList) {
        // Sets each friend's index letter in place and returns the same list. Example: a nickname
        // whose spelling starts with z gets Z, and one starting with a digit gets #. getSpelling
        // must return a non-empty string, since the first character is taken with substring.
        int index = 0, length = friendsModelList.size();
        for (; index < length; index++) {
            FriendsModel sortModel = friendsModelList.get(index);
            String pinyin = mCharacterParser.getSpelling(sortModel.getShowNickName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {//正则表达式，判断首字母是否是英文字母
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }
        }
        return friendsModelList;
    }

    private void saveFriendsToDB(final FriendResponse friendResponse) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Collects every friend from the response, flattened across its groups, for
                    // the comparison against the database afterwards.
                    List<FriendsModel> friendsModelArrayList = new ArrayList<>();

                    //1.查询是否已经存在本地Db中了,如果存在，则只需要更新头像、昵称和性别即可
                    //2.如果不存在，则直接添加
                    for (int i = 0; i < friendResponse.getData().size(); i++) {
                        FriendResponse.DataBean dataBeanItem = friendResponse.getData().get(i);
                        List<FriendsModel> friendsModelList = dataBeanItem.getFriendApiMiniVo();
                        for (int j = 0; j < friendsModelList.size(); j++) {
                            FriendsModel friendsModelItem = friendsModelList.get(j);
                            // Tagged with this device's address so the lookup, the saved row and
                            // getLocalFriendList all use the same device scope.
                            friendsModelItem.setDeviceBlockChainAddress(deviceBlockChainAddress);
                            friendsModelArrayList.add(friendsModelItem);
                            FriendsModel localFriendsModelItem = DbUtils.findFriendsByFriendPid(friendsModelItem.getFriendPassportID(), deviceBlockChainAddress);
                            if (localFriendsModelItem == null) {//不存在
                                XUtilsDBManager.getInstance().getDbManager().save(friendsModelItem);
                            } else {
                                // Only avatar, nickname and sex are copied onto the stored row.
                                // The nickname comes from the server's display name.
                                localFriendsModelItem.setAvatar(friendsModelItem.getAvatar());
                                localFriendsModelItem.setNickName(friendsModelItem.getShowNickName());
                                localFriendsModelItem.setSex(friendsModelItem.getSex());
                                DbUtils.updateFriendInfo(localFriendsModelItem); //存在，更新
                            }
                        }
                    }
                    //3.判断本地好友是否存在于最新好友列表中，若不存在，则从本地删除
                    List<FriendsModel> friendsModelsLocalArrayList = DbUtils.findFriendList(deviceBlockChainAddress);
                    // Any stored friend whose passport ID is absent from the fresh list is
                    // deleted, so the database ends up holding the server's set. Example: stored
                    // 1, 2 and 3 against server 2 and 3 deletes 1.
                    if (friendsModelsLocalArrayList != null && friendsModelsLocalArrayList.size() > 0) {
                        for (int i = 0; i < friendsModelsLocalArrayList.size(); i++) {
                            FriendsModel friendsModelItem = friendsModelsLocalArrayList.get(i);
                            boolean result = false;
                            for (int j = 0; j < friendsModelArrayList.size(); j++) {
                                FriendsModel friendsModelNewItem = friendsModelArrayList.get(j);
                                if (friendsModelItem.getFriendPassportID() == friendsModelNewItem.getFriendPassportID()) {
                                    result = true;
                                    break;
                                }
                            }
                            if (!result) {
                                DbUtils.deleteFriendsByPid(friendsModelItem.getFriendPassportID(), deviceBlockChainAddress);
                            }
                        }
                    }

                    // The posted list is the server data collected above, not a fresh database
                    // read. It is lettered and sorted the same way as the local list.
                    friendsModelArrayList = filledData(friendsModelArrayList);
                    Collections.sort(friendsModelArrayList, pinyinComparator);

                    Message message = new Message();
                    message.what = 0;
                    // arg1 1 tells the handler not to fetch again.
                    message.arg1 = 1;
                    message.obj = friendsModelArrayList;
                    mHandle.sendMessage(message);

                } catch (Exception e) {
                    // Any failure is only printed and nothing is posted, so the list keeps showing
                    // the local data.
                    e.printStackTrace();
                }
            }
        }).start();
    }



    /**
     * 分享名片通知弹窗
     *
     * @param parent
     * @param map
     * @param pic       头像
     * @param name      名称
     * @param topicname 昵称
     * @param topid     pid
     * @param itemcard
     */
    private void showPopupWindows(View parent, final Map<String, String> map, String pic, final String name, final String topicname, final int topid,final boolean itemcard) {
        final SendCardPopupWindows menuWindow = new SendCardPopupWindows(this, map,pic, name, topicname,false,false,0,itemcard);
        menuWindow.setButtonClickListener(new SendCardPopupWindows.DialogOnClickListener() {
            @Override
            public void onDismissClick(View view, Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(View view, Dialog dialog, String message,boolean itemcard) {
                dialog.dismiss();
                // Renames the card owner's to-keys into the pid, pname, avatar and cardNickName
                // keys that sendCardMessage reads.
                String uid = map.get("toid");
                String uname = map.get("toname");
                String uhead = map.get("toavatar");
                String uniname = map.get("tonickname");
                Map<String, String> cardinfo = new HashMap<>();
                cardinfo.put("pid", uid);
                cardinfo.put("pname", uname);
                cardinfo.put("avatar", uhead);
                cardinfo.put("cmd", "7");
                cardinfo.put("cardNickName", uniname);

                // Sends the card before the note. name is the friend's passport name and topicname
                // the friend's display name.
                sendCardMessage(cardinfo, name, topicname, topid);
                //判断是否有附加留言信息，有则发送
                if (!message.equals("")) {
                    Map<String, String> firstMsg = new HashMap<>();
                    firstMsg.put("content", message);
                    firstMsg.put("cmd", "2");
                    sendTextMessage(firstMsg,name, topicname, topid);
                }
                //跳转聊天界面
                finish();
                // The activity finishes before the chat screen starts, so going back from the chat
                // does not return to this picker.
                Intent intent = new Intent();
                intent.setClass(ShareCardToFriendActivity.this, ChatMainActivity.class);
                startActivity(intent);
            }
        });
        menuWindow.show();
    }

    private void sendCardMessage(Map<String, String> map, String toAccount, String toname, int topid) {
        try {
            // A fresh random uuid identifies this card message inside MsgData.
            String uuidValue = UUID.randomUUID().toString();

            JSONObject msgData = new JSONObject();
            msgData.put("PassportID", map.get("pid"));
            msgData.put("PassportName", map.get("pname"));
            msgData.put("Avatar", map.get("avatar"));
            msgData.put("uuid", uuidValue);
            msgData.put("cardNickName", map.get("cardNickName"));

            //向火面通道发送的固定头部
            JSONObject msgBody = new JSONObject();
            // The header fields match those in sendTextMessage. Here MsgType 7 marks a card, and
            // msgID is the current time in milliseconds.
            msgBody.put("FromPassportID", pid_im);
            msgBody.put("deviceBlockChainAddress", deviceBlockChainAddress);
            msgBody.put("msgID", System.currentTimeMillis());
            msgBody.put("fromHeadUrl", PreferenceUtils.getPrefString(this, ConfigUtil.USERAVATAR, ""));
            msgBody.put("fromNickName", "");
            msgBody.put("fromPassportName", pname_im);
            msgBody.put("hardWareDeviceID", deviceId);
            msgBody.put("toHeadUrl", "");
            msgBody.put("toNickName", toname);
            msgBody.put("toPassportName", toAccount);
            msgBody.put("ToPassportID", topid);
            msgBody.put("MsgType", "7");
            msgBody.put("ReceiveTargetType", 0);
            msgBody.put("MsgData", msgData);

            // The header is wrapped with Cmd 2, the same envelope sendTextMessage uses.
            JSONObject msg = new JSONObject();
            msg.put("Cmd", "2");
            msg.put("MsgBody", msgBody);

            BusinessCardModel cardModel = new BusinessCardModel();
            // Integer.parseInt requires pid to hold a decimal number; it comes from the card's
            // passport ID.
            cardModel.setCardPassportID(Integer.parseInt(map.get("pid")));
            cardModel.setCardAvatar(map.get("avatar"));
            cardModel.setCardPassportName(map.get("pname"));
            cardModel.setCardNickName(map.get("cardNickName"));


            // A send failure is logged and dropped, and the caller still finishes and opens the
            // chat screen.
            try {
                //发送消息Wesocket
                WebSocketClient.getInstance(this).sendMsg(msg.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("e", e.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendTextMessage(Map<String, String> map, String toAccount, String toname, int topid) {
        try {
            MessagesModel item = new MessagesModel();
            //客户端生成AESKey
            String aesKey = AesUtils.getAESKey();
            // The note is UTF-8 encoded and encrypted with AES-CBC, using a key from
            // AesUtils.getAESKey and a fixed IV string.
            byte[] encType = AesUtils.aes_cbc_encrypt(map.get("content").getBytes("utf-8"), aesKey.getBytes(), "0392039203920311".getBytes());
            // NO_WRAP keeps the Base64 text on a single line inside the JSON value.
            String encStr = Base64.encodeToString(encType, Base64.NO_WRAP);

            // 生成随机UUID的方法
            String uuidValue = UUID.randomUUID().toString();

            JSONObject msgData = new JSONObject();
            msgData.put("dataType", "text");
            msgData.put("msgData", encStr);
            msgData.put("sendID", pid_im);
            msgData.put("atPerson", "");
            msgData.put("uuid", uuidValue);

            //向火面通道发送的固定头部
            JSONObject msgBody = new JSONObject();
            msgBody.put("FromPassportID", pid_im);
            msgBody.put("MsgData", msgData);
            msgBody.put("MsgType", "1");
            msgBody.put("ReceiveTargetType", 0);
            msgBody.put("deviceBlockChainAddress", deviceBlockChainAddress);
            msgBody.put("msgID", System.currentTimeMillis());
            msgBody.put("fromHeadUrl", PreferenceUtils.getPrefString(this, ConfigUtil.USERAVATAR, ""));
            msgBody.put("fromNickName", "");
            msgBody.put("fromPassportName", pname_im);
            msgBody.put("hardWareDeviceID", deviceId);
            msgBody.put("toHeadUrl", "");
            msgBody.put("toNickName", toname);
            msgBody.put("toPassportName", toAccount);
            msgBody.put("ToPassportID", topid);
            // Sending to one's own ID only shows a toast and returns before anything reaches the
            // socket. Because this check comes after the body is built, that work is discarded.
            if (topid == pid_im) {
                toast(R.string.not_send_myself);
                return;
            }
            JSONObject msg = new JSONObject();
            msg.put("Cmd", "2");
            msg.put("MsgBody", msgBody);

            Logger.e("发送消息", msg.toString());

            WebSocketClient.getInstance(this).sendMsg(msg.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
