/*
 * A Button that records audio while it is held down and reports each stage to an
 * IRecordAudioListener. A press asks the listener for an output path, then builds and starts an
 * uncompressed ExtAudioRecorder at Constants.RATE_8000. Lifting the finger either stops the
 * recording and reports onRecordStop, or, if the gesture was canceled, releases it and reports
 * onRecordCancel. Moves past the left or right edge ask the listener to update the delete or voice
 * UI. Touch handling only runs once a listener is set, but every touch event is consumed either
 * way.
 */
package com.lanlenex.cnamecard.view.voice;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.lanlenex.cnamecard.R;
import com.mf.utils.Logger;

/**
 * 录音控件
 */
public class RecordAudioView extends Button {

	private static final String TAG = "RecordAudioView";

	private Context mContext;
	/**
	 * 录音对象
	 */
	ExtAudioRecorder recorder;
	private boolean isCanceled;// 录音是否被撤销
	private boolean isRecording;// 是否正在录音
	private boolean isEnable = true; // 是否触发录音按钮

	/**
	 * 录音状态监听
	 */
	private IRecordAudioListener recordAudioListener;

	/**
	 * 录音过程中异常监听
	 */
	ExtAudioRecorder.RecorderListener listener = new ExtAudioRecorder.RecorderListener() {
		@Override
		public void recordFailed(int failedReason) {
			// A failure reason of 0 shows the permission hint, and any other value shows the
			// generic error.
			if (failedReason == 0) {
				Toast.makeText(mContext, "录音失败，可能是没有给权限", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "发生了未知错误", Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the view, and it is
	 * passed into every recorder configuration.
	 */
	Handler handler = new Handler();

	public RecordAudioView(Context context) {
		super(context);
		initView(context);
	}

	public RecordAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RecordAudioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		this.setBackgroundResource(R.drawable.ar_record_audio_btn_selector);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.i(TAG, "onTouchEvent");
		// Calling super first keeps the Button's own pressed-state handling, and returning true
		// afterwards keeps move and up events arriving after the down.
		super.onTouchEvent(event);
		Logger.i(TAG, "onTouchEvent2");
		if (recordAudioListener != null) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN://按住事件发生后执行代码的区域
					// Each new press re-enables move tracking, undoing any earlier
					// setRecordEnable(false).
					isEnable = true;
					setSelected(true);
					recordAudioListener.onFingerPress();
					startRecordAudio();
					break;
				case MotionEvent.ACTION_UP://松开事件发生后执行代码的区域
					setSelected(false);
					onFingerUp();
					break;
				case MotionEvent.ACTION_MOVE://移动事件发生后执行代码的区域
					if (isEnable) {
						onFingerMove(event);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					// A system cancel is treated as a canceled gesture, so the recording is
					// discarded rather than stopped and kept.
					isCanceled = true;
					onFingerUp();
					break;
			}
		}
		return true;
	}

	public void setCancel(boolean isCanceled) {
		this.isCanceled = isCanceled;
	}

	public void setRecordEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	/**
	 * 当手指放开
	 */
	private void onFingerUp() {
		// If starting failed, isRecording is still false, so lifting the finger does nothing.
		if(isRecording){
			if (isCanceled) {
				isRecording = false;// 录音取消
				// The canceled path never calls onRecordStop, so the listener sees only
				// onRecordCancel.
				recorder.release();// 关闭正在录音的流
				recordAudioListener.onRecordCancel();
			} else {
				stopRecordAudio();
			}
		}
	}

	/**
	 * 当手指滑动
	 *
	 * @param event
	 *            MotionEvent
	 */
	private void onFingerMove(MotionEvent event) {
		float x = event.getRawX();

		// onPrepared fires on every move event until the gesture is marked canceled.
		if (!isCanceled) {
			recordAudioListener.onPrepared();
		}

		// 触发消息，显示想要取消
		if (x < this.getLeft()) {
			recordAudioListener.onUpdateDeleteUI(x, event.getRawY());
		}

		if (x > this.getRight()) {
			recordAudioListener.onUpdateVoiceUI(x, event.getRawY());
		}

	}

	/**
	 * 开始录音
	 */
	private void startRecordAudio() {
		try {

			// isRecording is set only after start returns, so if prepare or start throws, the flag
			// stays false.
			String path = recordAudioListener.onRecordStart();
			AuditRecorderConfiguration configuration = new AuditRecorderConfiguration.Builder().recorderListener(listener).
					handler(handler).rate(Constants.RATE_8000).uncompressed(true).builder();
			recorder = new ExtAudioRecorder(configuration);
			recorder.setOutputFile(path);
			recorder.setRecordAudioListener(recordAudioListener);
			recorder.prepare();
			recorder.start();
			isRecording = true;
			recordAudioListener.onPrepared();
		} catch (Exception e) {
			e.printStackTrace();
			// Errors from this release are ignored, so onRecordCancel is still reached.
			if (recorder != null) {
				try {
					recorder.release();
				} catch (Exception ignored) {
				}
			}
			recordAudioListener.onRecordCancel();
		}
	}

	/**
	 * 停止录音
	 *
	 * @throws RuntimeException
	 */
	private void stopRecordAudio() throws RuntimeException {
		if (isRecording) {
			Logger.d(TAG, "stopRecordAudio()");
			try {
				// If release or onRecordStop throws, isRecording stays true and the listener
				// receives onRecordCancel instead.
				recorder.release();
				recordAudioListener.onRecordStop();
				isRecording = false;
			} catch (Exception e) {
				recordAudioListener.onRecordCancel();
			}
		}
	}

	public void setRecordAudioListener(IRecordAudioListener recordAudioListener) {
		this.recordAudioListener = recordAudioListener;
	}

	/**
	 * 录音状态监听
	 */
	public interface IRecordAudioListener {
		void onPrepared();

		String onRecordStart();

		boolean onRecordCancel();

		boolean onRecordStop();

		void onFingerPress();

		void onChangeVocie();

		void onUpdateVoiceUI(float x, float y);// 更新录音UI

		void onUpdateDeleteUI(float x, float y);// 更新删除UI

		void onVolume(float db);

		void onDelete();
	}

	/**
	 * Lets outside code end a recording with the same cancel-or-stop decision as lifting the
	 * finger.
	 */
	public void invokeStop() {
		onFingerUp();
	}

}
