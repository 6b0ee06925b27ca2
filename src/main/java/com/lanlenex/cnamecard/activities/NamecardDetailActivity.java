/*
 * Shows one business card in full, either as its owner sees it or as a visitor sees it, together
 * with its voice clip, a cover-and-title section and a paged diary list that can be commented on.
 * onCreate takes the card id from the launching intent, builds the views, and leaves the first
 * load to onStart. onStart calls onStartRefreshData, which sends the owner's preview and
 * autobiography requests or the visitor's single detail request. Every Retrofit call is kept in
 * its own field, which is non-null only while that call is in flight. responseRequestSuccess and
 * responseRequestFail find the finished call by comparing it with those fields and clear the
 * field. initNc fills the views from the card, and upDiaryUi starts diary paging through
 * httpDiaryList, which shares mPageNum with the refresh and load-more listeners. Comments are sent
 * with the target that the adapter callbacks stored in idList.
 */
package com.lanlenex.cnamecard.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Preconditions;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.diary.CommentItem;
import com.lanlenex.cnamecard.activities.diary.InputConflictView;
import com.lanlenex.cnamecard.activities.diary.PostDiaryAdapter;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.bean.DiaryListBean;
import com.lanlenex.cnamecard.chat.ShareCardToFriendActivity;
import com.lanlenex.cnamecard.chat.conversation.ImageViewActivity;
import com.lanlenex.cnamecard.createcarte.CarteActivity;
import com.lanlenex.cnamecard.hypermedia.HypermediaDetail;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.AppManager;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.DialogItemListener;
import com.lanlenex.cnamecard.utils.FileUpLoadHelp;
import com.lanlenex.cnamecard.utils.MusicAuditionPlay;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.utils.ToastUtil;
import com.lanlenex.cnamecard.utils.UploadListener;
import com.lanlenex.cnamecard.view.CommonRenameDialog;
import com.lanlenex.cnamecard.view.CustomBottomDialog;
import com.lanlenex.cnamecard.view.scroll.FullyLinearLayoutManager;
import com.mf.baseUI.dialog.AppDialog;
import com.mf.bean.BaseResponse;
import com.mf.bean.RegistrateBean;
import com.mf.data.SharedH5Data;
import com.mf.network.RetrofitClient;
import com.mf.protocol.Namecard;
import com.mf.protocol.PreviewNamecard;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.mynamecard.Autobiography;
import com.mf.protocol.mynamecard.AutobiographyData;
import com.mf.utils.AppUtils;
import com.mf.utils.LogUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.builder.GetBuilder;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 名片详情页
 */
public class NamecardDetailActivity extends com.mf.baseUI.activities.BaseActivity {
	/**
	 * Also reused as PAGE_MESSAGE_TAG, so EventBus messages sent to this screen must carry this
	 * exact tag.
	 */
	public static final String TAG = "NamecardDetailActivity";

	/**
	 * Intent extra keys read in onCreate; when NAME_CARD_ID is present it wins over the parcelable
	 * card extra.
	 */
	public final static String IS_MY_NAME_CARD = "isMyNameCard";
	public final static String NAME_CARD_ID = "namecardId";

	/**
	 * Request codes told apart in onActivityResult: 1 reloads the autobiography, 2 starts a card
	 * swap with the card the user picked.
	 */
	public final static int REQUEST_CODE_HEYPERMEDIA = 1;
	public final static int REQUEST_CODE_SELECT_NAMECARD = 2;

	/**
	 * Id-only launch: mNamecard stays null until a response arrives, so initUI's initNc call only
	 * hides the exchange button.
	 */
	public static void startActivity(Context context, String namecardId, boolean isMyNameCard) {
		Intent intent = new Intent(context, NamecardDetailActivity.class);
		intent.putExtra(NAME_CARD_ID, namecardId);
		intent.putExtra(IS_MY_NAME_CARD, isMyNameCard);
		context.startActivity(intent);
	}

	/**
	 * Parcelable launch: onCreate throws through checkNotNull if the card or its AutoID is null,
	 * and derives mNamecardId from AutoID.
	 */
	public static void startActivity(Context context, Namecard namecard, boolean isMyNameCard) {
		Intent intent = new Intent(context, NamecardDetailActivity.class);
		intent.putExtra(MainActivity.Companion.getNAME_CARD(), namecard);
		intent.putExtra(IS_MY_NAME_CARD, isMyNameCard);
		context.startActivity(intent);
	}

	/**
	 * Same extras as the parcelable launch, but the caller gets RESULT_OK back after the card's
	 * owner is put on the blacklist.
	 */
	public static void startActivityForResult(Activity activity, Namecard namecard, boolean isMyNameCard,
			int requestCode) {
		Intent intent = new Intent(activity, NamecardDetailActivity.class);
		intent.putExtra(MainActivity.Companion.getNAME_CARD(), namecard);
		intent.putExtra(IS_MY_NAME_CARD, isMyNameCard);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * View fields are injected by ButterKnife.bind in onCreate and are null before that call.
	 */
	@BindView(R.id.user_image)
	ImageView userImage;
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.mobile_number)
	TextView mobileNumber;
	@BindView(R.id.phone_number)
	TextView phoneNumber;
	@BindView(R.id.qq_tv)
	TextView qq_tv;
	@BindView(R.id.wechat_tv)
	TextView wechat_tv;
	@BindView(R.id.email_tv)
	TextView email_tv;
	@BindView(R.id.copy_tv)
	TextView copyTv;

	@BindView(R.id.company)
	TextView company;
	@BindView(R.id.business)
	TextView business;
	@BindView(R.id.position)
	TextView position;
	@BindView(R.id.address)
	TextView address;
	/**
	 * Shown only to visitors; initNc enables it and picks a blue or gray background from the
	 * card's apply flag.
	 */
	@BindView(R.id.exchagne_namecard)
	TextView exchangeBtn;

	/**
	 * Collect star shown only to visitors; its icon follows the card's collect flag after each
	 * successful toggle.
	 */
	@BindView(R.id.add_start)
	ImageView addStart;
	@BindView(R.id.edit)
	TextView edit;
	@BindView(R.id.hypermedia_text)
	TextView hypermediaText;
	@BindView(R.id.card_cover)
	ImageView cardCover;
	@BindView(R.id.voice_layout)
	RelativeLayout voiceLayout;
	@BindView(R.id.seconds)
	TextView seconds;
	/**
	 * Its background is cast to AnimationDrawable and started or stopped together with voice
	 * playback.
	 */
	@BindView(R.id.voice_icon_iv)
	ImageView voiceIconIv;

	@BindView(R.id.access_count_layout)
	LinearLayout accessCountLayout;
	@BindView(R.id.collect_count_layout)
	LinearLayout collectCountLayout;
	@BindView(R.id.access_count)
	TextView accessCount;
	@BindView(R.id.collect_count)
	TextView collectCount;

	/**
	 * Access and collect counts, visible only on the owner's own card.
	 */
	@BindView(R.id.statistic_layout)
	View statisticLayout;

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;

	/**
	 * Diary header and list start hidden and are shown by upDiaryUi once a card arrives and
	 * diaries are allowed.
	 */
	@BindView(R.id.rl_view_4)
	RelativeLayout rl_view_4;
	@BindView(R.id.rv_view_12)
	RecyclerView rv_view_12;
    @BindView(R.id.srl_view_6)
	SmartRefreshLayout srl_view_6;
    @BindView(R.id.panel_view)
	View panel_view;
    /**
     * Coordinates the comment input, the switch button, the panel and the diary list so keyboard
     * and panel do not overlap.
     */
    @BindView(R.id.keyboard_layout)
	InputConflictView keyboard_layout;
	@BindView(R.id.send_msg_tv)
	TextView send_msg_tv;
	@BindView(R.id.add_menu_btn)
	ImageButton add_menu_btn;
	@BindView(R.id.chat_input_et)
	EditText chat_input_et;
    /**
     * Tapping it opens the web page only on the owner's own card; visitors' taps are ignored.
     */
    @BindView(R.id.iv_view_25)
	ImageView iv_view_25;

	/**
	 * Set to the head image in initNc and to the full cover URL in setAutobiography; used as the
	 * cover source when no autobiography exists.
	 */
	private String coverImageUrl;
	PostDiaryAdapter mAdapter;
	/**
	 * Comment target, filled by onReply/onComment as [moment id, target passport id, target name,
	 * category "1" reply or "0" comment], then read and cleared by httpComment.
	 */
	private List<String> idList = new ArrayList<>();

	/**
	 * Local path of a cover image being uploaded; reset to "" whenever the upload or the following
	 * edit request ends.
	 */
	private String mEditCoverImgUrl;
	/**
	 * 控制是否可编辑超媒体
	 */
	private long isOpenAutobiography = 1;

	private MusicAuditionPlay musicAuditionPlay;
	/**
	 * Voice URL for playback; when empty, voice clicks do nothing.
	 */
	String mMusicUrl;
	private Autobiography mAutobiography;

	/**
	 * True lets the exchange button open the card picker; set false after a successful swap
	 * request so further taps do nothing.
	 */
	private boolean isAlreadyApplied = true;
	/**
	 * The card currently shown; replaced at the end of every initNc call and read by the collect
	 * toggle and by forwarding.
	 */
	private Namecard mNamecard;

	/**
	 * Non-null after onCreate on both launch paths; every request for this screen is keyed by it.
	 */
	private String mNamecardId;
	private boolean isMyNameCard;

	/**
	 * Each Call field below acts as an in-flight guard: request methods skip sending while it is
	 * non-null, and the success/fail handlers reset it to null.
	 */
	Call<ResponseBase<PreviewNamecard>> mPreviewCall;
	private PreviewNamecard mPreviewNc;
	Call<ResponseBase<Object>> mPutBlack2ListCall;
	Call<ResponseBase<AutobiographyData>> mAutobiographyCall;
	Call<ResponseBase<Object>> mDeleteNCCall;
	Call<ResponseBase<Object>> mCollectNamecardCall;
	Call<ResponseBase<AutobiographyData>> mOtherNamecardDetailCall;
	/**
	 * Owner's passport id from the last card shown, used by the report and blacklist actions.
	 */
	private Long mPassportId;
	
	@SuppressLint("RestrictedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// Registration must be undone in onDestroy, which unregisters before releasing the player.
		EventBus.getDefault().register(this);
		// The player and its listener exist before the layout is bound, so no voice click can
		// reach a null player.
		musicAuditionPlay = new MusicAuditionPlay();
		initMusicPlayListener();
		StatusBarUtil.setLightMode(this);
		setContentView(R.layout.my_name_detail_activity);
		// Binding comes right after setContentView; every later init step touches bound views.
		ButterKnife.bind(this);
		if (getIntent().hasExtra(NAME_CARD_ID)) {
			mNamecardId = getIntent().getStringExtra(NAME_CARD_ID);
		} else {
			mNamecard = getIntent().getParcelableExtra(MainActivity.Companion.getNAME_CARD());
			// Throws at once when a parcelable launch lacks the card or its id, instead of failing
			// later in a request.
			Preconditions.checkNotNull(mNamecard, "Namecard empty!");
			Preconditions.checkNotNull(mNamecard.getAutoID(), "Namecard id empty!");
			mNamecardId = mNamecard.getAutoID().toString();
		}

		// Defaults to true, so a launch that omits the flag gets the owner's view and menu.
		isMyNameCard = getIntent().getBooleanExtra(NamecardDetailActivity.IS_MY_NAME_CARD, true);

		// Order matters: initUI needs isMyNameCard and the bound views, and initDatas creates
		// mAdapter before initEvents installs its listener. No request is sent here; the first
		// onStart does that because isStartRefresh starts true.
		initUI();
        initDatas();
        initEvents();
	}

    private void initDatas() {
        // Diary section stays hidden until upDiaryUi decides whether this card's diaries may be
        // shown.
        rl_view_4.setVisibility(View.GONE);
        rv_view_12.setVisibility(View.GONE);
        rv_view_12.setLayoutManager(new FullyLinearLayoutManager(this));
        // The adapter gets the owner flag at construction; it is never rebuilt, so the flag is
        // fixed for this screen.
        mAdapter = new PostDiaryAdapter(getSupportFragmentManager(),isMyNameCard);
        rv_view_12.setAdapter(mAdapter);
        setRefreshHeaderFooter(srl_view_6);
    }

    private void initEvents() {
		// throttleFirst passes the first tap and drops repeats for 200 ms, so a double tap opens
		// one page.
		RxView.clicks(iv_view_25).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(Unit unit) {
				if(isMyNameCard) {
					// The page receives the card id as the query string "cardID=<id>"; the module
					// and page numbers are passed through unchanged.
					startActivity(new Intent(NamecardDetailActivity.this, MallWebActivity.class).putExtra("moduleType", 2).putExtra("pageType", 9).putExtra("queryData", "cardID=" + mNamecardId));
				}

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});
        // Pull-to-refresh reloads the whole card, and the card response reloads diary page 1
        // through upDiaryUi; load-more fetches the page held in mPageNum.
        srl_view_6.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            	onStartRefreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                httpDiaryList();
            }
        });
        mAdapter.setOnDiaryClickListener(new PostDiaryAdapter.OnDiaryClickListener() {
            @Override
            public void hideKey(boolean isShowKey) {
                // Only a false flag hides the keyboard; true leaves it as it is.
                if (!isShowKey) {//收起
					keyboard_layout.hideKeyboard();
                }
            }

            @Override
            public void onReply(String momentsId, @NotNull String preHint, @NotNull CommentItem commentItem) {
                // Opening the input before filling idList means the send button always reads a
                // target set by the latest tap.
                keyboard_layout.showOpenKey();
				chat_input_et.setText("");
                if (!TextUtils.isEmpty(preHint)) {
					chat_input_et.setHint(preHint);
                }
                idList.clear();
                idList.add(0, momentsId);
                idList.add(1, commentItem.getUser().getId());
                idList.add(2, commentItem.getUser().getName());
                // Category "1" marks a reply; httpComment forwards it as the Category parameter.
                idList.add(3, "1");
            }

            @Override
            public void onComment(String momentsId, String toPassportId, String toPassportName, @NotNull String preHint) {
				keyboard_layout.showOpenKey();
				chat_input_et.setText("");
                if (!TextUtils.isEmpty(preHint)) {
					chat_input_et.setHint(preHint);
                }
                idList.clear();
                idList.add(0, momentsId);
                idList.add(1, toPassportId);
                idList.add(2, toPassportName);
                // Category "0" marks a plain comment on the moment.
                idList.add(3, "0");
            }

            @Override
            public void onRefresh(boolean isReFresh) {
                // true runs the pull animation and the full card reload; false silently reloads
                // only diary page 1.
                if (isReFresh) {
                    srl_view_6.autoRefresh();
                } else {
                    mPageNum = 1;
                    httpDiaryList();
                }
            }
        });

		phoneNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dials whatever text the view currently shows, which initNc set from the card's
				// telephone field.
				AppUtils.callPhone(NamecardDetailActivity.this, phoneNumber.getText().toString(),false);
			}
		});

		mobileNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.callPhone(NamecardDetailActivity.this, mobileNumber.getText().toString(),false);
			}
		});
    }

    /**
	 * 设置下拉刷新架子
	 */
	protected void setRefreshHeaderFooter(SmartRefreshLayout refresh) {
		// Pull header with the bezier wave turned off, scrollable while refreshing.
		MaterialHeader header = new MaterialHeader(this);
		header.setShowBezierWave(false);
		header.sethScrollableWhenRefreshing(true);
		refresh.setRefreshHeader(header);
		ClassicsFooter footer = new ClassicsFooter(this);
		footer.setSpinnerStyle(SpinnerStyle.Translate);
		refresh.setRefreshFooter(footer);
		refresh.setPrimaryColors(ContextCompat.getColor(this, R.color.theme_background));
		// Content stays touchable while a refresh or load-more is running.
		refresh.setDisableContentWhenRefresh(false);
		refresh.setDisableContentWhenLoading(false);
	}
	
	@Override
	protected void onDestroy() {
		// Unregister first so no EventBus message reaches the screen while its player and
		// animation are being torn down.
		EventBus.getDefault().unregister(this);
		((AnimationDrawable) voiceIconIv.getBackground()).stop();
		musicAuditionPlay.onDestroy();
		super.onDestroy();
	}
	
	private void requestDetailInfo() {
		// Owner-only preview request; a second call while one is pending is dropped by the null
		// check.
		if (mPreviewCall == null) {
			mPreviewCall = getNetEngine().getPreviewNamecard("BusinessCardDetail", mNamecardId);
			enqueueNetRequest(mPreviewCall);
		}
	}
	
	private void requestAutoBiographyCoverImage() {
	    // Fetches the cover and title; the response goes through setAutobiography.
	    if (mAutobiographyCall == null) {
	        mAutobiographyCall = getNetEngine().getAutobiograhpy("getBusinessCardAutobiography", mNamecardId);
	        enqueueNetRequest(mAutobiographyCall);
        }
    }

	
	@SuppressLint("RestrictedApi")
	@Override
	public void responseRequestSuccess(Call call, Response response) {
		// Each branch tests one call field, so a response only updates the part of the screen that
		// asked for it.
		if (mPutBlack2ListCall == call) {
			mPutBlack2ListCall = null;
			showNetResonseSuccessMessageIfNotEmpty(response);
			setResult(RESULT_OK);
			// Tells the shake dialog (tag "ShakeViewDialog", type 1) about the blacklist, then
			// closes this screen with RESULT_OK already set.
			BaseMsg msg = new BaseMsg();
			msg.setTag("ShakeViewDialog");
			msg.setType(1);
			EventBus.getDefault().post(msg);
			finish();
		}
		if (call == mPreviewCall) {
			mPreviewCall = null;
			// Stops the pull spinner whether or not the body holds data.
			srl_view_6.finishRefresh();
			if (response.body() instanceof ResponseBase) {
				ResponseBase<PreviewNamecard> namecardResponse = (ResponseBase<PreviewNamecard>) response.body();
			    if ((namecardResponse).data != null) {
			        mPreviewNc = namecardResponse.data;
			        // Editing rights come from the preview before initNamecardInfo redraws the
			        // card and restarts the diary list.
			        isOpenAutobiography = mPreviewNc.getIsOpenAutobiography();
			        initNamecardInfo(mPreviewNc);
			    }
			}
		}
		if (mDeleteNCCall == call) {
			mDeleteNCCall = null;
			ResponseBase<Object> namecardResponse = (ResponseBase<Object>) response.body();
			// Shows the server message and leaves the screen after a delete.
			toast(namecardResponse.getMessage());
			onBackPressed();
		}
		
		if (call == mAutobiographyCall) {
		    mAutobiographyCall = null;
		    if (response.body() instanceof ResponseBase) {
		        ResponseBase<AutobiographyData> dataResponse = (ResponseBase<AutobiographyData>) response.body();
		        if (dataResponse.data != null) {
		            mAutobiography = dataResponse.data.getAutobiography();
		            setAutobiography(mAutobiography);
		        }
		    }
        }
		
		if (mCollectNamecardCall == call) {
			mCollectNamecardCall = null;
			ResponseBase<Object> namecardResponse = (ResponseBase<Object>) response.body();
			// Only a true flag flips the local state; the server decides collect or cancel.
			// Example: collect false → success → true, full star icon, "collect success" toast.
			// Throws if mNamecard or its collect flag is null.
			if (namecardResponse != null && namecardResponse.getFlag()) {
				Preconditions.checkNotNull(mNamecard);
				Preconditions.checkNotNull(mNamecard.getCollect());
				mNamecard.setCollect(!mNamecard.getCollect());
				if (!mNamecard.getCollect()) {
					addStart.setImageResource(R.mipmap.shoucang_weixun);
				} else {
					addStart.setImageResource(R.mipmap.shoucang);
				}
				toast(mNamecard.getCollect() ? R.string.collect_success : R.string.cancel_collect_success);
			}
		}
		// Visitor path: one response carries the card, the editing flag and the autobiography, so
		// no separate autobiography request is needed.
		if (mOtherNamecardDetailCall == call) {
			mOtherNamecardDetailCall = null;
			srl_view_6.finishRefresh();
			ResponseBase<AutobiographyData> dataResponse = (ResponseBase<AutobiographyData>) response.body();
			if (dataResponse != null && dataResponse.data != null) {
				if (((AutobiographyData) dataResponse.data).getBusinessCard() != null) {
					initNc(((AutobiographyData) dataResponse.data).getBusinessCard());
					upDiaryUi(((AutobiographyData) dataResponse.data).getBusinessCard());
				}
				mAutobiography = dataResponse.data.getAutobiography();
				isOpenAutobiography = dataResponse.data.getOpenAutobiography();
				setAutobiography(mAutobiography);
			}
		}
	}
	
	 /**
	  * Cover choice: the autobiography's own cover if it is non-empty, otherwise the head image
	  * URL kept in defaultHeaderUrl; with no autobiography the default title text is shown. A
	  * non-empty title replaces the label, an empty one keeps the old text.
	  */
	 private void setAutobiography(Autobiography autobiography) {
	     LogUtils.d(TAG, String.valueOf(autobiography));
	     if (autobiography != null) {
	         if (!TextUtils.isEmpty(mAutobiography.getCoverImage())) {
	        	 coverImageUrl = ProtocolUtil.getFullServerUrl(mAutobiography.getCoverImage());
				 Glide.with(this).load(ProtocolUtil.getFullServerUrl(mAutobiography.getCoverImage())).dontAnimate()
						 .placeholder(R.drawable.placeholder_land).error(R.drawable.placeholder_land).into(cardCover);
	         } else {
				 Glide.with(this).load(ProtocolUtil.getFullServerUrl(defaultHeaderUrl)).dontAnimate()
						 .placeholder(R.drawable.placeholder_land).error(R.drawable.placeholder_land).into(cardCover);
	         }

	         if (!TextUtils.isEmpty(mAutobiography.getTitle())) {
	        	 hypermediaText.setText(mAutobiography.getTitle());
	         }
	     } else {
			 Glide.with(this).load(ProtocolUtil.getFullServerUrl(coverImageUrl)).dontAnimate()
					 .placeholder(R.drawable.placeholder_land).error(R.drawable.placeholder_land).into(cardCover);
			 hypermediaText.setText(R.string.my_hyper_media);
	     }
	 }

	@Override
	public void responseRequestFail(Call call, int responseCode, String msg) {
		// Clearing the matching field lets the same request be sent again on the next refresh or
		// tap.
		if (mPutBlack2ListCall == call) {
			mPutBlack2ListCall = null;
		}
		
		if (call == mPreviewCall) {
			mPreviewCall = null;
			// The pull spinner must be stopped on failure too, or it keeps spinning.
			srl_view_6.finishRefresh();
		}
		
		if (call == mAutobiographyCall) {
		    mAutobiographyCall = null;
        }
		
		if (mDeleteNCCall == call) {
			mDeleteNCCall = null;
		}
		if (mCollectNamecardCall == call) {
			mCollectNamecardCall = null;
		}

		if (mOtherNamecardDetailCall == call) {
			mOtherNamecardDetailCall = null;
			srl_view_6.finishRefresh();
		}

		// Any failure shows a toast: the server message, or a generic connection error when the
		// message is empty.
		if (TextUtils.isEmpty(msg)) {
			toast(getString(R.string.connection_error));
		} else {
			toast(msg);
		}
	}

	List<String> list;
	private void initUI() {
		// Extra contact lines start hidden; initNc shows those the card has values for.
		qq_tv.setVisibility(View.GONE);
		wechat_tv.setVisibility(View.GONE);
		email_tv.setVisibility(View.GONE);
		// Options of the owner's bottom dialog; showBottomDialog acts on indexes 0, 1 and 2.
		list = Arrays.asList(getResources().getStringArray(R.array.edit_array));
		// Owners see statistics and no collect/exchange buttons; visitors see the reverse.
		final int addStartVisibility = isMyNameCard ? View.GONE : View.VISIBLE;
		final int exchangeVisibility = isMyNameCard ? View.GONE : View.VISIBLE;
		final int statisticVisibility = isMyNameCard ? View.VISIBLE : View.GONE;
		// The same button reads "edit" for owners and "read" for visitors.
		edit.setText(isMyNameCard ? R.string.edit : R.string.read);
		addStart.setVisibility(addStartVisibility);
		exchangeBtn.setVisibility(exchangeVisibility);
		statisticLayout.setVisibility(statisticVisibility);
		// Fills the views at once on a parcelable launch; on an id-only launch mNamecard is null
		// and only the exchange button is hidden.
		initNc(mNamecard);
		keyboard_layout.setEditText(chat_input_et).
				setListView(rv_view_12).
				setSwitchBtn(add_menu_btn).
				setPanelView(panel_view).
				finishInflate();
		// While the input bar is visible, pull and load-more are disabled so drags do not fight
		// the keyboard.
		keyboard_layout.setOnHideKeyListener(new InputConflictView.OnHideKeyListener() {
			@Override
			public void onHideKey() {
				if (keyboard_layout.getVisibility() == View.VISIBLE) {
					srl_view_6.setEnableRefresh(false);
					srl_view_6.setEnableLoadMore(false);
				} else {
					srl_view_6.setEnableRefresh(true);
					srl_view_6.setEnableLoadMore(true);
				}
			}
		});
		// Send text is dimmed while the input is empty and darkened once it has text.
		RxTextView.textChanges(chat_input_et).subscribe(new Consumer<CharSequence>() {
			@Override
			public void accept(CharSequence charSequence) throws Exception {
				if (TextUtils.isEmpty(charSequence)){
					send_msg_tv.setTextColor(ContextCompat.getColor(NamecardDetailActivity.this,R.color.divider_color));
				}else{
					send_msg_tv.setTextColor(ContextCompat.getColor(NamecardDetailActivity.this,R.color.gray_dark));
				}
			}
		});
		
		RxView.clicks(send_msg_tv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(Unit unit) {
				// Every space is removed, not only at the ends, and the stripped text is what gets
				// sent: "good job" posts as "goodjob".
				String trim = chat_input_et.getText().toString().replace(" ", "");
				if (!TextUtils.isEmpty(trim)) {
					keyboard_layout.hideKeyboard();
					httpComment(trim);
				}
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onComplete() {
			}
		});
	}

    /**
	 * 发送评论或回复
	 */
    private void httpComment(String content) {
		// Reads the four entries stored by onReply or onComment.
		Object momentsId = idList.get(0);
        Object replyID = idList.get(1);
        Object replyName = idList.get(2);
        Object category = idList.get(3);

        if (momentsId == null) {
            return;
        }

        Map<String, Object> baseParam = RequestParam.getBaseParam();
        baseParam.put("MomentsID", momentsId);
        baseParam.put("ToPassportID", replyID);
        baseParam.put("ToPassportName", replyName);
        baseParam.put("Content", content);
        // Type 2 is sent with every comment; Category tells comment from reply.
        baseParam.put("Type", 2);
        // 类别 0：评论内容 1：回复内容
        baseParam.put("Category", category);
        LogUtils.e("评论请求json数据：$json" + new Gson().toJson(baseParam));

        // Sent as a GET with the parameters; tagging with this activity groups the request with
        // the screen.
        GetBuilder getBuilder = OkHttpUtils.get().url(ApiUrlUtil.LIKE_COMMENT);
        getBuilder.params(baseParam).tag(this).build().execute(new ResultCallback<BaseResponse>() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                toast(getString(R.string.connection_error));
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                // A successful comment reloads the diary list from page 1 so the new comment
                // appears.
                if (response.isFlag()) {
                    mPageNum = 1;
                    httpDiaryList();
                } else {
                    toast("评论:" + response.getMessage());
                }
            }
        });

        // Cleared as soon as the request is queued, so every further send needs a fresh reply or
        // comment tap first.
        idList.clear();
    }

	/**
	 * Owner path: fills the card, restarts the diary list and shows the access and collect totals.
	 */
	private void initNamecardInfo(PreviewNamecard namecard) {
		Namecard mNc = namecard.getBusinessCard();
		LogUtils.d(TAG, mNc.toString());
		initNc(mNc);
		upDiaryUi(mNc);
		accessCount.setText(namecard.getAccessTotal().toString());
		collectCount.setText(namecard.getCollectTotal().toString());
	}
	
	private void initNc(Namecard mNc) {
		if (mNc == null) {
			exchangeBtn.setVisibility(View.GONE);
			return;
		}
		// Duration is shown with a seconds mark, e.g. 15 becomes "15''".
		seconds.setText(mNc.getVoiceUrlDuration() + "''");
		mPassportId = mNc.getPassportID();
		// Owners get a fixed title; visitors get the title format filled with the card's real
		// name.
		Toolbar toolbar = initToolbar(R.id.toolbar, R.id.toolbar_title, 
				isMyNameCard ? getString(R.string.my_name_card_title) : String.format(getString(R.string.name_card_title_format), mNc.getRealName()));
		toolbar.setOverflowIcon(getDrawable(R.mipmap.more));
		toolbar.setNavigationIcon(R.mipmap.classify_back_icon);
		if (!isMyNameCard) {
			// A null collect flag leaves the star icon unchanged.
			if (mNc.getCollect() != null) {
				if (!mNc.getCollect()) {
					addStart.setImageResource(R.mipmap.shoucang_weixun);
				} else {
					addStart.setImageResource(R.mipmap.shoucang);
				}
			}
		}
		
		company.setText(mNc.getCompanyName());
		name.setText(mNc.getRealName());
		position.setText(mNc.getPosition());
		// Phone lines are hidden when null or made only of spaces.
		setTextViewData(mobileNumber, mNc.getMobile());
		setTextViewData(phoneNumber, mNc.getTelePhone());
		// A missing address shows the "not set" string rather than an empty line.
		address.setText(TextUtils.isEmpty(mNc.getAdress()) ? getString(R.string.not_setting_location) : mNc.getAdress());
		
		if (TextUtils.isEmpty(mNc.getqQAccount())) {
			qq_tv.setVisibility(View.GONE);	
		} else {
			qq_tv.setText(mNc.getqQAccount());
			qq_tv.setVisibility(View.VISIBLE);
		}
		
		if (TextUtils.isEmpty(mNc.getWechat())) {
			wechat_tv.setVisibility(View.GONE);
		} else {
			wechat_tv.setText(mNc.getWechat());
			wechat_tv.setVisibility(View.VISIBLE);
		}
		
        // Email and its copy button are shown or hidden together, so copy never works on an empty
        // field.
        if (TextUtils.isEmpty(mNc.getEmail())) {
            email_tv.setVisibility(View.GONE);
            copyTv.setVisibility(View.GONE);
        } else {
        	email_tv.setText(mNc.getEmail());
            email_tv.setVisibility(View.VISIBLE);
            copyTv.setVisibility(View.VISIBLE);
        }
		if (!isMyNameCard) {
			exchangeBtn.setVisibility(View.VISIBLE);
			// Visitors can only apply for an exchange when the card's apply flag is true.
			exchangeBtn.setEnabled(mNc.getApply());
			exchangeBtn.setBackground(getDrawable(mNc.getApply() ? 
			        R.drawable.round_blue_background : R.drawable.button_bg_gray));
		} else {
			exchangeBtn.setVisibility(View.GONE);
		}
		
		business.setText(mNc.getBusinessCardBusiness());
		// Head image URL also serves as the cover fallback (coverImageUrl, defaultHeaderUrl) and
		// as the enlarged image.
		coverImageUrl = mNc.getHeadImageUrl();
		Glide.with(this).load(ProtocolUtil.getFullServerUrl(mNc.getHeadImageUrl())).dontAnimate()
				.error(R.drawable.placeholder_land).into(userImage);
		defaultHeaderUrl = mNc.getHeadImageUrl();
		// Voice URL prefers the preview's card once a preview has arrived, otherwise uses this
		// card.
		if (mPreviewNc != null) {
		    mMusicUrl = mPreviewNc.getBusinessCard().getVoiceUrl();
		} else {
		    mMusicUrl = mNc.getVoiceUrl();
		}
		
		if (!TextUtils.isEmpty(mMusicUrl)) {
			voiceLayout.setVisibility(View.VISIBLE);
		} else {
			voiceLayout.setVisibility(View.GONE);
		}
		// Visibility set just above is overridden here: owners need a URL and duration > 0;
		// visitors also need a non-zero voice button. Example: visitor, button 0, URL set, 10 s →
		// hidden.
		if (isMyNameCard) {
			if (!TextUtils.isEmpty(mNc.getVoiceUrl()) && mNc.getVoiceUrlDuration() > 0) {
				voiceLayout.setVisibility(View.VISIBLE);
			} else {
				voiceLayout.setVisibility(View.GONE);
			}
		} else {
			if (mNc.getVoiceButton() == 0  || TextUtils.isEmpty(mNc.getVoiceUrl()) || !(mNc.getVoiceUrlDuration() > 0)) {
				voiceLayout.setVisibility(View.GONE);
			} else {
				voiceLayout.setVisibility(View.VISIBLE);
			}
		}
		// Stored last, so this card becomes the one that later collect and forward actions use.
		mNamecard = mNc;
	}
	
	public void setTextViewData(TextView tv, String str) {
		// Strips spaces before the empty test: "   " hides the view, " 123 " shows it unchanged.
		if (str == null || TextUtils.isEmpty(str.replace(" ", ""))) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(str);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.informant:
			// Reports the card's owner by passport id, converted with String.valueOf.
			InformantAcitivyt.startActivity(this, String.valueOf(mPassportId));
			break;
		case R.id.put_black_list:
			showInformantDialog();
			break;
		case R.id.forward_to_friends:
			Intent intent = new Intent(NamecardDetailActivity.this, ShareCardToFriendActivity.class); // 直接跳转到转发名片的界面
			// The share screen receives the parcelable card shown last.
			intent.putExtra("card_info", mNamecard);
			AppManager.getAppManager().finishNotMainWebAllActivity();
			pushActivity(intent);
			break;
		case R.id.edit:
			// 编辑
			Intent i = new Intent(this, CarteActivity.class);
			// Editing the card itself goes through CarteActivity keyed by the id; any change shows
			// up on the next onStart refresh.
			i.putExtra("autoID", mNamecardId);
			startActivity(i);
			break;
		case R.id.delete:
			//删除
			showDialog(new AppDialog.IDialogCallBack() {
				@Override
				public void onConfirm() {
					reqeustDeleteNamecard(mNamecardId);
				}

				@Override
				public void onCancel() {
				}
			}, -1, getString(R.string.tip_content));

			break;
		default:
			// Ids not handled here go to the base class; handled ones return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	@SuppressLint("RestrictedApi")
	void requestOtherNamecardDetail() {
		// Throws when no id is known; the pending-call guard then stops duplicate detail requests.
		Preconditions.checkNotNull(mNamecardId, "Namecard id empty!");
		if (mOtherNamecardDetailCall == null) {
			mOtherNamecardDetailCall = getNetEngine().getOtherNamecardDetail("cardDetail", mNamecardId, "1");
			enqueueNetRequest(mOtherNamecardDetailCall);
		}
	}
	
	/**
	 * Blacklist request guarded like the others; success finishes the screen.
	 */
	void requestPutBlackList(Long mPassportId) {
		if (mPutBlack2ListCall == null) {
			mPutBlack2ListCall = getNetEngine().putBlack2List("pullBlack", mPassportId);
			enqueueNetRequest(mPutBlack2ListCall);
		}
	}
	
	void showInformantDialog() {
		AppDialog dialog = new AppDialog(this);
		// Confirm sends the blacklist request; cancel only dismisses the dialog.
		dialog.createrDaialoWarmPrompt(this,new AppDialog.IDialogCallBack() {
			@Override
			public void onConfirm() {
				requestPutBlackList(mPassportId);
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});

		dialog.setContentStr(getString(R.string.add_black_list_confirm));
		dialog.setTitle(R.string.add_black_list_title);
		dialog.show();
	}
	
	@SuppressLint("RestrictedApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Makes menu item icons visible; the owner and the visitor get different menus.
		if (menu instanceof MenuBuilder) {
			((MenuBuilder)menu).setOptionalIconsVisible(true);
		}
		if (isMyNameCard) {
			getMenuInflater().inflate(R.menu.menu_namecard_detail_my, menu);
		} else {
			getMenuInflater().inflate(R.menu.menu_namecard_detail_other, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Guard keeps a double confirm from sending two deletes.
	 */
	private void reqeustDeleteNamecard(String autoId) {
		if (mDeleteNCCall == null) {
			mDeleteNCCall = getNetEngine().deleteNamecard("deleteMyBusinessCard", autoId);
			enqueueNetRequest(mDeleteNCCall);
		}
	}
	
	private void requestCollectNamecard(String atuoId) {
		if (mCollectNamecardCall == null) {
			// The same command toggles collect on and off; the result handler flips the local
			// flag.
			mCollectNamecardCall = getNetEngine().collectNamecard("collectOrCancelCollect", atuoId, "1");
			enqueueNetRequest(mCollectNamecardCall);
		}
	}

	@OnClick({R.id.add_start, R.id.exchagne_namecard, R.id.edit, R.id.hypermedia_rl, R.id.voice_layout,
			R.id.user_image, R.id.collect_count_layout, R.id.access_count_layout, R.id.copy_tv})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		// Both count areas open the statistics screen; isAccess is false for the collect area and
		// true for the access area.
		case R.id.access_count_layout:
		case R.id.collect_count_layout:
			Intent intent = new Intent(this, AccessStatisticsActivity.class);
			intent.putExtra("isAccess", view.getId() == R.id.collect_count_layout ? false : true);
			intent.putExtra("cardId", mNamecardId);
			startActivity(intent);
			break;
		case R.id.add_start:
			requestCollectNamecard(mNamecardId);
			break;
		case R.id.copy_tv:
			// 复制email
			CommonUtils.copyTextToClipBoard(this, email_tv.getText().toString());
			break;
		case R.id.edit:
			// With rights, owners pick an action from the bottom dialog and visitors go straight
			// to the hypermedia screen with isCover false.
			if (isOpenAutobiography == 1) {
				if(isMyNameCard) {
					showBottomDialog(list);
				}else{
					goEditActivity(false);
				}
			}else {
				toast(R.string.no_access_right);
			}
			break;

		case R.id.exchagne_namecard:
			// 点击申请名片
			if (isAlreadyApplied) {
				Intent selectCardIntent = new Intent(this, MyNameCardsActivity.class);
				selectCardIntent.putExtra("askForSelectingNamecard", true);
				startActivityForResult(selectCardIntent, REQUEST_CODE_SELECT_NAMECARD);
			}
			break;

		case R.id.hypermedia_rl:
		    if(isOpenAutobiography == 1) {
				LogUtils.d(TAG, "超媒体的布局：");
				goEditActivity(false);
		    }else{
		    	toast(R.string.no_access_right);
		    }
			break;

		case R.id.user_image:
			//放大用户头像
            ArrayList<String> images = new ArrayList<>();
            // Single-image viewer on index 0 with no indicator, faded in and out.
            images.add(defaultHeaderUrl);
            Intent imageIntent = new Intent(this, ImageViewActivity.class);
            imageIntent.putStringArrayListExtra("images", images);
            imageIntent.putExtra("clickedIndex", 0);
            imageIntent.putExtra("showIndicator", false);
            startActivity(imageIntent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            
			break;

		case R.id.voice_layout:
			// Other players are told to pause before this clip toggles; the icon animation follows
			// play and stop.
			sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));
			if (!TextUtils.isEmpty(mMusicUrl)) {
				// 播放语音
				if (musicAuditionPlay.isPlaying()) {
					musicAuditionPlay.stop();
					((AnimationDrawable) voiceIconIv.getBackground()).stop();
				} else {
					musicAuditionPlay.playUrl(this, ProtocolUtil.getFullServerUrl(mMusicUrl));
					((AnimationDrawable) voiceIconIv.getBackground()).start();
				}
			}
			break;
		}
	}
	
	
	/**
	 * Empty titles are rejected with a toast and the dialog stays open; a valid title goes through
	 * EditHyperMedia.
	 */
	private void showTitleEditDialog() {
		CommonRenameDialog renameDialog = new CommonRenameDialog(this);
		renameDialog.setButtonClickListener(new CommonRenameDialog.DialogOnClickListener() {
			@Override
			public void onCancelClick(View v, Dialog dialog) {
				dialog.dismiss();
			}

			@Override
			public void onSubmitClick(View v, Dialog dialog, String editContent) {
				if (TextUtils.isEmpty(editContent)) {
					toast(R.string.hypermedia_title_empty_tips);
				} else {
					dialog.dismiss();
					// The shared request map is cleared or created so no cover key from an earlier
					// edit leaks into a title edit.
					if (map != null) {
						map.clear();
					}else{
						map = new HashMap<>();
					}
					map.put("cmd", "editBusinessCardAutobiography");
					map.put("CardID", mNamecardId);
					map.put("Title", editContent);
					EditHyperMedia(map);
				}
			}
		});
		renameDialog.show();
		renameDialog.requestFocus();
		renameDialog.setDialogTitle(getString(R.string.edit_title));
		renameDialog.editTip(getString(R.string.hypermedia_title_hint));
		showKeyBoard();
	}
	
	CustomBottomDialog customBottomDialog;

	private void showBottomDialog(List<String> list) {
		// Index 0 opens the hypermedia screen in cover mode, 1 edits the title, 2 picks and
		// uploads a new cover; the dialog closes after any item.
		customBottomDialog = new CustomBottomDialog(this, "", list, new DialogItemListener() {
			@Override
			public void itemClick(View v, int position) {
				if (position == 0){
					goEditActivity(true);
				}else if (position == 1){
					showTitleEditDialog();
				}else if (position == 2){
					// Exactly one image may be picked, so only the first result is used.
					AlbumHelp.albumSelect(NamecardDetailActivity.this, 1, new Action<ArrayList<AlbumFile>>() {
						@Override
						public void onAction(@NonNull ArrayList<AlbumFile> result) {
							// The progress dialog stays up until EditHyperMedia or an upload error
							// hides it.
							showProgressDialog(getString(R.string.uploading_img_tips));
							String filePath = result.get(0).getPath();
							mEditCoverImgUrl = filePath;
							FileUpLoadHelp.uploadImg(NamecardDetailActivity.this, filePath, new UploadListener() {
								@Override
								public void upLoadSuccess(final JsonObject jsonObject) {
									// Parsing errors, such as a missing flag or data field, are
									// caught and reported as an upload error. The failure branch switches to the
									// UI thread before touching views.
									try {
										if (jsonObject.get("flag").getAsBoolean()) {
											JsonArray data = jsonObject.getAsJsonArray("data");
											if (data.size() > 0){
												// The first URL in the returned data array becomes
												// the new cover sent to EditHyperMedia.
												String imageURL = data.get(0).getAsString();
												if (map != null) {
													map.clear();
												}else{
													map = new HashMap<>();
												}
												map.put("cmd", "editBusinessCardAutobiography");
												map.put("CardID", mNamecardId);
												map.put("CoverImage",imageURL);
												EditHyperMedia(map);
											} else {
												showUploadImgError();
											}
										} else {
											mEditCoverImgUrl = "";
											NamecardDetailActivity.this.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													hideProgressDialog(true);
													ToastUtil.showToast(NamecardDetailActivity.this, jsonObject.get("message").getAsString());
												}
											});
										}
									} catch (Exception e) {
										e.printStackTrace();
										showUploadImgError();
									}

									Log.d("dsb", jsonObject.toString());
								}

								@Override
								public void onError() {
									NamecardDetailActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											hideProgressDialog(true);
											ToastUtil.showToast(NamecardDetailActivity.this, getString(R.string.upload_img_error));
										}
									});
								}
							});
						}
					}, new Action<String>() {
						@Override
						public void onAction(@NonNull String result) {

						}
					});
				}

				customBottomDialog.dismiss();
			}
		});
		customBottomDialog.show(getSupportFragmentManager());
		customBottomDialog.hideTitle();
	}
	
	private void showUploadImgError() {
		// Runs the UI work on the main thread because upload callbacks may arrive on another
		// thread.
		mEditCoverImgUrl = "";
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideProgressDialog(true);
				ToastUtil.showToast(NamecardDetailActivity.this, getString(R.string.upload_img_error));
			}
		});
	}

	/**
	 * The cover flag travels under the IS_MY_NAME_CARD key; a RESULT_OK return reloads the
	 * autobiography.
	 */
	private void goEditActivity(boolean isCover) {
		Intent intent = new Intent(this, HypermediaDetail.class).putExtra("autobiography", mAutobiography);
		intent.putExtra(IS_MY_NAME_CARD,isCover);
		intent.putExtra("namecard",mNamecardId);
		startActivityForResult(intent, REQUEST_CODE_HEYPERMEDIA);
	}

	@OnClick(R.id.add_start)
	public void onViewClicked() {
		// Returns at once when no user data is stored.
		if (SharedH5Data.instance().getUserData() == null) {
			return;
		}
		SharedH5Data.instance().getUserData().getCollects().contains(mNamecardId);
	}


	/**
	 * Request map reused by the title and cover edits and cleared before each use.
	 */
	Map map;

	/**
	 * 修改超媒体
	 */

	private void EditHyperMedia(Map map) {
		// Request runs on the io scheduler and the result is handled on the main thread, so views
		// may be touched in onNext.
		RetrofitClient.getRequestServes(this).getBusinessCard(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(JsonObject result) {
				// On success the card and cover are reloaded the same way as at start; both
				// branches hide the progress dialog, reset the upload path and show the server
				// message.
				if (result.get("flag").getAsBoolean()){
					if (isMyNameCard){
						requestDetailInfo();
						requestAutoBiographyCoverImage();
					}else{
						if (mNamecardId != null){
							requestOtherNamecardDetail();
							requestAutoBiographyCoverImage();
						}
					}
					hideProgressDialog(true);
					mEditCoverImgUrl = "";
					toast(result.get("message").getAsString());
				} else {
					hideProgressDialog(true);
					mEditCoverImgUrl = "";
					toast(result.get("message").getAsString());
				}
			}

			@Override
			public void onError(Throwable e) {
				// Errors only log, hide the dialog and reset the path; no toast is shown.
				LogUtils.d(TAG,  e.getMessage());
				hideProgressDialog(true);
				mEditCoverImgUrl = "";
			}

			@Override
			public void onComplete() {

			}
		});

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes on every return to the screen unless a type-3 message disabled it; the flag
		// goes back to true, so only one onStart is skipped.
		if (isStartRefresh){
			onStartRefreshData();
		}
		isStartRefresh = true;
	}

    private void onStartRefreshData() {
        // Visitors make a single detail request, because its response already includes the
        // autobiography.
        if (isMyNameCard) {
            requestDetailInfo();
            requestAutoBiographyCoverImage();
        } else if (mNamecardId != null) {
            requestOtherNamecardDetail();
        }
    }

    /**
     * Head image URL of the last card shown; used for the cover fallback, the enlarged image and
     * the adapter's default avatar.
     */
    private String defaultHeaderUrl;

    /**
     * 名片交换
	 */
	public void httpsCardSwap(String sourceCardID) {
		// Source is the card the user picked, target is the card on this screen.
		Map<String, Object> baseParam = RequestParam.getBaseParam();
		baseParam.put("SourceCardID", sourceCardID);//交换人的名片ID
		baseParam.put("TargetCardID", mNamecardId);//被交换人的名片ID

		GetBuilder builder = OkHttpUtils.get().url(ApiUrlUtil.getCardSwapUrl());
		builder.params(baseParam).tag(this).build().execute(new ResultCallback<RegistrateBean>() {
			@Override
			public void onPreExecute(Request request, int id) {
				super.onPreExecute(request, id);
				// The progress dialog covers the request and is hidden in onPostExecute.
				showProgressDialog(getString(R.string.send_an_exchange_loading));
			}

			@Override
			public void onPostExecute(int id) {
				super.onPostExecute(id);
				hideProgressDialog(true);
			}

			@Override
			public void onError(okhttp3.Call call, Exception e, int id) {
				toast(getString(R.string.connection_error));
			}

			@Override
			public void onResponse(RegistrateBean volreg, int id) {
				toast(volreg.getMessage());
				// After a successful request, further exchange taps do nothing and the button
				// turns gray with the "already applied" text.
				if (volreg.isFlag()) {// 申请发送成功后将申请按钮设置为灰色
					isAlreadyApplied = false;
					exchangeBtn.setText(getString(R.string.already_applied));
					exchangeBtn.setBackgroundResource(R.drawable.button_bg_gray);
				}
			}
		});
	}
	
	private void initMusicPlayListener() {
		musicAuditionPlay.setMusicPlayerListener(new MusicAuditionPlay.MusicPlayerListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

			}

			@Override
			public void onCompletion(MediaPlayer mp) {
				((AnimationDrawable) voiceIconIv.getBackground()).stop();
			}

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				toast(R.string.play_music_error_tips);
				return false;
			}

			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return false;
			}
		});
	}

    /**
     * 更新日记相关的ui
	 */
    private void upDiaryUi(Namecard card) {
        if (card != null) {
            // Owners always see their diaries and reload page 1.
            if (isMyNameCard) { // 为自己看自己的页面
                rl_view_4.setVisibility(View.VISIBLE);
                rv_view_12.setVisibility(View.VISIBLE);
                srl_view_6.setEnableRefresh(true);
                srl_view_6.setEnableLoadMore(true);
                mPageNum = 1;
                httpDiaryList();
            } else { // 为别人看自己的页面
                // A diary button of 0 hides the section and disables load-more but keeps
                // pull-to-refresh for the card.
                if (card.getDiaryButton() == 0) {// 当前日记状态为关闭状态
                    rl_view_4.setVisibility(View.GONE);
                    rv_view_12.setVisibility(View.GONE);
                    srl_view_6.setEnableRefresh(true);
                    srl_view_6.setEnableLoadMore(false);
                } else {
                    rl_view_4.setVisibility(View.VISIBLE);
                    rv_view_12.setVisibility(View.VISIBLE);
                    srl_view_6.setEnableRefresh(true);
                    srl_view_6.setEnableLoadMore(true);
                    mPageNum = 1;
                    httpDiaryList();
                }
            }
        }
    }

    /**
     * Next page to request: reset to 1 for a fresh list and advanced only after a non-empty page.
     */
    private int mPageNum = 1;
    private final int mRowsPerPage = 10;

    /**
     * Starts true so the first onStart does the initial load.
     */
    boolean isStartRefresh = true;

    /**
     * 日记列表请求
	 */
    private void httpDiaryList() {
        Map<String, Object> baseParam = RequestParam.getBaseParam();
        baseParam.put("CategoryEq", 3);// 3:日记
        baseParam.put("CardID", mNamecardId);
        // Example: page 1 gives 10 rows → list replaced, next page 2; page 2 gives 4 → rows
        // appended, next page 3; an empty page 3 changes nothing.
        baseParam.put("PageNum", mPageNum);
        baseParam.put("RowsPerPage", mRowsPerPage);
        LogUtils.e("日记列表请求json数据：" + new Gson().toJson(baseParam));

        GetBuilder getBuilder = OkHttpUtils.get().url(ApiUrlUtil.DIARY_RECORD_MOMENT);
        getBuilder.params(baseParam).tag(this).build().execute(new ResultCallback<DiaryListBean>() {
            @Override
            public void onPreExecute(Request request, int id) {
            }

            @Override
            public void onPostExecute(int id) {
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                toast(getString(R.string.connection_error));
                srl_view_6.finishRefresh();
                srl_view_6.finishLoadMore();
            }

            @Override
            public void onResponse(DiaryListBean response, int id) {
                if (response.isFlag()) {
                    if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                        // Page 1 replaces the list and later pages append; an empty first page
                        // clears old diaries.
                        if (mPageNum ==1) {
                            mAdapter.setNewData(response.getData().getList());
                        } else {
                            mAdapter.addData(response.getData().getList());
                        }
                        // The default avatar is updated each time a page with data arrives.
                        mAdapter.setDefaultHeaderUrl(defaultHeaderUrl);
                        mPageNum++;
                    } else if (mPageNum == 1) {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    toast(response.getMessage());
                }

                // Both spinners are stopped because this call serves refresh and load-more alike.
                srl_view_6.finishRefresh();
                srl_view_6.finishLoadMore();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_HEYPERMEDIA) {
				if (mAutobiographyCall == null) {
					// Reloads only the autobiography after the hypermedia screen returns
					// RESULT_OK; the guard skips it if one is already pending.
					mAutobiographyCall = getNetEngine().getAutobiograhpy("getBusinessCardAutobiography", mNamecardId);
					enqueueNetRequest(mAutobiographyCall, false);
				}
			} else if (requestCode == REQUEST_CODE_SELECT_NAMECARD && data != null) {
				String anotherCardID = data.getStringExtra("selectedNamecard");
				// An empty selection starts no swap.
				if (!TextUtils.isEmpty(anotherCardID)) {
					httpsCardSwap(anotherCardID);
				}
			}
		}
	}

	public static final String PAGE_MESSAGE_TAG = TAG;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void messageEvent(BaseMsg msg) {
		// Only messages carrying this screen's tag act: type 1 reloads the owner's card, type 2
		// reloads diaries, type 3 skips the next onStart refresh; other types do nothing.
		int type = msg.getType();
		if (TextUtils.equals(PAGE_MESSAGE_TAG, msg.getTag())) {
			if (type >= 0) {
				if (type == 1) {
					if (isMyNameCard) {
						requestDetailInfo();
						requestAutoBiographyCoverImage();
					}
				}else if (type == 2){
					// The timer fires once after 50 ms, reloads diary page 1 on the main thread
					// and then disposes its own subscription.
					Observable.timer(50, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
						Disposable disposable;

						@Override
						public void onSubscribe(Disposable d) {
							disposable = d;
						}

						@Override
						public void onNext(Long aLong) {
							mPageNum = 1;
							httpDiaryList();
							if (disposable != null){
								disposable.dispose();
							}
						}

						@Override
						public void onError(Throwable e) {
						}

						@Override
						public void onComplete() {
						}
					});
				}else if (type == 3){
					isStartRefresh = false;
				}
			}
		}
	}
}
