/*
 * Lets the user edit a mall product that is already published. It loads the product by the id
 * passed in the intent, fills the form, pictures, brand, category and attribute table from the
 * server, and on submit validates the form, uploads any newly picked local images and sends the
 * save request. Picking an image is one shared flow: a tap sets clickImgType, seleteImageCarmnt
 * opens the camera or gallery, and onActivityResult uses that field to route the result into the
 * big picture, the small picture, the carousel grid or an attribute row. Brand and category lists
 * are cached in mProductThreeBean after a successful fetch. The chosen attribute group ids are
 * kept in mMapIds and shared between the product load, the attributes dialog, the combination
 * request and the item-row request.
 */
package com.lanlenex.cnamecard.mall

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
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
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Request

/**
 * 发布商品修改
 */
@Deprecated(message = "过时")
class PublishGoodsEditActivity : BaseSuperActivity() {

    /**
     * Read from the "WarehouseBean_AutoId" extra in initDatas. The load, item-row and save paths
     * all return early or return null while it is 0 or less.
     */
    var mAutoId = 0 //商品ID

    /**
     * Holds at most the two keys AttrGroupIDs and AttrGroupItemIDs. It is filled from the loaded
     * product, replaced outright by the dialog's result, and overwritten by the ids echoed in the
     * combination response. Only when both keys are present are they handed to the dialog as the
     * current selection.
     */
    private var mMapIds: MutableMap<String, String> = LinkedHashMap() //选择得属性编号
    /**
     * Rows of the attribute and stock table, assigned in initDatas; any use before that throws
     * UninitializedPropertyAccessException. On submit its rows are checked for inventory and
     * serialized as JSON into ProductGroupItemList.
     */
    lateinit var mAttributesAdapter: PublishGoodsAttributesAdapter//选项列表适配器
    /**
     * Cached brand and category lists. Once a successful response is stored here, taps on the
     * brand or category field open the picker straight from it instead of requesting again.
     */
    var mProductThreeBean: ProductThreeBean? = null

    /**
     * Last successful attribute-definition response; its attrList is copied into the list handed
     * to the attributes dialog.
     */
    var mProductCommonBean: ProductCommonBean? = null

    /**
     * Only its AutoID is read when saving. After the load it is a new bean holding just the
     * product's brandID, and a pick in the brand picker replaces it with a full list entry.
     */
    var mBrandCategoryListBean: ProductThreeBean.DataBean.BrandCategoryListBean? = null //选择品牌编号
    var mCategoryListBean: ProductThreeBean.DataBean.CategoryListBean? = null //选择分类编号

    override fun setLayoutRes(): Int {
        return R.layout.activity_publish_goods_edit
    }

    override fun initViews() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful picker results are handled; a cancelled pick leaves every image as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // An empty selection returns before clickImgType is read, so no target
                    // changes.
                    if (selectList.isEmpty()) return
                    // Carousel picks may hold several images. They are inserted at itemCount - 1,
                    // just before the trailing empty add tile, so the tile stays last. For
                    // example, two pictures plus the tile give itemCount 3, so the new items go in
                    // from index 2.
                    if (clickImgType == 3) {
                        mAdapter.addData(mAdapter.itemCount - 1, selectList)
                        return
                    }
                    // The other targets take only the first selected item. The request options
                    // crop the image to the view and show the theme background colour while it
                    // loads.
                    val mOptions =
                        RequestOptions().centerCrop().placeholder(R.color.theme_background)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    when (clickImgType) {
                        1 -> {
                            Glide.with(this@PublishGoodsEditActivity).load(selectList[0].path)
                                .apply(mOptions).into(findViewById<ImageView>(R.id.iv_view_16))
                            // The raw local path is stored. Unless it contains "/userfiles/", the
                            // submit step queues it for upload.
                            mMapImg["PictureBig"] = selectList[0].path
                        }
                        2 -> {
                            Glide.with(this@PublishGoodsEditActivity).load(selectList[0].path)
                                .apply(mOptions).into(findViewById<ImageView>(R.id.iv_view_17))
                            mMapImg["PictureSmall"] = selectList[0].path
                        }
                        4 -> {
                            // mPosition selects the attribute row. Out-of-range values, including
                            // the default -1, skip the update.
                            if (mPosition >= 0 && mPosition < mAttributesAdapter.itemCount) {
                                val data = mAttributesAdapter.data
                                val attribute = data[mPosition]
                                if (attribute != null) {
                                    val localMedia = selectList[0] ?: return
                                    // Prefers the compressed file, then the cropped one, then the
                                    // original path.
                                    if (localMedia.isCompressed) {
                                        attribute.goodsImg = localMedia.compressPath
                                    } else if (localMedia.isCut) {
                                        attribute.goodsImg = localMedia.cutPath
                                    } else {
                                        attribute.goodsImg = localMedia.path
                                    }
                                    // Setting the same list again redraws the table so the row
                                    // shows its new image.
                                    mAttributesAdapter.setNewData(data)
                                }
                            }
                            // Cleared after every type-4 result, so a later pick cannot write into
                            // a stale row.
                            mPosition = -1
                        }
                    }
                }
            }
        }
    }

    /**
     * Relies on mAdapter and mAttributesAdapter having been assigned by initDatas. Every click
     * stream uses throttleFirst, so only the first tap in each 200 ms window (500 ms for submit)
     * is acted on. This keeps a double tap from opening two pickers or sending two saves.
     */
    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_view_16).clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit) {
                    // clickImgType must be set before the picker opens, because onActivityResult
                    // reads it to decide where the picked image goes. The big and small pictures
                    // allow a single image.
                    clickImgType = 1
                    seleteImageCarmnt(1)
                }
            })

        findViewById<ImageView>(R.id.iv_view_17).clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit) {
                    clickImgType = 2
                    seleteImageCarmnt(1)
                }
            })

        findViewById<TextView>(R.id.tv_view_28).clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit) {
                    // Needs a category first; httpProductAttributes shows a hint and returns when
                    // none is chosen.
                    httpProductAttributes()
                }
            })

        findViewById<TextView>(R.id.tv_view_64).clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit) {
                    // Uses the cached brand list when it has entries. Otherwise it fetches the
                    // lists with type 0, and the response or error handler opens the picker.
                    if (mProductThreeBean != null && mProductThreeBean!!.getData() != null &&
                        mProductThreeBean!!.getData().getBrandCategoryList() != null &&
                        mProductThreeBean!!.getData().getBrandCategoryList().size > 0
                    ) {
                        showBrandOptionPicker(mProductThreeBean!!.getData().getBrandCategoryList())
                    } else httpProductType(0)
                }
            })

        findViewById<TextView>(R.id.tv_view_65).clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit) {
                    // Same as the brand field, with the category list and type 1.
                    if (mProductThreeBean != null && mProductThreeBean!!.getData() != null &&
                        mProductThreeBean!!.getData().getCategoryList() != null &&
                        mProductThreeBean!!.getData().getCategoryList().size > 0
                    ) {
                        showCategoryOptionPicker(mProductThreeBean!!.getData().getCategoryList())
                    } else httpProductType(1)
                }
            })

        //添加按钮点击
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // Only the last cell, the empty add tile, reacts; taps on picture cells do nothing
                // here.
                if (position == mAdapter.itemCount - 1) {
                    // Six cells means five pictures plus the add tile, which is the maximum.
                    if (mAdapter.itemCount == 6) {
                        toast(R.string.can_only_choose_five_sheets)
                    } else {
                        // Limits the picker to the free slots. With itemCount 4 (three pictures
                        // plus the tile) the user may pick 2 more.
                        val count = 6 - mAdapter.itemCount
                        clickImgType = 3
                        seleteImageCarmnt(count)
                    }
                }
            }
        })

        //提交申报
        findViewById<TextView>(R.id.tv_view_34).clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : Observer<Unit> {
                override fun onSubscribe(d: Disposable) {}
                // Sorts every image into mapKey and pathList. A path containing "/userfiles/"
                // counts as already on the server and is stored as it is. A local path gets an
                // empty placeholder in mapKey and is queued for upload. Both are built in the
                // order PictureBig, PictureSmall, then Silder_1 to Silder_5, and uploadFile relies
                // on that order to match returned URLs to slots.
                override fun onNext(t: Unit) {
                    val pathList = ArrayList<String>()
                    // A LinkedHashMap keeps that insertion order when uploadFile later walks the
                    // entries.
                    val mapKey = LinkedHashMap<String, String>()
                    //已经是服务器的图片不在上传
                    var compressPath = mMapImg["PictureBig"]
                    // A missing big picture adds no key here; getPublishGoods then rejects the
                    // submit because mMapImg lacks it.
                    if (!TextUtils.isEmpty(compressPath) && compressPath != null) {
                        if (compressPath.contains("/userfiles/")) {
                            mapKey["PictureBig"] = compressPath
                        } else {
                            mapKey["PictureBig"] = ""
                            pathList.add(compressPath)
                        }
                    }
                    compressPath = mMapImg["PictureSmall"]
                    if (!TextUtils.isEmpty(compressPath) && compressPath != null) {
                        if (compressPath.contains("/userfiles/")) {
                            mapKey["PictureSmall"] = compressPath
                        } else {
                            mapKey["PictureSmall"] = ""
                            pathList.add(compressPath)
                        }
                    }
                    var localMedia: LocalMedia?
                    var i = 0
                    // Walks the carousel cells by index, where index i maps to Silder_(i+1). Cells
                    // past index 4, such as the add tile after five pictures, fall through the
                    // when and are ignored.
                    while (i < mAdapter.data.size) {
                        localMedia = mAdapter.data[i]
                        if (localMedia != null) {
                            when (i) {
                                0 -> {
                                    //已经是服务器的图片不在上传
                                    compressPath = localMedia.path
                                    // A cell with a null path adds nothing to either collection.
                                    if (compressPath != null) {
                                        if (compressPath.contains("/userfiles/")) {
                                            mapKey["Silder_1"] = compressPath
                                        } else {
                                            mapKey["Silder_1"] = ""
                                            pathList.add(compressPath)
                                        }
                                    }
                                }
                                1 -> {
                                    //已经是服务器的图片不在上传
                                    compressPath = localMedia.path
                                    if (compressPath != null) {
                                        if (compressPath.contains("/userfiles/")) {
                                            mapKey["Silder_2"] = compressPath
                                        } else {
                                            mapKey["Silder_2"] = ""
                                            pathList.add(compressPath)
                                        }
                                    }
                                }
                                2 -> {
                                    //已经是服务器的图片不在上传
                                    compressPath = localMedia.path
                                    if (compressPath != null) {
                                        if (compressPath.contains("/userfiles/")) {
                                            mapKey["Silder_3"] = compressPath
                                        } else {
                                            mapKey["Silder_3"] = ""
                                            pathList.add(compressPath)
                                        }
                                    }
                                }
                                3 -> {
                                    //已经是服务器的图片不在上传
                                    compressPath = localMedia.path
                                    if (compressPath != null) {
                                        if (compressPath.contains("/userfiles/")) {
                                            mapKey["Silder_4"] = compressPath
                                        } else {
                                            mapKey["Silder_4"] = ""
                                            pathList.add(compressPath)
                                        }
                                    }
                                }
                                4 -> {
                                    //已经是服务器的图片不在上传
                                    compressPath = localMedia.path
                                    if (compressPath != null) {
                                        if (compressPath.contains("/userfiles/")) {
                                            mapKey["Silder_5"] = compressPath
                                        } else {
                                            mapKey["Silder_5"] = ""
                                            pathList.add(compressPath)
                                        }
                                    }
                                }
                            }
                        }
                        i++
                    }
                    // Validation happens inside uploadFile, so an invalid form is stopped there
                    // before anything is uploaded.
                    uploadFile(pathList, mapKey)
                }

                // If the click stream signals an error, it is logged. After onError, RxJava
                // delivers no further events to this observer, so the submit button would stop
                // responding.
                override fun onError(e: Throwable) {
                    LogUtils.e(e.message)
                }

                override fun onComplete() {}
            })
    }

    private var obser: Disposable? = null

    /**
     * Starts the product load after the base class's own HTTP setup. Everything the form shows on
     * open comes from the response chain started here.
     */
    override fun initHttpData() {
        super.initHttpData()
        httpAutoIdInfo()
    }

    //品牌
    private fun showBrandOptionPicker(list: List<ProductThreeBean.DataBean.BrandCategoryListBean>?) {
        // Builds the picker rows from the brand names. A null or empty list gives one blank row,
        // so the picker still has something to show.
        val streetList: MutableList<String> = ArrayList()
        if (list != null && list!!.size > 0) {
            for (streetBean in list!!) {
                streetList.add(streetBean.getCategoryName())
            }
        } else {
            streetList.add("")
        }
        val pvOptions = OptionsPickerBuilder(this@PublishGoodsEditActivity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // options1 is the row index in streetList. Picking the blank row leaves the label
                // unchanged, and since the list is then empty, it sets no brand.
                val text = streetList[options1]
                if (!TextUtils.isEmpty(text)) findViewById<TextView>(R.id.tv_view_64).text = text
                if (list != null && list!!.size > 0 && list!!.size > options1) {
                    mBrandCategoryListBean = list!![options1]//选择的品牌对象
                }
            }
        }).setTitleText(getString(R.string.select_hint))
            .setCancelText(getString(R.string.cancle))
            .setSubmitText(getString(R.string.sure))
            .setSubmitColor(ContextCompat.getColor(this@PublishGoodsEditActivity, R.color.blue))
            .setDividerColor(Color.BLACK) //设置分割线的颜色
            .setTextColorCenter(Color.BLACK)
            .setContentTextSize(18) //设置滚轮文字大小
            .build<String>()
        pvOptions.setPicker(streetList)
        pvOptions.show()
    }

    //分类
    private fun showCategoryOptionPicker(list: List<ProductThreeBean.DataBean.CategoryListBean>?) {
        // Mirrors the brand picker: names become rows, a missing list gives a single blank row,
        // and only an in-range pick replaces mCategoryListBean.
        val streetList: MutableList<String> = ArrayList()
        if (list != null && list!!.size > 0) {
            for (streetBean in list!!) {
                streetList.add(streetBean.getCategoryName())
            }
        } else {
            streetList.add("")
        }
        val pvOptions = OptionsPickerBuilder(this@PublishGoodsEditActivity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                val text = streetList[options1]
                if (!TextUtils.isEmpty(text)) findViewById<TextView>(R.id.tv_view_65).text = text
                if (list != null && list!!.size > 0 && list!!.size > options1) {
                    mCategoryListBean = list!![options1]//选择的分类对象
                }
            }
        }).setTitleText(getString(R.string.select_hint))
            .setCancelText(getString(R.string.cancle))
            .setSubmitText(getString(R.string.sure))
            .setSubmitColor(ContextCompat.getColor(this@PublishGoodsEditActivity, R.color.blue))
            .setDividerColor(Color.BLACK) //设置分割线的颜色
            .setTextColorCenter(Color.BLACK)
            .setContentTextSize(18) //设置滚轮文字大小
            .build<String>()
        pvOptions.setPicker(streetList)
        pvOptions.show()
    }

    //属性选择
    private fun shpwAttributes(list: ArrayList<ProductCommonBean.DataBean.AttrListBean>) {
        // The attribute definitions go to the dialog under "LIST". The current ids are added only
        // when both keys are present in mMapIds, so the dialog can preselect them.
        val bundle = Bundle()
        bundle.putParcelableArrayList("LIST", list)
        if (mMapIds.size == 2) {
            bundle.putString("AttrGroupIDs", mMapIds["AttrGroupIDs"])
            bundle.putString("AttrGroupItemIDs", mMapIds["AttrGroupItemIDs"])
        }
        val attributesDialog = AttributesDialog.newObject(bundle)
        attributesDialog.setOnAttributesListener(object : AttributesDialog.OnAttributesListener {
            override fun onAttributes(map: Map<String, String>) {
                // The dialog result replaces the stored ids outright. An empty map clears the
                // selection label and empties the table, while a non-empty one fetches the
                // matching item combinations.
                mMapIds = map.toMutableMap()
                if (map.size > 0) httpAttributeCombination(map)
                else{
                    findViewById<TextView>(R.id.tv_view_28).text = ""
                    mAttributesAdapter.setNewData(ArrayList<AttributeListBean.DataBean.ListBean>())

                }
            }
        })
        attributesDialog.show(supportFragmentManager, "AttributesDialog")
    }

    fun httpAttributeCombination(ids: Map<String, String>) {
        // Posts the two chosen id strings. On a positive flag, it stores the ids returned by the
        // server back into mMapIds, so later dialogs and item lookups see them.
        val map = RequestParam.getBaseParam()
        map.put("AttrGroupIDs", ids["AttrGroupIDs"])
        map.put("AttrGroupItemIDs", ids["AttrGroupItemIDs"])
        OkHttpUtils.post().url(ApiUrlUtil.ATTRIBUTE_COMBINATION).params(map).tag(this).build()
            .execute(object : ResultCallback<AttributeListBean>() {

                public override fun onPreExecute(request: Request?, tag: Int) {
                    displayProgressBar()
                }

                public override fun onPostExecute(tag: Int) {
                    hiddenProgressBar()
                }

                // Failure only logs and toasts. The table keeps its previous rows, while mMapIds
                // already holds the dialog's selection from the listener.
                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===" + e.message)
                    toast(getString(R.string.connection_error))
                }

                override fun onResponse(response: AttributeListBean, tag: Int) {
                    if (response.isFlag()) {
                        // Starts as an empty list, so a missing data block or list still clears
                        // the label and empties the table.
                        var list: List<AttributeListBean.DataBean.ListBean>? =
                            ArrayList<AttributeListBean.DataBean.ListBean>()
                        if (response.getData() != null) {
                            mMapIds.put("AttrGroupIDs", response.getData().getAttrGroupIDs())
                            mMapIds.put("AttrGroupItemIDs", response.getData().getAttrGroupItemIDs())
                            if (response.getData().getList() != null) {
                                list = response.getData().getList()
                            }
                        }
                        //提示所选的属性
                        if (list!!.size <= 0) findViewById<TextView>(R.id.tv_view_28).text = ""
                        else findViewById<TextView>(R.id.tv_view_28).text = getString(R.string.chosen)
                        //显示详细表格
                        mAttributesAdapter.setNewData(list)
                    }
                }
            })
    }

    /**
     * 编辑查询成功更新UI
     */
    fun upUiData(bean: PublishGoodsBean) {
        // Runs only when the load response has a data block. Pictures are shown through Glide from
        // their full server URL, and URL forms are also stored in mMapImg. On submit, each stored
        // value is reused when it contains "/userfiles/" and is uploaded otherwise.
        if (bean.data != null) {
            if (!TextUtils.isEmpty(bean.data.pictureBig)) {  //大图
                Glide.with(this).load(
                    ProtocolUtil.getFullServerUrl(bean.data.pictureBig)
                ).placeholder(R.mipmap.upload_photos).error(R.mipmap.upload_photos)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(findViewById<ImageView>(R.id.iv_view_16))
                mMapImg["PictureBig"] = ProtocolUtil.getFullServerUrlForMall(bean.data.pictureBig)
            }
            //小图
            if (!TextUtils.isEmpty(bean.data.pictureSmall)) {
                Glide.with(this).load(
                    ProtocolUtil.getFullServerUrl(bean.data.pictureSmall)
                ).placeholder(R.mipmap.upload_photos).error(R.mipmap.upload_photos)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(findViewById<ImageView>(R.id.iv_view_17))
                mMapImg["PictureSmall"] = ProtocolUtil.getFullServerUrl(bean.data.pictureSmall)
            }
            //ADD图片列表
            if (bean.data.silder != null && bean.data.silder.silderNubersList != null) {
                // Each server carousel item gets a full URL in compressPath. path keeps the server
                // value, and that is the field the submit step checks for "/userfiles/".
                for (media in bean.data.silder.silderNubersList) {
                    //添加到图片列表
                    media.compressPath = ProtocolUtil.getFullServerUrl(media.path)
                }
                // An empty LocalMedia is appended as the add tile, matching the single-tile list
                // set up in initDatas. The add-tile and insert logic expect this tile to be last.
                bean.data.silder.silderNubersList.add(LocalMedia())

                mAdapter.setNewData(bean.data.silder!!.silderNubersList)
            }
            //商品名称
            if (!TextUtils.isEmpty(bean.data.productName)) findViewById<EditText>(R.id.et_view_16).setText(bean.data.productName)
            //品牌ID
            mBrandCategoryListBean = ProductThreeBean.DataBean.BrandCategoryListBean()
            mBrandCategoryListBean!!.setAutoID(bean.data.brandID)
            httpProductNameType()
            //商品分类ID
            mCategoryListBean = ProductThreeBean.DataBean.CategoryListBean()
            mCategoryListBean!!.setAutoID(bean.data.categoryID)
            mCategoryListBean!!.setCategoryName(bean.data.categoryName)
            if (!TextUtils.isEmpty(bean.data.categoryName)) findViewById<TextView>(R.id.tv_view_65).text = bean.data.categoryName
            //产品描述
            if (!TextUtils.isEmpty(bean.data.content)) findViewById<EditText>(R.id.et_view_19).setText(bean.data.content)
            //价格
            findViewById<EditText>(R.id.et_view_17).setText(bean.data.doublePrice.toString() + "")
            //运费
            findViewById<EditText>(R.id.et_view_18).setText(bean.data.doubleDeliveryPrice.toString() + "")
            //属性ID
            mMapIds["AttrGroupIDs"] = bean.data.attrGroupIDs
            // Both attribute id strings are stored so the attributes dialog can preselect them.
            // httpAutoIdItemsInfo then loads the saved rows using the same ids from the response.
            mMapIds["AttrGroupItemIDs"] = bean.data.attrGroupItemIDs

            //单项
            httpAutoIdItemsInfo(bean)
        }
    }

    //单项列表
    fun upUiDataItemList(bean: AttributeListBean) {
        // Each row's goodsImg is turned into a full server URL before the rows replace the table.
        // A missing data block or list leaves the table unchanged.
        if (bean.getData() != null && bean.getData().getList() != null) {
            for (lb in bean.getData().getList()) {
                lb!!.setGoodsImg(ProtocolUtil.getFullServerUrl(lb!!.getGoodsImg()))
            }
            mAttributesAdapter.setNewData(bean.getData().getList())
        }

    }


    //用于编辑查询获取单项列表
    private fun httpAutoIdItemsInfo(pgBean: PublishGoodsBean) {
        // Loads the saved item rows for the product and its attribute ids with a GET. A response
        // with a positive flag goes to upUiDataItemList, and an error shows a connection toast.
        if (mAutoId <= 0 || pgBean.getData() == null) return
        val map = RequestParam.getBaseParam()
        map.put("ProductID", mAutoId)
        map.put("AttrGroupIDs", pgBean.getData().getAttrGroupIDs())
        map.put("AttrGroupItemIDs", pgBean.getData().getAttrGroupItemIDs())
        OkHttpUtils.get().url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT_ITEM).params(map).tag(this).build()
            .execute(object : ResultCallback<AttributeListBean>() {

                public override fun onPreExecute(request: Request?, tag: Int) {
                    displayProgressBar()
                }

                public override fun onPostExecute(tag: Int) {
                    hiddenProgressBar()
                }

                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===" + e.message)
                    toast(getString(R.string.connection_error))
                }

                override fun onResponse(response: AttributeListBean, tag: Int) {
                    if (response.isFlag()) {
                        upUiDataItemList(response)
                    }
                }
            })
    }

    override fun initDatas() {
        // Reads the product id before any view setup, so the check below runs before the lists are
        // built.
        if (intent != null) {
            mAutoId = getIntent().getIntExtra("WarehouseBean_AutoId", 0) //商品ID
        }

        // A missing or non-positive id aborts with RuntimeException instead of opening an empty
        // edit form.
        if (mAutoId <= 0) throw RuntimeException("商品AutoId不能为0")

        setToolbarTitle(getString(R.string.edit_product))

        //图片列表
        findViewById<RecyclerView>(R.id.rv_view_5).layoutManager =
            FullyGridLayoutManager(this@PublishGoodsEditActivity, 3, RecyclerView.VERTICAL, false)
        mAdapter = PublishGoodsImageAdapter()
        findViewById<RecyclerView>(R.id.rv_view_5).addItemDecoration(
            GridItemDecoration(
                10,
                10,
                ContextCompat.getColor(this@PublishGoodsEditActivity, R.color.white),
                false
            )
        )
        findViewById<RecyclerView>(R.id.rv_view_5).adapter = mAdapter
        val localMedias: MutableList<LocalMedia> = ArrayList()
        // The grid starts with one empty LocalMedia as the add tile. onActivityResult inserts
        // picks before it, and the add logic counts it as one of the six cells.
        localMedias.add(LocalMedia())
        mAdapter.setNewData(localMedias)
        findViewById<RecyclerView>(R.id.rv_view_9).setHasFixedSize(true)
        // With nested scrolling off, the attribute list does not scroll on its own inside the
        // surrounding layout.
        findViewById<RecyclerView>(R.id.rv_view_9)!!.isNestedScrollingEnabled = false //取消滑动惯性
        findViewById<RecyclerView>(R.id.rv_view_9).layoutManager =
            FullyLinearLayoutManager(this@PublishGoodsEditActivity)
        mAttributesAdapter = PublishGoodsAttributesAdapter()
        findViewById<RecyclerView>(R.id.rv_view_9).adapter = mAttributesAdapter
    }

    /**
     * 更新编辑查询
     */
    private fun httpAutoIdInfo() {
        // Posts AutoID and, on a positive flag, hands the product to upUiData, which then starts
        // the brand-name and item-row requests. Errors are only logged, leaving the form as
        // initDatas set it up.
        if (mAutoId <= 0) return
        val map = RequestParam.getBaseParam()
        map.put("AutoID", mAutoId)
        OkHttpUtils.post()
            .url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT)
            .params(map)
            .tag(this)
            .build()
            .execute(object : ResultCallback<PublishGoodsBean>() {

                public override fun onPreExecute(request: Request?, tag: Int) {
                    displayProgressBar()
                }

                public override fun onPostExecute(tag: Int) {
                    hiddenProgressBar()
                }

                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===" + e.message)
                }

                override fun onResponse(response: PublishGoodsBean, tag: Int) {
                    if (response.isFlag()) {
                        upUiData(response)
                    }
                }
            })
    }

    //品牌名称
    private fun httpProductNameType() {
        // A request with no progress bar that fetches the brand and category lists. The response
        // is cached in mProductThreeBean, so the pickers can later open without another call.
        val map = RequestParam.getBaseParam()
        OkHttpUtils.post()
            .url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT_THREE)
            .params(map)
            .tag(this)
            .build()
            .execute(object : ResultCallback<ProductThreeBean>() {

                public override fun onPreExecute(request: Request?, tag: Int) {

                }

                public override fun onPostExecute(tag: Int) {

                }

                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===" + e.message)

                }

                override fun onResponse(response: ProductThreeBean, tag: Int) {
                    if (response.isFlag()) {
                        mProductThreeBean = response
                        val brandCategoryList = mProductThreeBean!!.getData().getBrandCategoryList()
                        // The inner loop scans the whole brand list for the entry whose AutoID
                        // equals the loaded brand id and writes that entry's name into tv_view_64.
                        // With no match, the label keeps its layout text.
                        for (listBean in brandCategoryList) {
                            var i = 0
                            val size = brandCategoryList.size
                            while (i < size) {
                                val streetBean = brandCategoryList[i]
                                if (streetBean != null) {
                                    val id = streetBean.getAutoID()
                                    val str = streetBean.getCategoryName()
                                    if (mBrandCategoryListBean != null && id == mBrandCategoryListBean!!.getAutoID()) {
                                        findViewById<TextView>(R.id.tv_view_64).text = str
                                    }
                                }
                                i++
                            }
                        }
                    }
                }
            })
    }

    /**
     * 获取三级分类
     *
     * @param type 0 品牌，1 商品类型
     */
    private fun httpProductType(type: Int) {
        // type 0 targets the brand picker and any other value targets the category picker.
        val map = RequestParam.getBaseParam()
        OkHttpUtils.post()
            .url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT_THREE).params(map)
            .tag(this)
            .build()
            .execute(object : ResultCallback<ProductThreeBean>() {

                public override fun onPreExecute(request: Request?, tag: Int) {
                    displayProgressBar()
                }

                public override fun onPostExecute(tag: Int) {
                    hiddenProgressBar()
                }

                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===" + e.message)
                    // On a network error the picker still opens, from the cached lists when they
                    // have entries, otherwise with a single blank row.
                    if (type == 0) {
                        if (mProductThreeBean != null && mProductThreeBean!!.getData() != null &&
                            mProductThreeBean!!.getData()
                                .getBrandCategoryList() != null && mProductThreeBean!!.getData()
                                .getBrandCategoryList().size > 0
                        ) {
                            showBrandOptionPicker(mProductThreeBean!!.getData().getBrandCategoryList())
                        } else showBrandOptionPicker(null)
                    } else {
                        if (mProductThreeBean != null && mProductThreeBean!!.getData() != null &&
                            mProductThreeBean!!.getData()
                                .getCategoryList() != null && mProductThreeBean!!.getData()
                                .getCategoryList().size > 0
                        ) {
                            showCategoryOptionPicker(mProductThreeBean!!.getData().getCategoryList())
                        } else showCategoryOptionPicker(null)
                    }
                }

                override fun onResponse(response: ProductThreeBean, tag: Int) {
                    if (response.isFlag()) {
                        // A successful response replaces the cache before the picker is shown, so
                        // later taps open it without a request.
                        mProductThreeBean = response
                        if (type == 0) {
                            if (mProductThreeBean != null && mProductThreeBean!!.getData() != null &&
                                    mProductThreeBean!!.getData()
                                        .getBrandCategoryList() != null && mProductThreeBean!!.getData()
                                        .getBrandCategoryList().size > 0
                                ) {
                                    showBrandOptionPicker(mProductThreeBean!!.getData().getBrandCategoryList())
                                } else showBrandOptionPicker(null)
                        } else {
                            if (mProductThreeBean != null && mProductThreeBean!!.getData() != null &&
                                    mProductThreeBean!!.getData()
                                        .getCategoryList() != null && mProductThreeBean!!.getData()
                                        .getCategoryList().size > 0
                                ) {
                                    showCategoryOptionPicker(mProductThreeBean!!.getData().getCategoryList())
                                } else showCategoryOptionPicker(null)
                        }
                    } else {
                        // A negative flag leaves the cache unchanged and opens the picker with one
                        // blank row.
                        if (type == 0) showBrandOptionPicker(null)
                        else showCategoryOptionPicker(null)
                    }
                }
            })
    }

    //查询属性
    private fun httpProductAttributes() {
        // Requires a chosen category, whose AutoID is posted as categoryID. The response is parsed
        // as ProductCommonBean.
        if (mCategoryListBean == null) {
            toast(getString(R.string.please_choose_category))
            return
        }
        val map = RequestParam.getBaseParam()
        map.put("categoryID", mCategoryListBean!!.getAutoID())
        OkHttpUtils.post().url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT_THREE).params(map)
            .tag(this)
            .build()
            .execute(object : ResultCallback<ProductCommonBean>() {

                public override fun onPreExecute(request: Request?, tag: Int) {
                    displayProgressBar()
                }

                public override fun onPostExecute(tag: Int) {
                    hiddenProgressBar()
                }

                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===" + e.message)
                    // Any failure still opens the attributes dialog, with an empty definition
                    // list.
                    shpwAttributes(ArrayList())
                }

                override fun onResponse(response: ProductCommonBean, tag: Int) {
                    if (response.isFlag()) {
                        mProductCommonBean = response
                        if (mProductCommonBean != null && mProductCommonBean!!.data != null && mProductCommonBean!!.data!!
                                .attrList != null
                        ) {
                            // Copied into an ArrayList because the dialog bundle stores it with
                            // putParcelableArrayList.
                            val list = ArrayList<ProductCommonBean.DataBean.AttrListBean>()
                            list.addAll(mProductCommonBean!!.data!!.attrList!!)
                            shpwAttributes(list)
                        } else shpwAttributes(ArrayList())
                    } else shpwAttributes(ArrayList())
                }
            })
    }

    /**
     * Index of the attribute row whose image is being picked. -1 means none, and onActivityResult
     * resets it after each type-4 result.
     */
    var mPosition = -1 //选择项目的索引项

    /**
     * Validates the form in display order and builds the save parameters. The first failing check
     * shows its toast and returns null, which makes uploadFile stop. The image fields are not
     * added here; uploadFile adds them.
     */
    fun getPublishGoods(): MutableMap<String, Any>? {
        //AutoID,ProductName,BrandID,CategoryID,Content,PictureBig,PictureSmall,Price,DeliveryPrice
        val map = RequestParam.getBaseParam()
        if (mAutoId <= 0)
            return null
        else
            map["AutoID"] = mAutoId

        var text = StringTools.getStringRemoveNull(findViewById<EditText>(R.id.et_view_16).text.toString(), "")
        if (TextUtils.isEmpty(text)) {
            toast(getString(R.string.hint_input_title))
            return null
        }
        map["ProductName"] = text
        if (mBrandCategoryListBean == null) {
            toast(getString(R.string.please_choose_brand))
            return null
        }
        map["BrandID"] = mBrandCategoryListBean!!.getAutoID()
        if (mCategoryListBean == null) {
            toast(getString(R.string.please_choose_category))
            return null
        }
        map["CategoryID"] = mCategoryListBean!!.getAutoID()

        text = StringTools.getStringRemoveNull(findViewById<EditText>(R.id.et_view_19).text.toString(), "")
        if (TextUtils.isEmpty(text)) {
            toast(getString(R.string.description_cannot_be_empty))
            return null
        }
        map["Content"] = text

        if (TextUtils.isEmpty(StringTools.getStringRemoveNull(mMapImg["PictureBig"], ""))) {
            toast(getString(R.string.please_choose_big_picture))
            return null
        }
        if (TextUtils.isEmpty(StringTools.getStringRemoveNull(mMapImg["PictureSmall"], ""))) {
            toast(getString(R.string.please_choose_small_picture))
            return null
        }
        // itemCount includes the add tile, so at least three carousel pictures are required: three
        // pictures plus the tile gives 4 and passes.
        if (mAdapter.itemCount < 4) {
            toast(getString(R.string.select_at_least_carousels))
            return null
        }
        text = StringTools.getStringRemoveNull(findViewById<EditText>(R.id.et_view_17).getText().toString(), "")
        if (TextUtils.isEmpty(text)) {
            toast(getString(R.string.enter_the_price_of_the_item))
            return null
        }
        map["Price"] = text
        text = StringTools.getStringRemoveNull(findViewById<EditText>(R.id.et_view_18).getText().toString(), "")
        if (TextUtils.isEmpty(text)) {
            toast(getString(R.string.please_enter_shipping_costs))
            return null
        }
        map["DeliveryPrice"] = text
        if (mAttributesAdapter.getItemCount() <= 0) {
            toast(getString(R.string.please_add_product_attributes))
            return null
        }
        // Every row must have non-zero inventory. The sum becomes InventoryTotal; for example,
        // rows with 3 and 5 give 8.
        var stockCount = 0
        for (mCommodityBean in mAttributesAdapter.data) {
            if (mCommodityBean.getInventory() == 0) {
                toast(getString(R.string.Inventory_cannot_be))
                return null
            }
            stockCount += mCommodityBean.getInventory()
        }
        map["ProductGroupItemList"] = Gson().toJson(mAttributesAdapter.data)
        // A total of zero is rejected as well, with the same toast.
        if (stockCount == 0) {
            toast(getString(R.string.Inventory_cannot_be))
            return null
        }
        map["InventoryTotal"] = stockCount

        return map
    }

    /**
     * 上传文件
     *
     * @param pathList 路径
     * @param mapKey   key名称
     */
    private fun uploadFile(pathList: MutableList<String>, mapKey: MutableMap<String, String>) {
        // getPublishGoods runs first, so an invalid form returns before any upload.
        val map = getPublishGoods() ?: return
        // Nothing local to upload: the server paths collected in mapKey are copied into the save
        // parameters under the same names and saved directly.
        if (pathList.size <= 0) {
            for (entry in mapKey) {
                when (entry.key) {
                    "PictureBig" -> map["PictureBig"] = entry.value
                    "PictureSmall" -> map["PictureSmall"] = entry.value
                    "Silder_1" -> map["Silder_1"] = entry.value
                    "Silder_2" -> map["Silder_2"] = entry.value
                    "Silder_3" -> map["Silder_3"] = entry.value
                    "Silder_4" -> map["Silder_4"] = entry.value
                    "Silder_5" -> map["Silder_5"] = entry.value
                }
            }
            httpPublishGoods(map)
            return
        }
        val fileParams: MutableMap<String, Map<String, File>> = java.util.HashMap()
        // Each file gets its own part named uploadFile_1, uploadFile_2 and so on, in pathList
        // order, using the text after the last "/" as the file name. For example, a first path
        // ending in "/b.jpg" becomes part uploadFile_1 with the name b.jpg.
        for (i in pathList.indices) {
            val pathName = pathList[i]
            val fileMap: MutableMap<String, File> = java.util.HashMap()
            fileMap[pathName.substring(pathName.lastIndexOf("/") + 1, pathName.length)] = File(pathName)
            fileParams["uploadFile_" + (i + 1)] = fileMap
        }
        val params = RequestParam.getBaseParam()
        // FileTotal is the number of file parts and InputName is their shared name prefix.
        params["FileTotal"] = pathList.size
        params["InputName"] = "uploadFile_"
        params["CategoryName"] = "im"

        val okHttpUtils = OkHttpUtils.getInstance()
        okHttpUtils.getOkHttpClient().cookieJar()

        OkHttpUtils.post()
            .url(ApiUrlUtil.uploadFile())
            .tag(3)
            .files2(fileParams)
            .params(params)
            .build()
            .execute(object : ResultCallback<UploadFileBean>() {
                public override fun onPreExecute(request: Request?, id: Int) {
                    super.onPreExecute(request, id)
                    displayProgressBar(R.string.uploading_img_tips)
                }

                public override fun onPostExecute(id: Int) {
                    super.onPostExecute(id)
                    hiddenProgressBar()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    // A cancelled call shows no error toast, but every error is logged.
                    if (!call.isCanceled) toastError(e)
                    LogUtils.e("上传图片：" + e.message)
                }

                override fun onResponse(response: UploadFileBean, id: Int) {
                    if (response.isFlag()) {
                        // Each returned URL fills the first slot that is still empty, in the fixed
                        // order PictureBig, PictureSmall, Silder_1 to Silder_5. That is the same
                        // order pathList was built in, so URLs pair with files by position. For
                        // example, with the big picture on the server and the small picture and
                        // Silder_1 local, mapKey is {PictureBig: server path, PictureSmall: "",
                        // Silder_1: ""}, and the response [u1, u2] sets PictureSmall to u1 and
                        // Silder_1 to u2.
                        val newList: List<String>? = response.data
                        if (newList != null) {
                            for (url in newList) {
                                if (TextUtils.isEmpty(mapKey["PictureBig"])) {
                                    mapKey["PictureBig"] = url
                                } else if (TextUtils.isEmpty(mapKey["PictureSmall"])) {
                                    mapKey["PictureSmall"] = url
                                } else if (TextUtils.isEmpty(mapKey["Silder_1"])) {
                                    mapKey["Silder_1"] = url
                                } else if (TextUtils.isEmpty(mapKey["Silder_2"])) {
                                    mapKey["Silder_2"] = url
                                } else if (TextUtils.isEmpty(mapKey["Silder_3"])) {
                                    mapKey["Silder_3"] = url
                                } else if (TextUtils.isEmpty(mapKey["Silder_4"])) {
                                    mapKey["Silder_4"] = url
                                } else if (TextUtils.isEmpty(mapKey["Silder_5"])) {
                                    mapKey["Silder_5"] = url
                                }
                            }

                            // The filled entries are copied into the save map by their position in
                            // mapKey's insertion order. The first entry goes to PictureBig, the
                            // second to PictureSmall, and the third onward to Silder_1 through
                            // Silder_5.
                            var i = 0
                            for (entry in mapKey) {
                                when (i) {
                                    0 -> map["PictureBig"] = entry.value
                                    1 -> map["PictureSmall"] = entry.value
                                    2 -> map["Silder_1"] = entry.value
                                    3 -> map["Silder_2"] = entry.value
                                    4 -> map["Silder_3"] = entry.value
                                    5 -> map["Silder_4"] = entry.value
                                    6 -> map["Silder_5"] = entry.value
                                }
                                i++
                            }
                            // Saving only happens when the response carries a data list. A
                            // negative flag shows the server's message instead.
                            httpPublishGoods(map)
                        }
                    } else toast(response.message)
                }
            })
    }

    /**
     * 提交保存
     */
    private fun httpPublishGoods(mapKey: Map<String, Any>?) {
        // Sends every field as a parameter of a GET request. On a positive flag, the activity
        // returns RESULT_OK to its caller and closes; otherwise it stays open with the form
        // intact.
        if (mapKey == null) return
        LogUtils.e("请求数据：" + Gson().toJson(mapKey))

        OkHttpUtils.get()
            .url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT_SAVA).params(mapKey)
            .tag(this)
            .build()
            .execute(object : ResultCallback<PublishGoodsBean>() {

                public override fun onPreExecute(request: Request?, tag: Int) {
                    displayProgressBar()
                }

                public override fun onPostExecute(tag: Int) {
                    hiddenProgressBar()
                }

                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===" + e.message)
                    toast(getString(R.string.connection_error))
                }

                override fun onResponse(response: PublishGoodsBean, tag: Int) {
                    if (response.isFlag()) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            })
    }

    private fun seleteImageCarmnt(maxSelectNum: Int) {
        // A limit of zero or less opens nothing.
        if (maxSelectNum <= 0) return
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.select_hint))
        bundle.putString("itemStrStart", getString(R.string.take_photo))
        bundle.putString("itemStrA", "")
        bundle.putString("itemStrEnd", getString(R.string.system_album))
        val dialog = TakePhotoDialog.newObject(bundle)
        dialog.setOnClickItemListener(object : TakePhotoDialog.OnClickItemListener {
            override fun onClickItem(position: Int) {
                // A limit above one switches the selector to multiple mode. The big picture, the
                // small picture and a carousel with a single free slot use single mode.
                val mSelectionMode: Int = if (maxSelectNum > 1) {
                    PictureConfig.MULTIPLE
                } else {
                    PictureConfig.SINGLE
                }
                // Row 0 opens the camera and row 1 the image gallery. Both report back to
                // onActivityResult with CHOOSE_REQUEST, with compression and cropping off.
                if (position == 0) {
                    //单独拍照
                    PictureSelector.create(this@PublishGoodsEditActivity)
                        .openCamera(PictureMimeType.ofAll())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .selectionMode(mSelectionMode)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(false) // 是否可预览视频 true or false
                        .enablePreviewAudio(false) // 是否可播放音频 true or false
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(false)// 是否压缩 true or false
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(3, 2)// int 裁剪比例 如16:9 4:3 3:2 3:4 1:1 可自定义
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                        .isGif(false)// 是否显示gif图片 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
                        .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
                } else if (position == 1) {
                    // 进入相册
                    PictureSelector.create(this@PublishGoodsEditActivity)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(mSelectionMode)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(false)// 是否可预览视频 true or false
                        .enablePreviewAudio(false) // 是否可播放音频 true or false
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(3, 2)// int 裁剪比例 如16:9 4:3 3:2 3:4 1:1 可自定义
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                        .isGif(false)// 是否显示gif图片 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
                }
            }
        })
        // The dialog only offers the choice; the actual pick arrives later through
        // onActivityResult.
        dialog.show(supportFragmentManager, "TakePhotoDialog")
    }

    /**
     * Carousel grid data, ending with an empty add tile; it is assigned in initDatas and replaced
     * by upUiData.
     */
    lateinit var mAdapter: PublishGoodsImageAdapter
    /**
     * Set by each picture tap just before the picker opens; onActivityResult reads it to route the
     * result.
     */
    var clickImgType = 0//选择图片类型 1 大图 2 小图  3 轮播图 4 属性图
    /**
     * Holds PictureBig and PictureSmall, each as either a server URL from the loaded product or a
     * local path from the picker. getPublishGoods requires both, and the submit step uploads
     * whichever value lacks "/userfiles/".
     */
    val mMapImg: MutableMap<String, String> = LinkedHashMap()
}
