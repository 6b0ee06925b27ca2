/*
 * Shows one video in a Jzvd player built from the launching intent, with an optional cover loaded
 * by Glide. Playback follows the screen's life: pausing the activity releases all Jzvd videos, and
 * the back key goes to the player first, so the activity closes only when the player does not take
 * it.
 */
package com.lanlenex.cnamecard.activities.diary

import android.text.TextUtils
import android.view.WindowManager
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.bumptech.glide.Glide
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity

/**
 * Plays a diary or H5 video full screen: extras "vedioUrl" (the video), "title" and "imgUrl" (the
 * cover shown before playback).
 */
class VoideDiaryPlayerActivity : BaseSuperActivity() {

    override fun setLayoutRes(): Int {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        return R.layout.activity_voide_diary_player
    }

    override fun initViews() {
        val videoPlayer = findViewById<JzvdStd>(R.id.videoplayer)
        // A missing title becomes an empty string, while the video url is passed on as it comes,
        // even when that extra is absent.
        videoPlayer.setUp(intent.getStringExtra("vedioUrl"), intent.getStringExtra("title") ?: "", Jzvd.SCREEN_NORMAL)
        val imgUrl = intent.getStringExtra("imgUrl")
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).into(videoPlayer.thumbImageView)
        }
    }

    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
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
