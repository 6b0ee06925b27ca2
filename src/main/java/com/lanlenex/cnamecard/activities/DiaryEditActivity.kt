/*
 * Edit screen for a diary entry with a three-column image grid that holds at most 9 pictures.
 * Tapping ll_view_14 works out how many slots are left and opens TakePhotoDialog, where position 0
 * launches the PictureSelector camera and position 1 launches the image gallery. Both launch with
 * PictureConfig.CHOOSE_REQUEST, and onActivityResult appends the returned media to mAdapter. The
 * screen registers on EventBus in initDatas and unregisters in onDestroy, so the two calls must
 * stay paired. mAdapter is lateinit and set in initDatas, so it must be set before the click
 * handler or onActivityResult reads it.
 */
package com.lanlenex.cnamecard.activities

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.msg.BaseMsg
import com.lanlenex.cnamecard.adapter.PublishGoodsImageAdapter
import com.lanlenex.cnamecard.dialog.TakePhotoDialog
import com.lanlenex.cnamecard.view.GridItemDecoration
import com.lanlenex.cnamecard.view.scroll.FullyGridLayoutManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_diary_edit.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiaryEditActivity : BaseSuperActivity() {

    override fun setLayoutRes(): Int {
        return R.layout.activity_diary_edit
    }

    override fun initViews() {

    }

    /**
     * Holds the selected images; itemCount is the number already chosen and sets the remaining
     * quota.
     */
    lateinit var mAdapter: PublishGoodsImageAdapter

    override fun initDatas() {
        EventBus.getDefault().register(this)
        // Three columns, vertical; the grid shows 3 thumbnails per row.
        rv_view_13.layoutManager = FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        mAdapter = PublishGoodsImageAdapter()

        //通过Rv 分割线设置item之间的间距
        val decoration = GridItemDecoration(10,
                10, ContextCompat.getColor(this, R.color.white), false)
        rv_view_13.addItemDecoration(decoration)
        rv_view_13.adapter = mAdapter
    }

    override fun initEvents() {
        ll_view_14.clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Remaining quota is 9 minus current count; for example 4 images leave 9 - 4 =
                    // 5 to pick. At exactly 9 a toast is shown instead of the dialog.
                    if (mAdapter.itemCount == 9) {
                        toast(getString(R.string.can_only_choose_9_sheets))
                    } else {
                        seleteImageCarmnt(9 - mAdapter.itemCount)
                    }
                }

    }


    /**
     * maxSelectNum is how many more images may be added; a zero or negative value returns before
     * any dialog opens.
     */
    private fun seleteImageCarmnt(maxSelectNum: Int) {
        if (maxSelectNum<=0){
            return
        }

        val bundle = Bundle()
        bundle.putString("title", getString(R.string.select_hint))
        bundle.putString("itemStrStart", getString(R.string.take_photo))
        bundle.putString("itemStrA", "")
        bundle.putString("itemStrEnd", getString(R.string.system_album))


        TakePhotoDialog
                .newObject(bundle)
                .setOnClickItemListener(object : TakePhotoDialog.OnClickItemListener {
                    override fun onClickItem(position: Int) {
                        // 2 = multiple selection, 1 = single selection
                        val model: Int = if (maxSelectNum > 1) 2 else 1
                        // Position 0 opens the camera for any media type; position 1 opens the
                        // gallery for images only. Any other position does nothing.
                        if (position == 0) {
                            PictureSelector.create(this@DiaryEditActivity)
                                    .openCamera(PictureMimeType.ofAll())
                                    .theme(R.style.picture_default_style)
                                    .maxSelectNum(maxSelectNum)
                                    .minSelectNum(1)// 最小选择数量
                                    .selectionMode(model)// 多选 or 单选
                                    .previewImage(true)// 是否可预览图片
                                    .previewVideo(false)// 是否可预览视频
                                    .enablePreviewAudio(false) // 是否可播放音频
                                    .isCamera(false)// 是否显示拍照按钮
                                    .enableCrop(false)// 是否裁剪
                                    .compress(false)// 是否压缩
                                    .glideOverride(160, 160)
                                    .withAspectRatio(3, 2)// 裁剪比例
                                    .hideBottomControls(true)// 是否显示uCrop工具栏
                                    .isGif(false)// 是否显示gif图片
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .circleDimmedLayer(false)// 是否圆形裁剪
                                    .showCropFrame(true)// 是否显示裁剪矩形边框
                                    .showCropGrid(true)// 是否显示裁剪矩形网格
                                    .openClickSound(false)// 是否开启点击声音
                                    .selectionMedia(null)// 是否传入已选图片
                                    .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验
                                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                                    .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
                        } else if (position == 1) {
                            // Same limits as the camera branch, plus 4 thumbnails per row and a
                            // zoom effect when tapping list items.
                            PictureSelector.create(this@DiaryEditActivity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_default_style)
                                    .maxSelectNum(maxSelectNum)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)// 每行显示个数
                                    .selectionMode(model)// 多选 or 单选
                                    .previewImage(true)// 是否可预览图片
                                    .previewVideo(false)// 是否可预览视频
                                    .enablePreviewAudio(false) // 是否可播放音频
                                    .isCamera(false)// 是否显示拍照按钮
                                    .isZoomAnim(true)// 图片列表点击 缩放效果
                                    .enableCrop(false)// 是否裁剪
                                    .compress(false)// 是否压缩
                                    .synOrAsy(true)//同步true或异步false 压缩
                                    .glideOverride(160, 160)
                                    .withAspectRatio(3, 2)// 裁剪比例
                                    .hideBottomControls(true)// 是否显示uCrop工具栏
                                    .isGif(false)// 是否显示gif图片
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .circleDimmedLayer(false)// 是否圆形裁剪
                                    .showCropFrame(true)// 是否显示裁剪矩形边框
                                    .showCropGrid(true)// 是否显示裁剪矩形网格
                                    .openClickSound(false)// 是否开启点击声音
                                    .selectionMedia(null)// 是否传入已选图片
                                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                                    .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
                        }
                    }
                })
                .show(supportFragmentManager, "TakePhotoDialog")
    }


    /**
     * Unregisters before super.onDestroy() so EventBus holds no reference to the finished
     * activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Runs on the main thread for every BaseMsg; only the tag "DiaryEditActivity" is matched, and
     * that branch is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(msg: BaseMsg) {
        if (TextUtils.equals("DiaryEditActivity", msg.tag)) {

        }
    }


    /**
     * Cancelled or failed picks, meaning any result other than RESULT_OK, leave the grid
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        // 图片、视频、音频选择结果回调
        val selectList = PictureSelector.obtainMultipleResult(data)
        // Appends to the images already in the adapter rather than replacing them, which is why
        // the quota is recomputed on each tap.
        this.mAdapter.addData(selectList)
    }


}
