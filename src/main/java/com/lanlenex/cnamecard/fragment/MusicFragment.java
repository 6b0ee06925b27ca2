/*
 * Shows one music track and controls its playback through the shared MusicPlayerUtil instance:
 * prepare, start and pause. The play status (0–3) lives on mMusicInfo, and savePlayStatus persists
 * it as JSON under the current passport id plus "_music". Each call also switches the rotation
 * animation, the playIv image and a 250 ms progress poll driven by ProgressTimerHandler. Player
 * callbacks, button clicks and the PAUSE/PLAY/START broadcasts change the status by calling
 * savePlayStatus. Previous/next requests go out through the activity's net engine and return
 * through NetCallBack into playMusic. onCreateView must run before any savePlayStatus call,
 * because it creates the animator and handler that method uses.
 */
package com.lanlenex.cnamecard.fragment;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.MusicPlayerUtil;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.data.SharedH5Data;
import com.mf.fragments.BaseFragment;
import com.mf.protocol.NetCallBack;
import com.mf.protocol.NetInterface;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.main.CustomizeGroupItem;
import com.mf.protocol.main.MusicItem;
import com.mf.utils.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class MusicFragment extends BaseFragment implements NetCallBack<ResponseBase> {
    @BindView(R.id.date_time)
    TextView date;
    @BindView(R.id.current_time)
    TextView mCurrentTime;
    @BindView(R.id.total_time)
    TextView mTotalTime;
    @BindView(R.id.music_name)
    TextView mMusicName;
    @BindView(R.id.musicImage)
    ImageView musicImage;
    @BindView(R.id.play_iv)
    ImageView playIv;
    @BindView(R.id.previous_song)
    ImageView mPrevisousSong;
    @BindView(R.id.next_song)
    ImageView mNextSong;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private ObjectAnimator animator;
    /**
     * Created once in onCreateView and reused when the view is recreated. Messages with what == 1
     * drive the progress poll.
     */
    ProgressTimerHandler mHandler;
    /**
     * The pending previous/next request. While it is non-null, requestNewSong ignores further
     * clicks.
     */
    Call<ResponseBase<CustomizeGroupItem>> mNewSongCall;
    private MusicItem mMusicInfo;
    /**
     * File URL of the last track that started. savePlayStatus compares against it to choose
     * between resuming and restarting the rotation. It starts empty, so the first play always
     * restarts.
     */
    private String mCurrentPlayUrl = "";
    /**
     * Remembers the direction of the pending request, so an empty response shows the matching
     * toast.
     */
    boolean isNextSongCall;
    Unbinder unbinder;

    public void updateProgress(){
        // Polling only moves the bar while playing. Positions are in milliseconds, matching the
        // bar maximum of duration * 1000 set in restorePlayStatus.
        if (MusicPlayerUtil.getInstance(getContext()).isPlaying()) {
            int progress = MusicPlayerUtil.getInstance(getContext()).getCurrentPosition();
            updateCurrentTime(progress);
        }
    }
    void updateBufferProgress(int progress){
        // Converts a buffer percentage into bar units. Example: max 180000 (a 180 s track) and 50
        // percent gives 180000 * 50 / 100 = 90000. Multiplying first keeps integer division from
        // truncating to zero.
        mProgressBar.setSecondaryProgress(progress * mProgressBar.getMax() / 100);
    }
    void updateCurrentTime(int progress){
        mProgressBar.setProgress(progress);
        String time = StringUtils.formatPlayMusicTime(progress);
        mCurrentTime.setText(time);
    }

    @Override
    public void responseRequestSuccess(Call call, Response response) {
        // Only the pending song request is handled here. Clearing it first allows the next click
        // to issue a new request.
        if (call == mNewSongCall){
            mNewSongCall = null;
            if (response.body() instanceof ResponseBase){
                ResponseBase<CustomizeGroupItem> newSongResponse = (ResponseBase<CustomizeGroupItem>)response.body();
                // No track on the server side means there is no neighbour in that direction, so
                // the user is told which end was reached.
                if (newSongResponse != null && newSongResponse.data != null){
                    playMusic(newSongResponse.data);
                }else{
                    ((BaseActivity)getActivity()).toast(isNextSongCall?  R.string.no_next_music_item : R.string.no_previous_music_item);
                }
            }
        }
    }

    @Override
    public void responseRequestFail(Call call, int status, String message) {
        // A failed request is only forgotten, so the user can tap again. No message is shown.
        if (mNewSongCall == call){
            mNewSongCall = null;
        }
    }

    /**
     * Static, holding the fragment weakly, so queued messages do not keep a destroyed fragment
     * alive.
     */
    static class ProgressTimerHandler extends Handler{
        WeakReference<MusicFragment> fragment;
        public ProgressTimerHandler(MusicFragment fragment){
            this.fragment = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            MusicFragment musicFragment = fragment.get();
            if (musicFragment != null){
                musicFragment.updateProgress();
            }
            // The handler reschedules itself on every message, so the poll continues until
            // removeMessages(1) cancels the pending message.
            sendEmptyMessageDelayed(1, 250);
            super.handleMessage(msg);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_music, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        Date today = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        date.setText(format.format(today));
        // Creating the handler only once avoids two polling loops after the view is recreated.
        if (mHandler == null) {
            mHandler = new ProgressTimerHandler(this);
        }
        // Runs after binding because the animator targets musicImage, and before any
        // savePlayStatus call, which uses the animator.
        initAnimation();
        initMusicListener();
        // The profile's track is only a fallback: setMusicData ignores it when a track is already
        // loaded.
        if(SharedH5Data.instance().getUserProfile() != null) {
            setMusicData(SharedH5Data.instance().getUserProfile().getCustomizeGroupItem());
        }else{
            setMusicData(null);
        }
        return rootView;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so these two calls must stay paired.
        regBroadcastReceiver();
    }
    private void regBroadcastReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConfigUtil.MUSIC_PLAYER_PAUSE);
        filter.addAction(ConfigUtil.MUSIC_PLAYER_PLAY);
        filter.addAction(ConfigUtil.MUSIC_PLAYER_START);
        getContext().registerReceiver(broadcastReceiver, filter);
    }
    /**
     * Copies the server's track into mMusicInfo and refreshes the views, then starts loading the
     * URL with status 1. Actual playback begins in onPrepared.
     */
    private void playMusic(@Nullable CustomizeGroupItem customizeGroupItem){
        if(customizeGroupItem != null) {
            if(mMusicInfo == null){
                mMusicInfo = new MusicItem();
            }
            mMusicInfo.setDuration(customizeGroupItem.getDuration());
            mMusicInfo.setAutoID(customizeGroupItem.getAutoID());
            mMusicInfo.setFileImage(customizeGroupItem.getFileImage());
            mMusicInfo.setFileName(customizeGroupItem.getFileName());
            mMusicInfo.setFileUrl(customizeGroupItem.getFileUrl());
            mMusicInfo.setSort(customizeGroupItem.getSort());
            mMusicInfo.setGroupAutoID(customizeGroupItem.getGroupAutoID());
            restorePlayStatus();
            MusicPlayerUtil.getInstance(getContext()).prepareUrl(ProtocolUtil.getFullServerUrl(mMusicInfo.getFileUrl()));
            savePlayStatus(1);
        }
    }
    /**
     * Loads a track for display only, with status 0, and only when none is known yet. A track
     * restored in onResume or chosen later is never overwritten.
     */
    public void setMusicData(@Nullable CustomizeGroupItem customizeGroupItem){
        if(customizeGroupItem != null) {
            if (mMusicInfo == null) {
                mMusicInfo = new MusicItem();
                mMusicInfo.setPlayStatus(0);
                mMusicInfo.setAutoID(customizeGroupItem.getAutoID());
                mMusicInfo.setFileImage(customizeGroupItem.getFileImage());
                mMusicInfo.setFileName(customizeGroupItem.getFileName());
                mMusicInfo.setFileUrl(customizeGroupItem.getFileUrl());
                mMusicInfo.setSort(customizeGroupItem.getSort());
                mMusicInfo.setGroupAutoID(customizeGroupItem.getGroupAutoID());
                mMusicInfo.setDuration(customizeGroupItem.getDuration());
                restorePlayStatus();
            }
        }
    }
    void requestNewSong(boolean isNextSong){
        // Requests are skipped while one is pending or when there is no current track. The server
        // picks the neighbour from the group id and sort value, both sent as strings.
        if (mNewSongCall == null && mMusicInfo != null){
            BaseActivity act = (BaseActivity)getActivity();
            NetInterface serv = act.getNetEngine();
            mNewSongCall = isNextSong ? serv.getNextSong("nextMusic", mMusicInfo.getGroupAutoID()+"", mMusicInfo.getSort()+"")
                : serv.getPreviousSong("previousMusic", mMusicInfo.getGroupAutoID()+"", mMusicInfo.getSort()+"");
            act.enqueueNetRequest(mNewSongCall, this);
            isNextSongCall = isNextSong;
        }
    }
    // status: 0 stopped, 1 preparing, 2 playing, 3 paused
    private void savePlayStatus(int status){
        // Every status change is persisted immediately, so onResume can restore the last track and
        // status.
        if(mMusicInfo!=null) {
            mMusicInfo.setPlayStatus(status);
            Gson gson = new Gson();
            String passportId = PreferenceUtils.getPrefString(getContext(), ConfigUtil.PASSPORTID, "");
            PreferenceUtils.setPrefString(getContext(), passportId + "_music", gson.toJson(mMusicInfo));
            switch (status) {
                case 1:
                case 2:
                    // The same URL resumes the rotation, for example on a pause (3) followed by a
                    // play (2). A different URL restarts it and refreshes the views for the new
                    // track.
                    if (mCurrentPlayUrl.equals(mMusicInfo.getFileUrl())) {
                        animator.resume();
                    } else {
                        animator.start();
                        restorePlayStatus();
                    }
                    playIv.setImageResource(R.mipmap.zanting);
                    // Starts the poll. The handler keeps it going after this.
                    mHandler.sendEmptyMessage(1);
                    mCurrentPlayUrl = mMusicInfo.getFileUrl();
                    break;
                case 3:
                case 0:
                    animator.pause();
                    playIv.setImageResource(R.mipmap.bofang);
                    // Removing the pending message stops the self-rescheduling poll.
                    mHandler.removeMessages(1);
                    break;
            }
        }
    }

    private void initMusicListener(){
        MusicPlayerUtil.getInstance(getContext()).setMusicPlayerListener(new MusicPlayerUtil.MusicPlayerListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.stop();
                // A detached fragment has no context. In that case the player is stopped, but no
                // broadcast or UI update happens.
                if (getContext() == null) {
                    return false;
                }
                getContext().sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_ERROR));
                // Resets the bar and time to 0 and marks the track stopped, so the next play tap
                // prepares the track again.
                updateCurrentTime(0);
                savePlayStatus(0);
                return false;
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (getContext() == null) {
                    return;
                }
                getContext().sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_COMPLETION));
                updateCurrentTime(0);
                savePlayStatus(0);
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Paused while it was loading: stay paused until the next start.
                if (mMusicInfo != null && mMusicInfo.getPlayStatus() == 3) {
                    return;
                }
                // Without a context, playback still starts, but the broadcast, view updates and
                // status save are skipped.
                if (getContext() == null) {
                    mp.start();
                    return;
                }
                getContext().sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PREPARED));
                mp.start();
                // The position is read right after start, so the bar reflects where playback
                // begins.
                int progress = MusicPlayerUtil.getInstance(getContext()).getCurrentPosition();
                updateCurrentTime(progress);
                savePlayStatus(2);
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // percent is a buffering percentage, scaled to bar units by updateBufferProgress.
                updateBufferProgress(percent);
            }

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (getContext() == null) {
                    return;
                }
                int progress = MusicPlayerUtil.getInstance(getContext()).getCurrentPosition();
                updateCurrentTime(progress);
            }
        });


        View.OnClickListener buttonListener = view -> {
            switch (view.getId()){
                case R.id.play_iv:
                    // Play button state machine. 0 prepares and becomes 1. 1 or 2 pauses and
                    // becomes 3. 3 resumes and becomes 2. A pause during 1 leaves status 3, which
                    // onPrepared honours.
                    if(mMusicInfo != null) {
                        switch (mMusicInfo.getPlayStatus()) {
                            case 0:
                                String fullServerUrl = ProtocolUtil.getFullServerUrl(mMusicInfo.getFileUrl());
                                MusicPlayerUtil.getInstance(getContext()).prepareUrl(fullServerUrl);
                                savePlayStatus(1);
                                break;
                            case 1:
                            case 2:
                                MusicPlayerUtil.getInstance(getContext()).pause();
                                this.savePlayStatus(3);
                                break;
                            case 3:
                                MusicPlayerUtil.getInstance(getContext()).start();
                                this.savePlayStatus(2);
                                break;
                        }
                    }
                    break;
                case R.id.previous_song:
                    requestNewSong(false);
                    break;
                case R.id.next_song:
                    requestNewSong(true);
                    break;
            }

        };
        playIv.setOnClickListener(buttonListener);
        mNextSong.setOnClickListener(buttonListener);
        mPrevisousSong.setOnClickListener(buttonListener);

    }
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // The status is saved before pausing, so the UI already shows paused when the player
            // stops.
            if (ConfigUtil.MUSIC_PLAYER_PAUSE.equals(intent.getAction()) ) {
                savePlayStatus(3);
                MusicPlayerUtil.getInstance(getContext()).pause();
            } else if (ConfigUtil.MUSIC_PLAYER_PLAY.equals(intent.getAction()) ) {
                // The broadcast's track replaces the current one, but only if it has a non-empty
                // file URL.
                MusicItem item = (MusicItem)intent.getSerializableExtra("music_info");
                if(item != null&&!TextUtils.isEmpty(item.getFileUrl())){
                    mMusicInfo = item;
                    MusicPlayerUtil.getInstance(getContext()).prepareUrl(ProtocolUtil.getFullServerUrl(item.getFileUrl()));
                    savePlayStatus(1);
                }

            }else if(ConfigUtil.MUSIC_PLAYER_START.equals(intent.getAction())){
                // Resumes the already-prepared track.
                savePlayStatus(2);
                MusicPlayerUtil.getInstance(getContext()).start();
            }
        }
    };

    private void restorePlayStatus(){
        // Loads the cover as a circle, using music_default_icon while loading and on error.
        Glide.with(getContext()).load(
                ProtocolUtil.getFullServerUrl(mMusicInfo.getFileImage())).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.music_default_icon).placeholder(R.mipmap.music_default_icon)
                .into(musicImage);
        mMusicName.setText(mMusicInfo.getFileName());
        mCurrentTime.setText("00:00");
        // Duration is in seconds. Example: 200 s becomes 200000 ms, which is both the formatted
        // total time and the bar maximum.
        String time = StringUtils.formatPlayMusicTime(mMusicInfo.getDuration()*1000);
        mTotalTime.setText(time);
        mProgressBar.setMax(mMusicInfo.getDuration()*1000);
    }
    private void initAnimation() {
        // One full turn every 15 s at constant speed, repeating until paused or cancelled.
        animator = ObjectAnimator.ofFloat(musicImage, "rotation", 0f, 360.0f);
        animator.setDuration(15000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved state is restored only when no track is loaded yet.
        if(mMusicInfo == null) {
            MusicPlayerUtil.getInstance(getContext());
            String passportId = PreferenceUtils.getPrefString(getContext(), ConfigUtil.PASSPORTID, "");
            String musicInfo = PreferenceUtils.getPrefString(getContext(), passportId + "_music", "");
            if (!TextUtils.isEmpty(musicInfo)) {
                Gson gson = new Gson();
                mMusicInfo = gson.fromJson(musicInfo, MusicItem.class);
                // A saved status of preparing or playing is stale if the player is idle. Resetting
                // it to 0 makes the next play tap prepare the track again.
                if ((mMusicInfo.getPlayStatus() == 1 || mMusicInfo.getPlayStatus() == 2)
                        && !MusicPlayerUtil.getInstance(getContext()).isPlaying()) {
                    mMusicInfo.setPlayStatus(0);
                }
                restorePlayStatus();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Stops the poll and the rotation, and releases the receiver registered in onCreate.
            mHandler.removeMessages(1);
        }
        if (animator != null) {
            animator.cancel();
        }
        getContext().unregisterReceiver(broadcastReceiver);
    }
}
