/*
 * Holds one app-wide MusicPlayerUtil whose MediaPlayer is replaced on every prepareUrl: the old
 * player is released and a new one loads the URL asynchronously. The prepared flag enables start,
 * pause, isPlaying and getCurrentPosition once loading ends. Nothing starts by itself; the
 * MusicPlayerListener is told when preparing ends and also receives buffering, completion, error
 * and seek events. An error clears the flag, so the controls do nothing until the next prepareUrl.
 */
package com.lanlenex.cnamecard.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One music player for the whole app: plays a URL and reports the player's events to one
 * listener.
 */
public class MusicPlayerUtil implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
    private static MusicPlayerUtil instance;
    private MediaPlayer mediaPlayer;
    private MusicPlayerListener musicPlayerListener;
    private boolean prepared;

    private MusicPlayerUtil() {
    }

    /**
     * Synchronized, so threads calling at the same time get the same instance; the instance lives
     * on after onDestroy.
     */
    public static synchronized MusicPlayerUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MusicPlayerUtil();
        }
        return instance;
    }

    public void setMusicPlayerListener(MusicPlayerListener listener) {
        musicPlayerListener = listener;
    }

    /**
     * Starts loading the URL; the listener's onPrepared can then start it.
     */
    public void prepareUrl(String url) {
        // Releasing first means at most one player exists, and a URL still loading is dropped.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            // The listener hears of the failure before release sets mediaPlayer to null, so it
            // still receives the player the failure came from.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            release();
        }
    }

    public void start() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // Returns 0 milliseconds while nothing is loaded or loading has not finished.
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Stops and releases the player; the listener is dropped.
     */
    public void onDestroy() {
        release();
        // With the listener dropped, a later prepareUrl reports to no one until
        // setMusicPlayerListener is called again.
        musicPlayerListener = null;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (musicPlayerListener != null) musicPlayerListener.onPrepared(mp);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (musicPlayerListener != null) musicPlayerListener.onBufferingUpdate(mp, percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (musicPlayerListener != null) musicPlayerListener.onCompletion(mp);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        // Without a listener, the error counts as not handled and false goes back to the player.
        return musicPlayerListener != null && musicPlayerListener.onError(mp, what, extra);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (musicPlayerListener != null) musicPlayerListener.onSeekComplete(mp);
    }

    public interface MusicPlayerListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onCompletion(MediaPlayer mp);

        boolean onError(MediaPlayer mp, int what, int extra);

        void onPrepared(MediaPlayer mp);

        void onSeekComplete(MediaPlayer mp);
    }
}
