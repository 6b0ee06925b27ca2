/*
 * Lets the user record a voice greeting by holding a button, play it back, delete it and save it.
 * Saving returns an audio URL and a duration in seconds to the caller. init reads an existing URL
 * and duration from the launching intent and, when a URL is present, starts in the recorded state.
 * onTouch drives the recorder and the one-second progress runnable, and onClick handles playback
 * and deletion. The save listener either returns the current URL or first uploads the local
 * recording through uploadFile, with audioURL, voiceUrlDuration and the AudioManage instance
 * carrying the state between these steps.
 */
package com.lanlenex.cnamecard.cartesetup;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.AudioManage;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.FileUpLoadHelp;
import com.lanlenex.cnamecard.utils.MusicAuditionPlay;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.utils.UploadListener;
import com.lanlenex.cnamecard.view.CircleProgress;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.LogUtils;

public class VoiceGreetActivity extends BaseActivity implements View.OnTouchListener {


    @BindView(R.id.record_prev)
    ImageView recordImg;
    @BindView(R.id.recorded)
    ImageView recordAfter;
    @BindView(R.id.delete_img)
    ImageView deleteImg;

    /**
     * Launching intent; its extras autoId, audiopath and voiceUrlDuration seed the screen in init.
     */
    Intent intent;
    /**
     * Result intent; each save path puts audioURL and voiceUrlDuration into it before setResult
     * and finish.
     */
    Intent sendIntent;

    @BindView(R.id.textView)
    TextView tip;

    @BindView(R.id.recorded_mask)
    ImageView recordedMask;

    @BindView(R.id.circleprogress)
    CircleProgress circleProgress;

    @BindView(R.id.record_time)
    TextView recordTime;

    AudioManage audioManage;
    /**
     * Created while the activity is constructed, so it posts to the main thread; it runs the
     * progress runnable, which is removed on release, cancel and destroy.
     */
    private Handler handler = new Handler();

    private String TAG = VoiceGreetActivity.class.getSimpleName();
    /**
     * Only its null or non-null state is checked, and that picks which save rule the right-title
     * listener applies.
     */
    private String autoId;
    /**
     * Server path of the greeting, resolved through getFullServerUrl for playback; an empty string
     * means a server recording was deleted.
     */
    private String audioURL;
    private MusicAuditionPlay musicAuditionPlay;
    /**
     * Seconds counted by the progress runnable during one press, reset to 0 on ACTION_DOWN and
     * stopping at 60.
     */
    private int progressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_voice_greet);
        initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        intent = getIntent();
        sendIntent = new Intent();
        audioManage = AudioManage.getInstance(this);
        autoId = intent.getStringExtra("autoId");

        audioURL = intent.getStringExtra("audiopath");

        voiceUrlDuration = intent.getIntExtra("voiceUrlDuration",0);

        LogUtils.d(TAG, "audioURL:" + audioURL);

        musicAuditionPlay = new MusicAuditionPlay();

        // An existing server URL starts the screen in the recorded state with its stored duration.
        // The recorder is cancelled because saving with autoId prefers a local file whenever
        // isExistFile reports one.
        if (audioURL != null && !audioURL.equals("")) {
            recordImg.setVisibility(View.GONE);
            recordAfter.setVisibility(View.VISIBLE);
            deleteImg.setVisibility(View.VISIBLE);
            setVisiable(View.GONE,View.VISIBLE,View.VISIBLE,voiceUrlDuration);
            audioManage.cancel();
        }
    }

    @Override
    protected void initListener() {
        // Save rule. With autoId, a local file wins and is uploaded; otherwise the current URL is
        // returned. Without autoId, a non-null URL is returned unless it is empty and a local file
        // exists; otherwise the file uploads.
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoId != null) {
                    if (audioURL != null && !audioURL.equals("")) {
                        if (musicAuditionPlay.isPlaying()) {
                            musicAuditionPlay.stop();
                        }
                }
                    if (audioManage.isExistFile()) {
                        uploadFile();
                    } else {
                        sendIntent.putExtra("audioURL",audioURL);
                        sendIntent.putExtra("voiceUrlDuration",voiceUrlDuration);
                        setResult(RESULT_OK, sendIntent);
                        finish();
                    }
                } else {
                    if (audioURL != null && !(audioURL.equals("") && audioManage.isExistFile())) {
                        sendIntent.putExtra("audioURL", audioURL);
                        sendIntent.putExtra("voiceUrlDuration",voiceUrlDuration);
                        setResult(RESULT_OK, sendIntent);
                        finish();
                    } else {
                        uploadFile();
                    }
                }

            }
        });
    }
    /**
     * Shows the progress bar, uploads the current local recording and, on success, returns the
     * resulting URL to the caller. View work in both callbacks goes through runOnUiThread.
     */
    private void uploadFile() {
        displayProgressBar(false);
        FileUpLoadHelp.uploadImg(this, audioManage.getmCurrentFilePath(),  new UploadListener() {
            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hiddenProgressBar();
                        toast(R.string.upload_fail);
                    }
                });
            }

            @Override
            public void upLoadSuccess(JsonObject result) {
                if (result != null) {
                    LogUtils.d(TAG, "上传的音频：" + result.toString());
                    result.get("message").getAsString();
                    // Each entry of data overwrites audioURL, so with several entries the last one
                    // is returned.
                    JsonArray data = result.get("data").getAsJsonArray();
                    for (JsonElement dataBean : data) {
                        audioURL = dataBean.getAsString();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hiddenProgressBar();
                            toast( getString(R.string.tip_upload_audio));
                        }
                    });
                }
                // The result is set and the activity finished even when result is null, in which
                // case the previous audioURL is returned.
                sendIntent.putExtra("audioURL", audioURL);
                sendIntent.putExtra("voiceUrlDuration",voiceUrlDuration);
                setResult(RESULT_OK, sendIntent);
                finish();
            }
        });
    }
    private void initView() {
        setToolbarTitle(R.string.voice_greet);
        setRightTitle(R.string.save);
        showRightText();
        tip.setText(R.string.pre_record);
        // Recording is driven only by the press gesture, not by a click.
        recordImg.setOnTouchListener(this::onTouch);
    }


    /**
     * Wall-clock times of ACTION_DOWN and ACTION_UP; their difference, not progressTime, decides
     * the saved duration.
     */
    long startTime;
    long endTime;
    @Override
    /**
     * 必须按住才可以录音，按下的时候开始计时，抬起停止计时
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_CANCEL://第一次授权的时候点击授权界面的按钮时
                LogUtils.d(TAG,"第一次授权的时候点击授权界面的按钮时");
                // On cancel, the recording is discarded and the screen returns to the record
                // button.
                if(audioManage != null){
                    audioManage.release();
                    audioManage.cancel();
                    setVisiable(View.VISIBLE,View.GONE,View.GONE,0);
                }
                recordImg.setImageResource(R.mipmap.luyin);
                tip.setText(R.string.pre_record);
                circleProgress.setVisibility(View.GONE);
                circleProgress.setProgress(0);
                handler.removeCallbacks(runnable);
                break;
            case MotionEvent.ACTION_DOWN:
                // Sends the MUSIC_PLAYER_PAUSE broadcast before the recorder starts.
                sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));
                //开始
                circleProgress.setVisibility(View.VISIBLE);
                circleProgress.setProgress(0);
                recordImg.setImageResource(R.mipmap.luzhizhong);
                tip.setText(R.string.record_tip);

                // Resetting to zero restarts the ring for each press; posting at once makes the
                // first tick run immediately, so the ring reads 1 right away.
                progressTime = 0;
                handler.post(runnable);
                audioManage.startRecording();
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                //结束
                endTime = System.currentTimeMillis();
                audioManage.release();
                Long recordMillis = endTime - startTime;
                // Integer division truncates, so any press under 4000 ms is too short: 3999 ms
                // gives 3 and is discarded, 4000 ms gives 4 and is kept.
                if (recordMillis / 1000 <= 3) {
                    toast( R.string.talking_time_is_too_short);
                    recordImg.setImageResource(R.mipmap.luyin);
                    setVisiable(View.VISIBLE,View.GONE,View.GONE,0);
                    if(audioManage != null){
                        audioManage.cancel();
                    }
                    tip.setText(R.string.pre_record);
                }else{
                    // A press held past the runnable's 60-second auto-stop still reaches here on
                    // release, so the shown and stored duration is capped at 60.
                    if(recordMillis / 1000 >= 60){
                        setVisiable(View.GONE,View.VISIBLE,View.VISIBLE, 60);
                    }else{
                        setVisiable(View.GONE,View.VISIBLE,View.VISIBLE, recordMillis / 1000);
                    }
                    tip.setText(R.string.record_finish_tip);
                }
                circleProgress.setVisibility(View.GONE);
                circleProgress.setProgress(0);
                handler.removeCallbacks(runnable);
                break;
        }

        // Returning true consumes ACTION_DOWN, which the view needs so that the matching ACTION_UP
        // and ACTION_CANCEL are delivered here.
        return true;
    }

    /**
     * Ticks once per second while the button is held, advancing the ring by one each tick. At 60
     * ticks it releases the recorder itself and stops rescheduling, ending the recording even if
     * the finger is still down.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(progressTime >= 60){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tip.setText(R.string.record_finish_tip);
                    }
                });
                audioManage.release();
                handler.removeCallbacks(this);
            }else{
                progressTime++;
                handler.postDelayed(this, 1000);
                circleProgress.setProgress(progressTime);
            }
        }
    };

    @OnClick({R.id.recorded, R.id.delete_img})
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles playback: when playing, stops the animation and player; otherwise shows the
            // animated image and plays the server URL if set, else the local file path, else an
            // empty string.
            case R.id.recorded:
                sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));
                if (musicAuditionPlay.isPlaying()){
                    GifDrawable gifFromResource = (GifDrawable) recordAfter.getDrawable();
                    if (gifFromResource.isRunning()){
                        gifFromResource.stop();
                    }
                    musicAuditionPlay.stop();
                }else {
                    Glide.with(this).asGif().load(R.mipmap.yuyin).into(recordAfter);
                    String fullServerUrl = "";
                    if (audioURL != null && !audioURL.equals("")) {
                        fullServerUrl = ProtocolUtil.getFullServerUrl(audioURL);
                    } else if (audioManage.getmCurrentFilePath() != null) {
                        fullServerUrl = audioManage.getmCurrentFilePath();
                    }
                    musicAuditionPlay.playUrl(this, fullServerUrl);
                }
                // The player listener is registered after each tap, so completion stops the
                // animation and an error shows a toast.
                initPlayListener();
                break;
            // Deleting a server recording only clears audioURL, while deleting a local one cancels
            // it in the recorder; for example, saving without autoId and with no local file then
            // returns an empty audioURL.
            case R.id.delete_img:
                setVisiable(View.VISIBLE,View.GONE,View.GONE,0);
                recordImg.setImageResource(R.mipmap.luyin);
                tip.setText(R.string.pre_record);
                GifDrawable gifFromResource = (GifDrawable) recordAfter.getDrawable();
                if (gifFromResource != null){
                    gifFromResource.stop();
                }
                if (musicAuditionPlay.isPlaying()){
                    musicAuditionPlay.stop();
                }
                if (audioURL != null && !audioURL.equals("")){
                    audioURL = "";
                }else {
                    audioManage.cancel();
                }
                break;
        }
    }

    private void initPlayListener() {
        musicAuditionPlay.setMusicPlayerListener(new MusicAuditionPlay.MusicPlayerListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                toast(R.string.play_music_error_tips);
                return false;
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                GifDrawable gifFromResource = (GifDrawable) recordAfter.getDrawable();
                gifFromResource.stop();
            }

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                return false;
            }
        });
    }

    /**
     * Duration in seconds returned with the URL; set from the intent and by setVisiable, and kept
     * when a recording is deleted.
     */
    private int voiceUrlDuration;
    /**
     * The three visibilities are for the record button, recorded view and delete icon. A
     * duration above 0 shows it, for example 12 as 12", and stores it in voiceUrlDuration. Zero
     * hides the label but keeps the stored value.
     */
    private void setVisiable(int recordImgVisibility, int recordAfterVisibility, int deleteImgVisibility, long recordDuration) {
        recordImg.setVisibility(recordImgVisibility);
        recordAfter.setVisibility(recordAfterVisibility);
        deleteImg.setVisibility(deleteImgVisibility);
        if (recordDuration > 0){
            recordTime.setVisibility(View.VISIBLE);
            recordTime.setText(recordDuration + "\"");
            voiceUrlDuration = (int) recordDuration;
        } else {
            recordTime.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the animation, player, progress ticks and recorder before the activity goes away,
        // so the runnable no longer touches views after destroy.
        GifDrawable gifFromResource = (GifDrawable) recordAfter.getDrawable();
        if (gifFromResource != null){
            gifFromResource.stop();
        }
        musicAuditionPlay.onDestroy();
        handler.removeCallbacks(runnable);
        if (audioManage != null) {
            audioManage.release();
        }
        super.onDestroy();

    }
}
