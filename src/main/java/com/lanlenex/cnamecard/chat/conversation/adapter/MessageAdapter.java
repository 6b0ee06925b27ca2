/*
 * Renders a chat conversation in a ListView. getItemViewType turns each MessagesModel into a row
 * code from its message type and from whether the sender matches this device's passport id and
 * address, and it stores that code on the model. getView then inflates or reuses the layout for
 * that code and fills it through one shared ViewHolder type. Helper methods attach the avatar,
 * content, image, map, card and voice listeners, and hideTime hides timestamps that come within
 * five minutes of the previous message. playingMsgID, needPlayMsgID and stopFindNext hold the
 * voice playback state that the audio methods share.
 */
package com.lanlenex.cnamecard.chat.conversation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.ContactMainActivity;
import com.lanlenex.cnamecard.activities.NamecardDetailActivity;
import com.lanlenex.cnamecard.chat.conversation.ChatActivity;
import com.lanlenex.cnamecard.chat.conversation.ImageViewActivity;
import com.lanlenex.cnamecard.chat.conversation.OnAvatarLongClick;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupsModel;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.chat.friend.ReadedOverActivity;
import com.lanlenex.cnamecard.chat.friend.model.BusinessCardListResponse;
import com.lanlenex.cnamecard.chat.map.ShowMapActivity;
import com.lanlenex.cnamecard.chat.redpackget.RedPackgetClickListener;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.utils.AesUtils;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.DateUtils;
import com.lanlenex.cnamecard.utils.MediaManager;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.lanlenex.cnamecard.view.emojicon.SmileUtils;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.DensityUtils;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * The constructor's context is later cast to Activity, ChatActivity and BaseActivity inside click
 * and network callbacks. Taps on read receipts, images, cards and avatars therefore work only when
 * the adapter is built with an activity that passes those casts; any other context makes the cast
 * throw ClassCastException inside the callback.
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Holds the rows in display order, with index 0 at the top. setMessagesList stores the
     * caller's list itself, so the caller and the adapter share one list. The field stays null
     * until setMessagesList or addData runs. While it is null, getCount reports 0, but setEdit,
     * hideTime and the delete and replace methods expect it to be non-null.
     */
    private List<MessagesModel> mMessageList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Receives long presses on message content. It is set through setOnItemLongClickListener and
     * may be null; in that case a long press does nothing except return false.
     */
    private OnItemLongClickListener listener;
    /**
     * Resource ids fixed in the constructor: mPlaceImg is the placeholder for image bubbles,
     * mPlaceHeadImg the default avatar, mChatBg the background of own text bubbles, and the two
     * select icons mark unticked and ticked rows in edit mode.
     */
    private int mPlaceImg;
    private int mPlaceHeadImg;
    private int mChatBg, mSelectIconNor, mSelectIconSel;
    /**
     * Pixels added to a voice bubble's width for each second of talk time. The constructor
     * computes it so that a 60-second clip adds the pixel width of 150dp on top of a 50dp base.
     */
    private float mVoiceWidth;
    /**
     * Paths or URLs of the conversation's images, in viewer order. The whole list goes to
     * ImageViewActivity when an image is tapped. setImageList replaces the reference, and
     * clearImageList empties whichever list is current.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Maps an adapter position to the index of that row's image inside imageList, so the viewer
     * opens on the tapped picture. setImagePosition swaps in the caller's map.
     */
    private HashMap<Integer, Integer> imagePosition = new HashMap<>();
    /**
     * Filled when an own image row is drawn in the waiting state, send status 2, where msgBodyA is
     * the local file path. When the same resource UUID is later drawn as sent or failed, this
     * cached local file is shown instead of fetching getFullServerUrl(msgBodyA).
     */
    private ArrayMap<String, String> imageUUid = new ArrayMap<>(); // 发送中图片的本地路径，按资源UUID缓存
    /**
     * Receives onPickup(true) when a voice clip starts. It receives onPickup(false) when the clip
     * completes or when the user taps the clip that is already playing. It may be null.
     */
    private ChatActivity.OnPickupListener onPickupListener;
    private RequestOptions imgOptions;
    private int voicePlayPosition = -1;
    // 是否中止语音的自动播放
    private boolean stopFindNext = false;
    // 需要播放的语音消息id
    private String needPlayMsgID = "-1";
    // 正在播放的语音消息id
    private String playingMsgID = "-1";

    /**
     * Receives long presses on another member's avatar in group chats. setIconListener calls it
     * without a null check, so it must be set through setOnAvatarLongClick before any group row's
     * avatar can be long pressed.
     */
    private OnAvatarLongClick onAvatarLongClick;

    /**
     * Stores the caller's map itself. Lookups happen only when an image is tapped, so the map only
     * has to be current by that time.
     */
    public void setImagePosition(HashMap<Integer, Integer> imagePosition) {
        this.imagePosition = imagePosition;
    }

    /**
     * AES key used to decrypt text bodies, fetched once in the constructor. Its bytes from
     * getBytes() are passed to the cipher each time a text row is bound.
     */
    private String mKey;

    /**
     * Handles taps on red packet bubbles. The second argument is 0 for this user's own packet and
     * 1 for a packet received from someone else. A null listener makes the tap do nothing.
     */
    private RedPackgetClickListener mClickListener;
    /**
     * Read once from preferences in the constructor. Together with deviceBlockChainAddress,
     * getItemViewType uses it to decide whether a message is this user's own.
     */
    private int pid;//自己 的pid
    /**
     * Empty string when the preference is missing. It is compared with each message's address in
     * getItemViewType, and it filters the database lookup, update and delete done in this adapter.
     */
    private String deviceBlockChainAddress;
    /**
     * Read once in the constructor. It limits the voice-played database update and the local group
     * lookup to this hardware device.
     */
    private int deviceId;

    /**
     * Preferences are read only here, so a later change to the passport id, address or device id
     * is not seen until a new adapter is built. isSecretMode 0 means normal display; any other
     * value masks names and avatars in group rows.
     */
    public MessageAdapter(Context context, ChatActivity.OnPickupListener onPickupListener, int isSecretMode) {
        mContext = context;
        this.isSecretMode = isSecretMode;
        this.onPickupListener = onPickupListener;
        // Example: if dip2px returns 300 for 150dp, mVoiceWidth is 300 / 60 = 5.0 pixels per
        // second.
        mVoiceWidth = DensityUtils.dip2px(context, 150) / 60.0F;
        pid = PreferenceUtils.getPrefInt(mContext, ConfigUtil.PASSPORTID_CHAT, 0);
        deviceBlockChainAddress = PreferenceUtils.getPrefString(mContext, ConfigUtil.DEVICEBLOCKCHAIN, "");
        deviceId = PreferenceUtils.getPrefInt(mContext, ConfigUtil.DEVICEID, 0);
        mLayoutInflater = LayoutInflater.from(context);
        // Rounded-corner transform with a 5dp radius. The image bubbles in getView build their own
        // RoundedCorners with the same radius.
        imgOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(mContext, 5)));
        mPlaceImg = R.mipmap.goods_default_icon;
        mPlaceHeadImg = R.mipmap.im_personal_header;// 默认头像.
        mChatBg = R.drawable.chat_img_dhk_blue;
        mSelectIconNor = R.mipmap.common_select_nor;
        mSelectIconSel = R.mipmap.common_select_sel;
        // 聊天内容解密用的key
        mKey = AesUtils.getAESKey();
    }

    /**
     * Passing null is allowed, because both red packet click handlers check for it.
     */
    public void setRedPackgetClickListener(RedPackgetClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Only stores the mode. Rows already on screen keep their old masking until the caller
     * triggers a redraw, for example with notifyDataSetChanged.
     */
    public void setParam(int isSecretMode) {
        this.isSecretMode = isSecretMode;
    }

    /**
     * A null list counts as empty, so the ListView can attach the adapter before any messages are
     * set.
     */
    public int getCount() {
        return mMessageList == null ? 0 : mMessageList.size();
    }

    /**
     * True while the screen is in multi-select mode. getView then shows the select icon on rows,
     * and every listener helper makes its view non-clickable so taps and long presses don't fire.
     * Only setEdit changes this flag, and it redraws afterwards.
     */
    private boolean isEdit;

    /**
     * The code compares this only with 0. A value of 0 shows real nicknames and avatars; any other
     * value shows the category name, or a masked nickname, with the default avatar.
     */
    private int isSecretMode;// 是否私密语聊

    /**
     * Throws if the list is null or the position is out of range. The ListView asks only for
     * positions below getCount.
     */
    public MessagesModel getItem(int position) {
        return mMessageList.get(position);
    }

    /**
     * The position is used as the id, so ids are not stable across inserts or deletes.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie between 0 and this count minus
        // one. The largest code returned is 50, so all codes fit, and each code gets its own pool
        // of recycled views.
        return 57;
    }

    /**
     * Besides returning the row code, this writes it onto the model with setMsgTypeAndFrom.
     * playAudio and playAudioAndAnim later read getMsgTypeAndFrom to tell own clips (code 5) from
     * received ones, so this must run for a row before its voice helpers. getView and
     * findNextAudioMessage both call it.
     */
    @Override
    public int getItemViewType(int position) {
        MessagesModel msgModel = getItem(position);
        // msgType to row code, own then received: 1 text to 1/2, 2 image to 3/4, 7 card to 13/14,
        // 3 voice to 5/6, 8 video to 44/45, 23 read receipt to 42/43, 9 red packet to 40/41, 5
        // location to 9/10, and 18 voice call to 46/47. Types 19, 24 and 20 map to 37, 38 and 39
        // without a sender check, and every other type maps to 50.
        switch (msgModel.getMsgType()) {
            case 1:// 文字信息
                // 根据这个消息是我发送的还是别人说的，再进行判断
                if (msgModel.getFromPassportID() == pid && deviceBlockChainAddress.equals(msgModel.getDeviceBlockChainAddress())) {//自己是发送者
                    msgModel.setMsgTypeAndFrom(1);
                    return 1;// 自己发的文字
                } else {
                    msgModel.setMsgTypeAndFrom(2);
                    return 2;// 别人说的文字
                }
            case 2://图片信息
                // 根据这个消息是我发送的还是别人说的，再进行判断
                if (msgModel.getFromPassportID() == pid && deviceBlockChainAddress.equals(msgModel.getDeviceBlockChainAddress())) {//自己是发送者
                    msgModel.setMsgTypeAndFrom(3);
                    return 3;// 自己的图片消息
                } else {
                    msgModel.setMsgTypeAndFrom(4);
                    return 4;// 别人的图片消息
                }
            case 7://名片
                // 根据这个消息是我发送的还是别人说的，再进行判断
                if (msgModel.getFromPassportID() == pid && deviceBlockChainAddress.equals(msgModel.getDeviceBlockChainAddress())) {//自己是发送者
                    msgModel.setMsgTypeAndFrom(13);
                    return 13;// 自己的名片消息
                } else {
                    msgModel.setMsgTypeAndFrom(14);
                    return 14;// 别人的名片消息
                }
            case 3://语音
                // 根据这个消息是我发送的还是别人说的，再进行判断
                if (msgModel.getFromPassportID() == pid && deviceBlockChainAddress.equals(msgModel.getDeviceBlockChainAddress())) {//自己是发送者
                    msgModel.setMsgTypeAndFrom(5);
                    return 5;// 自己的语音消息
                } else {
                    msgModel.setMsgTypeAndFrom(6);
                    return 6;// 别人的语音消息
                }
            case 8://视频
                if (msgModel.getFromPassportID() == pid && deviceBlockChainAddress.equals(msgModel.getDeviceBlockChainAddress())) {//自己是发送者
                    msgModel.setMsgTypeAndFrom(44);
                    return 44;// 自己的视频消息
                } else {
                    msgModel.setMsgTypeAndFrom(45);
                    return 45;// 别人的视频消息
                }
            case 23://群已读
                if (msgModel.getFromPassportID() == pid && deviceBlockChainAddress.equals(msgModel.getDeviceBlockChainAddress())) {//自己是发送者
                    msgModel.setMsgTypeAndFrom(42);
                    return 42;// 自己的已读回执
                } else {
                    msgModel.setMsgTypeAndFrom(43);
                    return 43;// 别人的已读回执
                }
            case 9://红包
                // 根据这个消息是我发送的还是别人说的，再进行判断
                if (msgModel.getFromPassportID() == pid && deviceBlockChainAddress.equals(msgModel.getDeviceBlockChainAddress())) {//自己是发送者
                    msgModel.setMsgTypeAndFrom(40);
                    return 40;// 自己的红包
                } else {
                    msgModel.setMsgTypeAndFrom(41);
                    return 41;// 别人的红包
                }
            case 5://地址
                // 根据这个消息是我发送的还是别人说的，再进行判断
                if (msgModel.getFromPassportID() == pid && deviceBlockChainAddress.equals(msgModel.getDeviceBlockChainAddress())) {//自己是发送者
                    msgModel.setMsgTypeAndFrom(9);
                    return 9;// 自己发的地址
                } else {
                    msgModel.setMsgTypeAndFrom(10);
                    return 10;// 别人说的地址
                }
            case 18://语音会话
                // 根据这个消息是我发送的还是别人说的，再进行判断
                if (msgModel.getFromPassportID() == pid && deviceBlockChainAddress.equals(msgModel.getDeviceBlockChainAddress())) {//自己是发送者
                    msgModel.setMsgTypeAndFrom(46);
                    return 46;// 自己的语音会话
                } else {
                    msgModel.setMsgTypeAndFrom(47);
                    return 47;// 别人说的语音会话
                }
            // Prompt rows have no sender side, so no ownership test is made for them.
            case 19://提示消息
                msgModel.setMsgTypeAndFrom(37);
                return 37;
            case 24://提示消息
                msgModel.setMsgTypeAndFrom(38);
                return 38;
            case 20://群提示，需移除本地群
                msgModel.setMsgTypeAndFrom(39);
                return 39;
            // Any unlisted msgType falls into the generic prompt layout, which getView handles
            // together with codes 49 to 53.
            default:
                msgModel.setMsgTypeAndFrom(50);
                return 50;
        }
    }

    /**
     * Must be called before a group row's avatar is long pressed, because that handler does not
     * check for null.
     */
    public void setOnAvatarLongClick(OnAvatarLongClick onAvatarLongClick) {
        this.onAvatarLongClick = onAvatarLongClick;
    }

    /**
     * Binds one row. It first looks up the group nickname, then switches on the row code to
     * inflate or reuse a layout, fill it from the model and attach listeners. Each case calls
     * hideTime near its end, so the five-minute rule overrides the time visibility set earlier in
     * the case.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MessagesModel messages = getItem(position);
        // The default label is the model's display nickname. For group messages, the block below
        // replaces it with the name stored for that member in the local group member table, when a
        // match is found.
        String nickName = messages.getShowFromNickName();

        // Receive target type 1 is treated as a group: toPassportID is used as the group id, and
        // the member is matched by passport id and address. The query runs on every bind of such a
        // row. A missing row or a DbException leaves the default nickname in place.
        if (messages.getReceiveTargetType() == 1) {
            try {
                GroupPeopleModel bean = XUtilsDBManager.getInstance().getDbManager()
                        .selector(GroupPeopleModel.class)
                        .where("groupId", "=", messages.getToPassportID())
                        .and("passportID", "=", messages.getFromPassportID())
                        .and("deviceBlockChainAddress", "=", messages.getDeviceBlockChainAddress())
                        .findFirst();
                if (bean != null) {
                    nickName = bean.getNickName();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // sendTime is expected in this pattern. When parsing fails, the exception is printed and
        // the time view keeps the text it already had; for a recycled view, that is the previous
        // row's time.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Calling getItemViewType again gives the same code the ListView used to pick convertView.
        // The tag cast in each case therefore gets a holder built for this same layout code.
        switch (getItemViewType(position)) {
            case 1:// 自己发送的文字
                ViewHolder wordSendHolder;
                // A null convertView means no recycled view exists for this code. The new holder
                // caches the child lookups, so later binds skip findViewById.
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_send, parent, false);
                    wordSendHolder = new ViewHolder();
                    wordSendHolder.time = convertView.findViewById(R.id.time_text);
                    wordSendHolder.content = convertView.findViewById(R.id.content_text);
                    wordSendHolder.layout_main = convertView.findViewById(R.id.layout_context);
                    wordSendHolder.recall = convertView.findViewById(R.id.isRecall_text);
                    wordSendHolder.head = convertView.findViewById(R.id.head_text);
                    wordSendHolder.progressBar = convertView.findViewById(R.id.progress_bar);
                    wordSendHolder.msgStatus = convertView.findViewById(R.id.msg_status);
                    wordSendHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(wordSendHolder);
                } else {
                    wordSendHolder = (ViewHolder) convertView.getTag();
                }
                // In edit mode each row shows a tick icon that reflects isSelect(); outside edit
                // mode the icon is removed from the layout. Every case that has a select icon
                // repeats this pattern.
                if (isEdit) {
                    wordSendHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        wordSendHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        wordSendHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    wordSendHolder.select_icon_iv.setVisibility(View.GONE);
                }
                // A recalled message shows msgBodyA as plain notice text in the recall view and
                // hides the bubble. The body is not decrypted in this branch.
                if (messages.getIsReCall() == 1) {
                    wordSendHolder.recall.setText(messages.getMsgBodyA());
                    wordSendHolder.recall.setVisibility(View.VISIBLE);
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        wordSendHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    wordSendHolder.time.setVisibility(View.VISIBLE);
                    wordSendHolder.layout_main.setVisibility(View.GONE);
                } else {
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        wordSendHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Loads the avatar from the server path, turned into a full URL, and shows the
                    // default head while it loads.
                    Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(wordSendHolder.head);
                    String plainString = "";
                    try {
                        // msgBodyA is Base64 text: it is decoded from its UTF-8 bytes, then
                        // decrypted with AES in CBC mode using mKey's bytes and a constant
                        // initialization vector. The plaintext is cached on the model with
                        // setMsgBodyPlain. Any exception leaves plainString empty, so the bubble
                        // shows no text rather than the ciphertext.
                        byte[] tempByte = Base64.decode(messages.getMsgBodyA().getBytes("utf-8"), Base64.NO_CLOSE);
                        plainString = AesUtils.aes_cbc_decrypt(tempByte, mKey.getBytes(), "0392039203920311".getBytes());
                        messages.setMsgBodyPlain(plainString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // SmileUtils turns emoji codes in the text into image spans, which is why the
                    // buffer type is SPANNABLE.
                    wordSendHolder.content.setText(SmileUtils.getSmiledText(mContext, plainString), TextView.BufferType.SPANNABLE);
                    wordSendHolder.content.setBackgroundResource(mChatBg);
                    // Padding is reset on every bind because setBackgroundResource can replace the
                    // view's padding with the padding of the background drawable.
                    wordSendHolder.content.setPadding(DensityUtils.dip2px(mContext, 10), 0, DensityUtils.dip2px(mContext, 10), 0);
                    wordSendHolder.recall.setVisibility(View.GONE);
                    wordSendHolder.time.setVisibility(View.VISIBLE);
                    wordSendHolder.layout_main.setVisibility(View.VISIBLE);

                    // Send status drives the indicators. Status 1 (sent) hides the spinner and
                    // shows the status icon; 0 (failed) makes the spinner invisible but keeps its
                    // space; 2 (waiting) shows the spinner. Any other value leaves both views as
                    // the recycled row had them.
                    switch (messages.getSendStatus()) {
                        case 1: // 成功
                            wordSendHolder.progressBar.setVisibility(View.GONE);
                            wordSendHolder.msgStatus.setVisibility(View.VISIBLE);
                            break;
                        case 0: // 失败
                            wordSendHolder.progressBar.setVisibility(View.INVISIBLE);
                            wordSendHolder.msgStatus.setVisibility(View.GONE);
                            break;
                        case 2: // 等待
                            wordSendHolder.progressBar.setVisibility(View.VISIBLE);
                            wordSendHolder.msgStatus.setVisibility(View.GONE);
                            break;
                    }
                }
                // The listener helpers run after the content is filled and read isEdit, so in edit
                // mode they leave these views unclickable. hideTime runs after the branch above
                // has forced the time visible, so its five-minute rule has the final say.
                setIconListener(wordSendHolder.head, messages);
                setContentOnClickListener(wordSendHolder.content, position);
                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(wordSendHolder, position, messages);
                break;
            case 2:// 别人说的文字
                ViewHolder wordReceiveHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_receive, parent, false);
                    wordReceiveHolder = new ViewHolder();
                    wordReceiveHolder.groupNickName = convertView.findViewById(R.id.group_nickname);
                    wordReceiveHolder.time = convertView.findViewById(R.id.time_text);
                    wordReceiveHolder.content = convertView.findViewById(R.id.content_text);
                    wordReceiveHolder.recall = convertView.findViewById(R.id.isRecall_text);
                    wordReceiveHolder.head = convertView.findViewById(R.id.head_text);
                    wordReceiveHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(wordReceiveHolder);
                } else {
                    wordReceiveHolder = (ViewHolder) convertView.getTag();
                }
                if (isEdit) {
                    wordReceiveHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        wordReceiveHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        wordReceiveHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    wordReceiveHolder.select_icon_iv.setVisibility(View.GONE);
                }
                if (messages.getIsReCall() == 1) {
                    wordReceiveHolder.recall.setText(messages.getMsgBodyA());
                    wordReceiveHolder.recall.setVisibility(View.VISIBLE);
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        wordReceiveHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A recalled received text hides the nickname, bubble and avatar, leaving only
                    // the time and the notice.
                    wordReceiveHolder.groupNickName.setVisibility(View.GONE);
                    wordReceiveHolder.time.setVisibility(View.VISIBLE);
                    wordReceiveHolder.content.setVisibility(View.GONE);
                    wordReceiveHolder.head.setVisibility(View.GONE);
                } else {
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        wordReceiveHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // An empty avatar path skips Glide and sets the default head directly.
                    if ("".equals(messages.getFromHeadUrl())) {
                        wordReceiveHolder.head.setImageResource(mPlaceHeadImg);
                    } else {
                        Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(wordReceiveHolder.head);
                    }
                    String plainString = "";
                    try {
                        // 聊天内容解密
                        byte[] tempByte = Base64.decode(messages.getMsgBodyA().getBytes("utf-8"), Base64.NO_CLOSE);
                        plainString = AesUtils.aes_cbc_decrypt(tempByte, mKey.getBytes(), "0392039203920311".getBytes());
                        messages.setMsgBodyPlain(plainString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Uses the same decryption as the own-text case. plainString stays empty on
                    // failure.
                    wordReceiveHolder.content.setText(SmileUtils.getSmiledText(mContext, plainString), TextView.BufferType.SPANNABLE);

                /* ★私密群聊：不识别个人头像和个人昵称，只识别个人类别*/
                    if (messages.getReceiveTargetType() == 1) {
                        //私密群聊的判断，显示"类别"和默认头像
                        if (isSecretMode == 0) {
                            // In group chats the label above the bubble is the member nickname in
                            // normal mode. In secret mode it is the sender's category name, or
                            // StringUtils.setPrivacy applied to the nickname when the category is
                            // empty.
                            wordReceiveHolder.groupNickName.setText(nickName);
                        } else {
                            wordReceiveHolder.groupNickName.setText(TextUtils.isEmpty(messages.getFromCategoryName()) ? StringUtils.setPrivacy(nickName) : messages.getFromCategoryName());
                        }
                        wordReceiveHolder.groupNickName.setVisibility(View.VISIBLE);

                /* ★私密聊天模式：如果访问打开的是私密聊天，则只显示类别名称，默认头像和消息内容*/
                        //普通聊天的判断，显示"昵称，头像和类别"
                        if (isSecretMode == 0) {
                            // This second avatar load replaces the one issued above. Normal mode
                            // loads the real avatar; secret mode loads the default head, so group
                            // members cannot be recognised by picture when isSecretMode is not 0.
                            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(wordReceiveHolder.head);
                        }
                        //私密群聊的判断，显示"类别"和默认头像
                        else {
                            Glide.with(mContext).load(mPlaceHeadImg).placeholder(mPlaceHeadImg).circleCrop().into(wordReceiveHolder.head);
                        }
                    }
                    // These calls undo the GONE states that a recycled recalled row may carry,
                    // because the same holder serves both states.
                    wordReceiveHolder.recall.setVisibility(View.GONE);
                    wordReceiveHolder.time.setVisibility(View.VISIBLE);
                    wordReceiveHolder.content.setVisibility(View.VISIBLE);
                    wordReceiveHolder.head.setVisibility(View.VISIBLE);
                }
                setIconListener(wordReceiveHolder.head, messages);
                setContentOnClickListener(wordReceiveHolder.content, position);
                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(wordReceiveHolder, position, messages);

                break;
            case 3: // 自己的图片消息
                ViewHolder imgSendHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chart_img_send, parent, false);
                    imgSendHolder = new ViewHolder();
                    imgSendHolder.head = convertView.findViewById(R.id.head_img);
                    imgSendHolder.time = convertView.findViewById(R.id.time_img);
                    imgSendHolder.recall = convertView.findViewById(R.id.isRecall_img);
                    imgSendHolder.progressBar = convertView.findViewById(R.id.progress_bar);
                    imgSendHolder.img = convertView.findViewById(R.id.image_img);
                    imgSendHolder.main = convertView.findViewById(R.id.main);
                    imgSendHolder.msgStatus = convertView.findViewById(R.id.msg_status);
                    imgSendHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(imgSendHolder);
                } else {
                    imgSendHolder = (ViewHolder) convertView.getTag();
                }
                if (isEdit) {
                    imgSendHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        imgSendHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        imgSendHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    imgSendHolder.select_icon_iv.setVisibility(View.GONE);
                }
                // A recalled image hides the picture, its frame and the avatar. The send-status
                // views keep their previous state.
                if (messages.getIsReCall() == 1) {
                    imgSendHolder.recall.setText(messages.getMsgBodyA());
                    imgSendHolder.recall.setVisibility(View.VISIBLE);
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        imgSendHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    imgSendHolder.time.setVisibility(View.VISIBLE);
                    imgSendHolder.img.setVisibility(View.GONE);
                    imgSendHolder.main.setVisibility(View.GONE);
                    imgSendHolder.head.setVisibility(View.GONE);
                } else {
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        imgSendHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(imgSendHolder.head);

                    // Each status also chooses the image source. For sent (1) and failed (0) rows,
                    // a local path cached under the resource UUID is used before the server URL
                    // built from msgBodyA. For waiting (2) rows, msgBodyA is itself a local file
                    // path.
                    switch (messages.getSendStatus()) {
                        case 1: // 成功
                            imgSendHolder.progressBar.setVisibility(View.GONE);
                            imgSendHolder.msgStatus.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(imageUUid.get(messages.getMsgResourceUUID()))) {
                                Glide.with(mContext).asBitmap().load(ProtocolUtil.getFullServerUrl(messages.getMsgBodyA())).transform(new RoundedCorners(DensityUtils.dip2px(mContext, 5))).placeholder(mPlaceImg).into(imgSendHolder.img);
                            } else {
                                Glide.with(mContext).asBitmap().load(new File(imageUUid.get(messages.getMsgResourceUUID()))).transform(new RoundedCorners(DensityUtils.dip2px(mContext, 5))).placeholder(mPlaceImg).into(imgSendHolder.img);
                            }
                            break;
                        case 0: // 失败
                            imgSendHolder.progressBar.setVisibility(View.INVISIBLE);
                            imgSendHolder.msgStatus.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(imageUUid.get(messages.getMsgResourceUUID()))) {
                                Glide.with(mContext).asBitmap().load(ProtocolUtil.getFullServerUrl(messages.getMsgBodyA())).transform(new RoundedCorners(DensityUtils.dip2px(mContext, 5))).placeholder(mPlaceImg).into(imgSendHolder.img);
                            } else {
                                Glide.with(mContext).asBitmap().load(new File(imageUUid.get(messages.getMsgResourceUUID()))).transform(new RoundedCorners(DensityUtils.dip2px(mContext, 5))).placeholder(mPlaceImg).into(imgSendHolder.img);
                            }
                            break;
                        case 2: // 等待
                            imgSendHolder.progressBar.setVisibility(View.VISIBLE);
                            imgSendHolder.msgStatus.setVisibility(View.GONE);
                            // Example: a waiting row with UUID u1 and msgBodyA /path/a.jpg stores
                            // u1 -> /path/a.jpg. When that message is later drawn with status 1,
                            // the picture is loaded from /path/a.jpg instead of the network.
                            imageUUid.put(messages.getMsgResourceUUID(), messages.getMsgBodyA());
                            Glide.with(mContext).asBitmap().load(new File(messages.getMsgBodyA())).transform(new RoundedCorners(DensityUtils.dip2px(mContext, 5))).placeholder(mPlaceImg).into(imgSendHolder.img);
                            break;
                    }
                    // Restores the views that a recalled row on this recycled holder may have
                    // hidden.
                    imgSendHolder.recall.setVisibility(View.GONE);
                    imgSendHolder.main.setVisibility(View.VISIBLE);
                    imgSendHolder.time.setVisibility(View.VISIBLE);
                    imgSendHolder.img.setVisibility(View.VISIBLE);
                    imgSendHolder.head.setVisibility(View.VISIBLE);
                }
                setIconListener(imgSendHolder.head, messages);
                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(imgSendHolder, position, messages);
                // The image gets two handlers: a tap that opens the viewer, and a long press from
                // setContentOnClickListener.
                browseImageView(imgSendHolder.img, messages, position);
                setContentOnClickListener(imgSendHolder.img, position);
                break;
            case 4: // 别人的图片消息
                ViewHolder imgReceiveHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chart_img_recive, parent, false);
                    imgReceiveHolder = new ViewHolder();
                    imgReceiveHolder.head = convertView.findViewById(R.id.head_img);
                    imgReceiveHolder.time = convertView.findViewById(R.id.time_img);
                    imgReceiveHolder.recall = convertView.findViewById(R.id.isRecall_img);
                    imgReceiveHolder.img = convertView.findViewById(R.id.image_img);
                    imgReceiveHolder.main = convertView.findViewById(R.id.main);
                    imgReceiveHolder.groupNickName = convertView.findViewById(R.id.group_nickname);
                    imgReceiveHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(imgReceiveHolder);
                } else {
                    imgReceiveHolder = (ViewHolder) convertView.getTag();
                }
                if (isEdit) {
                    imgReceiveHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        imgReceiveHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        imgReceiveHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    imgReceiveHolder.select_icon_iv.setVisibility(View.GONE);
                }
                if (messages.getIsReCall() == 1) {
                    imgReceiveHolder.recall.setText(messages.getMsgBodyA());
                    imgReceiveHolder.recall.setVisibility(View.VISIBLE);
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        imgReceiveHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    imgReceiveHolder.time.setVisibility(View.VISIBLE);
                    imgReceiveHolder.img.setVisibility(View.GONE);
                    imgReceiveHolder.main.setVisibility(View.GONE);
                    imgReceiveHolder.head.setVisibility(View.GONE);
                    imgReceiveHolder.groupNickName.setVisibility(View.GONE);
                } else {
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        imgReceiveHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Loads the avatar without circle crop. For group rows, the code below loads
                    // it again with circle crop, or the default head in secret mode.
                    Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).into(imgReceiveHolder.head);
                    // Received images always come from the server URL in msgBodyA, drawn with
                    // rounded corners.
                    Glide.with(mContext).asBitmap().load(ProtocolUtil.getFullServerUrl(messages.getMsgBodyA())).transform(new RoundedCorners(DensityUtils.dip2px(mContext, 5))).placeholder(mPlaceImg).into(imgReceiveHolder.img);

                    /* ★私密群聊：不识别个人头像和个人昵称，只识别个人类别*/
                    if (messages.getReceiveTargetType() == 1) {
                        //私密群聊的判断，显示"类别"和默认头像
                        if (isSecretMode == 0) {
                            imgReceiveHolder.groupNickName.setText(nickName);
                        } else {
                            imgReceiveHolder.groupNickName.setText(TextUtils.isEmpty(messages.getFromCategoryName()) ? StringUtils.setPrivacy(nickName) : messages.getFromCategoryName());
                        }
                        imgReceiveHolder.groupNickName.setVisibility(View.VISIBLE);
                        /* ★私密聊天模式：如果访问打开的是私密聊天，则只显示类别名称，默认头像和消息内容*/
                        //普通聊天的判断，显示"昵称，头像和类别"
                        if (isSecretMode == 0) {
                            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(imgReceiveHolder.head);
                        }
                        //私密群聊的判断，显示"类别"和默认头像
                        else {
                            Glide.with(mContext).load(mPlaceHeadImg).placeholder(mPlaceHeadImg).circleCrop().into(imgReceiveHolder.head);
                        }
                    }
                    imgReceiveHolder.recall.setVisibility(View.GONE);
                    imgReceiveHolder.main.setVisibility(View.VISIBLE);
                    imgReceiveHolder.time.setVisibility(View.VISIBLE);
                    imgReceiveHolder.img.setVisibility(View.VISIBLE);
                    imgReceiveHolder.head.setVisibility(View.VISIBLE);
                }
                setIconListener(imgReceiveHolder.head, messages);

                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(imgReceiveHolder, position, messages);
                browseImageView(imgReceiveHolder.img, messages, position);
                setContentOnClickListener(imgReceiveHolder.img, position);
                break;
            case 13: // 自己地名片消息
                ViewHolder cardSendHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_businesscard_send, parent, false);
                    cardSendHolder = new ViewHolder();
                    cardSendHolder.time = convertView.findViewById(R.id.time_text);
                    cardSendHolder.recall = convertView.findViewById(R.id.isRecall_text);
                    cardSendHolder.head = convertView.findViewById(R.id.head_text);
                    cardSendHolder.cardImg = convertView.findViewById(R.id.card_icon);
                    cardSendHolder.progressBar = convertView.findViewById(R.id.progress_bar);
                    cardSendHolder.cardName = convertView.findViewById(R.id.card_name);
                    cardSendHolder.cardRl = convertView.findViewById(R.id.content_text);
                    cardSendHolder.msgStatus = convertView.findViewById(R.id.msg_status);
                    cardSendHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(cardSendHolder);
                } else {
                    cardSendHolder = (ViewHolder) convertView.getTag();
                }
                if (isEdit) {
                    cardSendHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        cardSendHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        cardSendHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    cardSendHolder.select_icon_iv.setVisibility(View.GONE);
                }
                if (messages.getIsReCall() == 1) {
                    cardSendHolder.recall.setText(messages.getMsgBodyA());
                    cardSendHolder.recall.setVisibility(View.VISIBLE);
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        cardSendHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A recalled card hides the card bubble and the avatar, leaving the notice and
                    // the time.
                    cardSendHolder.time.setVisibility(View.VISIBLE);
                    cardSendHolder.cardRl.setVisibility(View.GONE);
                    cardSendHolder.head.setVisibility(View.GONE);
                } else {
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        cardSendHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    switch (messages.getSendStatus()) {
                        case 1: // 成功
                            cardSendHolder.progressBar.setVisibility(View.GONE);
                            cardSendHolder.msgStatus.setVisibility(View.VISIBLE);
                            break;
                        case 0: // 失败
                            cardSendHolder.progressBar.setVisibility(View.INVISIBLE);
                            cardSendHolder.msgStatus.setVisibility(View.GONE);
                            break;
                        case 2: // 等待
                            cardSendHolder.progressBar.setVisibility(View.VISIBLE);
                            cardSendHolder.msgStatus.setVisibility(View.GONE);
                    }
                    Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().circleCrop().into(cardSendHolder.head);
                    // The card preview is filled only when the model carries a business card.
                    // Otherwise the avatar and name views keep what a recycled row showed.
                    if (messages.getBusinessCard() != null) {
                        Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getBusinessCard().getCardAvatar())).placeholder(mPlaceHeadImg).circleCrop().into(cardSendHolder.cardImg);
                        cardSendHolder.cardName.setText(messages.getBusinessCard().getCardNickName());
                    }
                    cardSendHolder.cardRl.setVisibility(View.VISIBLE);
                    cardSendHolder.recall.setVisibility(View.GONE);
                    cardSendHolder.time.setVisibility(View.VISIBLE);
                    cardSendHolder.head.setVisibility(View.VISIBLE);
                }
                setIconListener(cardSendHolder.head, messages);
                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(cardSendHolder, position, messages);
                // toUserDetails sets the tap on the card bubble. isMy is true here and false for
                // received cards, and it is passed on to NamecardDetailActivity.
                toUserDetails(cardSendHolder, position, messages, true);
                setContentOnClickListener(cardSendHolder.cardRl, position);
                break;
            case 14: // 别人的名片消息
                ViewHolder cardReceiveHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_businesscard_receive, parent, false);
                    cardReceiveHolder = new ViewHolder();
                    cardReceiveHolder.time = convertView.findViewById(R.id.time_text);
                    cardReceiveHolder.recall = convertView.findViewById(R.id.isRecall_text);
                    cardReceiveHolder.groupNickName = convertView.findViewById(R.id.group_nickname);
                    cardReceiveHolder.head = convertView.findViewById(R.id.head_text);
                    cardReceiveHolder.cardImg = convertView.findViewById(R.id.card_icon);
                    cardReceiveHolder.cardName = convertView.findViewById(R.id.card_name);
                    cardReceiveHolder.cardRl = convertView.findViewById(R.id.content_text);
                    cardReceiveHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(cardReceiveHolder);
                } else {
                    cardReceiveHolder = (ViewHolder) convertView.getTag();
                }
                if (isEdit) {
                    cardReceiveHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        cardReceiveHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        cardReceiveHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    cardReceiveHolder.select_icon_iv.setVisibility(View.GONE);
                }
                if (messages.getIsReCall() == 1) {
                    cardReceiveHolder.recall.setText(messages.getMsgBodyA());
                    cardReceiveHolder.recall.setVisibility(View.VISIBLE);
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        cardReceiveHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cardReceiveHolder.time.setVisibility(View.VISIBLE);
                    cardReceiveHolder.cardRl.setVisibility(View.GONE);
                    cardReceiveHolder.head.setVisibility(View.GONE);
                    cardReceiveHolder.groupNickName.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(cardReceiveHolder.head);

                    /* ★私密群聊：不识别个人头像和个人昵称，只识别个人类别*/
                    if (messages.getReceiveTargetType() == 1) {
                        //私密群聊的判断，显示"类别"和默认头像
                        if (isSecretMode == 0) {
                            cardReceiveHolder.groupNickName.setText(nickName);
                        } else {
                            cardReceiveHolder.groupNickName.setText(TextUtils.isEmpty(messages.getFromCategoryName()) ? StringUtils.setPrivacy(nickName) : messages.getFromCategoryName());
                        }
                        cardReceiveHolder.groupNickName.setVisibility(View.VISIBLE);

                        /* ★私密聊天模式：如果访问打开的是私密聊天，则只显示类别名称，默认头像和消息内容*/
                        //普通聊天的判断，显示"昵称，头像和类别"
                        if (isSecretMode == 0) {
                            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(cardReceiveHolder.head);
                        }
                        //私密群聊的判断，显示"类别"和默认头像
                        else {
                            Glide.with(mContext).load(mPlaceHeadImg).placeholder(mPlaceHeadImg).circleCrop().into(cardReceiveHolder.head);
                        }
                    }

                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        cardReceiveHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (messages.getBusinessCard() != null) {
                        Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getBusinessCard().getCardAvatar())).placeholder(mPlaceHeadImg).circleCrop().into(cardReceiveHolder.cardImg);
                        cardReceiveHolder.cardName.setText(messages.getBusinessCard().getCardNickName());
                    }
                    cardReceiveHolder.cardRl.setVisibility(View.VISIBLE);
                    cardReceiveHolder.recall.setVisibility(View.GONE);
                    cardReceiveHolder.time.setVisibility(View.VISIBLE);
                    cardReceiveHolder.head.setVisibility(View.VISIBLE);
                }
                setIconListener(cardReceiveHolder.head, messages);

                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(cardReceiveHolder, position, messages);
                toUserDetails(cardReceiveHolder, position, messages, false);
                setContentOnClickListener(cardReceiveHolder.cardRl, position);
                break;
            case 5: // 自己地语音消息
                ViewHolder audioSendHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chart_audio_send, parent, false);
                    audioSendHolder = new ViewHolder();
                    audioSendHolder.main = convertView.findViewById(R.id.main);
                    audioSendHolder.head = convertView.findViewById(R.id.head_audio);
                    audioSendHolder.recall = convertView.findViewById(R.id.isRecall_audio);
                    audioSendHolder.time = convertView.findViewById(R.id.time_audio);
                    audioSendHolder.progressBar = convertView.findViewById(R.id.progress_bar);
                    audioSendHolder.voiceTime = convertView.findViewById(R.id.length_audio);
                    audioSendHolder.voiceAnima = convertView.findViewById(R.id.iv_voice);
                    audioSendHolder.msgStatus = convertView.findViewById(R.id.msg_status);
                    audioSendHolder.voice_text_ll = convertView.findViewById(R.id.voice_text_ll);
                    audioSendHolder.voice_text_tv = convertView.findViewById(R.id.voice_text_tv);
                    audioSendHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(audioSendHolder);
                } else {
                    audioSendHolder = (ViewHolder) convertView.getTag();
                }
                if (isEdit) {
                    audioSendHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        audioSendHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        audioSendHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    audioSendHolder.select_icon_iv.setVisibility(View.GONE);
                }
                // The transcription area appears whenever getVoiceText() is non-empty. Because
                // this check comes before the recall branch, it also applies to recalled rows.
                if (TextUtils.isEmpty(messages.getVoiceText())) {
                    audioSendHolder.voice_text_ll.setVisibility(View.GONE);
                } else {
                    audioSendHolder.voice_text_ll.setVisibility(View.VISIBLE);
                    audioSendHolder.voice_text_tv.setText(messages.getVoiceText());
                }
                // A recalled voice row hides the avatar, the bubble and the duration label.
                if (messages.getIsReCall() == 1) {
                    audioSendHolder.recall.setText(messages.getMsgBodyA());
                    audioSendHolder.recall.setVisibility(View.VISIBLE);
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        audioSendHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    audioSendHolder.time.setVisibility(View.VISIBLE);
                    audioSendHolder.head.setVisibility(View.GONE);
                    audioSendHolder.main.setVisibility(View.GONE);
                    audioSendHolder.voiceTime.setVisibility(View.GONE);
                } else {
                    Log.e("MessageAdapter---", messages.toString());
                    // Own voice rows use their own status mapping. Sent shows the status icon and
                    // makes the spinner invisible; failed removes the spinner and makes the status
                    // icon invisible; waiting shows the spinner.
                    switch (messages.getSendStatus()) {
                        case 1: // 成功
                            audioSendHolder.msgStatus.setVisibility(View.VISIBLE);
                            audioSendHolder.progressBar.setVisibility(View.INVISIBLE);
                            break;
                        case 0: // 失败
                            audioSendHolder.progressBar.setVisibility(View.GONE);
                            audioSendHolder.msgStatus.setVisibility(View.INVISIBLE);
                            break;
                        case 2: // 等待
                            audioSendHolder.progressBar.setVisibility(View.VISIBLE);
                            audioSendHolder.msgStatus.setVisibility(View.GONE);
                            break;
                    }
                    // 设置长度
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) audioSendHolder.main.getLayoutParams();
                    // talkTime must be a decimal integer string of seconds. Any other value throws
                    // NumberFormatException out of getView.
                    int talkLength = Integer.parseInt(messages.getTalkTime());
                    // Width = seconds x mVoiceWidth + 50dp. Example with mVoiceWidth 5.0 and 50dp
                    // = 100 pixels: a 12-second clip gives 12 x 5 + 100 = 160 pixels, and the
                    // label reads 12 followed by a double quote.
                    params.width = (int) (talkLength * mVoiceWidth) + DensityUtils.dip2px(mContext, 50);
                    audioSendHolder.main.setLayoutParams(params);
                    audioSendHolder.voiceTime.setText(talkLength + "\"");
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        audioSendHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(audioSendHolder.head);
                    audioSendHolder.recall.setVisibility(View.GONE);
                    audioSendHolder.time.setVisibility(View.VISIBLE);
                    audioSendHolder.head.setVisibility(View.VISIBLE);
                    audioSendHolder.main.setVisibility(View.VISIBLE);
                    audioSendHolder.voiceTime.setVisibility(View.VISIBLE);
                }
                setIconListener(audioSendHolder.head, messages);
                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(audioSendHolder, position, messages);
                // playAudio resets or starts the voice animation and installs the tap handler on
                // main. setContentOnClickListener then adds the long press to the same view.
                playAudio(audioSendHolder, position, messages);
                setContentOnClickListener(audioSendHolder.main, position);
                break;
            case 6: // 别人地语音消息
                ViewHolder audioReceiveHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chart_audio_recive, parent, false);
                    audioReceiveHolder = new ViewHolder();
                    audioReceiveHolder.main = convertView.findViewById(R.id.main);
                    audioReceiveHolder.groupNickName = convertView.findViewById(R.id.group_nickname);
                    audioReceiveHolder.head = convertView.findViewById(R.id.head_audio);
                    audioReceiveHolder.recall = convertView.findViewById(R.id.isRecall_audio);
                    audioReceiveHolder.voiceTime = convertView.findViewById(R.id.length_audio);
                    audioReceiveHolder.time = convertView.findViewById(R.id.time_audio);
                    audioReceiveHolder.voiceAnima = convertView.findViewById(R.id.iv_voice);
                    audioReceiveHolder.isPlay = convertView.findViewById(R.id.iv_point);
                    audioReceiveHolder.voice_text_ll = convertView.findViewById(R.id.voice_text_ll);
                    audioReceiveHolder.voice_text_tv = convertView.findViewById(R.id.voice_text_tv);
                    audioReceiveHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(audioReceiveHolder);
                } else {
                    audioReceiveHolder = (ViewHolder) convertView.getTag();
                }

                if (isEdit) {
                    audioReceiveHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        audioReceiveHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        audioReceiveHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    audioReceiveHolder.select_icon_iv.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(messages.getVoiceText())) {
                    audioReceiveHolder.voice_text_ll.setVisibility(View.GONE);
                } else {
                    audioReceiveHolder.voice_text_ll.setVisibility(View.VISIBLE);
                    audioReceiveHolder.voice_text_tv.setText(messages.getVoiceText());
                }
                if (messages.getIsReCall() == 1) {
                    audioReceiveHolder.recall.setText(messages.getMsgBodyA());
                    audioReceiveHolder.recall.setVisibility(View.VISIBLE);
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        audioReceiveHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    audioReceiveHolder.time.setVisibility(View.VISIBLE);
                    audioReceiveHolder.head.setVisibility(View.GONE);
                    audioReceiveHolder.main.setVisibility(View.GONE);
                    audioReceiveHolder.voiceTime.setVisibility(View.GONE);
                    audioReceiveHolder.groupNickName.setVisibility(View.GONE);
                } else {
                    // 设置长度
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) audioReceiveHolder.main.getLayoutParams();
                    // The received layout's main view sits inside a LinearLayout, so its params
                    // are cast to LinearLayout.LayoutParams; the own layout uses
                    // RelativeLayout.LayoutParams. Each cast must match the parent in the inflated
                    // layout. The width follows the same formula as for own clips.
                    int talkLength = Integer.parseInt(messages.getTalkTime());
                    params.width = (int) (talkLength * mVoiceWidth) + DensityUtils.dip2px(mContext, 50);
                    audioReceiveHolder.main.setLayoutParams(params);
                    audioReceiveHolder.voiceTime.setText(talkLength + "\"");
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        audioReceiveHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(audioReceiveHolder.head);
                    // Group rows get the same nickname and avatar masking as received text rows.
                    if (messages.getReceiveTargetType() == 1) {
                        //私密群聊的判断，显示"类别"和默认头像
                        if (isSecretMode == 0) {
                            audioReceiveHolder.groupNickName.setText(nickName);
                        } else {
                            audioReceiveHolder.groupNickName.setText(TextUtils.isEmpty(messages.getFromCategoryName()) ? StringUtils.setPrivacy(nickName) : messages.getFromCategoryName());
                        }
                        audioReceiveHolder.groupNickName.setVisibility(View.VISIBLE);
                        /* ★私密聊天模式：如果访问打开的是私密聊天，则只显示类别名称，默认头像和消息内容*/
                        //普通聊天的判断，显示"昵称，头像和类别"
                        if (isSecretMode == 0) {
                            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(audioReceiveHolder.head);
                        }
                        //私密群聊的判断，显示"类别"和默认头像
                        else {
                            Glide.with(mContext).load(mPlaceHeadImg).placeholder(mPlaceHeadImg).circleCrop().into(audioReceiveHolder.head);
                        }
                    }
                    audioReceiveHolder.recall.setVisibility(View.GONE);
                    audioReceiveHolder.time.setVisibility(View.VISIBLE);
                    audioReceiveHolder.head.setVisibility(View.VISIBLE);
                    audioReceiveHolder.main.setVisibility(View.VISIBLE);
                    audioReceiveHolder.voiceTime.setVisibility(View.VISIBLE);
                }

                setIconListener(audioReceiveHolder.head, messages);

                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(audioReceiveHolder, position, messages);
                playAudio(audioReceiveHolder, position, messages);
                setContentOnClickListener(audioReceiveHolder.main, position);
                break;
            case 44://自己视频消息
                ViewHolder videoSendHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_video_send, parent, false);
                    videoSendHolder = new ViewHolder();
                    videoSendHolder.layout_main = convertView.findViewById(R.id.videosend_layout_context);
                    videoSendHolder.main = convertView.findViewById(R.id.video_rl);
                    videoSendHolder.head = convertView.findViewById(R.id.videosend_head_text);
                    videoSendHolder.progressBar = convertView.findViewById(R.id.videosend_progress_bar);
                    videoSendHolder.time = convertView.findViewById(R.id.time_text);
                    videoSendHolder.msgStatus = convertView.findViewById(R.id.videosend_msg_status);
                    videoSendHolder.content = convertView.findViewById(R.id.videosend_content_text);
                    videoSendHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(videoSendHolder);
                } else {
                    videoSendHolder = (ViewHolder) convertView.getTag();
                }
                if (isEdit) {
                    videoSendHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        videoSendHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        videoSendHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    videoSendHolder.select_icon_iv.setVisibility(View.GONE);
                }
                // Video and voice call rows show text from getMediaMsg. The own/received flag
                // picks which wording of cancel and reject is used.
                videoSendHolder.content.setText(getMediaMsg(messages, true));
                try {
                    Date date = formatter.parse(messages.getSendTime());
                    videoSendHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                videoSendHolder.time.setVisibility(View.VISIBLE);
                // Own video rows always load the avatar through Glide, while received rows check
                // for an empty path first. This row type has no recall branch, so the time and
                // bubble are always shown before hideTime decides about the time.
                Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(videoSendHolder.head);
                videoSendHolder.layout_main.setVisibility(View.VISIBLE);
                switch (messages.getSendStatus()) {
                    case 1: // 成功
                        videoSendHolder.progressBar.setVisibility(View.GONE);
                        videoSendHolder.msgStatus.setVisibility(View.VISIBLE);
                        break;
                    case 0: // 失败
                        videoSendHolder.progressBar.setVisibility(View.INVISIBLE);
                        videoSendHolder.msgStatus.setVisibility(View.GONE);
                        break;
                    case 2: // 等待
                        videoSendHolder.progressBar.setVisibility(View.VISIBLE);
                        videoSendHolder.msgStatus.setVisibility(View.GONE);
                        break;
                }
                setIconListener(videoSendHolder.head, messages);
                hideTime(videoSendHolder, position, messages);
                setContentOnClickListener(videoSendHolder.main, position);
                break;
            case 45://别人地视频消息
                ViewHolder videoReceiveHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_video_receive, parent, false);
                    videoReceiveHolder = new ViewHolder();
                    videoReceiveHolder.groupNickName = convertView.findViewById(R.id.videoreceive_group_nickname);
                    videoReceiveHolder.content = convertView.findViewById(R.id.videoreceive_content_text);
                    videoReceiveHolder.time = convertView.findViewById(R.id.time_text);
                    videoReceiveHolder.head = convertView.findViewById(R.id.videoreceive_head_text);
                    videoReceiveHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(videoReceiveHolder);
                } else {
                    videoReceiveHolder = (ViewHolder) convertView.getTag();
                }
                if (isEdit) {
                    videoReceiveHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        videoReceiveHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        videoReceiveHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    videoReceiveHolder.select_icon_iv.setVisibility(View.GONE);
                }
                videoReceiveHolder.content.setText(getMediaMsg(messages, false));
                try {
                    Date date = formatter.parse(messages.getSendTime());
                    videoReceiveHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                videoReceiveHolder.time.setVisibility(View.VISIBLE);
                if ("".equals(messages.getFromHeadUrl())) {
                    videoReceiveHolder.head.setImageResource(mPlaceHeadImg);
                } else {
                    Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(videoReceiveHolder.head);
                }
                videoReceiveHolder.content.setVisibility(View.VISIBLE);
                videoReceiveHolder.head.setVisibility(View.VISIBLE);
                setIconListener(videoReceiveHolder.head, messages);
                hideTime(videoReceiveHolder, position, messages);
                setContentOnClickListener(videoReceiveHolder.content, position);
                break;
            case 46: // 自己地语音会话消息
                ViewHolder audiochartHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_voice_send, parent, false);
                    audiochartHolder = new ViewHolder();
                    audiochartHolder.content = convertView.findViewById(R.id.voicesend_content_text);
                    audiochartHolder.main = convertView.findViewById(R.id.voice_rl);
                    audiochartHolder.time = convertView.findViewById(R.id.time_text);
                    audiochartHolder.head = convertView.findViewById(R.id.voicesend_head_text);
                    audiochartHolder.progressBar = convertView.findViewById(R.id.voicesend_progress_bar);
                    audiochartHolder.layout_main = convertView.findViewById(R.id.voicesend_layout_context);
                    audiochartHolder.msgStatus = convertView.findViewById(R.id.voicesend_msg_status);
                    audiochartHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(audiochartHolder);
                } else {
                    audiochartHolder = (ViewHolder) convertView.getTag();
                }
                if (isEdit) {
                    audiochartHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        audiochartHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        audiochartHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    audiochartHolder.select_icon_iv.setVisibility(View.GONE);
                }
                audiochartHolder.content.setText(getMediaMsg(messages, true));
                try {
                    Date date = formatter.parse(messages.getSendTime());
                    audiochartHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                audiochartHolder.time.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(audiochartHolder.head);
                audiochartHolder.layout_main.setVisibility(View.VISIBLE);
                switch (messages.getSendStatus()) {
                    case 1: // 成功
                        audiochartHolder.progressBar.setVisibility(View.GONE);
                        audiochartHolder.msgStatus.setVisibility(View.VISIBLE);
                        break;
                    case 0: // 失败
                        audiochartHolder.progressBar.setVisibility(View.INVISIBLE);
                        audiochartHolder.msgStatus.setVisibility(View.GONE);
                        break;
                    case 2: // 等待
                        audiochartHolder.progressBar.setVisibility(View.VISIBLE);
                        audiochartHolder.msgStatus.setVisibility(View.GONE);
                        break;
                }
                setIconListener(audiochartHolder.head, messages);
                hideTime(audiochartHolder, position, messages);
                setContentOnClickListener(audiochartHolder.main, position);
                break;
            case 47: // 别人地语音会话消息
                ViewHolder voiceReceiveHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_voice_receive, parent, false);
                    voiceReceiveHolder = new ViewHolder();
                    voiceReceiveHolder.groupNickName = convertView.findViewById(R.id.videoreceive_group_nickname);
                    voiceReceiveHolder.content = convertView.findViewById(R.id.videoreceive_content_text);
                    voiceReceiveHolder.time = convertView.findViewById(R.id.time_text);
                    voiceReceiveHolder.head = convertView.findViewById(R.id.videoreceive_head_text);
                    voiceReceiveHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(voiceReceiveHolder);
                } else {
                    voiceReceiveHolder = (ViewHolder) convertView.getTag();
                }
                if (isEdit) {
                    voiceReceiveHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        voiceReceiveHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        voiceReceiveHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    voiceReceiveHolder.select_icon_iv.setVisibility(View.GONE);
                }
                voiceReceiveHolder.content.setText(getMediaMsg(messages, false));
                try {
                    Date date = formatter.parse(messages.getSendTime());
                    voiceReceiveHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                voiceReceiveHolder.time.setVisibility(View.VISIBLE);
                if ("".equals(messages.getFromHeadUrl())) {
                    voiceReceiveHolder.head.setImageResource(mPlaceHeadImg);
                } else {
                    Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(voiceReceiveHolder.head);
                }
                voiceReceiveHolder.content.setVisibility(View.VISIBLE);
                voiceReceiveHolder.head.setVisibility(View.VISIBLE);
                setIconListener(voiceReceiveHolder.head, messages);
                hideTime(voiceReceiveHolder, position, messages);
                setContentOnClickListener(voiceReceiveHolder.content, position);
                break;
            case 40: // 自己的红包消息
                ViewHolder redpackgetHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_redpackget_send, parent, false);
                    redpackgetHolder = new ViewHolder();
                    redpackgetHolder.head = convertView.findViewById(R.id.rpsend_head_text);
                    redpackgetHolder.time = convertView.findViewById(R.id.time_text);
                    redpackgetHolder.progressBar = convertView.findViewById(R.id.rpsend_progress_bar);
                    redpackgetHolder.msgStatus = convertView.findViewById(R.id.rpsend_msg_status);
                    redpackgetHolder.content = convertView.findViewById(R.id.rpsend_content);
                    redpackgetHolder.roLayout = convertView.findViewById(R.id.rplayout);
                    redpackgetHolder.check_redPackget_tv = convertView.findViewById(R.id.check_redPackget_tv);
                    redpackgetHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(redpackgetHolder);
                } else {
                    redpackgetHolder = (ViewHolder) convertView.getTag();
                }
                if (isEdit) {
                    redpackgetHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        redpackgetHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        redpackgetHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    redpackgetHolder.select_icon_iv.setVisibility(View.GONE);
                }
                try {
                    Date date = formatter.parse(messages.getSendTime());
                    redpackgetHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Red packet rows have no recall branch, so the time is always made visible before
                // hideTime runs.
                redpackgetHolder.time.setVisibility(View.VISIBLE);
                // Null counts the same as "0" for both string flags. If getIsGainOverForme is "0",
                // the row shows the look_redpacket text on the normal background. Otherwise
                // getIsGainOver "0" shows redpacket_recevie, and any other value shows
                // no_redpacket, both on the dimmed background. getRedPacket() must be non-null for
                // these rows.
                if ("0".equals(messages.getRedPacket().getIsGainOverForme()) || messages.getRedPacket().getIsGainOverForme() == null) {
                    redpackgetHolder.check_redPackget_tv.setText(mContext.getString(R.string.look_redpacket));
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_meredpacket_nor);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    redpackgetHolder.roLayout.setBackground(drawable);

                } else {
                    if ("0".equals(messages.getRedPacket().getIsGainOver()) || messages.getRedPacket().getIsGainOver() == null) {
                        redpackgetHolder.check_redPackget_tv.setText(mContext.getString(R.string.redpacket_recevie));
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_meredpacket_dis);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        redpackgetHolder.roLayout.setBackground(drawable);
                    } else {
                        redpackgetHolder.check_redPackget_tv.setText(mContext.getString(R.string.no_redpacket));
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_meredpacket_dis);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        redpackgetHolder.roLayout.setBackground(drawable);
                    }
                }
                redpackgetHolder.content.setText(messages.getRedPacket().getBagMsg());
                Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(redpackgetHolder.head);
                // A new listener is attached on each bind, so the captured messages is always this
                // row's model. The 0 tells the listener the packet is this user's own.
                redpackgetHolder.roLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onClick(v, 0, messages);
                        }
                    }
                });

                switch (messages.getSendStatus()) {
                    case 1: // 成功
                        redpackgetHolder.progressBar.setVisibility(View.GONE);
                        redpackgetHolder.msgStatus.setVisibility(View.VISIBLE);
                        break;
                    case 0: // 失败
                        redpackgetHolder.progressBar.setVisibility(View.INVISIBLE);
                        redpackgetHolder.msgStatus.setVisibility(View.GONE);
                        break;
                    case 2: // 等待
                        redpackgetHolder.progressBar.setVisibility(View.VISIBLE);
                        redpackgetHolder.msgStatus.setVisibility(View.GONE);
                        break;
                }
                setIconListener(redpackgetHolder.head, messages);
                hideTime(redpackgetHolder, position, messages);
                break;
            case 41: // 别人的红包消息
                // This holder has no select icon, so received red packets show no tick in edit
                // mode.
                ViewHolder redpackgetrecevieHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_redpackget_receive, parent, false);
                    redpackgetrecevieHolder = new ViewHolder();
                    redpackgetrecevieHolder.groupNickName = convertView.findViewById(R.id.rpreceive_group_nickname);
                    redpackgetrecevieHolder.content = convertView.findViewById(R.id.rpreceive_content);
                    redpackgetrecevieHolder.time = convertView.findViewById(R.id.time_text);
                    redpackgetrecevieHolder.head = convertView.findViewById(R.id.rpreceive_head_text);
                    redpackgetrecevieHolder.check_redPackget_tv = convertView.findViewById(R.id.check_redPackget_tv);
                    // Here roLayout is the content_text view of the received layout; it takes the
                    // packet background and the tap.
                    redpackgetrecevieHolder.roLayout = convertView.findViewById(R.id.content_text);
                    convertView.setTag(redpackgetrecevieHolder);
                } else {
                    redpackgetrecevieHolder = (ViewHolder) convertView.getTag();
                }
                try {
                    Date date = formatter.parse(messages.getSendTime());
                    redpackgetrecevieHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                redpackgetrecevieHolder.time.setVisibility(View.VISIBLE);
                if ("0".equals(messages.getRedPacket().getIsGainOverForme()) || messages.getRedPacket().getIsGainOverForme() == null) {
                    redpackgetrecevieHolder.check_redPackget_tv.setText(mContext.getString(R.string.look_redpacket));
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_redpacket_nor);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    redpackgetrecevieHolder.roLayout.setBackground(drawable);
                } else {
                    if ("0".equals(messages.getRedPacket().getIsGainOver()) || messages.getRedPacket().getIsGainOver() == null) {
                        redpackgetrecevieHolder.check_redPackget_tv.setText(mContext.getString(R.string.redpacket_recevie));
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_redpacket_dis);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        redpackgetrecevieHolder.roLayout.setBackground(drawable);
                    } else {
                        redpackgetrecevieHolder.check_redPackget_tv.setText(mContext.getString(R.string.no_redpacket));
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_redpacket_dis);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        redpackgetrecevieHolder.roLayout.setBackground(drawable);
                    }
                }
                redpackgetrecevieHolder.content.setText(messages.getRedPacket().getBagMsg());
                // Uses the default head resource directly when the avatar path is empty.
                if ("".equals(messages.getFromHeadUrl())) {
                    redpackgetrecevieHolder.head.setImageResource(R.mipmap.im_personal_header);
                } else {
                    Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(redpackgetrecevieHolder.head);
                }
                // The 1 tells the listener that the packet came from someone else.
                redpackgetrecevieHolder.roLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onClick(v, 1, messages);
                        }
                    }
                });
                redpackgetrecevieHolder.content.setVisibility(View.VISIBLE);
                redpackgetrecevieHolder.head.setVisibility(View.VISIBLE);
                setIconListener(redpackgetrecevieHolder.head, messages);
                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(redpackgetrecevieHolder, position, messages);
                break;
            case 9://自己地址
                ViewHolder locationSendHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_location_send, parent, false);
                    locationSendHolder = new ViewHolder();
                    locationSendHolder.main = convertView.findViewById(R.id.main);
                    locationSendHolder.time = convertView.findViewById(R.id.time_text);
                    locationSendHolder.recall = convertView.findViewById(R.id.isRecall_text);
                    locationSendHolder.head = convertView.findViewById(R.id.head_text);
                    locationSendHolder.locationImg = convertView.findViewById(R.id.address_img);
                    locationSendHolder.addressNameTv = convertView.findViewById(R.id.address_title_tv);
                    locationSendHolder.progressBar = convertView.findViewById(R.id.progress_bar);
                    locationSendHolder.addressTv = convertView.findViewById(R.id.datail_address_tv);
                    locationSendHolder.msgStatus = convertView.findViewById(R.id.msg_status);
                    locationSendHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(locationSendHolder);
                } else {
                    locationSendHolder = (ViewHolder) convertView.getTag();
                }
                if (isEdit) {
                    locationSendHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        locationSendHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        locationSendHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    locationSendHolder.select_icon_iv.setVisibility(View.GONE);
                }
                if (messages.getIsReCall() == 1) {
                    locationSendHolder.recall.setText(messages.getMsgBodyA());
                    locationSendHolder.recall.setVisibility(View.VISIBLE);
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        locationSendHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    locationSendHolder.time.setVisibility(View.VISIBLE);
                    locationSendHolder.head.setVisibility(View.GONE);
                } else {
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        locationSendHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    switch (messages.getSendStatus()) {
                        case 1: // 成功
                            locationSendHolder.progressBar.setVisibility(View.GONE);
                            locationSendHolder.msgStatus.setVisibility(View.VISIBLE);
                            break;
                        case 0: // 失败
                            locationSendHolder.progressBar.setVisibility(View.INVISIBLE);
                            locationSendHolder.msgStatus.setVisibility(View.GONE);
                            break;
                        case 2: // 等待
                            locationSendHolder.progressBar.setVisibility(View.VISIBLE);
                            locationSendHolder.msgStatus.setVisibility(View.GONE);
                            break;
                    }
                    Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(locationSendHolder.head);

                    locationSendHolder.recall.setVisibility(View.GONE);
                    locationSendHolder.time.setVisibility(View.VISIBLE);
                    locationSendHolder.head.setVisibility(View.VISIBLE);
                    // The address texts are filled only when a location is attached.
                    // setViewListener's tap handler reads getLocationAddress() without a check, so
                    // location rows are expected to carry one.
                    if (messages.getLocationAddress() != null) {
                        locationSendHolder.addressNameTv.setText(messages.getLocationAddress().getAddressName());
                        locationSendHolder.addressTv.setText(messages.getLocationAddress().getLocationAddress());
                    }
                }
                setIconListener(locationSendHolder.head, messages);
                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(locationSendHolder, position, messages);
                // setViewListener installs the map tap on main before setContentOnClickListener
                // adds the long press to the same view.
                setViewListener(locationSendHolder, messages);
                setContentOnClickListener(locationSendHolder.main, position);
                break;
            case 10: // 别人地地址
                ViewHolder locationReceiveHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_location_recive, parent, false);
                    locationReceiveHolder = new ViewHolder();
                    locationReceiveHolder.main = convertView.findViewById(R.id.main);
                    locationReceiveHolder.time = convertView.findViewById(R.id.time_text);
                    locationReceiveHolder.groupNickName = convertView.findViewById(R.id.group_nickname);
                    locationReceiveHolder.recall = convertView.findViewById(R.id.isRecall_text);
                    locationReceiveHolder.head = convertView.findViewById(R.id.head_text);
                    locationReceiveHolder.locationImg = convertView.findViewById(R.id.address_img);
                    locationReceiveHolder.addressNameTv = convertView.findViewById(R.id.address_title_tv);
                    locationReceiveHolder.addressTv = convertView.findViewById(R.id.datail_address_tv);
                    locationReceiveHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                    convertView.setTag(locationReceiveHolder);
                } else {
                    locationReceiveHolder = (ViewHolder) convertView.getTag();
                }
                if (isEdit) {
                    locationReceiveHolder.select_icon_iv.setVisibility(View.VISIBLE);
                    if (messages.isSelect()) {
                        locationReceiveHolder.select_icon_iv.setImageResource(mSelectIconSel);
                    } else {
                        locationReceiveHolder.select_icon_iv.setImageResource(mSelectIconNor);
                    }
                } else {
                    locationReceiveHolder.select_icon_iv.setVisibility(View.GONE);
                }
                if (messages.getIsReCall() == 1) {
                    locationReceiveHolder.recall.setText(messages.getMsgBodyA());
                    locationReceiveHolder.recall.setVisibility(View.VISIBLE);
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        locationReceiveHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    locationReceiveHolder.time.setVisibility(View.VISIBLE);
                    locationReceiveHolder.head.setVisibility(View.GONE);
                    locationReceiveHolder.groupNickName.setVisibility(View.GONE);
                } else {
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        locationReceiveHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Loads the avatar without masking first. Group rows then load it again
                    // according to the secret mode.
                    Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(locationReceiveHolder.head);
                    /* ★私密群聊：不识别个人头像和个人昵称，只识别个人类别*/
//        判断群组类型（回话类型）
                    if (messages.getReceiveTargetType() == 1) {
                        //私密群聊的判断，显示"类别"和默认头像
                        if (isSecretMode == 0) {
                            locationReceiveHolder.groupNickName.setText(nickName);
                        } else {
                            locationReceiveHolder.groupNickName.setText(TextUtils.isEmpty(messages.getFromCategoryName()) ? StringUtils.setPrivacy(nickName) : messages.getFromCategoryName());
                        }
                        locationReceiveHolder.groupNickName.setVisibility(View.VISIBLE);
                        /* ★私密聊天模式：如果访问打开的是私密聊天，则只显示类别名称，默认头像和消息内容*/
                        //普通聊天的判断，显示"昵称，头像和类别"
                        if (isSecretMode == 0) {
                            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(locationReceiveHolder.head);
                        }
                        //私密群聊的判断，显示"类别"和默认头像
                        else {
                            Glide.with(mContext).load(mPlaceHeadImg).placeholder(mPlaceHeadImg).circleCrop().into(locationReceiveHolder.head);
                        }
                    }
                    locationReceiveHolder.recall.setVisibility(View.GONE);
                    locationReceiveHolder.time.setVisibility(View.VISIBLE);
                    locationReceiveHolder.head.setVisibility(View.VISIBLE);
                    if (messages.getLocationAddress() != null) {
                        locationReceiveHolder.addressNameTv.setText(messages.getLocationAddress().getAddressName());
                        locationReceiveHolder.addressTv.setText(messages.getLocationAddress().getLocationAddress());
                    }
                }
                setIconListener(locationReceiveHolder.head, messages);
                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(locationReceiveHolder, position, messages);
                setViewListener(locationReceiveHolder, messages);
                setContentOnClickListener(locationReceiveHolder.main, position);
                break;
            case 42://自己群已读回执
                // Read receipts use two layouts under one code. Group chats get a text bubble that
                // shows msgBodyA as is; one-to-one chats get a card that opens the receipt detail
                // screen. Each branch ends with its own break, so control never runs on into case
                // 43.
                if (messages.getReceiveTargetType() == 1) {
                    ViewHolder readedoverSendGroupHolder;
                    if (convertView == null) {
                        convertView = mLayoutInflater.inflate(R.layout.item_chat_readedover_send_group, parent, false);
                        readedoverSendGroupHolder = new ViewHolder();
                        readedoverSendGroupHolder.time = convertView.findViewById(R.id.time_text);
                        readedoverSendGroupHolder.content = convertView.findViewById(R.id.content_text);
                        readedoverSendGroupHolder.layout_main = convertView.findViewById(R.id.layout_context);
                        readedoverSendGroupHolder.recall = convertView.findViewById(R.id.isRecall_text);
                        readedoverSendGroupHolder.head = convertView.findViewById(R.id.head_text);
                        readedoverSendGroupHolder.progressBar = convertView.findViewById(R.id.progress_bar);
                        readedoverSendGroupHolder.msgStatus = convertView.findViewById(R.id.msg_status);
                        readedoverSendGroupHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                        convertView.setTag(readedoverSendGroupHolder);
                    } else {
                        readedoverSendGroupHolder = (ViewHolder) convertView.getTag();
                    }
                    if (isEdit) {
                        readedoverSendGroupHolder.select_icon_iv.setVisibility(View.VISIBLE);
                        if (messages.isSelect()) {
                            readedoverSendGroupHolder.select_icon_iv.setImageResource(mSelectIconSel);
                        } else {
                            readedoverSendGroupHolder.select_icon_iv.setImageResource(mSelectIconNor);
                        }
                    } else {
                        readedoverSendGroupHolder.select_icon_iv.setVisibility(View.GONE);
                    }
                    // A recalled group receipt shows the notice and hides the bubble container.
                    if (messages.getIsReCall() == 1) {
                        readedoverSendGroupHolder.recall.setText(messages.getMsgBodyA());
                        readedoverSendGroupHolder.recall.setVisibility(View.VISIBLE);
                        try {
                            Date date = formatter.parse(messages.getSendTime());
                            readedoverSendGroupHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        readedoverSendGroupHolder.time.setVisibility(View.VISIBLE);
                        readedoverSendGroupHolder.layout_main.setVisibility(View.GONE);
                    } else {
                        try {
                            Date date = formatter.parse(messages.getSendTime());
                            readedoverSendGroupHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(readedoverSendGroupHolder.head);
                        // Unlike text rows, the receipt body is shown without decryption.
                        readedoverSendGroupHolder.content.setText(SmileUtils.getSmiledText(mContext, messages.getMsgBodyA()));
                        readedoverSendGroupHolder.content.setBackgroundResource(mChatBg);
                        readedoverSendGroupHolder.content.setPadding(DensityUtils.dip2px(mContext, 10), 0, DensityUtils.dip2px(mContext, 10), 0);
                        readedoverSendGroupHolder.recall.setVisibility(View.GONE);
                        readedoverSendGroupHolder.time.setVisibility(View.VISIBLE);
                        readedoverSendGroupHolder.layout_main.setVisibility(View.VISIBLE);
                        switch (messages.getSendStatus()) {
                            case 1: // 成功
                                readedoverSendGroupHolder.progressBar.setVisibility(View.GONE);
                                readedoverSendGroupHolder.msgStatus.setVisibility(View.VISIBLE);
                                break;
                            case 0: // 失败
                                readedoverSendGroupHolder.progressBar.setVisibility(View.INVISIBLE);
                                readedoverSendGroupHolder.msgStatus.setVisibility(View.GONE);
                                break;
                            case 2: // 等待
                                readedoverSendGroupHolder.progressBar.setVisibility(View.VISIBLE);
                                readedoverSendGroupHolder.msgStatus.setVisibility(View.GONE);
                                break;
                        }
                    }
                    setIconListener(readedoverSendGroupHolder.head, messages);
                    // 是否显示时间：每隔五分钟显示一次时间
                    hideTime(readedoverSendGroupHolder, position, messages);
                    setContentOnClickListener(readedoverSendGroupHolder.content, position);
                    break;
                } else {
                    ViewHolder readedoverSendHolder;
                    if (convertView == null) {
                        convertView = mLayoutInflater.inflate(R.layout.item_chat_readedover_send, parent, false);
                        readedoverSendHolder = new ViewHolder();
                        readedoverSendHolder.content = convertView.findViewById(R.id.rosend_content_text);
                        readedoverSendHolder.layout_main = convertView.findViewById(R.id.rosend_layout_context);
                        readedoverSendHolder.head = convertView.findViewById(R.id.rosend_head_text);
                        readedoverSendHolder.time = convertView.findViewById(R.id.time_text);
                        readedoverSendHolder.progressBar = convertView.findViewById(R.id.rosend_progress_bar);
                        readedoverSendHolder.msgStatus = convertView.findViewById(R.id.rosend_msg_status);
                        readedoverSendHolder.roLayout = convertView.findViewById(R.id.rosend_layout);
                        readedoverSendHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                        convertView.setTag(readedoverSendHolder);
                    } else {
                        readedoverSendHolder = (ViewHolder) convertView.getTag();
                    }
                    if (isEdit) {
                        readedoverSendHolder.select_icon_iv.setVisibility(View.VISIBLE);
                        if (messages.isSelect()) {
                            readedoverSendHolder.select_icon_iv.setImageResource(mSelectIconSel);
                        } else {
                            readedoverSendHolder.select_icon_iv.setImageResource(mSelectIconNor);
                        }
                    } else {
                        readedoverSendHolder.select_icon_iv.setVisibility(View.GONE);
                    }
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        readedoverSendHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    readedoverSendHolder.time.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(readedoverSendHolder.head);
                    readedoverSendHolder.layout_main.setVisibility(View.VISIBLE);
                    switch (messages.getSendStatus()) {
                        case 1: // 成功
                            readedoverSendHolder.progressBar.setVisibility(View.GONE);
                            readedoverSendHolder.msgStatus.setVisibility(View.VISIBLE);
                            break;
                        case 0: // 失败
                            readedoverSendHolder.progressBar.setVisibility(View.INVISIBLE);
                            readedoverSendHolder.msgStatus.setVisibility(View.GONE);
                            break;
                        case 2: // 等待
                            readedoverSendHolder.progressBar.setVisibility(View.VISIBLE);
                            readedoverSendHolder.msgStatus.setVisibility(View.GONE);
                            break;
                    }
                    // Opens ReadedOverActivity with the message as a Serializable extra named
                    // messages, and waits for a result under ChatActivity.REQUEST_READED_OVER.
                    // mContext must be an Activity for startActivityForResult.
                    readedoverSendHolder.roLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReadedOverActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("messages", messages);
                            intent.putExtras(bundle);
                            ((Activity) mContext).startActivityForResult(intent, ChatActivity.REQUEST_READED_OVER);
                        }
                    });
                    // In edit mode the receipt card ignores taps, as the other helpers' views do.
                    if (isEdit) {
                        readedoverSendHolder.roLayout.setClickable(false);
                    } else {
                        readedoverSendHolder.roLayout.setClickable(true);
                    }
                    hideTime(readedoverSendHolder, position, messages);
                    setIconListener(readedoverSendHolder.head, messages);
                    setContentOnClickListener(readedoverSendHolder.roLayout, position);
                    break;
                }
            case 43: // 别人地群已读回执
                // Uses the same split as code 42: group receipts reuse the text bubble layout, and
                // one-to-one receipts use the tappable card.
                if (messages.getReceiveTargetType() == 1) {
                    ViewHolder readedoverReceiveGroupHolder;
                    if (convertView == null) {
                        convertView = mLayoutInflater.inflate(R.layout.item_chat_readedover_receive_group, parent,
                                false);
                        readedoverReceiveGroupHolder = new ViewHolder();
                        readedoverReceiveGroupHolder.groupNickName = convertView
                                .findViewById(R.id.group_nickname);
                        readedoverReceiveGroupHolder.time = convertView.findViewById(R.id.time_text);
                        readedoverReceiveGroupHolder.content = convertView.findViewById(R.id.content_text);
                        readedoverReceiveGroupHolder.recall = convertView.findViewById(R.id.isRecall_text);
                        readedoverReceiveGroupHolder.head = convertView.findViewById(R.id.head_text);
                        readedoverReceiveGroupHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                        convertView.setTag(readedoverReceiveGroupHolder);
                    } else {
                        readedoverReceiveGroupHolder = (ViewHolder) convertView.getTag();
                    }
                    if (isEdit) {
                        readedoverReceiveGroupHolder.select_icon_iv.setVisibility(View.VISIBLE);
                        if (messages.isSelect()) {
                            readedoverReceiveGroupHolder.select_icon_iv.setImageResource(mSelectIconSel);
                        } else {
                            readedoverReceiveGroupHolder.select_icon_iv.setImageResource(mSelectIconNor);
                        }
                    } else {
                        readedoverReceiveGroupHolder.select_icon_iv.setVisibility(View.GONE);
                    }
                    if (messages.getIsReCall() == 1) {
                        readedoverReceiveGroupHolder.recall.setText(messages.getMsgBodyA());
                        readedoverReceiveGroupHolder.recall.setVisibility(View.VISIBLE);
                        try {
                            Date date = formatter.parse(messages.getSendTime());
                            readedoverReceiveGroupHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        readedoverReceiveGroupHolder.groupNickName.setVisibility(View.GONE);
                        readedoverReceiveGroupHolder.time.setVisibility(View.VISIBLE);
                        readedoverReceiveGroupHolder.content.setVisibility(View.GONE);
                        readedoverReceiveGroupHolder.head.setVisibility(View.GONE);
                    } else {
                        try {
                            Date date = formatter.parse(messages.getSendTime());
                            readedoverReceiveGroupHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if ("".equals(messages.getFromHeadUrl())) {
                            readedoverReceiveGroupHolder.head.setImageResource(mPlaceHeadImg);
                        } else {
                            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(readedoverReceiveGroupHolder.head);
                        }
                        // The group receipt text is msgBodyA as stored, without decryption.
                        readedoverReceiveGroupHolder.content.setText(SmileUtils.getSmiledText(mContext, messages.getMsgBodyA()));
                /* ★私密群聊：不识别个人头像和个人昵称，只识别个人类别*/
//        判断群组类型（回话类型）
                        if (messages.getReceiveTargetType() == 1) {
                            //私密群聊的判断，显示"类别"和默认头像
                            if (isSecretMode == 0) {
                                readedoverReceiveGroupHolder.groupNickName.setText(nickName);
                            } else {
                                readedoverReceiveGroupHolder.groupNickName.setText(TextUtils.isEmpty(messages.getFromCategoryName()) ? StringUtils.setPrivacy(nickName) : messages.getFromCategoryName());
                            }
                            readedoverReceiveGroupHolder.groupNickName.setVisibility(View.VISIBLE);
                            /* ★私密聊天模式：如果访问打开的是私密聊天，则只显示类别名称，默认头像和消息内容*/
                            //普通聊天的判断，显示"昵称，头像和类别"
                            if (isSecretMode == 0) {
                                Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(readedoverReceiveGroupHolder.head);
                            }
                            //私密群聊的判断，显示"类别"和默认头像
                            else {
                                Glide.with(mContext).load(mPlaceHeadImg).placeholder(mPlaceHeadImg).circleCrop().into(readedoverReceiveGroupHolder.head);
                            }
                        }

                        readedoverReceiveGroupHolder.recall.setVisibility(View.GONE);
                        readedoverReceiveGroupHolder.time.setVisibility(View.VISIBLE);
                        readedoverReceiveGroupHolder.content.setVisibility(View.VISIBLE);
                        readedoverReceiveGroupHolder.head.setVisibility(View.VISIBLE);
                    }
                    setIconListener(readedoverReceiveGroupHolder.head, messages);
                    // 是否显示时间：每隔五分钟显示一次时间
                    hideTime(readedoverReceiveGroupHolder, position, messages);
                    setContentOnClickListener(readedoverReceiveGroupHolder.content, position);
                    break;
                } else {
                    ViewHolder readedoverReceiveHolder;
                    if (convertView == null) {
                        convertView = mLayoutInflater.inflate(R.layout.item_chat_readedover_receive, parent, false);
                        readedoverReceiveHolder = new ViewHolder();
                        readedoverReceiveHolder.groupNickName = convertView
                                .findViewById(R.id.roreceive_group_nickname);
                        readedoverReceiveHolder.content = convertView.findViewById(R.id.roreceive_content_text);
                        readedoverReceiveHolder.time = convertView.findViewById(R.id.time_text);
                        readedoverReceiveHolder.head = convertView.findViewById(R.id.roreceive_head_text);
                        readedoverReceiveHolder.roLayout = convertView
                                .findViewById(R.id.roreceive_layout);
                        readedoverReceiveHolder.select_icon_iv = convertView.findViewById(R.id.select_icon_iv);
                        convertView.setTag(readedoverReceiveHolder);
                    } else {
                        readedoverReceiveHolder = (ViewHolder) convertView.getTag();
                    }
                    if (isEdit) {
                        readedoverReceiveHolder.select_icon_iv.setVisibility(View.VISIBLE);
                        if (messages.isSelect()) {
                            readedoverReceiveHolder.select_icon_iv.setImageResource(mSelectIconSel);
                        } else {
                            readedoverReceiveHolder.select_icon_iv.setImageResource(mSelectIconNor);
                        }
                    } else {
                        readedoverReceiveHolder.select_icon_iv.setVisibility(View.GONE);
                    }
                    try {
                        Date date = formatter.parse(messages.getSendTime());
                        readedoverReceiveHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    readedoverReceiveHolder.time.setVisibility(View.VISIBLE);
                    if ("".equals(messages.getFromHeadUrl())) {
                        readedoverReceiveHolder.head.setImageResource(mPlaceHeadImg);
                    } else {
                        Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl())).placeholder(mPlaceHeadImg).circleCrop().into(readedoverReceiveHolder.head);
                    }
                    if (messages.getReceiveTargetType() == 1) {
                        readedoverReceiveHolder.groupNickName
                                .setText(isSecretMode == 0 ? nickName : StringUtils.setPrivacy(nickName));
                        readedoverReceiveHolder.groupNickName.setVisibility(View.VISIBLE);
                    }

                    readedoverReceiveHolder.content.setVisibility(View.VISIBLE);
                    readedoverReceiveHolder.head.setVisibility(View.VISIBLE);

                    setIconListener(readedoverReceiveHolder.head, messages);
                    // Launches the same receipt detail screen as the own one-to-one receipt does.
                    readedoverReceiveHolder.roLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReadedOverActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("messages", messages);
                            intent.putExtras(bundle);
                            ((Activity) mContext).startActivityForResult(intent, ChatActivity.REQUEST_READED_OVER);
                        }
                    });
                    if (isEdit) {
                        readedoverReceiveHolder.roLayout.setClickable(false);
                    } else {
                        readedoverReceiveHolder.roLayout.setClickable(true);
                    }
                    hideTime(readedoverReceiveHolder, position, messages);
                    setContentOnClickListener(readedoverReceiveHolder.roLayout, position);
                    break;
                }
            // Prompt rows show msgBodyA in the shared nofriend layout. Codes 37 and 38 do not fill
            // the time text; hideTime only decides whether it shows.
            case 37://提示消息
                ViewHolder nofriendHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_nofriend, parent, false);
                    nofriendHolder = new ViewHolder();
                    nofriendHolder.content = convertView.findViewById(R.id.content_text);
                    nofriendHolder.time = convertView.findViewById(R.id.time_text);
                    convertView.setTag(nofriendHolder);
                } else {
                    nofriendHolder = (ViewHolder) convertView.getTag();
                }
                // The prompt text is msgBodyA shown as is.
                nofriendHolder.content.setText(messages.getMsgBodyA());
                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(nofriendHolder, position, messages);
                break;
            case 38://提示消息
                ViewHolder nofriendeliminatedHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_nofriend, parent, false);
                    nofriendeliminatedHolder = new ViewHolder();
                    nofriendeliminatedHolder.content = convertView.findViewById(R.id.content_text);
                    nofriendeliminatedHolder.time = convertView.findViewById(R.id.time_text);
                    convertView.setTag(nofriendeliminatedHolder);
                } else {
                    nofriendeliminatedHolder = (ViewHolder) convertView.getTag();
                }
                nofriendeliminatedHolder.content.setText(messages.getMsgBodyA());
                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(nofriendeliminatedHolder, position, messages);
                break;
            case 39://群提示，同时移除本地群
                ViewHolder nofriendexitgrpHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_nofriend, parent, false);
                    nofriendexitgrpHolder = new ViewHolder();
                    nofriendexitgrpHolder.content = convertView.findViewById(R.id.content_text);
                    nofriendexitgrpHolder.time = convertView.findViewById(R.id.time_text);
                    convertView.setTag(nofriendexitgrpHolder);
                } else {
                    nofriendexitgrpHolder = (ViewHolder) convertView.getTag();
                }
                nofriendexitgrpHolder.content.setText(messages.getMsgBodyA());
                // Binding this prompt also changes storage. If a local group exists whose autoID
                // equals the message's fromPassportID for this device's address, that group is
                // deleted and the com.mv.ml.creategroup broadcast is sent. The broadcast goes out
                // only when findGroupByGroupID returns a group.
                try {
                    //如果本地存在数据
                    if (DbUtils.findGroupByGroupID(messages.getFromPassportID(), deviceBlockChainAddress, deviceId) != null) {
                        //从本地数据库删除该群
                        XUtilsDBManager.getInstance().getDbManager().delete(GroupsModel.class,
                                WhereBuilder.b("autoID", "=", messages.getFromPassportID()).and("deviceBlockChainAddress", "=", deviceBlockChainAddress));
                        mContext.sendBroadcast(new Intent("com.mv.ml.creategroup"));
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(nofriendexitgrpHolder, position, messages);
                break;
            // Codes 49 to 53 share the generic prompt layout, and getItemViewType sends every
            // unlisted msgType here as 50. Unlike codes 37 and 38, these rows fill the time text.
            case 49:
            case 50:
            case 51:
            case 52:
            case 53://其他提示
                ViewHolder nofriendOtherHolder;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_chat_nofriend, parent, false);
                    nofriendOtherHolder = new ViewHolder();
                    nofriendOtherHolder.content = convertView.findViewById(R.id.content_text);
                    nofriendOtherHolder.time = convertView.findViewById(R.id.time_text);
                    convertView.setTag(nofriendOtherHolder);
                } else {
                    nofriendOtherHolder = (ViewHolder) convertView.getTag();
                }
                // The time text is filled before hideTime decides whether it shows.
                try {
                    Date date = formatter.parse(messages.getSendTime());
                    nofriendOtherHolder.time.setText(DateUtils.format(mContext, date.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 是否显示时间：每隔五分钟显示一次时间
                hideTime(nofriendOtherHolder, position, messages);
                nofriendOtherHolder.content.setText(messages.getMsgBodyA());
                break;
        }
        return convertView;
    }

    /**
     * Installs the tap on a card bubble. The tap asks the business card endpoint about the card's
     * passport name. When the reply flag is set and the list is non-empty, it opens
     * NamecardDetailActivity with the first entry's autoID as a string, plus isMy. The message's
     * business card must be non-null when the bubble is tapped.
     */
    private void toUserDetails(ViewHolder cardHolder, final int position,
                               final MessagesModel messages, final boolean isMy) {
        cardHolder.cardRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the base request parameters from RequestParam plus TargetPassportName as a
                // GET request.
                Map<String, Object> params = RequestParam.getBaseParam();
                params.put("TargetPassportName", messages.getBusinessCard().getCardPassportName());
                OkHttpUtils.get().url(ApiUrlUtil.getBusinessCardID())
                        .params(params).build()
                        .execute(new ResultCallback<BusinessCardListResponse>() {
                            // These callbacks cast mContext to ChatActivity to show and hide its
                            // progress bar and to show toasts.
                            @Override
                            public void onPreExecute(Request request, int id) {
                                ((ChatActivity) mContext).displayProgressBar();
                            }

                            @Override
                            public void onPostExecute(int id) {
                                ((ChatActivity) mContext).hiddenProgressBar();
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Cancelled calls end silently; other errors are shown as a toast.
                                if (!call.isCanceled()) {
                                    ((ChatActivity) mContext).toastError(e);
                                }
                            }

                            // The server's message is shown as a toast on every response, whether
                            // or not the flag is set.
                            @Override
                            public void onResponse(BusinessCardListResponse response, int id) {
                                ((ChatActivity) mContext).toast(response.getMessage());
                                if (response.isFlag()) {
                                    try {
                                        // Any exception while walking getData() and getCardPage(),
                                        // such as a null in the chain, is caught and printed. A
                                        // malformed reply therefore only shows the toast.
                                        if (response.getData().getCardPage().getList() != null && response.getData().getCardPage().getList().size() > 0) {
                                            int autoID = response.getData().getCardPage().getList().get(0).getAutoID();
                                            NamecardDetailActivity.startActivity(mContext, autoID + "", isMy);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        });
        if (isEdit) {
            cardHolder.cardRl.setClickable(false);
        } else {
            cardHolder.cardRl.setClickable(true);
        }
    }

    /**
     * 播放语音,动画
     *
     * @param audiochartHolder 包含任何信息的holder对象
     * @param position         语音消息在adapter中的position
     * @param messages         语音消息
     */
    private void playAudio(final ViewHolder audiochartHolder, final int position, final
    MessagesModel messages) {
        // 显示默认背景
        if (!TextUtils.equals(messages.getAutoID(), playingMsgID)) {
            // Rows whose clip is not the one playing get the static icon: right-facing for own
            // clips (code 5), left-facing for received ones. The playing row is skipped, so a
            // redraw during playback keeps its animation. Next, a row whose id equals
            // needPlayMsgID and is not already playing starts automatically; stopAudioAndAnim and
            // findNextAudioMessage start clips this way, by setting needPlayMsgID and redrawing.
            if (messages.getMsgTypeAndFrom() == 5) {
                audiochartHolder.voiceAnima.setBackgroundResource(R.mipmap.audio_normal_right);
            } else {
                audiochartHolder.voiceAnima.setBackgroundResource(R.mipmap.audio_normal_left);
                // voiceMsgStatus 0 means the received clip has not been played yet;
                // playAudioAndAnim sets it to 1. The unread dot shows only for unplayed clips that
                // are not recalled. isPlay is null on own rows because the own voice holder never
                // looks it up, hence the null checks.
                if (messages.getVoiceMsgStatus() == 0) {
                    if (messages.getIsReCall() == 1) {
                        if (audiochartHolder.isPlay != null) {
                            audiochartHolder.isPlay.setVisibility(View.GONE);
                        }
                    } else {
                        if (audiochartHolder.isPlay != null) {
                            audiochartHolder.isPlay.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (audiochartHolder.isPlay != null) {
                        audiochartHolder.isPlay.setVisibility(View.GONE);
                    }
                }
            }
        }

        // 需要播放
        if (TextUtils.equals(messages.getAutoID(), needPlayMsgID) && !TextUtils.equals(messages.getAutoID(), playingMsgID)) {
            // 需要播放并且没有正在播放
            playAudioAndAnim(audiochartHolder.voiceAnima, audiochartHolder.isPlay, messages, true);
        }

        // 注意main加入了音乐播放的监听，length_audio没有
        audiochartHolder.main.setTag(messages.getAutoID());
        // The clip id is stored as main's tag and read back in the click handler. Example: clip B
        // is playing and the user taps clip C. The handler calls stopAudioAndAnim(C), which pauses
        // B, sets needPlayMsgID to C and redraws, and C's bind then starts it through the
        // automatic path.
        audiochartHolder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 暂停音乐播放器
                mContext.sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));

                // The MUSIC_PLAYER_PAUSE broadcast goes out before this choice. With nothing
                // playing, the tapped clip starts at once as a manual play. Tapping the clip that
                // is playing stops it and reports onPickup(false), with needPlayMsgID reset to -1
                // so nothing restarts.
                String AudioId = v.getTag().toString();
                if ("-1".equals(playingMsgID)) {
                    // 没有播放
                    playAudioAndAnim(audiochartHolder.voiceAnima, audiochartHolder.isPlay, messages, false);
                } else if (playingMsgID.equals(AudioId)) {
                    // 正在播放
                    // 停止动画
                    stopAudioAndAnim("-1");
                    if (null != onPickupListener) {
                        onPickupListener.onPickup(false);
                    }
                } else {
                    // 正在播放但非正在点击音频，停止正在播放
                    // 停止不自动查找下一条
                    stopAudioAndAnim(AudioId);
                }
            }
        });
        // In edit mode the voice bubble ignores taps.
        if (isEdit) {
            audiochartHolder.main.setClickable(false);
        } else {
            audiochartHolder.main.setClickable(true);
        }
    }

    /**
     * 播放语音，并开始动画
     *
     * @param ivAudio  语音动画控件
     * @param isPlay   未读标记
     * @param msg      语音消息
     * @param autoPlay 是否自动播放
     */
    private void playAudioAndAnim(final ImageView ivAudio, final ImageView isPlay, final MessagesModel
            msg, final boolean autoPlay) {
        // playingMsgID is set first, so any redraw during playback treats this row as playing and
        // neither resets its icon nor starts it again.
        playingMsgID = msg.getAutoID();
        if (msg.getMsgTypeAndFrom() == 5) {
            ivAudio.setBackgroundResource(R.drawable.chat_voice_send_anim);
        } else {
            // For received clips, this branch sets the left-facing animation and clears
            // stopFindNext so completion can move on to the next unread clip. It hides the unread
            // dot and marks the clip played on the model and in the database row matching its
            // autoID, hardware device id and address. A DbException leaves only the in-memory flag
            // set.
            ivAudio.setBackgroundResource(R.drawable.chat_voice_recive_anim);
            stopFindNext = false;
            if (isPlay != null) {
                isPlay.setVisibility(View.GONE);
            }
            try {
                msg.setVoiceMsgStatus(1);
                KeyValue value = new KeyValue("voiceMsgStatus", 1);
                XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class, WhereBuilder
                        .b("autoID", "=", msg.getAutoID()).and("hardwareDeviceID", "=", deviceId).and
                                ("deviceBlockChainAddress", "=", deviceBlockChainAddress),
                        value);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        // The listener hears onPickup(true) before playback begins.
        if (null != onPickupListener) {
            onPickupListener.onPickup(true);
        }
        // The background set above must be an animation-list drawable; otherwise this cast throws
        // ClassCastException.
        final AnimationDrawable drawable = (AnimationDrawable) ivAudio.getBackground();
        // 开始动画
        drawable.start();
        // Pausing first stops whatever MediaManager is still playing before the new clip starts.
        MediaManager.pause();
        // Uses the local recording when getLocalVoicePath() names a file that exists. An empty
        // path or a missing file falls back to the full server URL built from msgBodyA.
        String AudioPath = msg.getLocalVoicePath();
        if (TextUtils.isEmpty(AudioPath)) {
            AudioPath = ProtocolUtil.getFullServerUrl(msg.getMsgBodyA());
        } else {
            if (new File(AudioPath).exists() == false) {
                AudioPath = ProtocolUtil.getFullServerUrl(msg.getMsgBodyA());
            }
        }
        // Only manual plays turn the speakerphone on; automatic plays keep the current audio
        // routing.
        if (!autoPlay) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && audioManager.isSpeakerphoneOn() == false) {
                audioManager.setSpeakerphoneOn(true);
            }
        }
        // Playback starts in onPrepared, and onCompletion undoes the state set above.
        MediaManager.playSound(AudioPath,
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion both ids return to -1, the animation stops and the static
                        // icon returns. For received clips, findNextAudioMessage then queues the
                        // next unread received clip, unless stopAudioAndAnim has set stopFindNext.
                        // Own clips never lead on to another clip.
                        if (null != onPickupListener) {
                            onPickupListener.onPickup(false);
                        }
                        MediaManager.release();
                        // 停止动画
                        if (drawable.isRunning()) {
                            drawable.stop();
                        }
                        playingMsgID = "-1";
                        needPlayMsgID = "-1";
                        if (msg.getMsgTypeAndFrom() == 5) {
                            ivAudio.setBackgroundResource(R.mipmap.audio_normal_right);
                        } else {
                            ivAudio.setBackgroundResource(R.mipmap.audio_normal_left);
                            if (stopFindNext == false)
                                // 自动查找下一条语音消息未读
                                findNextAudioMessage(msg.getAutoID());
                        }
                    }
                },
                // 播放开始监听，启动
                new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
    }

    /**
     * 停止播放语音以及动画
     *
     * @param needPlayMsgID 需要播放的语音消息
     */
    public void stopAudioAndAnim(String needPlayMsgID) {
        // Public, so callers outside the adapter can stop playback. "-1" means no clip in both
        // ids. Clearing playingMsgID and redrawing returns every row to its static icon. Setting
        // stopFindNext stops a later completion callback from queuing the next clip. needPlayMsgID
        // decides what, if anything, starts on the redraw; -1 means nothing.
        playingMsgID = "-1";
        stopFindNext = true;
        MediaManager.pause();
        this.needPlayMsgID = needPlayMsgID;
        if (!"-1".equals(needPlayMsgID)) {
        }
        // 更新ui
        notifyDataSetChanged();
    }

    /**
     * 自动播放下一条语音消息
     *
     * @param curAudioId 当前语音消息的id
     */
    private void findNextAudioMessage(String curAudioId) {
        // 得到当前语音消息在list中的位置
        int position = -1;
        // Finds the index of the clip that just finished by its autoID. The loop keeps the last
        // match, and indexOf returns the first element equal to that bean. If the id is not found,
        // the method does nothing.
        for (MessagesModel bean : mMessageList) {
            if (bean.getAutoID().equals(curAudioId))
                position = mMessageList.indexOf(bean);
        }
        // 查到第一条未读的接收语音消息
        if (position != -1 && position < mMessageList.size()) {
            // Scans forward from the next row for the first received voice row (code 6) that is
            // still unplayed. Example: with rows A (received voice, just finished), B (text) and C
            // (received voice, unread), C is picked. If there is no such row, nothing is queued.
            // getItemViewType keeps the test in line with getView's classification, and it
            // rewrites each scanned model's code.
            for (int i = position + 1; i < mMessageList.size(); i++) {
                if (getItemViewType(i) == 6
                        && mMessageList.get(i).getVoiceMsgStatus() == 0) {
                    // Setting the id starts nothing by itself; the redraw lets playAudio see it
                    // when that row is bound.
                    needPlayMsgID = mMessageList.get(i).getAutoID();
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 图片消息显示点击事件
     *
     * @param imgView  自己的ImageView
     * @param messages 聊天实体信息
     * @param position 附加信息
     */
    private void browseImageView(View imgView, final MessagesModel messages, final int position) {
        // The tap opens ImageViewActivity with the whole imageList and the index stored for this
        // adapter position, then applies a fade transition through a ChatActivity cast.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageViewActivity.class);
                intent.putStringArrayListExtra("images", imageList);
                // imagePosition is keyed by adapter position, so it has to be rebuilt whenever
                // rows are inserted or removed above an image.
                intent.putExtra("clickedIndex", imagePosition.get(position));
                mContext.startActivity(intent);
                ((ChatActivity) mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // In edit mode the image ignores taps.
        if (isEdit) {
            imgView.setClickable(false);
        } else {
            imgView.setClickable(true);
        }
    }

    /**
     * 位置消息显示点击事件
     *
     * @param holder   位置消息的holder
     * @param messages 聊天实体信息
     */
    private void setViewListener(ViewHolder holder, final MessagesModel messages) {
        // The tap opens ShowMapActivity with lat, lng, addressName and addressDetails taken from
        // the message's location.
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShowMapActivity.class);
                intent.putExtra("lat", messages.getLocationAddress().getLat());
                intent.putExtra("lng", messages.getLocationAddress().getLng());
                intent.putExtra("addressName", messages.getLocationAddress().getAddressName());
                intent.putExtra("addressDetails", messages.getLocationAddress().getLocationAddress());
                mContext.startActivity(intent);
            }
        });
        if (isEdit) {
            holder.main.setClickable(false);
        } else {
            holder.main.setClickable(true);
        }
    }

    /**
     * 消息内容长按事件
     *
     * @param contentView 消息内容控件
     * @param position    附加信息
     */
    private void setContentOnClickListener(View contentView, final int position) {
        // Replaces any earlier long-press listener on the view. The handler always returns false,
        // whatever the callback returns, so the view system treats the long press as not consumed.
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)
                    listener.onLongClick(v, position);
                return false;
            }
        });
        // In edit mode long presses on content are turned off, so the callback does not fire.
        if (isEdit) {
            contentView.setLongClickable(false);
        } else {
            contentView.setLongClickable(true);
        }
    }

    /**
     * content长按监听
     *
     * @param listener 长按回调
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // Stored as is; null turns long presses into no-ops.
        this.listener = listener;
    }

    /**
     * Implemented by the screen to react to a long press on a message's content view. The position
     * is the adapter position captured when the row was bound.
     */
    public interface OnItemLongClickListener {
        /**
         * item中控件的长按事件.
         *
         * @param v        被长按的控件
         * @param position 消息位置
         */
        public boolean onLongClick(View v, int position);
    }

    /**
     * 设置头像点击事件
     *
     * @param headIcon     ImageView
     * @param messages     聊天实体信息
     */
    public void setIconListener(View headIcon, final MessagesModel messages) {
        // 设置用户头像点击事件
        if (messages.getFromPassportID() == PreferenceUtils.getPrefInt(mContext, ConfigUtil
                .PASSPORTID_CHAT, 0)) {
            // The own-avatar test compares only the passport id, read fresh from preferences, and
            // ignores the address. An own message from another device therefore also opens this
            // user's card, using PASSPORTNAME_CHAT.
            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBusinessCardList(PreferenceUtils.getPrefString(mContext, ConfigUtil.PASSPORTNAME_CHAT, ""));
                }
            });
        } else {
            // Tapping another sender's avatar opens the card for fromPassportName.
            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBusinessCardList(messages.getFromPassportName());
                }
            });
            // In group chats, a long press passes the sender's name and passport id to
            // onAvatarLongClick. The name is masked the same way as the group label in secret
            // mode. The handler returns true, so no other long-press handling runs.
            if (messages.getReceiveTargetType() == 1) {
                headIcon.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (isSecretMode == 0) {
                            onAvatarLongClick.avatarLongClick(messages.getShowFromNickName(), messages.getFromPassportID());
                        } else {
                            onAvatarLongClick.avatarLongClick(TextUtils.isEmpty(messages.getFromCategoryName()) ? StringUtils.setPrivacy(messages.getShowFromNickName()) : messages.getFromCategoryName(), messages.getFromPassportID());
                        }
                        return true;
                    }
                });
            }
        }
        // In edit mode the avatar ignores taps.
        if (isEdit) {
            headIcon.setClickable(false);
        } else {
            headIcon.setClickable(true);
        }
    }

    /**
     * 以五分钟为界限：消息发送时间是否显示，
     *
     * @param holder   消息的holder
     * @param position holder在ListView集合中的位置
     * @param msg      消息实体对象
     */
    public void hideTime(ViewHolder holder, int position, MessagesModel msg) {
        // With a single message, the time always shows.
        if (mMessageList.size() == 1) {
            // 只有一条数据，自身为递推头部，所以直接显示时间
            holder.time.setVisibility(View.VISIBLE);
        } else {
            // 从模型中获取发送的时间
            if (position > 0 && mMessageList.size() > 1) {
                // Compares with the row directly above. Example: previous 10:00:00 and current
                // 10:04:59 differ by 299000 ms, which is within 300000, so the time hides; at
                // 10:05:01 it shows. A negative difference, where an earlier time sits below a
                // later one, or a parse failure also shows it. At position 0 in a longer list,
                // visibility is left as the caller set it.
                String currentTime = msg.getSendTime();
                String lastTime = mMessageList.get(position - 1).getSendTime();
                try {
                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Both times are parsed with the same pattern as getView's formatter, and the
                    // difference is in milliseconds.
                    long diff = timeFormat.parse(currentTime).getTime() - timeFormat.parse(lastTime).getTime();
                    if (diff >= 0 && diff <= 5 * 60 * 1000L) {// 五分钟以内直接隐藏
                        holder.time.setVisibility(View.GONE);
                    } else {
                        holder.time.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    holder.time.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * One holder type serves every layout. Each getView case fills only the fields its layout has
     * and leaves the others null, which is why playAudio checks isPlay for null.
     */
    class ViewHolder {
        TextView groupNickName;
        ImageView img;
        RelativeLayout main;
        LinearLayout layout_main;
        TextView voiceTime;
        ImageView voiceAnima;
        ImageView isPlay;
        TextView time;
        TextView recall;
        TextView content;
        TextView cardName, check_redPackget_tv;
        ImageView cardImg, locationImg, ivVoice, voiceBg;
        RelativeLayout cardRl, roLayout;
        ProgressBar progressBar;
        ImageView msgStatus;
        ImageView head;
        TextView addressTv, addressNameTv;
        ImageView select_icon_iv;
        ImageView group_burn_iv;

        private TextView voice_text_tv;
        private LinearLayout voice_text_ll;

        TextView tvDuration;
    }

    /**
     * Stores the caller's list, which is read when an image is tapped.
     */
    public void setImageList(ArrayList<String> mImageList) {
        this.imageList = mImageList;
    }

    /**
     * Returns the live list, not a copy. Changes made through it affect the adapter at once but
     * show only after a redraw.
     */
    public List<MessagesModel> getMsgList() {
        return mMessageList;
    }

    /**
     * Empties the current image list in place; that is the caller's list if one was passed to
     * setImageList.
     */
    public void clearImageList() {
        imageList.clear();
    }

    /**
     * Does not redraw; the caller must call notifyDataSetChanged afterwards.
     */
    public void setMessagesList(List<MessagesModel> data) {
        mMessageList = data;
    }

    /**
     * Creates the list on first use and appends item. It then copies item's avatar URL and
     * category name onto every message with the same passport id, item included, so older rows
     * show the sender's latest avatar. Example: two earlier messages from passport 7 take the new
     * item's avatar. It does not redraw.
     */
    public void addData(MessagesModel item) {
        if (mMessageList == null)
            mMessageList = new ArrayList<>();
        mMessageList.add(item);
        int len = mMessageList.size();
        for (int i = 0; i < len; i++) {
            if (item.getFromPassportID() == mMessageList.get(i).getFromPassportID()) {
                mMessageList.get(i).setFromHeadUrl(item.getFromHeadUrl());
                mMessageList.get(i).setFromCategoryName(item.getFromCategoryName());
            }
        }
    }

    /**
     * Removes the first element equal to messages according to MessagesModel.equals, without
     * redrawing.
     */
    public void deleteMsg(MessagesModel messages) {
        if (mMessageList != null) {
            mMessageList.remove(messages);
        }
    }

    /**
     * Removes only the first row whose autoID matches, then redraws. A null or empty id does
     * nothing.
     */
    public void deleteMsgByAutoID(String AutoID) {
        if (!TextUtils.isEmpty(AutoID)) {
            for (int i = 0; i < mMessageList.size(); i++) {
                if (AutoID.equals(mMessageList.get(i).getAutoID())) {
                    mMessageList.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Puts messages in place of the first row with the same autoID, and redraws even when nothing
     * matched. Every row's autoID must be non-null for the comparison.
     */
    public void replaceMsgByAutoID(MessagesModel messages) {
        for (int i = 0; i < mMessageList.size(); i++) {
            if (mMessageList.get(i).getAutoID().equals(messages.getAutoID())) {
                mMessageList.set(i, messages);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Entering edit mode selects each row whose autoID equals currentMessage's, provided
     * currentMessage carries this device's address; earlier selections stay. Leaving edit mode
     * clears isSelect on every row. The flag is set after the loop, and one redraw shows or hides
     * the select icons.
     */
    public void setEdit(boolean isE, MessagesModel currentMessage) {
        int len = mMessageList.size();
        if (isE) {
            for (int i = 0; i < len; i++) {
                MessagesModel item = mMessageList.get(i);
                if (currentMessage.getAutoID().equals(item.getAutoID()) && deviceBlockChainAddress.equals(currentMessage.getDeviceBlockChainAddress())) {
                    item.setSelect(true);
                }
            }
        } else {
            for (int i = 0; i < len; i++) {
                mMessageList.get(i).setSelect(false);
            }
        }
        isEdit = isE;
        notifyDataSetChanged();
    }

    /**
     * Removes the first row whose resource UUID matches, then redraws. An empty uuid is ignored.
     */
    public void deleteLowLevelMsg(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            int len = mMessageList.size();
            for (int i = 0; i < len; i++) {
                if (uuid.equals(mMessageList.get(i).getMsgResourceUUID())) {
                    mMessageList.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Maps call result codes in msgBodyA to text. "0" gives rc_voip_mo_cancel to the sender and
     * rc_voip_mt_cancel to the receiver, and "1" gives rc_voip_mt_reject and rc_voip_mo_reject the
     * other way round. "2" and "6" append talkTime to their label, and any other text is shown
     * unchanged. A null or empty body gives an empty string.
     */
    private String getMediaMsg(MessagesModel messages, boolean isSend) {
        String content = "";
        if (!TextUtils.isEmpty(messages.getMsgBodyA())) {
            // Codes are compared as exact strings, so a body such as "00" falls through to the raw
            // text.
            if ("0".equals(messages.getMsgBodyA())) {// 主叫取消
                content = isSend ? mContext
                        .getString(R.string.rc_voip_mo_cancel) : mContext.getString(R.string
                        .rc_voip_mt_cancel);
            } else if ("1".equals(messages.getMsgBodyA())) {// 被叫拒绝
                content = isSend ? mContext
                        .getString(R.string.rc_voip_mt_reject) : mContext.getString(R.string
                        .rc_voip_mo_reject);
            } else if ("2".equals(messages.getMsgBodyA())) {// 正常结束
                // Example: with talkTime "65", the text is the rc_voip_call_time_length label
                // followed directly by 65, with no separator added.
                content = mContext.getString(R.string.rc_voip_call_time_length) + messages.getTalkTime();
            } else if ("6".equals(messages.getMsgBodyA())) {// 已掉线
                content = mContext.getString(R.string.rc_voip_call_dropped) + messages.getTalkTime();
            } else {
                content = messages.getMsgBodyA();
            }
        }
        return content;
    }

    // 查看名片
    private void getBusinessCardList(final String passportName) {
        // Sends the same request as the card tap in toUserDetails, but the callbacks cast mContext
        // to BaseActivity. On success it opens ContactMainActivity with the first entry's passport
        // id and true. There is no try/catch here, so getData() and getCardPage() must be non-null
        // whenever isFlag() is true.
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("TargetPassportName", passportName);
        OkHttpUtils.get().url(ApiUrlUtil.getBusinessCardID()).params
                (params).build()
                .execute(new ResultCallback<BusinessCardListResponse>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        ((BaseActivity) mContext).displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        ((BaseActivity) mContext).hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls end silently.
                        if (!call.isCanceled()) {
                            ((BaseActivity) mContext).toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(BusinessCardListResponse response, int id) {
                        ((BaseActivity) mContext).toast(response.getMessage());
                        if (response.isFlag()) {
                            if (response.getData().getCardPage().getList() != null && response.getData().getCardPage().getList().size() > 0) {
                                // The passport id is turned into a string by concatenating it with
                                // an empty string.
                                ContactMainActivity.startActivity(mContext, response.getData().getCardPage().getList().get(0).getPassportID() + "", true);
                            }
                        }
                    }
                });
    }
}
