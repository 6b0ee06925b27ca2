/*
 * Wraps one MediaPlayer that is made on the first playUrl and reused until onDestroy. Each playUrl
 * resets it and loads the url asynchronously, and the two flags make it start once prepared unless
 * pause or stop came first. The class is its own listener for all four player events and forwards
 * each one to the MusicPlayerListener after updating its flags.
 */
package com.lanlenex.cnamecard.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one song or voice clip from a url (card music, voice greeting): playUrl prepares it and
 * starts it when ready; pause/start/stop control it; every player event goes to the listener.
 */
public class MusicAuditionPlay implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    public interface MusicPlayerListener {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        boolean onError(MediaPlayer mp, int what, int extra);

        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    private MediaPlayer mMediaPlayer;
    private MusicPlayerListener mListener;
    /**
     * True only between onPrepared and the next stop, error, playUrl or onDestroy; start, stop and
     * isPlaying check it because the player rejects those calls before it is prepared.
     */
    private boolean mPrepared;
    /**
     * Whether the clip should play when preparing ends: playUrl and start set it, pause and stop
     * clear it, so a pause during loading keeps the clip silent.
     */
    private boolean mStartOnPrepared;

    public void setMusicPlayerListener(MusicPlayerListener listener) {
        mListener = listener;
    }

    public void playUrl(Activity activity, String url) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
        }
        mPrepared = false;
        mStartOnPrepared = true;
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // Set-up failures reach the listener as MEDIA_ERROR_UNKNOWN with extra 0, the same
            // path that errors from the player take.
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public boolean isPlaying() {
        try {
            return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void start() {
        mStartOnPrepared = true;
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        mStartOnPrepared = false;
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        mStartOnPrepared = false;
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.stop();
            // A stopped player must be prepared again, so after stop only a new playUrl can play,
            // and start does nothing.
            mPrepared = false;
        }
    }

    public void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        if (mStartOnPrepared) {
            mp.start();
        }
        if (mListener != null) {
            mListener.onPrepared(mp);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mListener != null) {
            mListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mPrepared = false;
        return mListener != null && mListener.onError(mp, what, extra);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return mListener != null && mListener.onInfo(mp, what, extra);
    }
}
