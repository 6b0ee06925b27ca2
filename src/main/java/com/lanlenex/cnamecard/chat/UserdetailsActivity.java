/*
 * Shows a contact's details screen, first drawn from the pid, names, avatar and sex passed in the
 * launching Intent, then redrawn from the server's profile reply. For anyone other than pid_im,
 * the reply's isFriend value decides whether the add-friend button or the message and voice
 * buttons appear. A successful reply writes the new avatar into the local message, conversation
 * and friend tables for the current deviceBlockChainAddress, broadcasts the change and sets
 * RESULT_OK. Tapping the message button opens ChatActivity, and tapping the avatar opens a
 * full-size preview.
 */
package com.lanlenex.cnamecard.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.ChatActivity;
import com.lanlenex.cnamecard.chat.conversation.model.ConversationModel;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.protocol.ProtocolUtil;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 好友信息界面
 */
public class UserdetailsActivity extends BaseActivity implements View.OnClickListener {

	private TextView nickname_tv,pname_tv;

	private Button addToFriend;

	private LinearLayout sendMessage, sendVocie;

	private RelativeLayout setRemark;

	/** 查看大头像 */
	private ImageView avatarImg;
	/**
	 * 当前登录人是否是好友关系
	 * 0-不是，1-是。
	 */
	private String isFriend = "1";
	/**
	 * ICON路径
	 */
	private String avatarPath;
	/**
	 * 联系人昵称
	 */
	private String nickName;
	/**
	 * 联系人用户名
	 */
	private String passportName;
	/**
	 * 联系人pid
	 */
	private int friendPid;
	/**
	 * Profile id taken from the server reply; the local database updates and the avatar broadcast
	 * key on this value, not on friendPid.
	 */
	private int passportID;
	/**
	 * 标示，判断是否是当前登陆人
	 */
	private String isMy;

	private int maleResId,femaleResId;

	private int sex;
	private int receiveTargetType;
	/**
	 * 设置联系人个人信息
	 */
	private static final int USERDETAILSTOSETCODE = 0x01;
	private static final int ADDFRIENDCODE = 0x02;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			 	//修改状态栏字体颜色
				StatusBarUtil.setLightMode(this);

	     setContentView(R.layout.activity_userdetails);
	}

	@Override
	protected void init() {
		setTitle(R.string.detail_infomation_title);

		// Defaults to -1 when no pid extra is given; this id is sent as TargetPassportID and
		// handed to ChatActivity.
		friendPid = getIntent().getIntExtra("pid", -1);
		passportName = getIntent().getStringExtra("pname");
		isMy = getIntent().getStringExtra("type");
		avatarPath = getIntent().getStringExtra("avatar");
		nickName = getIntent().getStringExtra("nick");
		receiveTargetType = getIntent().getIntExtra("receiveTargetType",0);

		//不是自己时显示右上角图标
		if (pid_im != friendPid) {
			// The more icon in the title bar is shown only when the viewed pid differs from
			// pid_im.
			showRightImg();
			setRightImg(R.mipmap.grewm_icon_more);// 右上角图标显示
		} else {
			hideRightImg();
		}

		sex = getIntent().getIntExtra("sex", 1);
		maleResId = R.mipmap.wdewm_icon_nan;
		femaleResId = R.mipmap.wdewm_icon_nv;

		// initView must run after sex and the two drawable ids are set, because it picks the
		// nickname icon from them.
		initView();
	}

	@Override
	protected void initListener() {
		setRightImgOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// These views are looked up in initView, which init calls, so init has to have run before
		// this method or these calls hit null fields.
		setRemark.setOnClickListener(this);
		sendMessage.setOnClickListener(this);
		sendVocie.setOnClickListener(this);
		addToFriend.setOnClickListener(this);

		avatarImg.setOnClickListener(this);
		nickname_tv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// setData first draws the Intent values; getUserInfo then fetches fresh values
		// asynchronously and calls setData again on success.
		setData();
		getUserInfo();
	}

	private void setData() {
		// A null avatar becomes an empty string before the server URL is built; the placeholder
		// shows while Glide loads.
		if (TextUtils.isEmpty(avatarPath)) {
			avatarPath = "";
		}
		Glide.with(this)
				.load(ProtocolUtil.getFullServerUrl(avatarPath)).placeholder(R.mipmap.im_personal_header).circleCrop().into(avatarImg);

		if (!TextUtils.isEmpty(nickName)) {
			nickname_tv.setText(nickName);
		} else {
			nickname_tv.setText(passportName);
			// Tag 0 marks that the label holds the account name because no nickname was available.
			nickname_tv.setTag(0);
		}

		pname_tv.setText(getString(R.string.account, passportName));

		// Visibility changes only for another user; while isFriend keeps its default "1", the
		// message and voice buttons stay visible until a reply says "0".
		if (friendPid != pid_im) {
			if (isFriend.equals("0")) {
				addToFriend.setVisibility(View.VISIBLE);
				sendMessage.setVisibility(View.GONE);
				sendVocie.setVisibility(View.GONE);
			} else {
				addToFriend.setVisibility(View.GONE);
				sendMessage.setVisibility(View.VISIBLE);
				sendVocie.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initView() {
		avatarImg = findViewById(R.id.iv_avatar);
		nickname_tv = findViewById(R.id.nickname_tv);
		pname_tv = findViewById(R.id.pname_tv);
		setRemark = findViewById(R.id.setting_remark_userdetails);
		sendMessage = findViewById(R.id.btn_sendMsg_userdetails);
		sendVocie = findViewById(R.id.btn_sendVocie_userdetails);
		addToFriend = findViewById(R.id.btn_add_to_friend);

		if (isMy.equals("1")) {
			sendMessage.setVisibility(View.GONE);
			sendVocie.setVisibility(View.GONE);
		} else {
			sendMessage.setVisibility(View.VISIBLE);
			sendVocie.setVisibility(View.VISIBLE);
		}

		// Any sex value other than 1, such as 0 or 2, gets the female icon.
		if (sex == 1) {
			nickname_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					maleResId, 0);
		} else {
			nickname_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,femaleResId, 0);
		}

	}

	/**
	 * 获取好友信息
	 */
	private void getUserInfo() {
		Map<String, Object> baseParam = RequestParam.getBaseParam();
		baseParam.put("TargetPassportID", friendPid);
		// Tagging the request with this activity lets it be cancelled by tag, and onError stays
		// silent for cancelled calls.
		OkHttpUtils
				.get()
				.url(ApiUrlUtil.getUserInfoDetail())
				.params(baseParam)
				.tag(this)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						if(!call.isCanceled()){
							toastError(e);
						}
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							Log.e("response",response);
							JSONObject resultJson = new JSONObject(response);
							boolean flag = resultJson.getBoolean("flag");
							if (flag) {
								avatarPath = resultJson.getJSONObject("data")
										.getString("avatar");
								// nickName is replaced only when the data object carries it, so a
								// nickname from the Intent survives a reply without one; each
								// other field is required, and a missing one throws JSONException,
								// which skips the rest of the update.
								if(resultJson.getJSONObject("data").has("nickName")){
									nickName = resultJson.getJSONObject("data").getString("nickName");
								}
								passportName = resultJson.getJSONObject("data").getString("passportName");
								passportID = resultJson.getJSONObject("data").getInt("passportID");
								isFriend = resultJson.getJSONObject("data").getString("isFriend");
								sex = resultJson.getJSONObject("data").getInt("sex");

								if (sex == 1) {
									nickname_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
											maleResId, 0);
								} else {
									nickname_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
											femaleResId, 0);
								}

								try {
									KeyValue nickAndHeadUrlValue = new KeyValue("avatar",
											avatarPath);
									KeyValue hfKeyValue = new KeyValue("fromHeadUrl",
											avatarPath);
									// Messages from this contact get the new fromHeadUrl for
									// receiveTargetType 0 or 1, limited to the current
									// deviceBlockChainAddress.
									XUtilsDBManager.getInstance().getDbManager().update(MessagesModel.class,
											WhereBuilder.b("fromPassportID", "=", passportID)
													.and("receiveTargetType", "=", 0)
													.and("deviceBlockChainAddress", "=", deviceBlockChainAddress)
											.or(
													WhereBuilder
													.b("fromPassportID", "=", passportID)
													.and("receiveTargetType", "=", 1)
													.and("deviceBlockChainAddress", "=", deviceBlockChainAddress)
											) , hfKeyValue);

									// Only conversation rows with receiveTargetType 0 get the new
									// avatar value.
									XUtilsDBManager.getInstance().getDbManager().update(ConversationModel.class,
												WhereBuilder
														.b("friendPassportID", "=", passportID)
														.and("receiveTargetType", "=", 0)
														.and("deviceBlockChainAddress", "=", deviceBlockChainAddress)
													,nickAndHeadUrlValue);

									XUtilsDBManager.getInstance().getDbManager().update(FriendsModel.class,
													WhereBuilder
															.b("friendPassportID", "=", passportID)
															.and("deviceBlockChainAddress", "=", deviceBlockChainAddress)
											,nickAndHeadUrlValue);
									// The broadcast and RESULT_OK come after all three updates, so
									// a DbException from any of them skips both, while setData
									// below still redraws.
									sendBroadcast(new Intent("refresh_chat_avator").putExtra("avator",avatarPath).putExtra("friendPid",passportID).putExtra("receiveTargetType",receiveTargetType));
									setResult(RESULT_OK);
								} catch (DbException e) {
									e.printStackTrace();
								}

								setData();
							} else {
								// A false flag passes the response code to checkRelogin and leaves
								// the screen as drawn from the Intent.
								checkRelogin(resultJson.getString("code"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sendMsg_userdetails:
			sendBroadcast(new Intent("refresh_conversation_list"));
			Intent intent = new Intent(UserdetailsActivity.this,ChatActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing ChatActivity in the task and closes the
			// activities above it, instead of stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("pid", friendPid);
			intent.putExtra("pname", nickName);
			intent.putExtra("toAccount", passportName);
			intent.putExtra("avator", avatarPath);
			intent.putExtra("chartType", 0);
			intent.putExtra("groupToChat", 1);
			startActivity(intent);
			break;
		case R.id.iv_avatar:
			Intent intent1 = new Intent(this, PreviewImageActivity.class);
			// The preview gets the full server URL built from avatarPath, which is empty when no
			// avatar was known.
			intent1.putExtra("avatar",ProtocolUtil.getFullServerUrl(avatarPath));
			startActivity(intent1);
			break;
		// Clicks on the remark row, voice button, add-friend button and nickname reach this branch
		// and do nothing.
		default:
			break;
		}
	}
}
