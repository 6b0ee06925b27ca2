/*
 * View-side callbacks for video loading and playback: the resource is ready at a path, playback
 * starts or stops, and the player is prepared.
 */
package com.lanlenex.cnamecard.chat.moments;

import android.media.MediaPlayer;

import com.lanlenex.cnamecard.view.TextureVideoView;

public interface VideoLoadMvpView {

    void videoResourceReady(String path);

    void videoBeginning();

    void videoStopped();

    TextureVideoView getVideoView();

    void videoPrepared(MediaPlayer mediaPlayer);
}
