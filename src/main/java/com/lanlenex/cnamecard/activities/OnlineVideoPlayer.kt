/*
 * Plays a video in full screen from the "url" intent extra and uses a built-in URL when the extra
 * is null or empty. All videos are released on pause, and back presses go to Jzvd first.
 */
package com.lanlenex.cnamecard.activities

import android.text.TextUtils
import android.view.WindowManager
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.lanlenex.cnamecard.R

/**
 * 在线视频播放
 */
class OnlineVideoPlayer : BaseSuperActivity(){


    override fun setLayoutRes(): Int {
        // The window is made fullscreen when the layout resource is requested.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        return R.layout.activity_online_video
    }

    override fun initViews() {
        val videoPlayer = findViewById<JzvdStd>(R.id.videoplayer)
        var url = intent.getStringExtra("url")
        if (TextUtils.isEmpty(url)) {
            url = "http://video.example/sample.mp4"
        }
        videoPlayer.setUp(url,
                "", 1)

    }


    override fun onPause() {
        super.onPause()
        // Stops and frees playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos()


    }

    override fun onBackPressed() {
        // When Jzvd handles the back press itself, the activity is not closed.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun initDatas() {
    }

    override fun initEvents() {
    }
}
