/*
 * Shows one contact's profile header and a two-column grid of that contact's namecards. The
 * starters put either a Namecard or a passport id into the intent, and onCreate resolves
 * contactPassportId from whichever is present. onStart requests page mCurrentPage, ten cards per
 * page, every time the screen starts. A successful response fills the header from its TolerantCard
 * and builds a fresh adapter whose clicks open NamecardDetailActivity; pull-to-refresh repeats the
 * same request.
 */
package com.lanlenex.cnamecard.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.holder.OtherNamecardItemHolder;
import com.lanlenex.cnamecard.utils.ListActivityUtils;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.Namecard;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.main.TolerantCard;
import com.mf.protocol.main.UserNamecardsRespData;
import com.mf.view.EmptyRecyclerView;
import com.mf.view.SpaceItemDecoration;
import com.yanzhenjie.album.Album;

import retrofit2.Call;
import retrofit2.Response;

public class ContactMainActivity extends com.mf.baseUI.activities.BaseActivity {
	private static final String KEY_PARAMETER_PASSPORT_ID = "passportId";
	
	String contactPassportId;
	Namecard contactMainNamecard;
	boolean isPersonalMyCollectActivity;

	/**
	 * Non-null while a request is in flight. Both response callbacks match on this exact Call
	 * object and reset it to null.
	 */
	Call<ResponseBase<UserNamecardsRespData>> mUserNamecardsCall;
	EmptyRecyclerView userNameCards;
	int mCurrentPage = 1;
	
	/**
	 * Only the card goes into the intent; onCreate reads the passport id from it.
	 */
	public static void startActivity(Context context, Namecard mainCardData, boolean isEveryOneForHomeworker) {
		Intent intent = new Intent(context, ContactMainActivity.class);
		intent.putExtra(MainActivity.Companion.getNAME_CARD(), mainCardData);
		context.startActivity(intent);
	}
	
	/**
	 * Used when only the passport id is known. onCreate falls back to this extra when there is no
	 * Namecard extra.
	 */
	public static void startActivity(Context context, String passportID, boolean isEveryOneForHomeworker) {
		Intent intent = new Intent(context, ContactMainActivity.class);
		intent.putExtra(KEY_PARAMETER_PASSPORT_ID, passportID);
		context.startActivity(intent);
	}

	/**
	 * isCollect is passed as the "isCollect" extra; when true, this screen finishes after it opens a card detail.
	 */
	public static void startActivity(Context context, Namecard mainCardData, boolean isEveryOneForHomeworker, boolean isCollect) {
		Intent intent = new Intent(context, ContactMainActivity.class);
		intent.putExtra(MainActivity.Companion.getNAME_CARD(), mainCardData);
		intent.putExtra("isCollect",isCollect);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setDarkMode(this);

		setContentView(R.layout.contact_main_activity);
		ButterKnife.bind(this);
		
		// The title starts with an empty name and is replaced in setMainUserData once the real
		// name arrives.
		android.support.v7.widget.Toolbar toolbar = initToolbar(R.id.toolbar, R.id.toolbar_title, String.format(getString(R.string.main_page_title_format), ""));
		toolbar.setNavigationIcon(R.mipmap.back);
		
		int spaceHorizontal = com.mf.utils.StatusBarUtil.dip2px(this, 7.5f);
		int spaceOthers = com.mf.utils.StatusBarUtil.dip2px(this, 5.0f);
		// Two-column grid; 7.5 dp and 5 dp are converted to pixels for item spacing.
		userNameCards = AccessStatisticsActivity.initListDefault(this, R.id.namecard_list_layout);
		userNameCards.addItemDecoration(new SpaceItemDecoration(0, spaceOthers, spaceHorizontal, spaceHorizontal));
		userNameCards.setLayoutManager(new GridLayoutManager(this, 2));

		// A Namecard extra wins over a passport id extra. If neither exists, contactPassportId
		// stays null and onStart requests nothing.
		contactMainNamecard = getIntent().getParcelableExtra(MainActivity.Companion.getNAME_CARD());
		if(contactMainNamecard==null){
			contactPassportId = getIntent().getStringExtra(KEY_PARAMETER_PASSPORT_ID);
		}else {
			contactPassportId = contactMainNamecard.getPassportID().toString();
		}
		isPersonalMyCollectActivity=getIntent().getBooleanExtra("isCollect",false);
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, so returning from a detail screen reloads the list.
		if (!TextUtils.isEmpty(contactPassportId))
			requestUserNamecards(contactPassportId, true);
	}
	
	@BindView(R.id.userHead)
	ImageView userHead;
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.position)
	TextView position;
	@BindView(R.id.company)
	TextView company;
	@BindView(R.id.business)
	TextView business;
	@BindView(R.id.mobile)
	TextView mobile;
	
	private void setMainUserData(TolerantCard tolerantCard) {
		if (tolerantCard == null) {
			return;
		}

		android.support.v7.widget.Toolbar toolbar = initToolbar(R.id.toolbar, R.id.toolbar_title, String.format(getString(R.string.main_page_title_format), tolerantCard.getRealName()));
		toolbar.setNavigationIcon(R.mipmap.back);
		
		Album.getAlbumConfig().getAlbumLoader().load(userHead, ProtocolUtil.getFullServerUrl(tolerantCard.getHeadImageUrl()));

		name.setText(tolerantCard.getRealName());
		position.setText(tolerantCard.getPosition());
		company.setText(tolerantCard.getCompanyName());
		mobile.setText(tolerantCard.getMobile());
		business.setText(tolerantCard.getBusinessCardBusiness());
		// The business line is hidden when empty instead of leaving a blank row.
		business.setVisibility(TextUtils.isEmpty(tolerantCard.getBusinessCardBusiness())?View.GONE:View.VISIBLE);
	}
	
	/**
	 * Sends nothing while mUserNamecardsCall is pending, so a start and a pull-to-refresh cannot
	 * overlap. The id is sent with the fixed action name and a page size of 10.
	 */
	private void requestUserNamecards(String businessCardId, boolean showLoaingAnim) {
		if (mUserNamecardsCall == null) {
			mUserNamecardsCall = getNetEngine().getUserNamecards("businessCardDetailByPassportID",businessCardId, mCurrentPage, 10);
			enqueueNetRequest(mUserNamecardsCall, showLoaingAnim);
		}
	}

	@Override
	public void responseRequestSuccess(Call call, Response response) {
		// Responses for other calls are ignored. Clearing the field lets the next start or refresh
		// send a new request.
		if (call == mUserNamecardsCall) {
			mUserNamecardsCall = null;
			setSwipeInvisible(userNameCards, false);
			
			ResponseBase<UserNamecardsRespData> respDate = (ResponseBase<UserNamecardsRespData>) response.body();
			// A body without data leaves the current header and list unchanged.
			if (respDate.data != null) {
				fillNamecards(respDate.data);
			}
		}
	}

	@Override
	public void responseRequestFail(Call call, int errorCode,
			String errorMsg) {
		// On failure only the in-flight marker and swipe state are reset; the screen keeps what it
		// showed.
		if (call == mUserNamecardsCall) {
			mUserNamecardsCall = null;
			setSwipeInvisible(userNameCards, false);
		}
	}
	
	private void fillNamecards(final UserNamecardsRespData data) {
		if (data.getTolerantCard() != null) {
			setMainUserData(data.getTolerantCard());
		}
		
		// Reads from this response's card list, so positions match the adapter built below from
		// the same list.
		BaseListAdapter.OnItemClickListener itemClickListener = (v,position) -> {
			//隐私状态为2时无权查看
			if (((Namecard) data.getCardPage().getList().get(position)).getPrivacyStatus().longValue() == 2L){
				toast(R.string.no_access_right);
			}else{
				NamecardDetailActivity.startActivity(ContactMainActivity.this, (Namecard) data.getCardPage().getList().get(position), false);
				// When opened with isCollect true, this screen closes after handing off, so Back
				// skips it.
				if (isPersonalMyCollectActivity){
					finish();
				}
			}
		};

		// A new adapter replaces the previous one on every successful response.
		BaseListAdapter adapter = ListActivityUtils.Companion.createAdapter(data.getCardPage().getList(), userNameCards,
						    (ViewGroup)findViewById(R.id.namecard_list_layout), itemClickListener,
						   R.layout.other_main_item_layout, OtherNamecardItemHolder.class);
		adapter.setGridRowCount(2);

		SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Repeats the same request without the loading animation.
				requestUserNamecards(contactPassportId, false);
			}
		};
		
		ListActivityUtils.Companion.setUpPullRefreshAndLoadMore(false, true, adapter, userNameCards, refreshListener, null);
		userNameCards.setAdapter(adapter);
	}
}
