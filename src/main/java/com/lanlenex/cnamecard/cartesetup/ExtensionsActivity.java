/*
 * Extension-feature settings screen. Eight switches each mirror an int flag read from the
 * launching Intent's extras in initData; onCheckedChanged updates the flag as the user toggles the
 * switch, and onBackPressed writes all flags back into that same Intent. initData needs the bound
 * switches and stores the Intent that onBackPressed later reuses, so it must run before any back
 * press. init routes every switch to the single onCheckedChanged handler.
 */
package com.lanlenex.cnamecard.cartesetup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.utils.LogUtils;

public class ExtensionsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	@BindView(R.id.switch_voice)      // 语音开关
			Switch switchVoice;
	@BindView(R.id.switch_my_city)    //我的城市开关
			Switch switchMyCity;
	@BindView(R.id.switch_my_autobiography)//我的自传开关
			Switch switchMyAutobiography;
	@BindView(R.id.my_diary)          //我的日记开关
			Switch my_diary;
	@BindView(R.id.my_album)  //我的相册开关
			Switch my_album;
	@BindView(R.id.my_video)  //我的视频开关
			Switch my_video;
	@BindView(R.id.my_live_stream)  //我的直播开关
			Switch my_live_stream;
	@BindView(R.id.receive_a_red_envelope)//收红包
			Switch receive_a_red_envelope;
	/**
	 * The incoming Intent, reused to carry the result in onBackPressed.
	 */
	Intent intent;
	/**
	 * Each flag below reads 0 as off and any other value as on; onCheckedChanged only ever stores
	 * 0 or 1.
	 */
	int voiceSwitch; //语音开关
	int citySwitch;  //我的城市开关
	int autobiographySwitch; //我的自传开关
	int diaryButton; // 我的日记按钮
	int albumButton; // 我的相册按钮
	int videoButton; // 我的视频按钮
	int liveBroadcastButton; //我的直播按钮
	int redEnvelopeButton;  //收红包按钮
	private String TAG = ExtensionsActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setLightMode(this);
		setContentView(R.layout.activity_extensions);
		initView();
	}

	@Override
	protected void initData() {
		intent = getIntent();
		// A missing extra reads as 0, so every switch starts off unless the caller sets its flag.
		voiceSwitch = intent.getIntExtra("voiceSwitch", 0);
		citySwitch = intent.getIntExtra("citySwitch", 0);
		autobiographySwitch = intent.getIntExtra("autobiographySwitch", 0);
		diaryButton = intent.getIntExtra("diaryButton", 0);
		albumButton = intent.getIntExtra("albumButton", 0);
		videoButton = intent.getIntExtra("videoButton", 0);
		liveBroadcastButton = intent.getIntExtra("liveBroadcastButton", 0);
		redEnvelopeButton = intent.getIntExtra("redEnvelopeButton", 0);
		// Any nonzero value, e.g. 2, turns its switch on.
		if (voiceSwitch == 0) {
			switchVoice.setChecked(false);
		} else {
			switchVoice.setChecked(true);
		}
		if (citySwitch == 0) {
			switchMyCity.setChecked(false);
		} else {
			switchMyCity.setChecked(true);
		}
		if (autobiographySwitch == 0) {
			switchMyAutobiography.setChecked(false);
		} else {
			switchMyAutobiography.setChecked(true);
		}
		if (diaryButton == 0) {
			my_diary.setChecked(false);
		} else {
			my_diary.setChecked(true);
		}
		if (albumButton == 0) {
			my_album.setChecked(false);
		} else {
			my_album.setChecked(true);
		}
		if (videoButton == 0) {
			my_video.setChecked(false);
		} else {
			my_video.setChecked(true);
		}
		if (liveBroadcastButton == 0) {
			my_live_stream.setChecked(false);
		} else {
			my_live_stream.setChecked(true);
		}
		if (redEnvelopeButton == 0) {
			receive_a_red_envelope.setChecked(false);
		} else {
			receive_a_red_envelope.setChecked(true);
		}
	}

	@Override
	protected void init() {
		// All eight switches share one listener and are told apart by view id in onCheckedChanged.
		switchVoice.setOnCheckedChangeListener(this);
		switchMyCity.setOnCheckedChangeListener(this);
		switchMyAutobiography.setOnCheckedChangeListener(this);
		my_diary.setOnCheckedChangeListener(this);
		my_album.setOnCheckedChangeListener(this);
		my_video.setOnCheckedChangeListener(this);
		my_live_stream.setOnCheckedChangeListener(this);
		receive_a_red_envelope.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initListener() {
		setRightTitleOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		setLeftBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();//返回
			}
		});
	}

	private void initView() {
		setLeftImg(R.drawable.ic_arrow_back);
		setToolbarTitle(getString(R.string.extended_function_management));
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		// Each switch writes 1 into its own flag when turned on and 0 when turned off; ids not
		// listed are ignored.
		switch (compoundButton.getId()) {
			case R.id.switch_voice:
				voiceSwitch = b ? 1 : 0;
				break;
			case R.id.switch_my_city:
				citySwitch = b ? 1 : 0;
				break;
			case R.id.switch_my_autobiography:
				autobiographySwitch = b ? 1 : 0;
				break;
			case R.id.my_diary:
				diaryButton = b ? 1 : 0;
				break;
			case R.id.my_album:
				albumButton = b ? 1 : 0;
				break;
			case R.id.my_video:
				videoButton = b ? 1 : 0;
				break;
			case R.id.my_live_stream:
				liveBroadcastButton = b ? 1 : 0;
				break;
			case R.id.receive_a_red_envelope:
				redEnvelopeButton = b ? 1 : 0;
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// All eight flags go back inside the launching Intent with RESULT_CANCELED, so the caller
		// receives them even though the code is not RESULT_OK.
		intent.putExtra("voiceSwitch", voiceSwitch);
		intent.putExtra("citySwitch", citySwitch);
		intent.putExtra("autobiographySwitch", autobiographySwitch);
		intent.putExtra("diaryButton", diaryButton);
		intent.putExtra("albumButton", albumButton);
		intent.putExtra("videoButton", videoButton);
		intent.putExtra("liveBroadcastButton", liveBroadcastButton);
		intent.putExtra("redEnvelopeButton", redEnvelopeButton);

		// Only the first three flags are logged.
		LogUtils.d(TAG, "voiceSwitch:" + voiceSwitch + "\n"
				+ "citySwitch:" + citySwitch + "\n"
				+ "autobiographySwitch:" + autobiographySwitch);
		setResult(RESULT_CANCELED, intent);
		super.onBackPressed();
	}
}
