package com.lanlenex.cnamecard.chat.conversation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.model.ConversationModel;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.utils.AesUtils;
import com.lanlenex.cnamecard.utils.DateUtils;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.lanlenex.cnamecard.view.emojicon.SmileUtils;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.DensityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.xutils.ex.DbException;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 会话列表
 */
public class ConversationAdapter extends BaseAdapter {

    private int mPid;
    private Context mContext;
    private List<ConversationModel> mConversationList;
    private LayoutInflater layoutInflater;
    private RequestOptions imgOptions;
    private int mHeadImg;
    private int mGroupImg;

    public ConversationAdapter(Context context, int pid) {
        this.mContext = context;
        this.mPid = pid;
        layoutInflater = LayoutInflater.from(context);
        imgOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(mContext, 5.0F)));
        mHeadImg = R.mipmap.im_personal_header;
        mGroupImg = R.mipmap.im_group_icon;
    }

    /**
     * @param haveAtMe 是否有人@我
     * @param position 列表位置
     */
    public void setHaveAtMe(int haveAtMe,int position) {
        mConversationList.get(position).setHaveAtMe(haveAtMe);
    }

    public void addData(List<ConversationModel> conversation) {
        this.mConversationList = conversation;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mConversationList == null) return 0;
        return mConversationList.size();
    }

    @Override
    public Object getItem(int i) {
        return mConversationList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.conversation_list_item, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.badge = new QBadgeView(mContext).bindTarget(viewHolder.headerFl);
            viewHolder.badge.setGravityOffset(5, 3, true);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ConversationModel conversationModel = (ConversationModel) getItem(i);

        /**未读的总数*/
        long totalCount = 0;
        if (1 == conversationModel.getReceiveTargetType()) {
            //群
            if (conversationModel.getMsgType() == 23 && !"".equals(conversationModel.getLastMsg())) {
                viewHolder.burnReadIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.burnReadIv.setVisibility(View.GONE);
            }
            if (conversationModel.getHaveAtMe() == 1) {
                viewHolder.haveAtMeTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.haveAtMeTv.setVisibility(View.GONE);
            }
            if (conversationModel.getIsSecretMode() == 0) {
                viewHolder.conversationNameTv.setText(conversationModel.getGroupName());
            } else {
                if (conversationModel.getIsModifyGroupName() == 0) {
                    viewHolder.conversationNameTv.setText(StringUtils.setPrivacyArray(conversationModel.getGroupName()));
                } else {
                    viewHolder.conversationNameTv.setText(conversationModel.getGroupName());
                }
            }
            try {
                totalCount = XUtilsDBManager.getInstance().getDbManager().selector(MessagesModel.class)
                        .where("toPassportID", "=", conversationModel.getGroupID())
                        .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                        .and("isRead", "=", 0)
                        .and("fromPassportID", "<>", mPid)
                        .count();
            } catch (DbException e) {
                e.printStackTrace();
            }
            //内容
            if (conversationModel.getMsgType() == 30 || conversationModel.getMsgType() == 31 ||
                    conversationModel.getMsgType() == 32 || conversationModel.getMsgType() == 26 ||
                    conversationModel.getMsgType() == 27 || conversationModel.getMsgType() == 28 ||
                    conversationModel.getMsgType() == 29 || conversationModel.getMsgType() == 35
                    || conversationModel.getMsgType() == 37
            ) {
                viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, conversationModel.getLastMsg()));
            } else if (conversationModel.getMsgType() == 13) {
                viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, conversationModel.getLastMsg()));
            } else if (conversationModel.getIsReCall() == 1) {
                viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, conversationModel.getLastMsg()));
            } else if (conversationModel.getMsgType() == 1) {
                String base64data = "";
                String data = "";
                String key = AesUtils.getAESKey();
                try {
                    base64data = conversationModel.getLastMsg();
                    byte[] rawData = Base64.decode(base64data.getBytes("utf-8"), Base64.NO_CLOSE);
                    data = AesUtils.aes_cbc_decrypt(rawData, key.getBytes(), "0392039203920311".getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                    data = "";
                }
                String friendsName;
                if (conversationModel.getIsSecretMode() == 0) {
                    friendsName = conversationModel.getShowFriendNickName();
                } else {
                    if (TextUtils.isEmpty(conversationModel.getFromCategoryName())) {
                        friendsName = StringUtils.setPrivacy(conversationModel.getShowFriendNickName());
                    } else {
                        friendsName = conversationModel.getFromCategoryName();
                    }
                }
                if (conversationModel.getHaveAtMe() == 1) {
                    String atNameBack = data.substring(data.indexOf("@"), data.indexOf(" "));
                    String atNameLeft = mContext.getString(R.string.chat_main_all_people);
                    data = data.replace(atNameBack, atNameLeft);
                    viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, friendsName + "：" + data));
                } else {
                    viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, friendsName + "：" + data));
                }
            } else {
                String friendsName;
                if (conversationModel.getIsSecretMode() == 0) {
                    friendsName = conversationModel.getShowFriendNickName();
                } else {
                    if (TextUtils.isEmpty(conversationModel.getFromCategoryName())) {
                        friendsName = StringUtils.setPrivacy(conversationModel.getShowFriendNickName());
                    } else {
                        friendsName = conversationModel.getFromCategoryName();
                    }
                }
                switch (conversationModel.getMsgType()) {
                    case 18:
                        viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, friendsName + "：" + mContext.getString(R.string.im_voice_call)));
                        break;
                    case 8:
                        viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, friendsName + "：" + mContext.getString(R.string.im_video_call)));
                        break;
                    case 5:
                        viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, friendsName + "：" + mContext.getString(R.string.im_location)));
                        break;
                    case 3:
                        viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, friendsName + "：" + mContext.getString(R.string.im_voice)));
                        break;
                    case 2:
                        viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, friendsName + "：" + mContext.getString(R.string.im_photo)));
                        break;
                    case 9:
                        viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, friendsName + "：" + mContext.getString(R.string.im_redpacket)));
                        break;
                    case 23:
                        viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, friendsName + "：" + getBurnType(conversationModel.getLastMsg())));
                        break;
                    case 7://名片
                        viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, friendsName + "：" + mContext.getString(R.string.im_business_card)));
                        break;
                    default:
                        viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, friendsName + "：" + conversationModel.getLastMsg()));
                        break;
                }
            }

            //圆形
            Glide.with(mContext)
                    .load(ProtocolUtil.getFullServerUrl(conversationModel.getAvatar()))
                    .placeholder(mGroupImg)
                    .circleCrop()
                    .into(viewHolder.headerIv);

            if (TextUtils.isEmpty(conversationModel.getLastMsg())) {
                viewHolder.conversationContentTv.setText("");
            }
        } else {
            viewHolder.burnReadIv.setVisibility(View.GONE);
            try {
                totalCount = XUtilsDBManager.getInstance().getDbManager().selector(MessagesModel.class)
                        .where("fromPassportID", "=", conversationModel.getFriendPassportID())
                        .and("receiveTargetType", "=", conversationModel.getReceiveTargetType())
                        .and("isRead", "=", 0)
                        .and("fromPassportID", "<>", mPid)
                        .count();
            } catch (DbException e) {
                e.printStackTrace();
            }
            viewHolder.conversationNameTv.setText(conversationModel.getShowFriendNickName());
            if (conversationModel.getMsgType() == 1) {
                String base64data = "";
                String data = "";
                String key = AesUtils.getAESKey();
                try {
                    base64data = conversationModel.getLastMsg();
                    byte[] rawData = Base64.decode(base64data.getBytes("utf-8"), Base64.NO_CLOSE);
                    data = AesUtils.aes_cbc_decrypt(rawData, key.getBytes(), "0392039203920311".getBytes());
                } catch (Exception e) {
                }
                if (conversationModel.getIsReCall() == 1) {
                    viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, conversationModel.getLastMsg()));
                } else {
                    viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, data));
                }
            } else {
                switch (conversationModel.getMsgType()) {
                    case 5:
                        viewHolder.conversationContentTv.setText(R.string.im_location);
                        break;
                    case 3:
                        viewHolder.conversationContentTv.setText(R.string.im_voice);
                        break;
                    case 2:
                        viewHolder.conversationContentTv.setText(R.string.im_photo);
                        break;
                    case 23:
                        viewHolder.conversationContentTv.setText(R.string.im_burn_read);
                        break;
                    case 7:
                        viewHolder.conversationContentTv.setText(R.string.im_business_card);
                        break;
                    case 18:
                        viewHolder.conversationContentTv.setText(R.string.im_voice_call);
                        break;
                    case 8:
                        viewHolder.conversationContentTv.setText(R.string.im_video_call);
                        break;
                    case 9://红包
                        viewHolder.conversationContentTv.setText(R.string.im_redpacket);
                        break;
                    default:
                        viewHolder.conversationContentTv.setText(SmileUtils.getSmiledText(mContext, conversationModel.getLastMsg()));
                        break;
                }
            }

            if (TextUtils.isEmpty(conversationModel.getLastMsg())) {
                viewHolder.conversationContentTv.setText("");
            }
            //圆形
            Glide.with(mContext)
                    .load(ProtocolUtil.getFullServerUrl(conversationModel.getAvatar()))
                    .placeholder(mHeadImg)
                    .circleCrop()
                    .into(viewHolder.headerIv);
        }

        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        viewHolder.badge.setBadgeNumber((int) totalCount);
        try {
            viewHolder.conversationTimeTv.setText(DateUtils.format2(mContext, sdfSource.parse(conversationModel.getSendTime()).getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (i == getCount() - 1) {
            viewHolder.view.setVisibility(View.GONE);
        } else {
            viewHolder.view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public ConversationModel getConversation(int i) {
        return mConversationList.get(i);
    }

    public List<ConversationModel> getConversationList(){
        return mConversationList;
    }

    /**
     * 会话列表中显示的阅后即焚文字
     */
    private String getBurnType(String lastMsg) {

        switch (lastMsg) {
            case "5":
                return mContext.getString(R.string.im_burn_read);
            case "9":
                return mContext.getString(R.string.im_burn_read_five_m);//5m
            case "10":
                return mContext.getString(R.string.im_burn_read_one_h);//1h
            case "8":
                return mContext.getString(R.string.im_burn_read_ten_s);//10s
            case "11":
                return mContext.getString(R.string.im_burn_read_eight_h);//8h
            case "12":
                return mContext.getString(R.string.im_burn_read_tf_h);//24h
            default:
                return mContext.getString(R.string.im_burn_read);
        }
    }

    class ViewHolder {
        @BindView(R.id.header_fl)
        FrameLayout headerFl;
        @BindView(R.id.header_iv)
        ImageView headerIv;
        @BindView(R.id.privacy_mode_iv)
        ImageView privacyModeIv;
        @BindView(R.id.conversation_name_tv)
        TextView conversationNameTv;
        @BindView(R.id.conversation_time_tv)
        TextView conversationTimeTv;
        @BindView(R.id.have_at_me_tv)
        TextView haveAtMeTv;
        @BindView(R.id.conversation_content_tv)
        TextView conversationContentTv;
        @BindView(R.id.bottom_line_view)
        View view;
        @BindView(R.id.burn_read_iv)
        ImageView burnReadIv;
        Badge badge;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
