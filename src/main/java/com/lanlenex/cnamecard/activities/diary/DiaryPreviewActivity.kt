/*
 * Extends the image preview activity with its own layout, a close button and a delete button. Both
 * buttons ignore repeat clicks within 200 ms. Delete removes the current image and its fragment,
 * rebuilds the pager and posts the new index on EventBus tagged "DiaryEditActivity". When no
 * images remain, the screen closes instead.
 */
package com.lanlenex.cnamecard.activities.diary

import android.widget.ImageView
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.msg.BaseMsg
import com.previewlibrary.GPreviewActivity
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * 日记预览界面
 *
 */

class DiaryPreviewActivity : GPreviewActivity() {

    override fun setContentLayout(): Int {
        return R.layout.activity_diary_preview
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ImageView>(R.id.iv_view_26).clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe { finish() }
        findViewById<ImageView>(R.id.iv_deletel).clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    val curr = viewPager.currentItem
                    if (imgUrls.size > curr){
                        imgUrls.removeAt(curr)
                        fragments.removeAt(curr)
                        currentIndex = curr
                    }
                    // If the last image was deleted, currentIndex equals the new size and steps
                    // back by one. For example, with three images, deleting index 2 leaves size 2,
                    // so the index becomes 1.
                    if (imgUrls.size<=0){
                        finish()
                    }else if (currentIndex == imgUrls.size){
                        currentIndex -=1
                        initView()
                    }else
                        initView()
                    EventBus.getDefault().post(BaseMsg("DiaryEditActivity",currentIndex))

                }
    }
}
