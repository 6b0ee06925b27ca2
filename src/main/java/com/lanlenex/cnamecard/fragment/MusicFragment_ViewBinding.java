/*
 * Assigns MusicFragment's nine view fields from the inflated layout by resource id, and clears
 * them again in unbind. It binds no click handlers; the fragment wires its own listeners. A second
 * unbind call throws instead of clearing fields twice.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public class MusicFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MusicFragment target;

  @UiThread
  public MusicFragment_ViewBinding(MusicFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time with the quoted field name if the id is absent, so layout
    // mismatches surface immediately.
    target.date = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'date'", TextView.class);
    target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'mCurrentTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
    target.mMusicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'mMusicName'", TextView.class);
    target.musicImage = Utils.findRequiredViewAsType(source, R.id.musicImage, "field 'musicImage'", ImageView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'playIv'", ImageView.class);
    target.mPrevisousSong = Utils.findRequiredViewAsType(source, R.id.previous_song, "field 'mPrevisousSong'", ImageView.class);
    target.mNextSong = Utils.findRequiredViewAsType(source, R.id.next_song, "field 'mNextSong'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFragment target = this.target;
    // Fails fast if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.mCurrentTime = null;
    target.mTotalTime = null;
    target.mMusicName = null;
    target.musicImage = null;
    target.playIv = null;
    target.mPrevisousSong = null;
    target.mNextSong = null;
    target.mProgressBar = null;
  }
}
