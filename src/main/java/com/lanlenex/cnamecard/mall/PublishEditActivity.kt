/*
 * Edits one existing mall product. The product is loaded by the AutoId from the launching intent,
 * shown in a form, and saved back to the server. On load, initHttpData calls httpAutoIdInfo, and
 * upUiData then fills the views and fires httpProductNameType (to name the brand) and
 * httpAutoIdItemsInfo (for the attribute rows). On save, the chain is assemblyData, then
 * getPublishGoods (validation), then uploadImgFile when cover or slider images are still local,
 * then processingAttribute, then uploadFileAttributes when attribute images are local, and finally
 * httpPublishGoods. The steps share state through mMapImg, mMapIds, the selected brand and
 * category beans, and the two adapters' data. clickImgType and mPosition must be set before
 * seleteImageCarmnt, because onActivityResult reads them to decide where the picked images go.
 */
package com.lanlenex.cnamecard.mall

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.activities.MallWebActivity
import com.lanlenex.cnamecard.adapter.PublishGoodsAttributesAdapter
import com.lanlenex.cnamecard.adapter.PublishGoodsImageAdapter
import com.lanlenex.cnamecard.bean.AttributeListBean
import com.lanlenex.cnamecard.bean.ProductCommonBean
import com.lanlenex.cnamecard.bean.ProductThreeBean
import com.lanlenex.cnamecard.bean.PublishGoodsBean
import com.lanlenex.cnamecard.bean.UploadFileBean
import com.lanlenex.cnamecard.dialog.AttributesDialog
import com.lanlenex.cnamecard.dialog.TakePhotoDialog
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.view.GridItemDecoration
import com.lanlenex.cnamecard.view.scroll.FullyGridLayoutManager
import com.lanlenex.cnamecard.view.scroll.FullyLinearLayoutManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.mf.protocol.ProtocolUtil
import com.mf.upload.StringTools
import com.mf.utils.LogUtils
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_publish_edit.*

import okhttp3.Call
import okhttp3.Request

/**
 * Fills in the BaseSuperActivity hooks: the layout in setLayoutRes, the list setup in initDatas,
 * the click handlers in initEvents and the first request in initHttpData. Every network callback
 * below writes straight into views or fields of this activity.
 */
class PublishEditActivity : BaseSuperActivity() {


    //选择属性
    var mProductCommonBean: ProductCommonBean? = null;


    /**
     * Caches the brand and category lists. httpProductNameType and httpProductType set it. When
     * the needed list is non-empty, the brand and category clicks open the picker from this cache
     * without sending another request.
     */
    var mProductThreeBean: ProductThreeBean? = null;


    /**
     * Holds the slider images. initDatas seeds it with a single empty LocalMedia. The click
     * handler treats the last position as the add tile, and new picks are inserted in front of it.
     */
    lateinit var mAdapter: PublishGoodsImageAdapter

    /**
     * Holds the attribute rows. Each row carries an inventory count, a goodsImg path and a
     * goodsImgHttpUrl that processingAttribute uses to tell local images from uploaded ones.
     */
    lateinit var mAttributesAdapter: PublishGoodsAttributesAdapter


    /**
     * Request code for the MallWebActivity description editor. onActivityResult matches it.
     */
    val REQUEST_H5_EDIT = 99
    /**
     * The value 4 also exists and means the attribute row at mPosition. onActivityResult reads
     * this value to route the picked images, so every caller sets it before opening the picker.
     */
    var clickImgType: Int = 0//1：图片1  2:图片2  3：轮播
    /**
     * Read from the intent in initDatas, where a value that is not positive throws. It is sent as
     * AutoID for the load and the save, and as ProductID for the attribute rows.
     */
    var mAutoId: Int = 0//商品编辑ID 获取值
    /**
     * The category id the current attribute rows belong to. upUiData sets it from the loaded
     * product. showCategoryOptionPicker compares against it to decide whether the rows must be
     * cleared.
     */
    var mCategoryAutoID: Int = 0//商品子类编码



    /**
     * Holds only the keys AttrGroupIDs and AttrGroupItemIDs. They are filled from the loaded
     * product or from httpAttributeCombination, cleared whenever the attribute rows are reset, and
     * sent with the save as empty strings when absent.
     */
    private var mMapIds: MutableMap<String, String> = mutableMapOf()//复合ID

    /**
     * Maps PictureBig and PictureSmall to either a server path (from the loaded product) or a
     * local file path (from the picker). assemblyData tells the two apart by whether the value
     * contains "/userfiles/".
     */
    val mMapImg = mutableMapOf<String, String>()//商品大小图封面

    /**
     * Set from the loaded product and replaced by the text returned from MallWebActivity.
     * getPublishGoods refuses to save while it is empty.
     */
    var mProductDescriptionContent = ""//商品介绍


    /**
     * Starts as a stub bean built in upUiData that holds only the product's brand id. A pick from
     * the brand picker replaces it, and a null value blocks the save.
     */
    var mBrandCategoryListBean: ProductThreeBean.DataBean.BrandCategoryListBean? = null//品牌ID

    /**
     * Starts as a stub bean holding the product's category id and name. The category picker
     * replaces it, and httpProductAttributes needs it before it can request attributes.
     */
    var mCategoryListBean: ProductThreeBean.DataBean.CategoryListBean? = null//品牌子类的ID

    /**
     * The attribute row whose image is being replaced. It is -1 when no row is pending, and
     * onActivityResult resets it to -1 after handling a type 4 pick.
     */
    var mPosition: Int = -1//属性图片的修改

    override fun setLayoutRes(): Int {
        return R.layout.activity_publish_edit
    }

    override fun initViews() {
        setImmersionBar(0, R.color.white)
    }

    override fun initDatas() {
        // getIntExtra falls back to 0 when the extra is missing, and the following check turns
        // that into a RuntimeException. Every request on this screen depends on the id.
        intent?.let {
            mAutoId = intent.getIntExtra("WarehouseBean_AutoId",0)
        }
        if (mAutoId <= 0) {
            throw RuntimeException("商品AutoId不能为0")
        }
        setToolbarTitle(resources.getString(R.string.edit_product))
        // Slider images are laid out in a three-column vertical grid, with white spacing of 10
        // between cells.
        rv_view_5.layoutManager = FullyGridLayoutManager(this@PublishEditActivity!!, 3, GridLayoutManager.VERTICAL, false)
        mAdapter = PublishGoodsImageAdapter()
        rv_view_5.addItemDecoration(GridItemDecoration(10, 10, ContextCompat.getColor(this@PublishEditActivity, R.color.white), false))
        rv_view_5.setAdapter(mAdapter)
        // The single empty LocalMedia acts as the add tile. Without it the adapter would have no
        // last position to click, so no slider image could ever be added.
        mAdapter.setNewData(mutableListOf<LocalMedia>(LocalMedia()))
        //属性
        rv_view_9.setHasFixedSize(true)
        // The attribute list does not scroll on its own, so it moves together with the enclosing
        // layout.
        rv_view_9.isNestedScrollingEnabled = false;
        rv_view_9.layoutManager = FullyLinearLayoutManager(this@PublishEditActivity!!)
        mAttributesAdapter = PublishGoodsAttributesAdapter()
        rv_view_9.adapter = mAttributesAdapter


    }

    /**
     * Each click stream is throttled with throttleFirst, so a double tap within 200 ms (500 ms for
     * publish) opens only one dialog or starts only one save.
     */
    override fun initEvents() {
        //点击图片1
        iv_view_16.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            // clickImgType 1 routes the picked image to the large cover. Only one image is
            // allowed.
            clickImgType = 1
            seleteImageCarmnt(1)
        };

        //点击图片2
        iv_view_17.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            clickImgType = 2
            seleteImageCarmnt(1)
        };

        //选择属性
        tv_view_28.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            // httpProductAttributes toasts and returns when no category is selected. Otherwise it
            // opens the attribute dialog whatever the request outcome.
            httpProductAttributes()

        }

        //品牌类型选择
        tv_view_64.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            // A cached, non-empty brand list opens the picker at once. Otherwise
            // httpProductType(0) fetches the list and opens the picker from its callback.
            val brandCategoryList = mProductThreeBean?.data?.brandCategoryList
            if (brandCategoryList != null && brandCategoryList.size > 0) {
                showBrandOptionPicker(brandCategoryList)
            } else {
                httpProductType(0)
            }
        };

        //商品类型选择
        tv_view_65.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            // Works like the brand case: the cached category list is reused, or httpProductType(1)
            // fetches it and opens the category picker.
            val categoryList = mProductThreeBean?.data?.categoryList
            if (categoryList != null && categoryList.size > 0) {
                showCategoryOptionPicker(categoryList)
            } else {
                httpProductType(1)
            }
        };


        //商品编辑
        tv_view_72.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            // The current description is handed to the editor, and moduleType 3 is passed along.
            // The edited text comes back through onActivityResult under REQUEST_H5_EDIT.
            val intent = Intent(this@PublishEditActivity, MallWebActivity::class.java)
            intent.putExtra("content", mProductDescriptionContent)
            intent.putExtra("moduleType", 3)
            startActivityForResult(intent, REQUEST_H5_EDIT)
        };

        //确认发布按钮
        tv_view_34.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(object : Observer<Unit> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: Unit) {
                assemblyData()
            }

            override fun onError(e: Throwable) {

            }

        })


        //商品轮播图添加
        mAdapter.setOnItemClickListener((object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // Only the trailing add tile opens the picker. The limit is derived from
                // itemCount, which includes the tile. For example, three images plus the tile give
                // 4, so 6 - 4 = 2 more may be picked, for a total of five. At 6 the toast is shown
                // instead.
                if (position == mAdapter.itemCount - 1) {

                    if (mAdapter.itemCount == 6) {
                        toast(R.string.can_only_choose_five_sheets)
                    } else {
                        val number = 6 - mAdapter.itemCount;
                        clickImgType = 3
                        seleteImageCarmnt(number)
                    }
                }
            }
        }))


        //商品属性的图片选择
        mAttributesAdapter.setOnItemChildClickListener((object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Only the image view of a row reacts. The row position is stored so that
                // onActivityResult can write the picked image into that row.
                if (view.id == R.id.iv_view_20) {
                    clickImgType = 4
                    mPosition = position
                    seleteImageCarmnt(1)
                } else {
                    LogUtils.e("kengkengkengkengkengkengkengkengkengkeng")
                }
            }

        }))

    }


    /**
     * Loads the product being edited as soon as the base class requests initial data.
     */
    override fun initHttpData() {
        super.initHttpData()
        httpAutoIdInfo()
    }

    /**
     * 更新UI数据
     */
    fun upUiData(bean: PublishGoodsBean) {
        // Copies the loaded product into the form and the shared fields. Server image paths go
        // into mMapImg unchanged, so assemblyData later sends them as they are instead of
        // uploading them.
        if (bean != null && bean!!.data != null) {
            if (!TextUtils.isEmpty(bean!!.data!!.pictureBig)) {
                Glide.with(this)
                        .load(ProtocolUtil.getFullServerUrlForMall(bean.data!!.pictureBig))
                        .placeholder(R.mipmap.upload_photos)
                        .error(R.mipmap.upload_photos)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv_view_16)
                // Kept as the server path, not the full URL, so the "/userfiles/" test in
                // assemblyData recognises it.
                mMapImg.put("PictureBig", bean!!.data!!.pictureBig!!)
            }
            if (!TextUtils.isEmpty(bean!!.data!!.pictureSmall)) {
                Glide.with(this)
                        .load(ProtocolUtil.getFullServerUrlForMall(bean!!.data!!.pictureSmall))
                        .placeholder(R.mipmap.upload_photos)
                        .error(R.mipmap.upload_photos)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv_view_17)
                mMapImg.put("PictureSmall", bean!!.data!!.pictureSmall!!)
            }
            // Replaces the seeded add-tile list with the product's saved slider entries when the
            // product has a slider.
            bean?.data?.silder?.let {
                mAdapter.setNewData(it.silderNubersList)
            }
            if (!TextUtils.isEmpty(bean!!.data!!.productName))
                et_view_16.setText(bean!!.data!!.productName)

            // The stub holds only the brand id. httpProductNameType then fetches the brand list
            // and writes the name of the entry with the same autoID into tv_view_64.
            var brandCategoryListBean = ProductThreeBean.DataBean.BrandCategoryListBean()
            mBrandCategoryListBean = brandCategoryListBean
            brandCategoryListBean.autoID = bean!!.data!!.brandID
            httpProductNameType() //品牌
            // The category stub gets both id and name. mCategoryAutoID is set to the same id, so
            // picking this category again in the picker keeps the loaded attribute rows.
            var categoryListBean = ProductThreeBean.DataBean.CategoryListBean()
            mCategoryListBean = categoryListBean
            categoryListBean.autoID = bean!!.data!!.categoryID
            mCategoryAutoID = categoryListBean.autoID
            categoryListBean.categoryName = bean!!.data!!.categoryName
            if (!TextUtils.isEmpty(bean!!.data!!.categoryName))
                tv_view_65.setText(bean!!.data!!.categoryName)
            et_view_19.setText(StringTools.getStringRemoveNull(bean!!.data!!.summary, ""))
            // Prices are numeric fields shown through toString, so a whole price such as 12.0
            // appears with its decimal part.
            et_view_17.setText(bean!!.data!!.doublePrice.toString())
            et_view_18.setText(bean!!.data!!.doubleDeliveryPrice.toString())
            et_view_20.setText(StringTools.getStringRemoveNull(bean!!.data!!.unit, ""))
            mProductDescriptionContent = StringTools.getStringRemoveNull(bean!!.data!!.content, "")
            // The label only shows whether a description exists; the text itself stays in
            // mProductDescriptionContent.
            if (TextUtils.isEmpty(mProductDescriptionContent)) {
                tv_view_72.setText("")
            } else {
                tv_view_72.setText(getString(R.string.edited))
            }

            // Stores the product's attribute group ids. shpwAttributes passes them on, and
            // getPublishGoods sends them with the save.
            mMapIds.put("AttrGroupIDs", bean.data!!.attrGroupIDs!!)
            mMapIds.put("AttrGroupItemIDs", bean.data!!.attrGroupItemIDs!!)
            // Requests the attribute rows that match these ids, so the attribute list reflects the
            // stored product.
            httpAutoIdItemsInfo(bean)

        }
    }

    /**
     * Checks the form in a fixed order: name, brand, category, summary, both covers, slider count,
     * price, shipping, inventory, unit, description. It toasts the first failure and returns null.
     * On success it returns the base params with AutoID and the text fields. The cover and slider
     * image values are added later by assemblyData.
     */
    fun getPublishGoods(): MutableMap<String, Any>? {

        val baseParam = RequestParam.getBaseParam();
        baseParam.put("AutoID", mAutoId)

        //商品标题
        var productName = StringTools.getStringRemoveNull(et_view_16.text.toString(), "")
        if (TextUtils.isEmpty(productName)) {
            toast(resources.getString(R.string.please_enter_the_product_name))
            return null
        }
        baseParam.put("ProductName", productName)

        //品牌
        val brandCategoryListBean = mBrandCategoryListBean ?: let {
            toast(resources.getString(R.string.please_choose_brand))
            return null
        }
        baseParam.put("BrandID", brandCategoryListBean.autoID)

        //商品类目
        val categoryListBean = mCategoryListBean ?: let {
            toast(resources.getString(R.string.please_choose_category))
            return null
        }
        baseParam.put("CategoryID", categoryListBean!!.autoID)

        //商品描述
        var summary = StringTools.getStringRemoveNull(et_view_19.text.toString(), "")
        if (TextUtils.isEmpty(summary)) {
            toast(resources.getString(R.string.description_cannot_be_empty))
            return null
        }
        baseParam.put("Summary", summary)

        //商品大图
        if (TextUtils.isEmpty(StringTools.getStringRemoveNull(mMapImg.get("PictureBig"), ""))) {
            toast(resources.getString(R.string.please_choose_big_picture))
            return null
        }

        //商品小图
        if (TextUtils.isEmpty(StringTools.getStringRemoveNull(mMapImg.get("PictureSmall"), ""))) {
            toast(resources.getString(R.string.please_choose_small_picture))
            return null
        }
        //商品轮播图
        if (mAdapter.itemCount < 4) {
            toast(resources.getString(R.string.select_at_least_carousels))
            return null
        }

        //商品价格
        var price = StringTools.getStringRemoveNull(et_view_17.text.toString(), "")
        if (TextUtils.isEmpty(price)) {
            toast(resources.getString(R.string.enter_the_price_of_the_item))
            return null
        }
        // Price and shipping are sent as the raw trimmed-of-null text, not parsed to numbers.
        baseParam.put("Price", price)

        //运费
        var deliveryPrice = StringTools.getStringRemoveNull(et_view_18.text.toString(), "")
        if (TextUtils.isEmpty(deliveryPrice)) {
            toast(resources.getString(R.string.please_enter_shipping_costs))
            return null
        }
        baseParam.put("DeliveryPrice", deliveryPrice)

        //商品总数
        if (mAttributesAdapter.itemCount <= 0) {
            toast(resources.getString(R.string.please_add_product_attributes))
            return null
        }
        // Each row must have a non-zero inventory. The total is sent as InventoryTotal, for
        // example rows of 3 and 5 send 8. The later sum check only catches totals that cancel out,
        // such as 2 and -2.
        var sum = 0
        mAttributesAdapter.data.forEachIndexed { i, bean ->
            if (bean!!.inventory == 0) {
                toast(resources.getString(R.string.Inventory_cannot_be))
                // forEachIndexed is inline, so this return null exits getPublishGoods itself, not
                // just the current row.
                return null
            }
            sum += bean.inventory
        }
        if (sum == 0) {
            toast(resources.getString(R.string.Inventory_cannot_be))
            return null
        }
        baseParam.put("InventoryTotal", sum)

        //单位
        var unit = StringTools.getStringRemoveNull(et_view_20.text.toString().trim(), "")
        if (TextUtils.isEmpty(unit)) {
            toast(resources.getString(R.string.please_enter_the_unit))
            return null
        }
        baseParam.put("Unit", unit)
        //AttrGroupIDs属性ID
        baseParam.put("AttrGroupIDs", StringTools.getStringRemoveNull(mMapIds.get("AttrGroupIDs"), ""))
        baseParam.put("AttrGroupItemIDs", StringTools.getStringRemoveNull(mMapIds.get("AttrGroupItemIDs"), ""))
        //商品详情信息
        if (TextUtils.isEmpty(mProductDescriptionContent)) {
            toast(resources.getString(R.string.product_introduction_cannot_be_empty))
            return null
        }
        baseParam.put("Content", mProductDescriptionContent)
        return baseParam

    }


    /**
     * 显示属性对话框
     */
    private fun shpwAttributes(list: ArrayList<ProductCommonBean.DataBean.AttrListBean>) {

        // The attribute list travels as a parcelable ArrayList. The current ids are added only
        // when both keys are present, and since mMapIds only ever holds these two keys, size 2
        // means both are set.
        val bundle = Bundle()
        bundle.putParcelableArrayList("LIST", list)
        if (mMapIds.size == 2) {
            bundle.putString("AttrGroupIDs", mMapIds.get("AttrGroupIDs"))
            bundle.putString("AttrGroupItemIDs", mMapIds.get("AttrGroupItemIDs"))
        }

        val attributesDialog = AttributesDialog.newObject(bundle)
        attributesDialog.setOnAttributesListener(object : AttributesDialog.OnAttributesListener {
            override fun onAttributes(map: Map<String, String>) {
                // Old ids are dropped before the new choice is applied. A non-empty result refills
                // them through httpAttributeCombination, and an empty result clears the label and
                // the attribute rows.
                mMapIds.clear()
                if (map.size > 0) {
                    httpAttributeCombination(map);
                } else {
                    tv_view_28.setText("")
                    //商品属性reset
                    mAttributesAdapter.setNewData(ArrayList())
                }
            }

        })
        attributesDialog.show(supportFragmentManager, "AttributesDialog")
    }

    //选择多图
    private fun seleteImageCarmnt(maxSelectNum: Int) {
        // A non-positive limit, which can come from the slider count, opens nothing.
        if (maxSelectNum <= 0)
            return
        val bundle = Bundle()
        // The dialog offers taking a photo at position 0 and the system album at position 1. The
        // middle entry is left blank.
        bundle.putString("title", getString(R.string.select_hint))
        bundle.putString("itemStrStart", getString(R.string.take_photo))
        bundle.putString("itemStrA", "")
        bundle.putString("itemStrEnd", getString(R.string.system_album))
        val takePhotoDialog = TakePhotoDialog.newObject(bundle)
        takePhotoDialog.setOnClickItemListener(object : TakePhotoDialog.OnClickItemListener {
            override fun onClickItem(position: Int) {
                // Multiple selection only when more than one image may be picked. For example,
                // with a limit of 2 the picker is multiple, with 1 it is single.
                val selectMax = if (maxSelectNum > 1) PictureConfig.MULTIPLE else PictureConfig.SINGLE
                if (position == 0) {
                    // Camera capture. The result returns to onActivityResult under
                    // PictureConfig.CHOOSE_REQUEST, where clickImgType decides where it goes.
                    PictureSelector.create(this@PublishEditActivity)
                            .openCamera(PictureMimeType.ofAll())
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(maxSelectNum)
                            .minSelectNum(1)// 最小选择数量
                            .selectionMode(selectMax)
                            .previewImage(true)// 是否可预览图片
                            .previewVideo(false)// 是否可预览视频
                            .enablePreviewAudio(false) // 是否可播放音频
                            .isCamera(false)// 是否显示拍照按钮
                            .enableCrop(false)
                            .compress(false)// 是否压缩
                            .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .withAspectRatio(3, 2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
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
                            .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code


                } else if (position == 1) {

                    // Gallery selection, limited to images. It uses the same request code and
                    // limits as the camera branch, with four thumbnails per row.
                    PictureSelector.create(this@PublishEditActivity)
                            .openGallery(PictureMimeType.ofImage())//全部.ofAll() 图片.ofImage() 视频.ofVideo() 音频.ofAudio()
                            .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                            .maxSelectNum(maxSelectNum)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(selectMax)// 多选 PictureConfig.MULTIPLE or 单选 PictureConfig.SINGLE
                            .previewImage(true)// 是否可预览图片
                            .previewVideo(false)// 是否可预览视频
                            .enablePreviewAudio(false) // 是否可播放音频
                            .isCamera(false)// 是否显示拍照按钮
                            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                            .enableCrop(false)// 是否裁剪
                            .compress(false)// 是否压缩
                            .synOrAsy(true)//同步true或异步false 压缩 默认同步
                            .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .withAspectRatio(3, 2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                            .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                            .isGif(false)// 是否显示gif图片
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .circleDimmedLayer(false)// 是否圆形裁剪
                            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .openClickSound(false)// 是否开启点击声音
                            .selectionMedia(null)// 是否传入已选图片
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
                }
            }
        })

        takePhotoDialog.show(supportFragmentManager, "TakePhotoDialog")

    }

    /**
     * 品牌列表选择
     */
    private fun showBrandOptionPicker(list: MutableList<ProductThreeBean.DataBean.BrandCategoryListBean>?) {
        // The picker shows the brand names in list order. A null or empty list yields one blank
        // row, so the picker can still open. Picking that blank row changes nothing, because empty
        // text is skipped and the list check fails.
        val streetList = ArrayList<String>()
        if (list != null && list.size > 0) {
            for (bean in list) {
                streetList.add(bean.categoryName)
            }
        } else {
            streetList.add("")
        }
        val pvOptions = OptionsPickerBuilder(this@PublishEditActivity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val tx = streetList[options1]
                if (!TextUtils.isEmpty(tx)) {
                    tv_view_64.setText(tx)
                }

                // Guards the index before copying the picked bean into mBrandCategoryListBean, the
                // value getPublishGoods sends as BrandID.
                if (list != null && list.size > 0 && list.size > options1) {
                    mBrandCategoryListBean = list[options1]

                }
            }
        })
                .setTitleText(resources.getString(R.string.select_hint))
                .setCancelText(resources.getString(R.string.cancle))
                .setSubmitText(resources.getString(R.string.sure))
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .build<String>()

        pvOptions.setPicker(streetList)
        pvOptions.show()
    }

    /**
     * 设置商品列表选择
     */
    private fun showCategoryOptionPicker(list: MutableList<ProductThreeBean.DataBean.CategoryListBean>?) {
        // Built the same way as the brand list: the names in order, or one blank row when there is
        // nothing to show.
        val streetList = ArrayList<String>()
        if (list != null && list.size > 0) {
            for (bean in list) {
                streetList.add(bean.categoryName)
            }
        } else {
            streetList.add("")
        }
        val pvOptions = OptionsPickerBuilder(this@PublishEditActivity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val tx = streetList[options1]
                if (!TextUtils.isEmpty(tx)) {
                    tv_view_65.setText(tx)
                }
                // mMapIds is cleared with the attribute rows, so picking the same category again
                // keeps both.
                if (list != null && list.size > 0 && list.size > options1) {
                    // Example: a loaded product in category 12 leaves mCategoryAutoID at 12.
                    // Picking 12 again keeps the rows and ids. Picking 15 clears the label, rows
                    // and ids and records 15.
                    mCategoryListBean = list[options1]
                    //处理复合ID

                    if (mCategoryListBean == null) {
                        //清空属性选择
                        tv_view_28.setText("")
                        mCategoryAutoID = 0
                        mAttributesAdapter.setNewData(ArrayList())
                        //清空子类复合ID
                        mMapIds.clear()
                    } else {
                        // Attributes belong to a category, so a different autoID clears the chosen
                        // attributes. mCategoryAutoID starts at 0 and is set from the loaded product.
                        if (mCategoryListBean!!.autoID != mCategoryAutoID) {
                            //清空属性选择
                            tv_view_28.setText("")
                            mCategoryAutoID = mCategoryListBean!!.autoID
                            mAttributesAdapter.setNewData(ArrayList())
                            //清空子类复合ID
                            mMapIds.clear()
                        }
                    }
                }
            }
        })
                .setTitleText(resources.getString(R.string.select_hint))
                .setCancelText(resources.getString(R.string.cancle))
                .setSubmitText(resources.getString(R.string.sure))
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .build<String>()

        pvOptions.setPicker(streetList)
        pvOptions.show()
    }

    /**   * 获得商品编辑更新的数据 获取商品图片品牌商品子类
     */
    private fun httpAutoIdInfo() {
        // Loads the product being edited. The progress bar covers the request. A flagged response
        // fills the form through upUiData, while errors and unflagged responses are only logged.
        if (mAutoId <= 0)
            return;
        val baseParam = RequestParam.getBaseParam();
        baseParam.put("AutoID", mAutoId)
        OkHttpUtils.post().url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT)
                .params(baseParam)
                .tag(this)
                .build()
                .execute(object : ResultCallback<PublishGoodsBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        LogUtils.e("Error===" + e.message);
                    }

                    override fun onResponse(response: PublishGoodsBean, tag: Int) {
                        if (response.isFlag) {

                            upUiData(response)

                        }
                    }

                });
    }

    /**
     * 获取品牌列表
     */
    private fun httpProductNameType() {
        // Posts no category id and parses the reply as ProductThreeBean, the same call
        // httpProductType makes. It shows no progress bar. The response is cached in
        // mProductThreeBean, so later picker clicks need no request.
        val baseParam = RequestParam.getBaseParam();
        OkHttpUtils.post().url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT_THREE)
                .params(baseParam)
                .tag(this)
                .build()
                .execute(object : ResultCallback<ProductThreeBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {

                    }

                    override fun onPostExecute(id: Int) {

                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        LogUtils.e("Error===" + e.message);
                    }

                    override fun onResponse(response: ProductThreeBean, tag: Int) {
                        if (response.isFlag && response.data != null) {
                            mProductThreeBean = response
                            val dataBean = response.data!!
                            val brandCategoryList = dataBean.brandCategoryList
                            val length = brandCategoryList?.size ?: 0
                            // Scans the brand list for the entry whose autoID equals the stub's id
                            // from upUiData, and shows that entry's name. When nothing matches,
                            // the label is left unchanged.
                            for (i in 0 until length) {
                                val brandCategoryListBean = brandCategoryList?.get(i)
                                brandCategoryListBean?.let {
                                    val autoID = brandCategoryListBean!!.autoID
                                    val categoryName = brandCategoryListBean.categoryName
                                    if (mBrandCategoryListBean != null && autoID == mBrandCategoryListBean!!.autoID) {
                                        tv_view_64.setText(categoryName)
                                    }
                                }
                            }


                        }
                    }

                });
    }

    /**
     * 获取商品属性编辑属性列表数据
     */
    private fun httpAutoIdItemsInfo(bean: PublishGoodsBean) {
        // Runs only with a positive product id and loaded data. It sends the product's attribute
        // ids with a GET request.
        val dataBean = bean.data
        if (mAutoId > 0 && dataBean != null) {
            val baseParam = RequestParam.getBaseParam();
            baseParam.put("ProductID", mAutoId)
            baseParam.put("AttrGroupIDs", dataBean!!.attrGroupIDs)

            baseParam.put("AttrGroupItemIDs", dataBean!!.attrGroupItemIDs)
            OkHttpUtils.get().url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT_ITEM)
                    .params(baseParam)
                    .tag(this)
                    .build()
                    .execute(object : ResultCallback<AttributeListBean>() {
                        override fun onPreExecute(request: Request?, id: Int) {
                            displayProgressBar()
                        }

                        override fun onPostExecute(id: Int) {
                            hiddenProgressBar()
                        }

                        override fun onError(call: Call, e: Exception, tag: Int) {
                            LogUtils.e("Error===" + e.message);
                            toast(resources.getString(R.string.connection_error))

                        }

                        override fun onResponse(response: AttributeListBean, tag: Int) {
                            // The label shows "chosen" only when rows came back. An unflagged
                            // response leaves the current rows in place.
                            if (response.isFlag) {
                                response.data?.list?.let {
                                    if (it.size > 0) {
                                        tv_view_28.setText(getString(R.string.chosen))
                                    } else {
                                        tv_view_28.setText("")
                                    }
                                    // For every row with a stored image, goodsImgHttpUrl is set to
                                    // the full server URL built from goodsImg. processingAttribute
                                    // takes a filled goodsImgHttpUrl to mean the image is already
                                    // on the server.
                                    it.forEach { listBean ->
                                        val goodsImg = listBean.goodsImg
                                        if (!TextUtils.isEmpty(goodsImg)) {
                                            listBean.goodsImgHttpUrl = ProtocolUtil.getFullServerUrlForMall(goodsImg)
                                        }
                                    }
                                    mAttributesAdapter.setNewData(it)
                                }

                            }
                        }

                    });
        }
    }

    /**
     * 获得设置商品的属性
     */
    private fun httpProductAttributes() {
        // Without a category nothing is requested and the user is told to choose one.
        val categoryListBean = mCategoryListBean ?: let {
            toast(resources.getString(R.string.please_choose_category))
            return
        }
        val baseParam = RequestParam.getBaseParam()
        baseParam.put("categoryID", categoryListBean!!.autoID)

        // Posts categoryID and parses the reply as ProductCommonBean. Every outcome opens the
        // attribute dialog; errors and unflagged responses open it with an empty list.
        OkHttpUtils.post().url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT_THREE)
                .params(baseParam)
                .tag(requestTag())
                .build()
                .execute(object : ResultCallback<ProductCommonBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        LogUtils.e("Error===" + e.message);
                        shpwAttributes(ArrayList())
                    }

                    override fun onResponse(response: ProductCommonBean, tag: Int) {

                        if (response.isFlag) {
                            mProductCommonBean = response
                            if (mProductCommonBean?.data?.attrList == null) {
                                shpwAttributes(ArrayList())
                            } else {
                                // The attributes are copied into an ArrayList because
                                // Bundle.putParcelableArrayList accepts only that type.
                                val list = ArrayList<ProductCommonBean.DataBean.AttrListBean>()
                                list.addAll(mProductCommonBean?.data?.attrList!!)
                                shpwAttributes(list)
                            }
                        } else {
                            shpwAttributes(ArrayList())
                        }
                    }

                });
    }


    /**
     * 向数据库请求复合属性
     */
    fun httpAttributeCombination(map: Map<String, String>) {
        // Sends the group and item ids chosen in the dialog and gets back the matching attribute
        // rows.
        val baseParam = RequestParam.getBaseParam()
        baseParam.put("AttrGroupIDs", map.get("AttrGroupIDs"))
        baseParam.put("AttrGroupItemIDs", map.get("AttrGroupItemIDs"))
        OkHttpUtils.post().url(ApiUrlUtil.ATTRIBUTE_COMBINATION)
                .params(baseParam)
                .tag(requestTag())
                .build()
                .execute(object : ResultCallback<AttributeListBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        LogUtils.e("Error===" + e.message);
                        toast(resources.getString(R.string.connection_error))

                    }

                    override fun onResponse(response: AttributeListBean, tag: Int) {
                        if (response.isFlag) {
                            val list = ArrayList<AttributeListBean.DataBean.ListBean>()
                            // Ids returned by the server replace the cleared ones in mMapIds, so a
                            // later save or dialog uses them.
                            response.data?.let {
                                //保存复合属性
                                mMapIds.put("AttrGroupIDs", response.data?.attrGroupIDs!!)
                                mMapIds.put("AttrGroupItemIDs", response.data?.attrGroupItemIDs!!)
                            }
                            response.data?.list?.let {
                                list.addAll(it)
                            }

                            if (list.size <= 0) {
                                tv_view_28.setText("")
                            } else {
                                tv_view_28.setText(getString(R.string.chosen))
                            }

                            //刷新属性的列表
                            mAttributesAdapter.setNewData(list)
                        }
                    }

                });
    }


    /**
     * 获取商品类型 0PinPai  1 子类
     */
    private fun httpProductType(type: Int) {
        // type 0 opens the brand picker, any other value the category picker. Even on error or an
        // unflagged response a picker opens, either with the cached list or with a single blank
        // row.
        val baseParam = RequestParam.getBaseParam();
        OkHttpUtils.post().url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT_THREE)
                .params(baseParam)
                .tag(requestTag())
                .build()
                .execute(object : ResultCallback<ProductThreeBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        LogUtils.e("Error===" + e.message);
                        if (type == 0) {
                            val list = mProductThreeBean?.data?.brandCategoryList
                            if (list != null && list.size > 0)
                                showBrandOptionPicker(list)
                            else
                                showBrandOptionPicker(null)
                        } else {
                            val list = mProductThreeBean?.data?.categoryList
                            if (list != null && list.size > 0)
                                showCategoryOptionPicker(list)
                            else
                                showCategoryOptionPicker(null)
                        }
                    }

                    override fun onResponse(response: ProductThreeBean, tag: Int) {
                        if (response.isFlag) {
                            // Caching the response means the next click on either picker reuses it
                            // instead of requesting again.
                            mProductThreeBean = response


                            if (type == 0) {
                                val list = mProductThreeBean?.data?.brandCategoryList
                                if (list != null && list.size > 0)
                                    showBrandOptionPicker(list)
                                else
                                    showBrandOptionPicker(null)
                            } else {
                                val list = mProductThreeBean?.data?.categoryList
                                if (list != null && list.size > 0)
                                    showCategoryOptionPicker(list)
                                else
                                    showCategoryOptionPicker(null)
                            }

                        } else {
                            if (type == 0) {

                                showBrandOptionPicker(null)
                            } else {
                                showCategoryOptionPicker(null)
                            }
                        }
                    }
                });
    }


    /**上传图片
     *
     */
    private fun uploadImgFile(pathList: List<String>, hashMap: MutableMap<String, Any>) {
        // Each path becomes its own multipart field named uploadFile_1, uploadFile_2 and so on,
        // holding the file under its name after the last '/'. For example, ["/a/b.jpg",
        // "/c/d.png"] gives uploadFile_1 {b.jpg} and uploadFile_2 {d.png}, with FileTotal 2 and
        // InputName "uploadFile_".
        val siParams = HashMap<String, Map<String, File>>()
        var mulIndex = 0
        for (index in 0 until pathList.size) {
            val path = pathList[index]
            mulIndex++
            val files = HashMap<String, File>()
            val valueKey = path!!.substring(path.lastIndexOf("/") + 1)
            files[valueKey] = File(path)

            siParams["uploadFile_$mulIndex"] = files
        }
        val baseParam = RequestParam.getBaseParam();
        baseParam.put("FileTotal", pathList.size)
        baseParam.put("InputName", "uploadFile_")
        baseParam.put("CategoryName", "im")

        val okHttpUtils = OkHttpUtils.getInstance()
        val okHttpClient = okHttpUtils.okHttpClient
        val cookeijar = okHttpClient.cookieJar()


        OkHttpUtils.post().url(ApiUrlUtil.uploadShopFile())
                .tag(requestTag())
                .files2(siParams)
                .params(baseParam)
                .build()
                .execute(object : ResultCallback<UploadFileBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        super.onPreExecute(request, id)
                        displayProgressBar(R.string.uploading_img_tips)
                    }

                    override fun onPostExecute(id: Int) {
                        super.onPostExecute(id)
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        // A cancelled call shows no error toast; any other failure does.
                        if (!call.isCanceled)
                            toastError(e)
                    }

                    override fun onResponse(response: UploadFileBean, tag: Int) {
                        if (response.isFlag) {
                            //上传文件成功
                            response.data?.let { data ->
                                val size = data.size
                                // Each returned path fills the first empty key in the order
                                // PictureBig, PictureSmall, then Silder_1 to Silder_5. For
                                // example, if PictureBig is already set and the response is [p1,
                                // p2, p3], then PictureSmall gets p1, Silder_1 gets p2 and
                                // Silder_2 gets p3, provided those slider keys are empty. Paths
                                // past the last free key are dropped.
                                repeat(size) { i ->
                                    val httpPath = data[i]
                                    if (hashMap!!["PictureBig"] == null) {
                                        hashMap!!["PictureBig"] = httpPath!!
                                    } else if (hashMap!!["PictureSmall"] == null) {
                                        hashMap!!["PictureSmall"] = httpPath!!
                                    } else if (hashMap!!["Silder_1"] == null) {
                                        hashMap!!["Silder_1"] = httpPath!!
                                    } else if (hashMap!!["Silder_2"] == null) {
                                        hashMap!!["Silder_2"] = httpPath!!
                                    } else if (hashMap!!["Silder_3"] == null) {
                                        hashMap!!["Silder_3"] = httpPath!!
                                    } else if (hashMap!!["Silder_4"] == null) {
                                        hashMap!!["Silder_4"] = httpPath!!
                                    } else if (hashMap!!["Silder_5"] == null) {
                                        hashMap!!["Silder_5"] = httpPath!!
                                    }
                                }

                                //处理属性 hashMap:["ProductGroupItemList"] ;mAttributesAdapter
                                processingAttribute(hashMap)


                            }
                        } else {
                            toast(response.message)
                        }
                    }


                })

    }

    /**
     * 上传商品的属性 转换成Json数据
     * hashMap：["ProductGroupItemList"] ;mAttributesAdapter
     */
    fun processingAttribute(hashMap: MutableMap<String, Any>) {
        // Collects the local attribute images. If there are any, they are uploaded first; if not,
        // the rows are serialised at once and saved.
        var list = ArrayList<String>()

        //查询属性的数量
        if (mAttributesAdapter.itemCount > 0) {
            // An attribute with an empty goodsImgHttpUrl and a goodsImg is treated as holding a
            // local path that still needs uploading. Server images get goodsImgHttpUrl filled in
            // httpAutoIdItemsInfo and are skipped here, as are attributes without a picture.
            mAttributesAdapter.data.forEachIndexed { index, bean ->

                if (TextUtils.isEmpty(bean.goodsImgHttpUrl) && !TextUtils.isEmpty(bean.goodsImg)) {

                    list.add(bean.goodsImg)
                }
            }
        }
        if (list.size > 0) {
            uploadFileAttributes(list, hashMap)
        } else {
            val gson = Gson()
            // The adapter rows are serialised with Gson exactly as they are and sent as the
            // ProductGroupItemList field.
            val toJson = gson.toJson(mAttributesAdapter.data)
            hashMap!!.put("ProductGroupItemList", toJson)
            httpPublishGoods(hashMap)
        }
    }

    /**上传属性图片
     *
     */
    private fun uploadFileAttributes(pathList: List<String>, hashMap: MutableMap<String, Any>?) {
        // Without a request map there is nothing to save, so no upload starts.
        if (hashMap == null)
            return

        // Multipart fields are built as in uploadImgFile: uploadFile_1 to uploadFile_n, one file
        // per field, named by the text after the last '/'.
        val siParams = HashMap<String, Map<String, File>>()
        var mulIndex = 0
        for (index in 0 until pathList.size) {
            val path = pathList[index]
            mulIndex++
            val files = HashMap<String, File>()
            val valueKey = path!!.substring(path.lastIndexOf("/") + 1)
            files[valueKey] = File(path)

            siParams["uploadFile_$mulIndex"] = files
        }
        val baseParam = RequestParam.getBaseParam();
        baseParam.put("FileTotal", pathList.size)
        baseParam.put("InputName", "uploadFile_")
        baseParam.put("CategoryName", "im")

        val okHttpUtils = OkHttpUtils.getInstance()
        val okHttpClient = okHttpUtils.okHttpClient
        val cookeijar = okHttpClient.cookieJar()



        OkHttpUtils.post().url(ApiUrlUtil.uploadShopFile())
                .tag(requestTag())
                .files2(siParams)
                .params(baseParam)
                .build()
                .execute(object : ResultCallback<UploadFileBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        super.onPreExecute(request, id)
                        displayProgressBar(R.string.uploading_img_tips)
                    }

                    override fun onPostExecute(id: Int) {
                        super.onPostExecute(id)
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        // A cancelled call shows no error toast; any other failure does.
                        if (!call.isCanceled)
                            toastError(e)
                    }

                    override fun onResponse(response: UploadFileBean, tag: Int) {
                        if (response.isFlag) {
                            //上传文件成功

                            response.data?.let {
                                var strIndex = 0;
                                // The new list holds the same row objects as the adapter, so
                                // writing goodsImg here also changes the rows on screen.
                                var list: MutableList<AttributeListBean.DataBean.ListBean> = java.util.ArrayList<AttributeListBean.DataBean.ListBean>()

                                mAttributesAdapter.data.forEach {
                                    list.add(it)
                                }

                                // Each returned path is written into goodsImg of the first item,
                                // searching forward from strIndex, whose goodsImgHttpUrl is empty
                                // and which has a local picture; the next search starts after it.
                                // The search stops at the end of the list.
                                it.forEach {
                                    // Example: rows [A local, B uploaded, C local] and response
                                    // [u1, u2]. u1 matches A at offset 0, so strIndex becomes 1.
                                    // For u2, B at offset 0 is skipped and C matches at offset 1,
                                    // so strIndex becomes 1 + 2 = 3.
                                    for (i in 0 until list.size) {
                                        if (strIndex + i < list.size) {
                                            if (TextUtils.isEmpty(list.get(strIndex + i).goodsImgHttpUrl) && !TextUtils.isEmpty(list.get(strIndex + i).goodsImg)) {
                                                //已经上传成功
                                                list.get(strIndex + i).goodsImg = it
                                                strIndex += i + 1
                                                break
                                            }
                                        } else {
                                            break
                                        }
                                    }
                                }
                                // Every goodsImgHttpUrl is blanked before serialising, so the JSON
                                // sent to the server carries only goodsImg paths.
                                for (listBean in list) {
                                    listBean.goodsImgHttpUrl = ""
                                }
                                val json = Gson().toJson(list)
                                // Each image is now on the server: goodsImgHttpUrl marks it so again, as
                                // httpAutoIdItemsInfo does, so a publish retried after a refused save
                                // uploads none of them twice.
                                for (listBean in list) {
                                    if (!TextUtils.isEmpty(listBean.goodsImg))
                                        listBean.goodsImgHttpUrl = ProtocolUtil.getFullServerUrlForMall(listBean.goodsImg)
                                }
                                // The JSON was taken before the URLs were restored, so the payload
                                // keeps the blank goodsImgHttpUrl values.
                                hashMap!!.put("ProductGroupItemList", json)
                                httpPublishGoods(hashMap)

                            }



                        } else {
                            toast(response.message)
                        }
                    }


                })

    }


    /**
     *   确认发布 网络请求
     */
    private fun httpPublishGoods(map: Map<String, Any>) {
        // The full request map, including every field, is written to the log before sending.
        LogUtils.e("请求数据：" + Gson().toJson(map))
        OkHttpUtils.post().url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT_SAVA)
                .params(map)
                .tag(this@PublishEditActivity)
                .build()
                .execute(object : ResultCallback<PublishGoodsBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        LogUtils.e("Error===" + e.message);
                        toast(resources.getString(R.string.connection_error))
                    }

                    override fun onResponse(response: PublishGoodsBean, tag: Int) {
                        if (response.isFlag) {
                            // RESULT_OK tells the launching screen the product was saved, and the
                            // screen closes. An unflagged response leaves the form open without a
                            // message.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }

                });

    }

    /**
     * 组装数据
     */
    private fun assemblyData() {
        // Validation runs first, so no upload starts while any field is missing.
        val baseParam = getPublishGoods()
        if (baseParam == null) {
            return
        }

        var paths = ArrayList<String>()
        //formData 的数据
        val stringPictureBig = StringTools.getStringRemoveNull(mMapImg.get("PictureBig"), "")
        // A value containing "/userfiles/" is taken as a server path and sent as it is. Anything
        // else is queued for upload. For example, a product loaded with a server big picture and a
        // freshly picked small one uploads only the small one.
        if (stringPictureBig.contains("/userfiles/")) {
            baseParam.put("PictureBig", stringPictureBig)
        } else {
            paths.add(stringPictureBig)
        }

        val stringPictureSmall = StringTools.getStringRemoveNull(mMapImg.get("PictureSmall"), "")
        if (stringPictureSmall.contains("/userfiles/")) {
            baseParam.put("PictureSmall", stringPictureSmall)
        } else {
            paths.add(stringPictureSmall)
        }

        //轮播图
        var idex = 1;

        // idex counts every adapter item, so the slot follows the position: the item at position 0
        // maps to Silder_1. An item with a compressPath sends its path directly under that slot.
        // Any other item with a path joins the upload queue, and its slot is assigned later from
        // the order of the returned paths.
        mAdapter.data.forEach { localMedia ->
            if (!TextUtils.isEmpty(localMedia.compressPath)) {
                if (idex == 1) {
                    if (!TextUtils.isEmpty(localMedia.path))
                    baseParam.put("Silder_1", localMedia.path)
                } else if (idex == 2) {
                    if (!TextUtils.isEmpty(localMedia.path))
                    baseParam.put("Silder_2", localMedia.path)
                } else if (idex == 3) {
                    if (!TextUtils.isEmpty(localMedia.path))
                    baseParam.put("Silder_3", localMedia.path)
                } else if (idex == 4) {
                    if (!TextUtils.isEmpty(localMedia.path))
                    baseParam.put("Silder_4", localMedia.path)
                } else if (idex == 5) {
                    if (!TextUtils.isEmpty(localMedia.path))
                    baseParam.put("Silder_5", localMedia.path)
                }
            } else {
                if (!TextUtils.isEmpty(localMedia.path))
                    paths.add(localMedia.path)
            }
            idex++

        }
        // Without local files the chain skips the image upload and goes straight to the attribute
        // images. Otherwise uploadImgFile continues it from its callback.
        if (paths.size <= 0) {
            processingAttribute(baseParam)
        } else {
            uploadImgFile(paths, baseParam)
        }
    }

    //选择图片的回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled screens return without RESULT_OK and leave every field as it was.
        if (resultCode == Activity.RESULT_OK)
            when (requestCode) {
                REQUEST_H5_EDIT -> {
                    // A missing extra counts as an empty description, which clears the label and
                    // later blocks the save.
                    mProductDescriptionContent = data?.getStringExtra("content") ?: ""
                    if (TextUtils.isEmpty(mProductDescriptionContent)) {
                        tv_view_72.setText("")
                    } else {
                        tv_view_72.setText(getString(R.string.edited))
                    }
                }
                PictureConfig.CHOOSE_REQUEST -> {
                    //PictureSelector.obtainMultipleResult(data),如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // An empty selection changes nothing.
                    if (selectList.size == 0)
                        return
                    // Slider picks are inserted in front of the last item, so the add tile stays
                    // last and the count check in the click handler keeps working.
                    if (clickImgType == 3) {
                        //添加数据
                        mAdapter.addData(mAdapter.itemCount - 1, selectList)
                    } else {
                        val requestOptions = RequestOptions()
                                .centerCrop()
                                .placeholder(R.color.theme_background)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                        if (clickImgType == 1) {
                            Glide.with(this)
                                    .load(selectList[0].path)
                                    .apply(requestOptions)
                                    .into(iv_view_16)
                            // Storing the local path means assemblyData will upload this picture,
                            // unless the path contains "/userfiles/".
                            mMapImg.put("PictureBig", selectList[0].path)
                        } else if (clickImgType == 2) {
                            Glide.with(this)
                                    .load(selectList[0].path)
                                    .apply(requestOptions)
                                    .into(iv_view_17)
                            mMapImg.put("PictureSmall", selectList[0].path)
                        } else if (clickImgType == 4) {
                            // The stored position is checked against the current row count, so a
                            // stale position does nothing.
                            if (mPosition >= 0 && mPosition < mAttributesAdapter.itemCount) {
                                val attributeList = mAttributesAdapter.data
                                val attribute = attributeList.get(mPosition)
                                attribute?.let {
                                    // return here leaves onActivityResult itself, because let is
                                    // inline. mPosition is then not reset.
                                    val media = selectList.get(0) ?: return
                                    // Prefers the compressed file, then the cropped file, then the
                                    // original path.
                                    if (media!!.isCompressed) {
                                        attribute.goodsImg = media.compressPath;
                                    } else if (media!!.isCut) {
                                        attribute.goodsImg = media.cutPath;
                                    } else {
                                        attribute.goodsImg = media.path;
                                    }
                                    // A blank goodsImgHttpUrl marks the row as holding a local
                                    // image, so processingAttribute uploads it on the next save.
                                    attribute!!.goodsImgHttpUrl = ""
                                    mAttributesAdapter.setNewData(attributeList)
                                }
                            }
                            // Clearing the position means a later pick cannot land in this row by
                            // mistake.
                            mPosition = -1
                        }


                    }
                }
            }
    }


}
