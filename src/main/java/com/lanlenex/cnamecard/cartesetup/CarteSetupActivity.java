/*
 * Card settings screen. It loads an existing card's greeting, privacy level, call-forward flag and
 * voice path from the launching Intent, lets the user edit them, and hands them back by writing
 * them into that same Intent on back press. privicyState (0, 1, 2) and sendstate (0 or 1) follow
 * the three check boxes and the forward switch through onCheckedChanged. audiopath and
 * voiceUrlDuration are refreshed from VoiceGreetActivity through onActivityResult. The bound views
 * must be set before init, initListener or onClick run, and init must run before onBackPressed
 * because only init stores the Intent.
 */
package com.lanlenex.cnamecard.cartesetup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.DialogHelp;
import com.lanlenex.cnamecard.utils.DialogListener;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.CommonSmsDialog;
import com.mf.utils.LogUtils;

import java.util.Map;

//卡片设置界面
public class CarteSetupActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	@BindView(R.id.greeting)
	TextView greetingText;        //问候语
	@BindView(R.id.fully_open)
	CheckBox fullyOpen;           //完全公开
	@BindView(R.id.only_visible)
	CheckBox onlyVisible;         //仅自己可见
	@BindView(R.id.unvisible)
	CheckBox unVisible;           //不可见
	@BindView(R.id.switch_forward)
	Switch switchForward;
	@BindView(R.id.voice_hint)
	TextView voiceHint;


	/**
	 * Request code used when launching VoiceGreetActivity; onActivityResult only accepts a result
	 * that carries this same code.
	 */
	private int REQUESTCODE = 1;
	String autoId;
	/**
	 * Also carries the result back: onBackPressed writes the edited values into this same object
	 * and returns it.
	 */
	Intent intent;  //从其它界面传过来的intent
	Map map;
	String audiopath = "";//语音路径

	/**
	 * 0 maps to fullyOpen, 1 to onlyVisible and 2 to unVisible, kept in step with the boxes by
	 * onCheckedChanged.
	 */
	private int privicyState;
	private int sendstate = 0;//呼转是否开启（0：关闭，1：开启）

	/**
	 * Voice length passed to and from VoiceGreetActivity; it reads as 0 whenever the extra is
	 * absent.
	 */
	private int voiceUrlDuration;
	private String TAG = CarteSetupActivity.class.getSimpleName();
	CommonSmsDialog commonSmsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StatusBarUtil.setLightMode(this);
		setContentView(R.layout.activity_carte_setup);
	}

	@Override
	protected void initData() {

	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected void init() {

		// The default greeting is shown first and is replaced only when an existing card (autoId
		// present) supplies its own.
		greetingText.setText(R.string.default_greetings);
		intent = getIntent();
		// 获取传入的语音路径
		audiopath = intent.getStringExtra("audiopath");
		autoId = intent.getStringExtra("autoId");
		voiceUrlDuration = intent.getIntExtra("voiceUrlDuration", 0);

		setToolbarTitle(getString(R.string.card_setup));

		// A non-null autoId marks an existing card being edited. Without it the boxes and switch
		// keep the state the layout gives them, and privicyState and sendstate stay 0.
		if (autoId != null) {
			privicyState = intent.getIntExtra("privicy", 0);
			sendstate = intent.getIntExtra("sendstate", 0);
			greetingText.setText(intent.getStringExtra("greeting"));
			audiopath = intent.getStringExtra("audiopath");
			LogUtils.d(TAG, "audiopath:" + audiopath);
			// Any value other than 0 or 1, e.g. 5, falls to the last branch and checks unVisible.
			if (privicyState == 0) {
				setPrivicyState(true, false, false);
			} else if (privicyState == 1) {
				setPrivicyState(false, true, false);
			} else {
				setPrivicyState(false, false, true);
			}

			// Any nonzero sendstate turns the switch on.
			if (sendstate == 0) {
				switchForward.setChecked(false);
			} else {
				switchForward.setChecked(true);
			}
		}
		// A null or empty path keeps the layout's own hint text; only a real path swaps in the
		// voice-set text and a fixed color.
		if (audiopath != null && !audiopath.equals("")) {
			voiceHint.setText(getString(R.string.voice_hint));
			voiceHint.setTextColor(Color.parseColor("#333333"));
		}
	}

	// 设置权限
	private void setPrivicyState(boolean fullyOpenChecked, boolean onlyVisibleChecked, boolean unVisibleChecked) {
		// Sets all three boxes at once so only the one passed true stays checked, since separate
		// CheckBoxes do not exclude each other by themselves.
		fullyOpen.setChecked(fullyOpenChecked);
		onlyVisible.setChecked(onlyVisibleChecked);
		unVisible.setChecked(unVisibleChecked);
	}

	@Override
	protected void initListener() {
		// One listener serves the three privacy boxes and the forward switch, told apart by view
		// id in onCheckedChanged.
		fullyOpen.setOnCheckedChangeListener(this);
		onlyVisible.setOnCheckedChangeListener(this);
		unVisible.setOnCheckedChangeListener(this);
		switchForward.setOnCheckedChangeListener(this);
		setLeftBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();//返回
			}
		});

	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result, or one with another request code, leaves audiopath and
		// voiceUrlDuration as they were.
		if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
			audiopath = data.getStringExtra("audioURL");
			voiceUrlDuration = data.getIntExtra("voiceUrlDuration", 0);

			LogUtils.d(TAG, "onActivityResult:" + audiopath);
			// Unlike init, an empty or null path here restores the add-voice prompt and the hint
			// color, so a cleared voice resets the text shown earlier.
			if (audiopath != null && !audiopath.equals("")) {
				voiceHint.setText(getString(R.string.voice_hint));
				voiceHint.setTextColor(Color.parseColor("#333333"));
			} else {
				voiceHint.setText(getString(R.string.hint_add_voice));
				voiceHint.setTextColor(ContextCompat.getColor(this, R.color.edit_hint_color));
			}
		}
	}

	// 点击事件
	@OnClick({R.id.reset, R.id.delete, R.id.add_voice_rl, R.id.edit})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.add_voice_rl:           // 添加语音
				// This local intent shadows the field, so the incoming Intent used for the result
				// stays untouched.
				Intent intent = new Intent(CarteSetupActivity.this, VoiceGreetActivity.class);
				// For an existing card the current path and duration are always passed, even when
				// the path is null; for a new card they are passed only when the path is
				// non-empty.
				if (autoId != null) {
					intent.putExtra("audiopath", audiopath);
					intent.putExtra("autoId", autoId);
					intent.putExtra("voiceUrlDuration", voiceUrlDuration);
					pushActivityForResult(intent, REQUESTCODE);
				} else {
					if (audiopath != null && !audiopath.equals("")) {
						intent.putExtra("audiopath", audiopath);
						intent.putExtra("voiceUrlDuration", voiceUrlDuration);
					}
					pushActivityForResult(intent, REQUESTCODE);
				}
				break;
			case R.id.reset:
				// Reset restores only the greeting text; privacy, forwarding and voice are kept.
				greetingText.setText(R.string.default_greetings);
				break;
			case R.id.delete:
				DialogHelp.showTipDialog(CarteSetupActivity.this, 1, getString(R.string.tips), getString(R.string.tip_delete_card),new DialogListener(){

					@Override
					public void onSave(String savename) {

					}

					@Override
					public void onCancel() {

					}
				});

				break;
			case R.id.edit:
				commonSmsDialog = new CommonSmsDialog(this);
				commonSmsDialog.setButtonClickListener(new CommonSmsDialog.DialogOnClickListener() {
					@Override
					public void onSubmitClick(View view, Dialog dialog, String content) {
						// A null content keeps the current greeting, while an empty string clears
						// it.
						if (content != null) {
							greetingText.setText(content);
						}
						if (commonSmsDialog.isShowing()) {
							commonSmsDialog.dismiss();
						}
					}

					@Override
					public void onCancelClick(View view, Dialog dialog) {
					}
				});
				commonSmsDialog.show();
				commonSmsDialog.setDialogTitle(getString(R.string.edit));
				commonSmsDialog.editTip(getString(R.string.edit_default_greet));
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Results go back inside the launching Intent with RESULT_CANCELED, so the extras reach
		// the caller even though the code is not RESULT_OK.
		intent.putExtra("privicy", privicyState);
		intent.putExtra("sendstate", sendstate);
		intent.putExtra("greeting", greetingText.getText().toString());
		intent.putExtra("audiopath", audiopath);
		intent.putExtra("voiceUrlDuration", voiceUrlDuration);

		LogUtils.d(TAG, "privicy:" + privicyState + "\n"
				+ "sendstate:" + sendstate + "\n"
				+ "greeting:" + greetingText.getText().toString() + "\n"
				+ "audiopath:" + audiopath);

		setResult(RESULT_CANCELED, intent);
		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean c) {
		// Only a box becoming checked changes privicyState. setPrivicyState then unchecks the
		// other two, and those callbacks arrive with c false and are ignored. Tapping the checked
		// box off leaves all three unchecked while privicyState keeps its last value.
		if (c) {
			switch (compoundButton.getId()) {
				case R.id.fully_open:
					setPrivicyState(true, false, false);
					privicyState = 0;
					break;
				case R.id.only_visible:
					setPrivicyState(false, true, false);
					privicyState = 1;
					break;
				case R.id.unvisible:
					setPrivicyState(false, false, true);
					privicyState = 2;
					break;
			}
		}

		// This test sits outside the if so that turning the switch off (c false) also records 0.
		if (compoundButton.getId() == R.id.switch_forward) {
			sendstate = c ? 1 : 0;
		}

	}


}
