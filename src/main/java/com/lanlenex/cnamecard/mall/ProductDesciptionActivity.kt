/*
 * Deprecated screen that builds a list of product description items, each made from one picked
 * image. One button opens TakePhotoDialog, whose choice starts PictureSelector on the camera or
 * the gallery; onActivityResult turns the first returned path into a ProductDesciptionBean and
 * appends it to the adapter. A second button posts the adapter's items as a BaseListMsg on the
 * default EventBus, leaving what happens next to its subscribers. mAdapter is the shared state:
 * initDatas creates it, and both the post button and the result handler read it.
 */
package com.lanlenex.cnamecard.mall

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.adapter.ProductDesciptionAdapter
import com.lanlenex.cnamecard.bean.ProductDesciptionBean
import com.lanlenex.cnamecard.dialog.TakePhotoDialog
import com.lanlenex.cnamecard.mall.event.BaseListMsg
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * 已过时
 * 添加商品说明
 */
@Deprecated("过时")
class ProductDesciptionActivity : BaseSuperActivity() {
    override fun setLayoutRes(): Int {
        return R.layout.activity_product_desciption
    }

    /**
     * lateinit: reading it before initDatas assigns it throws
     * UninitializedPropertyAccessException, so the post button and onActivityResult both rely on
     * initDatas having run.
     */
    lateinit var mAdapter: ProductDesciptionAdapter

    override fun initViews() {}
    override fun initDatas() {
        setToolbarTitle(getString(R.string.publish_goods))
        findViewById<RecyclerView>(R.id.rv_view_10).layoutManager = LinearLayoutManager(this)
        mAdapter = ProductDesciptionAdapter()
        findViewById<RecyclerView>(R.id.rv_view_10).adapter = mAdapter
    }

    @SuppressLint("CheckResult")
    override fun initEvents() {
        //拍照
        findViewById<TextView>(R.id.tv_view_73).clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            // Passes 1, so the picker runs in SINGLE mode and returns at most one file per pick.
            seleteImageCarmnt(1)
        }
        findViewById<TextView>(R.id.tv_view_74).clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            // The message carries the adapter's data list as it stands at the moment of the click.
            val baseList = BaseListMsg<ProductDesciptionBean>()
            baseList.mList = mAdapter.data
            EventBus.getDefault().post(baseList)
        }
    }

    /**
     * 选取图片
     */
    private fun seleteImageCarmnt(maxSelectNum: Int) {
        // A count of zero or less returns without showing the dialog.
        if (maxSelectNum <= 0) {
            return
        }
        // The bundle gives TakePhotoDialog its title and item labels under the keys it reads; the
        // first label is the camera and the last the system album.
        val bundleConfirm = Bundle()
        bundleConfirm.putString("title", getString(R.string.select_hint))
        bundleConfirm.putString("itemStrStart", getString(R.string.take_photo))
        bundleConfirm.putString("itemStrA", "")
        bundleConfirm.putString("itemStrEnd", getString(R.string.system_album))
        TakePhotoDialog.newObject(bundleConfirm).setOnClickItemListener(object : TakePhotoDialog.OnClickItemListener {
            override fun onClickItem(position: Int) {
                val mode: Int
                // Example: maxSelectNum 1 gives SINGLE and 3 gives MULTIPLE; the count is the one
                // captured from the enclosing call.
                if (maxSelectNum > 1) {
                    mode = PictureConfig.MULTIPLE
                } else {
                    mode = PictureConfig.SINGLE
                }
                // Position 0 opens the camera and position 1 the gallery; any other position does
                // nothing.
                if (position == 0) {

                    // Camera capture accepts any media type from ofAll(), with cropping and
                    // compression switched off, and reports back through onActivityResult under
                    // CHOOSE_REQUEST.
                    PictureSelector.create(this@ProductDesciptionActivity)
                        .openCamera(PictureMimeType.ofAll())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(mode)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(false)// 是否显示拍照按钮
                        .enableCrop(false)// 是否裁剪
                        .compress(false)// 是否压缩
                        .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(3, 2)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(null)// 是否传入已选图片
                        .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST)
                } else if (position == 1) {
                    // The gallery lists images only, four per row, with the camera tile hidden; it
                    // uses the same CHOOSE_REQUEST code as the camera, so onActivityResult cannot
                    // tell the two sources apart.
                    PictureSelector.create(this@ProductDesciptionActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(mode)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(false)// 是否裁剪
                        .compress(false)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(3, 2)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .selectionMedia(null)// 是否传入已选图片
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST)
                }
            }
        }).show(supportFragmentManager, "TakePhotoDialog")

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks return here, before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                // 图片选择结果回调
                val selectList = PictureSelector.obtainMultipleResult(data)
                // An empty selection adds nothing to the list.
                if (selectList.size == 0) {
                    return
                }
                // Only the first selected item is used, and each successful pick appends one new
                // item with the fixed description title.
                val bean = ProductDesciptionBean()
                bean.setTitle(getString(R.string.add_product_description))
                bean.setImgUrl(selectList[0].path)
                mAdapter.addData(bean)
            }

        }
    }
}
