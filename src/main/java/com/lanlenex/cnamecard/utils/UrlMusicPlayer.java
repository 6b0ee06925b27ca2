/*
 * Wraps one MediaPlayer for streaming audio from a URL and tracks its state in boolean flags.
 * onCreate must run first: it builds the player and installs internal callbacks that update the
 * flags and then pass the event on to any listeners given through the setters. playUrl sets the
 * data source and starts asynchronous preparation. When preparation finishes, the player starts
 * itself unless a prepared listener was set, in which case that listener must call start().
 * stop(true) resets the player so another URL can be loaded, while onStop and onDestroy release it
 * and leave mPlayer null until onCreate runs again.
 */
package com.lanlenex.cnamecard.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

/**
 * Song player for internet music
 */

public class UrlMusicPlayer {
    /**
     * Seek step in milliseconds for fastBack and fastForward.
     */
    private static final int STEP = 5000;
    private static final String TAG = "UrlMusicPlayer";

    /**
     * The internal callbacks read these fields when each event arrives, so listeners can be set
     * before or after onCreate.
     */
    private MediaPlayer.OnPreparedListener mPreparedListener;//MediaPlayer准备监听
    private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener;//MediaPlayer buffer监听
    private MediaPlayer.OnErrorListener mOnErrorListener;//MediaPlayer 出错监听
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;//MediaPlayer seek完成监听
    private MediaPlayer.OnCompletionListener mOnCompletionListener;

    private MediaPlayer mPlayer;
    private String mCurrentUrl;

    /**
     * Cached state flags, written by the control methods and the player callbacks; they can differ
     * from the live player state until isPlaying() refreshes it.
     */
    boolean isComplete=false;
    boolean isBuffering=false;
    boolean isPrepared=false;
    boolean isPlaying=false;
    boolean isPause=false;
    boolean haveError=false;


    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    public void setCurrentUrl(String mCurrentUrl) {
        this.mCurrentUrl = mCurrentUrl;
    }

    public MediaPlayer.OnBufferingUpdateListener getmBufferingUpdateListener() {
        return mBufferingUpdateListener;
    }

    public void setmBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener) {
        this.mBufferingUpdateListener = mBufferingUpdateListener;
    }

    public MediaPlayer.OnPreparedListener getPreparedListener() {
        return mPreparedListener;
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        this.mPreparedListener = preparedListener;
    }

    public MediaPlayer.OnSeekCompleteListener getOnSeekCompleteListener() {
        return mOnSeekCompleteListener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.mOnSeekCompleteListener = onSeekCompleteListener;
    }

    public MediaPlayer.OnErrorListener getOnErrorListener() {
        return mOnErrorListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
    }

    public MediaPlayer.OnCompletionListener getOnCompletionListener() {
        return mOnCompletionListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.mOnCompletionListener = onCompletionListener;
    }

    @Deprecated
    public void fastBack() {
        //时间后退5秒
        int currentTime = mPlayer.getCurrentPosition();
        // The target is clamped at zero: from 3000 ms the target of -2000 becomes seekTo(0).
        int targetTime = currentTime - STEP;
        if (targetTime >= 0) {
            mPlayer.seekTo(targetTime);
        } else {
            mPlayer.seekTo(0);
        }
    }

    @Deprecated
    public void fastForward() {
        //时间前进5秒
        int currentTime = mPlayer.getCurrentPosition();
        int targetTime = currentTime + STEP;
        // The seek happens only while the player is playing.
        if (mPlayer.isPlaying()) {
            mPlayer.seekTo(targetTime);
        }
        return;
    }

    /**
     *
     * @param clear 在资源有效的情况下,是否需要清空mPlayer的资源
     */
    public void stop(boolean clear) {
        // Without clear, the player stays stopped and must be prepared again before start. With
        // clear, reset() returns it to idle so playUrl can set a new source.
        if (mPlayer != null) {
            mPlayer.stop();
            Log.d(TAG,"stop 1");
            isPlaying=false;
            isPause=false;
            isPrepared=false;
            if(clear){
                mPlayer.reset();
                haveError=false;
                Log.d(TAG,"reset 1");
            }
        }
    }

    /**
     * Returns 0 when playback starts, -1 when onCreate has not run or the player was released, and
     * -2 when MediaPlayer rejects start in its current state, which also sets haveError.
     */
    public int start() {
        if (mPlayer != null) {
            try {
                Log.d(TAG,"start 3");
                mPlayer.start();
            } catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
                isPlaying=false;
                isPause=false;
                haveError=true;
                return -2;
            }
            isPlaying=true;
            isPause=false;
            return 0;
        }
        return -1;
    }

    /**
     * Stops and releases the player; onCreate must run again before playUrl, getDuration or
     * setLoop.
     */
    public void onStop() {
        if (mPlayer != null) {
            mPlayer.stop();
            isPrepared=false;
            Log.d(TAG,"stop 2");
            isPlaying=false;
            mPlayer.release();
            Log.d(TAG,"release 2");
            mPlayer = null;
        }
    }

    public boolean isComplete() {
        return isComplete;
    }

    public boolean isBuffering(){
        return isBuffering;
    }
    public boolean isHaveError(){return haveError;}
    public boolean isPrepared(){
        return isPrepared;
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Requires a live player, because there is no null check here, unlike getPosition, which
     * returns 0.
     */
    public int getDuration() {
        return mPlayer.getDuration();
    }

    public int getPosition() {
        return (mPlayer == null) ? 0 : mPlayer.getCurrentPosition();
    }

    /**
     * Refreshes the cached flag from the player; if that query throws, the last cached value is
     * returned. A true result also marks the player as prepared and not paused.
     */
    public boolean isPlaying() {
        if (mPlayer != null) {
            try {
                Log.d(TAG,"isPlaying 1");
                isPlaying=mPlayer.isPlaying();
            } catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
            }
            if(isPlaying){
                isPause=false;
                isPrepared=true;
            }
            return isPlaying;
        }
        return false;
    }

    public void pause() {
        if (mPlayer != null) {
            Log.d(TAG,"isPlaying 2");
            // isPause is set only if playback was actually running, but isPlaying is cleared
            // either way.
            if (mPlayer.isPlaying()) {
                Log.d(TAG,"pause 1");
                isPause=true;
                mPlayer.pause();
            }
            isPlaying=false;
        }
    }

    public void onDestroy() {
        if (mPlayer != null) {
            // Only a paused player is stopped before release; isComplete and haveError keep their
            // values.
            if(isPause){
                isPlaying=false;
                isPause=false;
                isPrepared=false;
                mPlayer.stop();
                Log.d(TAG,"stop 3");
            }
            mPlayer.release();
            Log.d(TAG,"release 1");
            mPlayer = null;
        }
    }

    /**
     * Returns false when there is no player or setDataSource fails. setDataSource needs the idle
     * state, so a player that already has a source must first go through stop(true) or the error
     * callback's reset. Otherwise an IllegalStateException is caught below. True means preparation
     * has started, and the outcome arrives through the prepared or error callback.
     */
    public boolean playUrl(Context context, final String url) {
        if(mPlayer != null){
            try{
                isPrepared=false;
                mPlayer.setDataSource(context, Uri.parse(url));
                mCurrentUrl=url;
            }catch(IOException ex){
                ex.printStackTrace();
                return false;
            }catch(IllegalArgumentException ex){
                ex.printStackTrace();
                return false;
            }catch (SecurityException ex) {
                ex.printStackTrace();
                return false;
            }catch(IllegalStateException ex){
                Log.d(TAG,"error message:"+ex.getMessage());
                ex.printStackTrace();
                isPrepared=false;
                return false;
            }
            try {
                Log.d(TAG,"prepareAsync 1");
                // isBuffering stays true until a buffering update reaches 100.
                isPrepared=false;
                isBuffering=true;
                mPlayer.prepareAsync();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
                mPlayer.start();
                Log.d(TAG,"start 1");
                isPlaying=true;
                isPause=false;
                return false;
            }
            return true;
        }
        return false;
    }

    public void onCreate() {
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // On error the player is stopped and reset to idle, so playUrl can be called again.
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion callback.
        mPlayer.setOnErrorListener((mediaPlayer, framework_err, impl_err) -> {
            Log.e(TAG, String.format("onError(%1$d %2$d)", framework_err, impl_err));
            try {
                mPlayer.stop();
            } catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
            }
            isPrepared=false;
            Log.d(TAG,"stop 4");
            isBuffering=true;
            isPlaying=false;
            isPause=false;
            haveError=true;
            mPlayer.reset();
            Log.d(TAG,"reset 2");

            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mediaPlayer, framework_err, impl_err);
            }
            return true;
        });

        // After stop() the player must be prepared again before it can replay; isComplete stays
        // true until the next prepared callback.
        mPlayer.setOnCompletionListener(mediaPlayer -> {
            Log.d(TAG, "onCompletion");
            try {
                Log.d(TAG,"stop 5");
                mPlayer.stop();
            } catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
            }
            isPrepared=false;
            isPlaying=false;
            isPause=false;
            isBuffering=false;
            isComplete=true;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mediaPlayer);
            }
        });

        mPlayer.setOnBufferingUpdateListener((mediaPlayer, bufferPosition) -> {
            Log.d(TAG, "onBufferingUpdate:" + bufferPosition);
            // A value from 0 to 99 percent marks buffering and 100 or more clears it, while a
            // negative value leaves the flag as it was. Every update also clears haveError.
            if ((bufferPosition >= 0)&&(bufferPosition<100)) {
                isBuffering=true;
            } else if((bufferPosition >= 100)) {
                isBuffering= false;
            }
            haveError=false;
            if (mBufferingUpdateListener != null) {
                mBufferingUpdateListener.onBufferingUpdate(mediaPlayer, bufferPosition);
            }
        });

        mPlayer.setOnInfoListener((mediaPlayer, what, extra) -> {
            Log.d(TAG, String.format("onInfo(%1$d %2$d)", what, extra));
            // Returning false reports the info event as not handled.
            return false;
        });

        mPlayer.setOnSeekCompleteListener(mediaPlayer -> {
            Log.d(TAG, "setOnSeekCompleteListener");
            // Seek completion is reported through the seek complete listener.
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(mediaPlayer);
            }
        });

        mPlayer.setOnPreparedListener(mediaPlayer -> {
            Log.d(TAG, "setOnPreparedListener");
            haveError=false;
            isPrepared=true;
            isComplete=false;
            // When a caller's prepared listener is set, starting playback is left to that
            // listener; otherwise playback begins at once.
            if (mPreparedListener != null) {
                mPreparedListener.onPrepared(mediaPlayer);
            } else {
                mPlayer.start();
                Log.d(TAG,"start 2");
                isPlaying=true;
            }
        });

        // The DRM listener setters exist only from API 26 (Android O), so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPlayer.setOnDrmPreparedListener((mp, status) -> {
                Log.d(TAG, String.format("onDrmPrepared(%1$d)", status));
            });
            mPlayer.setOnDrmInfoListener((mp, data) -> {
                Log.d(TAG, String.format("onDrmInfo(%1$s)", data.getPssh().toString()));
            });
        }
    }

    /**
     * Requires a live player created by onCreate.
     */
    public void setLoop(){
        mPlayer.setLooping(true);
    }
}
