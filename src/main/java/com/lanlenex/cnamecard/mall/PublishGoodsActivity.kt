/*
 * Collects a new product listing (name, brand, category, summary, price, shipping fee, unit,
 * per-attribute stock, edited content and pictures) and publishes it through a chain of network
 * calls. Brand, category and attribute choices come from server lists shown in pickers and
 * dialogs. Picked pictures come back through onActivityResult, which uses clickImgType to decide
 * which slot they fill. On submit, getPublishGoods validates the form, uploadFile sends the big,
 * small and carousel pictures and writes the returned server paths into the parameter map, and
 * processingAttribute uploads any local attribute-row pictures before the rows are serialized to
 * JSON and the save request is posted. A successful save posts a refresh message on EventBus and
 * closes the screen.
 */
package com.lanlenex.cnamecard.mall

import android.annotation.SuppressLint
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
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.activities.MallWebActivity
import com.lanlenex.cnamecard.activities.msg.BaseMsg
import com.lanlenex.cnamecard.adapter.PublishGoodsAttributesAdapter
import com.lanlenex.cnamecard.adapter.PublishGoodsImageAdapter
import com.lanlenex.cnamecard.bean.AttributeListBean
import com.lanlenex.cnamecard.bean.ProductCommonBean
import com.lanlenex.cnamecard.bean.ProductThreeBean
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
import com.mf.bean.BaseResponse
import com.mf.upload.StringTools
import com.mf.utils.LogUtils
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_publish_goods.*
import okhttp3.Call
import okhttp3.Request
import org.greenrobot.eventbus.EventBus

/**
 * Form state that the widgets do not hold, such as the chosen brand and category, the attribute
 * IDs, the picked picture paths and the edited content, lives in the fields below and is read back
 * when the form is submitted.
 */
class PublishGoodsActivity : BaseSuperActivity() {
    /**
     * Cached brand/category response. The brand and category buttons reuse it and only send a new
     * request when their list is missing or empty.
     */
    var mProductThreeBean:ProductThreeBean ?=null
    /**
     * Last successful attribute-list response. The attribute dialog gets a copy of its list, not
     * this object.
     */
    var mProductCommonBean:ProductCommonBean ?=null
    /**
     * Brand chosen in the picker. It is null until a real row is picked, and getPublishGoods
     * refuses to submit while it is null.
     */
    var mBrandCategoryListBean : ProductThreeBean.DataBean.BrandCategoryListBean ?=null
    /**
     * Chosen category. httpProductAttributes needs it to request attributes, and getPublishGoods
     * needs it to submit.
     */
    var mCategoryListBean : ProductThreeBean.DataBean.CategoryListBean ?=null
    /**
     * autoID of the category whose attribute rows are loaded, with 0 meaning none. Each category
     * pick compares against it, so switching to another category clears the attribute rows.
     */
    var mCategoryAutoID = 0
    /**
     * Slot that the next picker result fills: 1 big picture, 2 small picture, 3 carousel, 4 the
     * attribute row at mPosition. It must be set before the picker opens, because onActivityResult
     * reads it later.
     */
    var clickImgType = 0
    /**
     * Request code for the web description editor. onActivityResult tells it apart from
     * PictureConfig.CHOOSE_REQUEST.
     */
    val REQUEST_H5_EDIT = 99
    lateinit var mAttributesAdapter : PublishGoodsAttributesAdapter
    /**
     * Holds the "AttrGroupIDs" and "AttrGroupItemIDs" of the current attribute combination. The
     * dialog's map replaces it, the server's combination response then overwrites both keys, and
     * getPublishGoods sends them with the save.
     */
    private var mMapIds: MutableMap<String,String> = mutableMapOf()
    lateinit var mAdapter: PublishGoodsImageAdapter
    /**
     * Index of the attribute row whose picture is being picked. It is -1 when no row is waiting
     * and is reset after each type-4 result.
     */
    var mPosition = -1
    /**
     * Local file paths under "PictureBig" and "PictureSmall". The submit button puts them first in
     * the upload list, in that order.
     */
    val mMapImg:MutableMap<String,String> = mutableMapOf()
    /**
     * Content returned by MallWebActivity under the "content" extra. An empty value blocks
     * submission, and the current value is sent back to the editor so it can be edited again.
     */
    var mProductDescriptionContent = ""


    /**
     * Only sets the status bar styling; lists and adapters are prepared in initDatas.
     */
    override fun initViews() {
        setImmersionBar(0,R.color.white)
    }

    override fun initDatas() {
        setToolbarTitle(getString(R.string.publish_goods))

        // Carousel pictures are shown three per row.
        rv_view_5.layoutManager = FullyGridLayoutManager(this,3,GridLayoutManager.VERTICAL,false)
        mAdapter = PublishGoodsImageAdapter()
        rv_view_5.addItemDecoration(
            GridItemDecoration(
                10,
                10,
                ContextCompat.getColor(this,R.color.white),false))
        rv_view_5.adapter = mAdapter
        // The grid starts with one blank LocalMedia that acts as the trailing add cell. Every
        // count of this adapter includes it, so N pictures give itemCount N + 1.
        mAdapter.setNewData(java.util.ArrayList<LocalMedia>().apply {
            add(LocalMedia())
        })

        rv_view_9.setHasFixedSize(true)
        rv_view_9.isNestedScrollingEnabled = false
        rv_view_9.layoutManager = FullyLinearLayoutManager(this)
        // Attribute rows returned by httpAttributeCombination are shown here; getPublishGoods
        // reads their inventory and processingAttribute serializes them.
        mAttributesAdapter = PublishGoodsAttributesAdapter()
        rv_view_9.adapter = mAttributesAdapter
    }

    @SuppressLint("CheckResult")
    override fun initEvents() {
        // throttleFirst keeps the first click in each 200 ms window and drops the rest, so a quick
        // double tap opens only one picker dialog.
        iv_view_16.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            clickImgType = 1
            seleteImageCarmnt(1)
        }
        // Same flow as the big picture, but type 2 makes the result fill the small picture slot.
        iv_view_17.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            clickImgType = 2
            seleteImageCarmnt(1)

        }
        // httpProductAttributes only proceeds once a category is chosen; otherwise it shows a
        // toast and returns.
        tv_view_28.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            //选择属性
            httpProductAttributes()

        }
        // A non-empty cached brand list opens the picker at once. Otherwise httpProductType(0)
        // fetches the list, and its callback opens the picker itself.
        tv_view_64.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            //选择品牌
            val list = mProductThreeBean?.data?.brandCategoryList
            if (list != null && list.size > 0) {
                showBrandOptionPicker(list)
            } else {
                httpProductType(0)
            }
        }
        // Same pattern for categories. httpProductType(1) makes the callback open the category
        // picker instead.
        tv_view_65.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            //选择分类
            val list = mProductThreeBean?.data?.takeIf { it.brandCategoryList != null}?.categoryList
            if (list != null && list.size > 0){
                showCategoryOptionPicker(list)
            } else {
                httpProductType(1)
            }
        }


        // The current description goes to the editor so earlier content can be edited. The result
        // returns under REQUEST_H5_EDIT.
        tv_view_72.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            //选择编辑和查看
            val intent = Intent(this,MallWebActivity::class.java)
                .putExtra("content",mProductDescriptionContent).putExtra("moduleType",3)
            startActivityForResult(intent,REQUEST_H5_EDIT)

        }


        // Only the last cell, the add cell, reacts. With at most 6 items, 5 pictures is the cap,
        // and the picker may add 6 - itemCount more; for example, itemCount 3 (2 pictures) allows
        // up to 3, reaching 5.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == mAdapter.itemCount - 1){
                if (mAdapter.itemCount == 6){
                    toast(R.string.can_only_choose_five_sheets)
                } else {
                    val sumNum = 6 - mAdapter.itemCount
                    clickImgType = 3
                    seleteImageCarmnt(sumNum)
                }
            }
        }



        // Only a tap on a row's iv_view_20 starts a pick. The row index is saved because the
        // picture arrives later in onActivityResult.
        mAttributesAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.iv_view_20) {
                //选择属性图片
                clickImgType = 4
                mPosition = position
                seleteImageCarmnt(1)
            } else {
                LogUtils.e("kengkengkengkengkengkengkengkengkengkeng")
            }
        }

        // Submit button, throttled to 500 ms. The upload list is built in a fixed order (big
        // picture, small picture, then carousel) because uploadFile maps the returned server paths
        // back by position.
        tv_view_34.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            val pathList = ArrayList<String>()
            val pictureBig = mMapImg["PictureBig"]
            if (!TextUtils.isEmpty(pictureBig)){
                pathList.add(pictureBig!!)
            }
            val pictureSmall = mMapImg["PictureSmall"]
            if (!TextUtils.isEmpty(pictureSmall)){
                pathList.add(pictureSmall!!)
            }
            // Grid entries whose path is null or empty are skipped, so only entries with a file
            // path are uploaded.
            mAdapter.data.forEach {
                if (!TextUtils.isEmpty(it.path)){
                    pathList.add(it.path)
                }
            }
            // uploadFile validates the whole form before sending anything and stops silently after
            // the validation toast.
            uploadFile(pathList)
        }

    }

    /**
     * 显示品牌
     */
    private fun showBrandOptionPicker(brandCategoryList : List<ProductThreeBean.DataBean.BrandCategoryListBean>?){
        // One label per brand. A null or empty list yields a single empty label so the picker
        // still has a row to show.
        var options1Items = java.util.ArrayList<String>()
        if (brandCategoryList != null && brandCategoryList.size > 0){
            brandCategoryList.forEach {
                options1Items.add(it.categoryName)
            }
        } else {
            options1Items.add("")
        }

        var option = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                // options1 indexes the label list. The empty fallback label leaves the text view
                // unchanged.
                val text = options1Items[options1]
                if (!TextUtils.isEmpty(text)){
                    tv_view_64.text = text
                }

                // The size checks stop the fallback row from selecting anything, so
                // mBrandCategoryListBean keeps its earlier value.
                if (brandCategoryList != null && brandCategoryList.size > 0 && brandCategoryList.size > options1){
                    mBrandCategoryListBean = brandCategoryList[options1]
                }
            }

        })
            .setTitleText(getString(R.string.select_hint))//标题
            .setCancelText(getString(R.string.cancle))//取消按钮文字
            .setSubmitText(getString(R.string.sure))//确认按钮文字
            .setSubmitColor(ContextCompat.getColor(this,R.color.blue))//确定按钮文字颜色
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK) // 中间文字颜色
            .setContentTextSize(18)//设置滚轮文字大小
            .build<String?>()
        // Single-column picker: only options1 is used in the callback.
        option.setPicker(options1Items)
        option.show()




    }

    /**
     * 显示分类
     */
    private fun showCategoryOptionPicker(categoryList : List<ProductThreeBean.DataBean.CategoryListBean>?){
        // Same label building and empty fallback row as the brand picker.
        var options1Items = java.util.ArrayList<String>()
        if (categoryList != null && categoryList.size > 0){
            categoryList.forEach {
                options1Items.add(it.categoryName)
            }
        } else {
            options1Items.add("")
        }

        var option = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                // Picking the empty fallback row leaves the category text as it was.
                val text = options1Items[options1]
                if (!TextUtils.isEmpty(text)){
                    tv_view_65.text = text
                }

                // Picking a different category clears the attribute label, rows and IDs, because
                // they belong to the old category. Picking the same one keeps them. For example,
                // with mCategoryAutoID 0, picking autoID 12 clears and stores 12; picking 12 again
                // changes nothing.
                if (categoryList != null && categoryList.size > 0 && categoryList.size > options1){
                    mCategoryListBean = categoryList[options1]
                    // A null entry in the list puts the form back into the no-category state, with
                    // everything attribute-related cleared.
                    if (mCategoryListBean == null){
                        tv_view_28.text = ""
                        mCategoryAutoID = 0
                        mAttributesAdapter.setNewData(arrayListOf())
                        mMapIds.clear()
                    } else if (mCategoryListBean!!.autoID != mCategoryAutoID){
                        if (mCategoryAutoID != mCategoryListBean!!.autoID){//不是同一个分类则清空属性
                            tv_view_28.text = ""
                        }
                        mCategoryAutoID = mCategoryListBean!!.autoID
                        mAttributesAdapter.setNewData(arrayListOf())
                        mMapIds.clear()
                    }
                }
            }

        })
            .setTitleText(getString(R.string.select_hint))//标题
            .setCancelText(getString(R.string.cancle))//取消按钮文字
            .setSubmitText(getString(R.string.sure))//确认按钮文字
            .setSubmitColor(ContextCompat.getColor(this,R.color.blue))//确定按钮文字颜色
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK) // 中间文字颜色
            .setContentTextSize(18)//设置滚轮文字大小
            .build<String?>()
        option.setPicker(options1Items)
        option.show()




    }

    /**
     * 选择属性
     */
    private fun shpwAttributes(list : ArrayList<ProductCommonBean.DataBean.AttrListBean>){
        // The dialog gets the category's attribute list. The previous selection is only passed
        // when the map holds exactly two entries, that is, both ID keys after a combination
        // response.
        val bundle = Bundle()
        bundle.putParcelableArrayList("LIST",list)
        if (mMapIds.size == 2){
            bundle.putString("AttrGroupIDs",mMapIds["AttrGroupIDs"])
            bundle.putString("AttrGroupItemIDs",mMapIds["AttrGroupItemIDs"])
        }
        AttributesDialog.newObject(bundle).setOnAttributesListener(object :AttributesDialog.OnAttributesListener{
            // A non-empty selection is expanded into attribute rows by the server. An empty
            // selection means the user cleared it, so the rows and label are reset locally.
            override fun onAttributes(map: Map<String, String>) {
                this@PublishGoodsActivity.mMapIds = map as MutableMap<String, String>
                if (map.size > 0){
                    /**
                     * 属性组合
                     */
                    httpAttributeCombination(map)
                } else {//如果为空代表清空
                    mMapIds.clear()
                    tv_view_28.text = ""
                    mAttributesAdapter.setNewData(arrayListOf())
                }
            }

        }).show(supportFragmentManager,"AttributesDialog")
    }


    /**
     * 属性组合
     */
    fun httpAttributeCombination(map: Map<String,String>){
        // Sends the two ID strings chosen in the dialog. The response carries the IDs to save and
        // the rows to display.
        val params = RequestParam.getBaseParam()
        params.put("AttrGroupIDs",map["AttrGroupIDs"])
        params.put("AttrGroupItemIDs",map["AttrGroupItemIDs"])
        OkHttpUtils.post()
            .url(ApiUrlUtil.ATTRIBUTE_COMBINATION)
            .params(params)
            .tag(requestTag())
            .build().execute(object : ResultCallback<AttributeListBean>(){
                override fun onPreExecute(request: Request?, id: Int) {
                    displayProgressBar()
                }

                override fun onPostExecute(id: Int) {
                    hiddenProgressBar()
                }

                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===${e.message}")
                    toast(getString(R.string.connection_error))
                }

                override fun onResponse(response: AttributeListBean, tag: Int) {
                    if (response.isFlag){
                        var list: List<AttributeListBean.DataBean.ListBean> = arrayListOf()

                        response.data?.let {
                            // The server's IDs overwrite the ones the dialog returned, so the save
                            // request uses the server's values.
                            mMapIds["AttrGroupIDs"] = it.attrGroupIDs
                            mMapIds["AttrGroupItemIDs"] = it.attrGroupItemIDs
                            if (it.list != null){
                                list = it.list
                            }
                        }

                        // The label shows "chosen" only when at least one row came back. A
                        // response with a false flag changes nothing on screen.
                        if (list.size <= 0){
                            tv_view_28.text = ""
                        } else {
                            tv_view_28.text = getString(R.string.chosen)
                        }
                        // Rows are replaced even when the list is empty, which clears rows from an
                        // earlier combination.
                        mAttributesAdapter.setNewData(list)
                    }
                }
            })

    }

    /**
     * 判断list数据中如果值为空则移除。
     */
    private fun removeArrayEmptyTextBackNewArray(list: List<String>) : List<String> {
        val result = ArrayList<String>()
        list.forEach {
            if (!TextUtils.isEmpty(it)){
                result.add(it)
            }
        }
        return result
    }

    /**
     * 获得商品品牌分类数据
     * 0是品牌，1是分类
     */
    private fun httpProductType(type : Int){
        // Only the base parameters are sent. httpProductAttributes uses the same URL with a
        // categoryID and parses the reply as the attribute list.
        val params = RequestParam.getBaseParam()
        OkHttpUtils.post()
            .url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT_THREE)
            .params(params)
            .tag(requestTag())
            .build()
            .execute(object : ResultCallback<ProductThreeBean>(){
                override fun onPreExecute(request: Request?, id: Int) {
                    displayProgressBar()
                }

                override fun onPostExecute(id: Int) {
                    hiddenProgressBar()
                }

                // A failed request still opens the requested picker, from an earlier cached
                // response if it has a non-empty list, or else with the empty fallback row.
                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===${e.message}")
                    if (type == 0){
                        val list = mProductThreeBean?.data?.brandCategoryList
                        if (list != null && list.size > 0){
                            showBrandOptionPicker(list)
                        } else {
                            showBrandOptionPicker(null)
                        }
                    } else {
                        val list = mProductThreeBean?.data?.takeIf { it.brandCategoryList != null }?.categoryList
                        if (list != null && list.size > 0){
                            showCategoryOptionPicker(list)
                        } else {
                            showCategoryOptionPicker(null)
                        }
                    }
                }

                // A successful response replaces the cache before the picker opens. A refused
                // response opens the empty picker and leaves the cache as it was.
                override fun onResponse(response: ProductThreeBean, tag: Int) {
                    if (response.isFlag){
                        mProductThreeBean = response
                        if (type == 0){
                            val list = mProductThreeBean?.data?.brandCategoryList
                            if (list != null && list.size > 0){
                                showBrandOptionPicker(list)
                            } else {
                                showBrandOptionPicker(null)
                            }
                        } else {
                            val list = mProductThreeBean?.data?.takeIf { it.brandCategoryList != null }?.categoryList
                            if (list != null && list.size > 0){
                                showCategoryOptionPicker(list)
                            } else {
                                showCategoryOptionPicker(null)
                            }
                        }
                    } else {
                        if (type == 0){
                            showBrandOptionPicker(null)
                        } else {
                            showCategoryOptionPicker(null)
                        }
                    }
                }
            })
    }


    /**
     * 选择分类后，获得商品的属性
     */
    private fun httpProductAttributes(){
        // Attributes depend on the category, so without one the user gets a toast and nothing is
        // requested.
        if (mCategoryListBean == null){
            toast(getString(R.string.please_choose_category))
            return
        }
        val params = RequestParam.getBaseParam()
        params.put("categoryID",mCategoryListBean!!.autoID)
        OkHttpUtils.post()
            .url(ApiUrlUtil.GET_PUBLISH_GOODS_EDIT_THREE)
            .params(params)
            .tag(requestTag())
            .build()
            .execute(object : ResultCallback<ProductCommonBean>(){
                override fun onPreExecute(request: Request?, id: Int) {
                    displayProgressBar()
                }

                override fun onPostExecute(id: Int) {
                    hiddenProgressBar()
                }

                // Errors and refused responses still open the dialog, with an empty list, so the
                // user can clear the selection.
                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===${e.message}")
                    shpwAttributes(arrayListOf())
                }

                override fun onResponse(response: ProductCommonBean, tag: Int) {
                    if (response.isFlag){
                        mProductCommonBean = response
                        val list = mProductCommonBean?.data?.attrList
                        if (list != null){
                            // Copied into an ArrayList because shpwAttributes puts it in the
                            // Bundle with putParcelableArrayList.
                            var attrList = arrayListOf<ProductCommonBean.DataBean.AttrListBean>()
                            attrList.addAll(list)
                            shpwAttributes(attrList)
                        } else {
                            shpwAttributes(arrayListOf())
                        }
                    } else {
                        shpwAttributes(arrayListOf())
                    }
                }
            })
    }

    /**
     * 获取发布商品的所有输入框参数
     */
    fun getPublishGoods() :MutableMap<String,Any> ?{
        // Checks fields in screen order, shows a toast for the first one missing and returns null.
        // On success it returns the base parameters plus the text fields, brand, category, stock,
        // unit, IDs and content. Pictures are only checked here; their server paths are added
        // after uploading.
        var params = RequestParam.getBaseParam()
        // 商品名称
        var name = StringTools.getStringRemoveNull(et_view_16.text.toString(),"")
        if (TextUtils.isEmpty(name)){
            toast(getString(R.string.please_enter_the_product_name))
            return null
        }
        params.put("ProductName",name)

        // 商品品牌
        if (mBrandCategoryListBean == null){
            toast(getString(R.string.please_choose_brand))
            return null
        }
        params.put("BrandID",mBrandCategoryListBean!!.autoID)

        // 商品分类
        if (mCategoryListBean == null){
            toast(getString(R.string.please_choose_category))
            return null
        }
        params.put("CategoryID",mCategoryListBean!!.autoID)

        // 商品描述
        var description = StringTools.getStringRemoveNull(et_view_19.text.toString(),"")
        if (TextUtils.isEmpty(description)){
            toast(getString(R.string.description_cannot_be_empty))
            return null
        }
        params.put("Summary",description)

        // 商品大图
        if (TextUtils.isEmpty(StringTools.getStringRemoveNull(mMapImg["PictureBig"],""))){
            toast(getString(R.string.please_choose_big_picture))
            return null
        }

        // 商品小图
        if (TextUtils.isEmpty(StringTools.getStringRemoveNull(mMapImg["PictureSmall"],""))){
            toast(getString(R.string.please_choose_small_picture))
            return null
        }

        // 商品轮播
        if (mAdapter.itemCount < 4){//itemCount 含末尾的添加按钮
            toast(getString(R.string.select_at_least_carousels))
            return null
        }

        // 商品价格
        var price = StringTools.getStringRemoveNull(et_view_17.text.toString(),"")
        if (TextUtils.isEmpty(price)){
            toast(getString(R.string.enter_the_price_of_the_item))
            return null
        }
        params.put("Price",price)

        // 代发运费
        var DeliveryPrice = StringTools.getStringRemoveNull(et_view_18.text.toString(),"")
        if (TextUtils.isEmpty(DeliveryPrice)){
            toast(getString(R.string.please_enter_shipping_costs))
            return null
        }
        params.put("DeliveryPrice",DeliveryPrice)

        // 商品属性
        if (mAttributesAdapter.itemCount <= 0){
            toast(getString(R.string.please_add_product_attributes))
            return null
        }
        // 商品总库存
        var count = 0
        // Every row needs non-zero inventory, and the total is their sum; for example, rows of 3
        // and 2 send InventoryTotal 5.
        mAttributesAdapter.data.forEach {
            if (it.inventory == 0){
                toast(getString(R.string.Inventory_cannot_be))
                return null
            }
            count += it.inventory
        }
        // Also rejects a total of zero even when no single row is zero.
        if (count == 0){
            toast(getString(R.string.Inventory_cannot_be))
            return null
        } else {
            params.put("InventoryTotal",count)
        }

        // 计量单位
        var Unit = StringTools.getStringRemoveNull(et_view_20.text.toString().trim(),"")
        if (TextUtils.isEmpty(Unit)){
            toast(getString(R.string.please_enter_the_unit))
            return null
        }
        params.put("Unit",Unit)

        LogUtils.e("AttrGroupIDs===${mMapIds["AttrGroupIDs"]}-------->AttrGroupItemIDs===${mMapIds["AttrGroupItemIDs"]}")
        params.put("AttrGroupIDs",StringTools.getStringRemoveNull(mMapIds["AttrGroupIDs"],""))
        params.put("AttrGroupItemIDs",StringTools.getStringRemoveNull(mMapIds["AttrGroupItemIDs"],""))

        // 商品内容
        if (TextUtils.isEmpty(mProductDescriptionContent)){
            toast(getString(R.string.product_introduction_cannot_be_empty))
            return null
        } else {
            params.put("Content",mProductDescriptionContent)
        }

        return params

    }


    /**
     * 上传文件
     * 图片路径的集合
     */
    private fun uploadFile(pathList : List<String>){

        // Validation runs before any upload. A null map means a toast was already shown and
        // nothing is sent.
        val hashMap = getPublishGoods()
        if (hashMap == null){//判断商品描述,价格，运费，单位名称是否为空
            return
        }

        //String 是表单的name值，对应后台接受图片的参数名.File是文件路径。
        val files: MutableMap<String,MutableMap<String, File>> = mutableMapOf()

        // Each file gets its own part name, uploadFile_1, uploadFile_2 and so on, keyed by the
        // text after the last "/". For example, "/sdcard/DCIM/a.jpg" at index 0 becomes
        // "uploadFile_1" → {"a.jpg": File}.
        pathList.forEachIndexed { index, path ->
            val map = mutableMapOf<String, File>()
            map[path.substring(path.lastIndexOf("/") + 1, path.length)] = File(path)
            files.put("uploadFile_${index+1}", map)
        }

        val params = RequestParam.getBaseParam()
        // FileTotal and InputName give the number of parts and their shared name prefix, matching
        // the part names built above.
        params.put("FileTotal",pathList.size)
        params.put("InputName","uploadFile_")
        params.put("CategoryName","im")

        val mOkHttpClient = OkHttpUtils.getInstance().okHttpClient
        mOkHttpClient.cookieJar()

        OkHttpUtils.post().url(ApiUrlUtil.uploadShopFile()).tag(requestTag()).files2(files).params(params).build()
            .execute(object : ResultCallback<UploadFileBean>(){
                override fun onPreExecute(request: Request?, id: Int) {
                    super.onPreExecute(request, id)
                    displayProgressBar(R.string.uploading_img_tips)
                }

                override fun onPostExecute(id: Int) {
                    super.onPostExecute(id)
                    hiddenProgressBar()
                }

                // Errors from cancelled calls are not shown.
                override fun onError(call: Call, e: Exception, id: Int) {
                    if (!call.isCanceled){
                        toastError(e)
                    }
                }

                // Returned paths are matched to pathList by position: 0 big picture, 1 small
                // picture, 2 to 6 carousel Silder_1 to Silder_5. For example, 2 pictures plus 3
                // carousel images give 5 paths that fill PictureBig, PictureSmall and Silder_1 to
                // Silder_3. Any position past 6 is ignored.
                override fun onResponse(response: UploadFileBean, tag1: Int) {
                    if (response.isFlag){
                        response.data?.run {
                            for (i in this.indices){
                                when(i){
                                    0 ->{
                                        hashMap["PictureBig"] = this[i]
                                    }
                                    1 ->{
                                        hashMap["PictureSmall"] = this[i]
                                    }
                                    2 ->{
                                        hashMap["Silder_1"] = this[i]
                                    }
                                    3 ->{
                                        hashMap["Silder_2"] = this[i]
                                    }
                                    4 ->{
                                        hashMap["Silder_3"] = this[i]
                                    }
                                    5 ->{
                                        hashMap["Silder_4"] = this[i]
                                    }
                                    6 ->{
                                        hashMap["Silder_5"] = this[i]
                                    }
                                }
                            }
                            // Publishing continues only after a successful upload that returned
                            // data. Attribute-row pictures are handled next.
                            processingAttribute(hashMap)
                        }
                    } else {
                        toast(response.message)
                    }
                }
            })
    }

    /**
     * 处理属性图片上传
     */
    fun processingAttribute(hashMap :  MutableMap<String,Any>){
        // Rows with a local picture are uploaded first; a "/userfiles/" path is already on the
        // server (uploaded for a save that was refused). If no row has one, the rows are serialized
        // to JSON and published right away.
        if (mAttributesAdapter.itemCount > 0){
            var ids = arrayListOf<String>()
            mAttributesAdapter.data.forEach {
                // A row needs uploading when it has a picture path that does not contain
                // "/userfiles/".
                if (!TextUtils.isEmpty(it.goodsImg) && !it.goodsImg.contains("/userfiles/")){
                    ids.add(it.goodsImg)
                }
            }
            if (ids.size > 0){
                uploadFileAttributes(ids,hashMap)
                return
            }
        }
        val gson = Gson()
        // Reached only when no row needs uploading, so the serialized rows already hold server
        // paths or no picture.
        val ProductGroupItemList = gson.toJson(mAttributesAdapter.data)
        hashMap.put("ProductGroupItemList",ProductGroupItemList)
        httpPublishGoods(hashMap)
    }


    /**
     * 上传文件
     * 图片路径的集合
     */
    private fun uploadFileAttributes(pathList : List<String>,
                                     hashMap :  MutableMap<String,Any>?){
        // Guard for a missing parameter map; nothing is uploaded then.
        if (hashMap == null){
            return
        }
        //String 是表单的name值，对应后台接受图片的参数名.File是文件路径。
        val files: MutableMap<String,MutableMap<String, File>> = mutableMapOf()

        // Same part naming and parameters as uploadFile.
        pathList.forEachIndexed { index, path ->
            val map = mutableMapOf<String, File>()
            map[path.substring(path.lastIndexOf("/") + 1, path.length)] = File(path)
            files.put("uploadFile_${index+1}", map)
        }

        val params = RequestParam.getBaseParam()
        params.put("FileTotal",pathList.size)
        params.put("InputName","uploadFile_")
        params.put("CategoryName","im")

        val mOkHttpClient = OkHttpUtils.getInstance().okHttpClient
        mOkHttpClient.cookieJar()

        OkHttpUtils.post().url(ApiUrlUtil.uploadShopFile()).tag(requestTag()).files2(files).params(params).build()
            .execute(object : ResultCallback<UploadFileBean>(){
                override fun onPreExecute(request: Request?, id: Int) {
                    super.onPreExecute(request, id)
                    displayProgressBar(R.string.uploading_img_tips)
                }

                override fun onPostExecute(id: Int) {
                    super.onPostExecute(id)
                    hiddenProgressBar()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    if (!call.isCanceled){
                        toastError(e)
                    }
                }

                override fun onResponse(response: UploadFileBean, tag: Int) {
                    if (response.isFlag){
                        response.data?.run {
                            // 按顺序把上传结果写回带图片的属性项
                            var indexCount = 0
                            // indexCount resumes the scan after the last filled row, so each
                            // returned path goes to the next row still holding a local picture.
                            // For example, rows [local, empty, local] with paths [u1, u2] give row
                            // 0 = u1 and row 2 = u2. The row test matches processingAttribute, so
                            // these are the rows whose files were sent.
                            for (str in this){
                                for (index in indexCount until mAttributesAdapter.data.size){
                                    if (!TextUtils.isEmpty(mAttributesAdapter.data[index].goodsImg) && !mAttributesAdapter.data[index].goodsImg.contains("/userfiles/")){
                                        mAttributesAdapter.data[index].goodsImg = str
                                        indexCount = index + 1
                                        break
                                    }
                                }
                            }
                            // The rows are serialized only after the write-back, so the JSON
                            // carries the returned paths.
                            val gson = Gson()
                            val ProductGroupItemList = gson.toJson(mAttributesAdapter.data)
                            hashMap.put("ProductGroupItemList",ProductGroupItemList)
                            httpPublishGoods(hashMap)
                        }
                    } else {
                        toast(response.message)
                    }
                }
            })
    }

    /**
     * 请求网络发布商品
     */
    private fun httpPublishGoods(map : Map<String,Any>?){
        // Guard for a missing parameter map; no request is sent.
        if (map == null){
            return
        }
        OkHttpUtils.post()
            .url(ApiUrlUtil.GET_PUBLISH_GOODS_ADD_SAVA)
            .params(map)
            .tag(requestTag())
            .build()
            .execute(object : ResultCallback<BaseResponse>(){
                override fun onPreExecute(request: Request?, id: Int) {
                    displayProgressBar()
                }

                override fun onPostExecute(id: Int) {
                    hiddenProgressBar()
                }

                override fun onError(call: Call, e: Exception, tag: Int) {
                    LogUtils.e("Error===${e.message}")
                    toast(getString(R.string.connection_error))
                }

                override fun onResponse(response: BaseResponse, tag: Int) {
                    // The server message is shown whether the save succeeded or not.
                    toast(response.message)
                    if (response.isFlag){
                        //通知列表刷新
                        Observable.timer(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                            // After a 200 ms timer on the main thread, a BaseMsg tagged
                            // "CommodityManagementActivity" with 1 is posted and the screen
                            // closes.
                            EventBus.getDefault().post(BaseMsg(
                                "CommodityManagementActivity",1))
                            finish()
                        }
                    }
                }
            })

    }



    /**
     * 选择或者拍照图片
     */
    private fun seleteImageCarmnt(maxSelectNum : Int){
        // A non-positive count shows no dialog at all.
        if (maxSelectNum <= 0){
            return
        }
        val bundle = Bundle()
        bundle.putString("title",getString(R.string.select_hint))
        bundle.putString("itemStrStart",getString(R.string.take_photo))
        bundle.putString("itemStrA","")
        bundle.putString("itemStrEnd",getString(R.string.system_album))

        TakePhotoDialog.newObject(bundle).setOnClickItemListener(object : TakePhotoDialog.OnClickItemListener{
            override fun onClickItem(position: Int) {
                // Single mode is used when exactly one picture is wanted, which is the case for
                // the big, small and attribute-row slots.
                val selectMode = if (maxSelectNum > 1) PictureConfig.MULTIPLE else PictureConfig.SINGLE
                // Dialog position 0 opens the camera and 1 the gallery; any other position does
                // nothing. Both routes report under CHOOSE_REQUEST.
                if (position == 0){

                    PictureSelector.create(this@PublishGoodsActivity)
                        .openCamera(PictureMimeType.ofAll())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(maxSelectNum)
                        .minSelectNum(1)
                        .selectionMode(selectMode)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(false)//是否显示相机
                        .enableCrop(false)//是否裁剪
                        .compress(false)// 压缩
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
                        .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code

                } else if (position == 1) {

                    // The gallery shows images only, four per row, with the same selection limits
                    // as the camera route.
                    PictureSelector.create(this@PublishGoodsActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(maxSelectNum)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(selectMode)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false) 							// 是否可播放音频  true  false
                        .isCamera(false) 						            // 是否显示拍照按钮 true  false
                        .isZoomAnim(true)  						        // 图片列表点击 缩放效果 默认true
                        .enableCrop(false)							        // 是否裁剪 ture or false
                        .compress(false)									// 是否压缩 true or false
                        .synOrAsy(true)										//同步true或异步false 压缩 默认同步
                        .glideOverride(160, 160)					// 小于 int  glide 加载宽高越小，越流畅
                        .withAspectRatio(3, 2)                             // 裁剪比例
                        .hideBottomControls(true)    						// 是否显示uCrop工具栏，默认不显示 true or false
                        .isGif(false)										// 是否显示gif图片 true or false
                        .freeStyleCropEnabled(true)					    	// 裁剪框是否可拖拽 true or false
                        .circleDimmedLayer(false)							// 是否圆形裁剪 true or false
                        .showCropFrame(true)						        // 是否显示裁剪矩形边框
                        .showCropGrid(true)                             // 是否显示裁剪矩形网格
                        .openClickSound(false)							    // 是否开启点击声音 true or false
                        .selectionMedia(null)			            	    // 是否传入已选图片
                        .minimumCompressSize(100)							// 小于多少kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST)         	// 结果回调onActivityResult code

                }

            }

        }).show(supportFragmentManager,"TakePhotoDialog")
    }

    /**
     * Non-OK results, including a cancelled picker or editor, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK){
            return
        }

        // The editor's content replaces the stored one. The label reads "edited" when content is
        // present and is cleared otherwise.
        if (REQUEST_H5_EDIT == requestCode){
            //H5编辑
            mProductDescriptionContent = data?.getStringExtra("content") ?: ""
            if (TextUtils.isEmpty(mProductDescriptionContent)){
                tv_view_72.text = ""
            } else {
                tv_view_72.text = getString(R.string.edited)
            }
            return
        }

        // Other request codes are ignored.
        if (requestCode != PictureConfig.CHOOSE_REQUEST) {
            return
        }

        // An empty selection changes nothing.
        val selectList = PictureSelector.obtainMultipleResult(data)
        if (selectList.size == 0){
            return
        }

        // Carousel pictures are inserted just before the add cell so it stays last. For example,
        // itemCount 2 (1 picture) plus 2 new pictures puts them at 1 and 2, with the add cell at
        // 3.
        if (clickImgType == 3){
            mAdapter.addData(mAdapter.itemCount-1,selectList)
            return
        }

        val mOptions = RequestOptions()
            .centerCrop()
            .placeholder(R.color.theme_background)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        // For the big and small slots, only the first selected picture is used; it is previewed
        // and its path stored for upload.
        if (clickImgType == 1 ){//第一张图片
            Glide.with(this)
                .load(selectList[0].path)
                .apply(mOptions)
                .into(iv_view_16)

            // The stored path, not the preview, is what getPublishGoods checks and the submit
            // button uploads.
            mMapImg["PictureBig"] = selectList[0].path
        } else if (clickImgType == 2){//第二张图片
            val mOptions1 = RequestOptions()
                .centerCrop()
                .placeholder(R.color.theme_background)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(this)
                .load(selectList[0].path)
                .apply(mOptions1)
                .into(iv_view_17)

            mMapImg["PictureSmall"] = selectList[0].path
        } else if (clickImgType == 4){
            // The row list may have been replaced since the picker opened, so the saved index is
            // checked against the current count.
            if (mPosition >= 0 && mPosition < mAttributesAdapter.itemCount){
                val data = mAttributesAdapter.getData()
                val bean = data[mPosition]
                if (bean != null){
                    val media = selectList[0]
                    if (null == media) {
                        return
                    }
                    // A compressed path is preferred, then a cropped one, then the original path.
                    if (media.isCompressed) {
                        bean.goodsImg = media.compressPath
                    } else if (media.isCut) {
                        bean.goodsImg = media.cutPath
                    } else {
                        bean.goodsImg = media.path
                    }
                    // The same list is set again so the row shows its new picture.
                    mAttributesAdapter.setNewData(data)
                }
            }
            // The index is cleared once the result has been handled.
            mPosition = -1
        }


    }

    /**
     * Layout for this screen; the view ids used throughout come from it.
     */
    override fun setLayoutRes(): Int=R.layout.activity_publish_goods
}
