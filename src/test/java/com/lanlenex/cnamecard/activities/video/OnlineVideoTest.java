/*
 * Starts the video player activity under Robolectric twice, once with a "url" extra and once with
 * no extras, and reads the address each JzvdStd view was given.
 */
package com.lanlenex.cnamecard.activities.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.OnlineVideoPlayer;

import cn.jzvd.JzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video player plays the address it is handed, and its built-in address when handed none. */
@RunWith(RobolectricTestRunner.class)
public class OnlineVideoTest {

    @Test
    public void thePlayerIsSetUpWithTheGivenVideoOrTheDefault() {
        String url = "http://127.0.0.1:1/api.cardapp.example/userfiles/7/clip.mp4";
        // The address travels in the intent's "url" extra, and setup() takes the activity through
        // creation to resume, so the view's data source is filled by the time it is read.
        OnlineVideoPlayer player = Robolectric.buildActivity(OnlineVideoPlayer.class, new Intent().putExtra("url", url)).setup().get();
        assertEquals(url, ((JzvdStd) player.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl());
        // With no extra, the player uses the address it carries itself, so the expected string
        // below must change with it.
        OnlineVideoPlayer fallback = Robolectric.buildActivity(OnlineVideoPlayer.class).setup().get();
        assertEquals("http://video.example/sample.mp4", ((JzvdStd) fallback.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl());
    }
}
