/*
 * Shows a merchant's stored shop details in an editable form and sends the edited version back to
 * the server. On start, initHttpData fetches the record and upUiData fills the fields, the region
 * ID, the bank-name list and mMap, which holds the picture paths. Picking a region or a bank only
 * updates mAreaID or tv_view_56. A newly chosen picture is cropped, shown and uploaded, and the
 * returned path replaces the entry in mMap. On submit, getMap validates the form in a fixed order
 * and merges mMap into the parameters. requestUpdateInfo sends them and closes the screen if the
 * server reports success.
 */
package com.lanlenex.cnamecard.mall

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.util.Preconditions
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.bean.ChangeShopBean
import com.lanlenex.cnamecard.bean.UploadFileBean
import com.lanlenex.cnamecard.dialog.TakePhotoDialog
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.ProvinceCityDistrictUtils
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.mf.bean.BaseResponse
import com.mf.protocol.ProtocolUtil
import com.mf.upload.StringTools
import com.mf.utils.LogUtils
import com.yanzhenjie.album.Album
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_change_shop.*

import okhttp3.Call
import okhttp3.Request

/**
 * Screen state lives in mutable fields that the callbacks below read and write. Network callbacks
 * and picker results can change mAreaID, mMap and mBankList at any time before submit.
 */
class ChangeShopActivity : BaseSuperActivity() {

    /**
     * Sent unchanged as CountryID on every update; no code here ever changes it.
     */
    private var mCountryID = 208
    /**
     * Zero means no region is known yet. getMap refuses to submit while this is zero or negative.
     * It is set from the loaded record in upUiData or from the region picker.
     */
    private var mAreaID = 0
    /**
     * Maps a picture parameter name (ChatAccounts, BusinessLicense, BusinessRegistration,
     * IDCardPic, IDCardPicBack) to its server path. upUiData rebuilds it from the loaded record
     * and uploadFile overwrites single entries. getMap copies every entry into the submit
     * parameters, so a picture with no entry is simply not sent.
     */
    var mMap = mutableMapOf<String, String>()
    override fun setLayoutRes(): Int {
        return R.layout.activity_change_shop
    }

    override fun initViews() {
        // Paints the status bar white and switches it to light mode, so its icons stay readable on
        // the white background.
        setSinkIntoHeigthColor(-0x1,ContextCompat.getColor(this, R.color.white))
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white),0)
        StatusBarUtil.setLightMode(this)
    }

    override fun initDatas() {
        setToolbarTitle(R.string.my_shop)
        // Shop name, phone and contact name can only be shown, not typed into. Their submitted
        // values therefore always come from the server record that upUiData loads.
        notEditable(et_view_9, et_view_10, et_view_11)
    }

    /**
     * The subscriptions' Disposables are not kept, which the lint suppression allows.
     * throttleFirst passes the first click and drops any further clicks inside the window, so a
     * quick double tap cannot send two updates or open two pickers.
     */
    @SuppressLint("CheckResult")
    override fun initEvents() {

        //提交修改得商店信息
        tv_view_57.clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    // getMap returns null after showing a toast for the first invalid field, and
                    // in that case no request is sent.
                    getMap()?.let {
                        requestUpdateInfo(it)
                    }
                }
        tv_view_56.clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    showOptionPicker()
                }
        //选择地址
        tv_view_84.clicks()
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The region picker reports up to three level names and an area ID. Only the
                    // ID is submitted; the names are just shown.
                    ProvinceCityDistrictUtils.init(this@ChangeShopActivity)
                            .addOnOptionsSelectListener(object : ProvinceCityDistrictUtils.OnSelectListener {
                                override fun onSelect(options1: String?, options2: String?, options3: String?, areaID: Int) {
                                    // Non-empty names are joined with no separator and empty ones
                                    // are skipped. For example, "A", null and "C" become "AC".
                                    val stringBuilder = StringBuilder()
                                    if (TextUtils.isEmpty(options1)) {
                                        stringBuilder.append("")
                                    } else {
                                        stringBuilder.append(options1)
                                    }
                                    if (TextUtils.isEmpty(options2)) {
                                        stringBuilder.append("")
                                    } else {
                                        stringBuilder.append(options2)
                                    }
                                    if (TextUtils.isEmpty(options3)) {
                                        stringBuilder.append("")
                                    } else {
                                        stringBuilder.append(options3)
                                    }
                                    tv_view_84.text = stringBuilder.toString()
                                    // This replaces any area loaded from the server, so the newly
                                    // picked region is the one getMap submits.
                                    mAreaID = areaID
                                }
                            })
                            .hideKeyboard(tv_view_84)
                            .cityJsonDataShow()
                }
    }

    override fun initHttpData() {
        // The base class does its own loading first; the shop record is then requested.
        super.initHttpData()
        //商家信息
        httpApplyBusiness()
    }

    /**
     * 不可编辑
     */
    fun notEditable(vararg views: EditText) {
        // Clearing the key listener blocks typing. Disabling focus, clicks and enabled state stops
        // the cursor and the soft keyboard from appearing.
        for(it in views){
            it.isFocusableInTouchMode = false
            it.keyListener = null
            it.isClickable = false
            it.isEnabled = false
        }
    }

    /**
     * Called only after a successful load. It copies the record into the views and resets the
     * shared state that getMap and the bank picker depend on.
     */
    private fun upUiData() {
        if (mChangeShopBean == null) {
            return
        }
        val data = mChangeShopBean!!.getData()
        data?.let {
            // Null fields become empty strings, so a missing value leaves an empty field rather
            // than showing "null".
            tv_view_55.text = StringTools.getStringRemoveNull(it.merchantPassportName, "")
            et_view_9.setText(StringTools.getStringRemoveNull(it.nickname, ""))
            et_view_10.setText(StringTools.getStringRemoveNull(it.mobile, ""))
            et_view_11.setText(StringTools.getStringRemoveNull(it.realName, ""))
            et_view_12.setText(StringTools.getStringRemoveNull(it.address, ""))
            et_view_13.setText(StringTools.getStringRemoveNull(it.bankAccountName, ""))
            et_view_14.setText(StringTools.getStringRemoveNull(it.bankAccounts, ""))
            tv_view_56.text = StringTools.getStringRemoveNull(it.bankName, "")
            // Replaces the region with the stored one, so a shop that already has an area can be
            // submitted without opening the region picker.
            mAreaID = it.area.toInt()
            // Clearing first means pictures from a previous load or upload do not survive a
            // reload. Only pictures present in this record are added back.
            mMap.clear()
            val options: RequestOptions = RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.theme_background)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            if (!TextUtils.isEmpty(it.headerPictureUrl)) {
                // The stored value is what gets submitted. The full server URL built from it is
                // used only to show the image.
                mMap["ChatAccounts"] = it.headerPictureUrl
                // The head picture is cropped into a circle without the shared options, so it gets
                // neither the placeholder nor the explicit disk cache setting.
                Glide.with(this)
                        .load(ProtocolUtil.getFullServerUrlForMall(it.headerPictureUrl))
                        .circleCrop()
                        .into(iv_view_8)
            }
            if (!TextUtils.isEmpty(it.businessLicense)) {
                mMap["BusinessLicense"] = it.businessLicense
                Glide.with(this)
                        .load(ProtocolUtil.getFullServerUrlForMall(it.businessLicense))
                        .apply(options)
                        .into(iv_view_10)
            }
            if (!TextUtils.isEmpty(it.businessRegistration)) {
                mMap["BusinessRegistration"] = it.businessRegistration
                Glide.with(this)
                        .load(ProtocolUtil.getFullServerUrlForMall(it.businessRegistration))
                        .apply(options)
                        .into(iv_view_11)
            }
            if (!TextUtils.isEmpty(it.getIDCardPic())) {
                mMap["IDCardPic"] = it.getIDCardPic()
                Glide.with(this)
                        .load(ProtocolUtil.getFullServerUrlForMall(it.getIDCardPic()))
                        .apply(options)
                        .into(iv_view_12)
            }
            if (!TextUtils.isEmpty(it.getIDCardPicBack())) {
                mMap["IDCardPicBack"] = it.getIDCardPicBack()
                Glide.with(this)
                        .load(ProtocolUtil.getFullServerUrlForMall(it.getIDCardPicBack()))
                        .apply(options)
                        .into(iv_view_13)
            }
            // Rebuilt on every load, so the picker never offers duplicates from an earlier
            // response.
            mBankList.clear()
            var cardNamesForDrawMoneyList = it.cardNamesForDrawMoneyList
            cardNamesForDrawMoneyList.forEach {
                mBankList.add(it.bankName)
            }

        }


    }


    /**
     * Bank names offered by showOptionPicker, filled by upUiData from the record's card list.
     */
    var mBankList = mutableListOf<String>()
    /**
     * Builds a one-level picker over mBankList. Both listeners write the chosen name into
     * tv_view_56, so the label follows the wheel while it scrolls, even before confirm. An empty
     * name leaves the label as it was.
     */
    private fun showOptionPicker() {
        /**
         * OptionsPickerView 的使用
         */
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val cardName = mBankList[options1]
                if (!TextUtils.isEmpty(cardName)) {
                    tv_view_56.text = cardName
                }
            }
        })
                .setOptionsSelectChangeListener(object : OnOptionsSelectChangeListener {
                    override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
                        val cardName = mBankList[options1]
                        if (!TextUtils.isEmpty(cardName)) {
                            tv_view_56.text = cardName
                        }
                    }
                })
                .setTitleText(getString(R.string.select_hint))
                .setCancelText(" ")
                .setSubmitText(getString(R.string.sure))
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(18)
                .build<String>()

        // Gives the picker one blank entry when no banks were loaded. Choosing it changes nothing,
        // because of the empty check in the listeners.
        if (mBankList.size <= 0) {
            mBankList.add("")
        }
        pvOptions.setPicker(mBankList)
        pvOptions.show()
    }

    /**
     * 商家信息
     */
    var mChangeShopBean: ChangeShopBean? = null
    /**
     * GET request with only the base parameters. The progress bar is shown before the call and
     * hidden after it. A failed flag shows the server's message and leaves the form as it was.
     */
    private fun httpApplyBusiness() {
        val param: MutableMap<String, Any> = RequestParam.getBaseParam()
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.STORE_INFORMATION)
                .params(param).tag(this).build()
                .execute(object : ResultCallback<ChangeShopBean>() {

                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        toast(getString(R.string.connection_error))
                    }

                    override fun onResponse(response: ChangeShopBean, tag: Int) {
                        if (response.isFlag()) {
                            // Stored before upUiData runs, because upUiData reads the record from
                            // this field.
                            mChangeShopBean = response
                            upUiData()
                        } else {
                            toast(response.getMessage())
                        }
                    }
                })
    }

    /**
     * Adds the command name to the validated map and sends everything as a GET query.
     */
    private fun requestUpdateInfo(params: MutableMap<String, Any>) {
        params["cmd"] = "updateMerchantInformationDetail"
        LogUtils.e("请求数据json：" + Gson().toJson(params))
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.MERCHANT_API_URL)
                .params(params)
                .tag(this)
                .build()
                .execute(object : ResultCallback<BaseResponse>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, tag: Int) {
                        toast(getString(R.string.connection_error))
                    }

                    override fun onResponse(response: BaseResponse, tag: Int) {
                        // The screen closes only on success. The server message is shown as a
                        // toast in both cases.
                        if (response.isFlag) {
                            finish()
                        }
                        toast(response.message)
                    }
                })
    }
    /**
     * Checks the fields in order: name, phone, contact, region, address, account name, card
     * number, bank. The first failure shows its toast and returns null, so at most one error is
     * shown per tap.
     */
    private fun getMap():MutableMap<String, Any>?{
        var param: MutableMap<String, Any> = RequestParam.getBaseParam()
        // 商店名称
        et_view_9.let {
            val nickname = StringTools.getStringRemoveNull(it.text.toString(), "")
            if(TextUtils.isEmpty(nickname)){
                toast(getString(R.string.please_enter_the_company_name))
                return null
            }
            param["Nickname"] = nickname
        }


        //联系人电话
        et_view_10.let {
            val mobile = StringTools.getStringRemoveNull(it.text.toString(), "")
            if(TextUtils.isEmpty(mobile)){
                toast(getString(R.string.please_enter_your_phone_numbers))
                return null
            }
            // Counts characters only, not digits. For example, "1380013800" (10 characters) is
            // rejected and "13800138000" passes.
            if (mobile.length != 11) {
                toast(getString(R.string.phone_11))
                return null
            }
            param["Mobile"] = mobile
        }


        //联系人姓名
        et_view_11.let {
            val realName = StringTools.getStringRemoveNull(it.text.toString(), "")
            if(TextUtils.isEmpty(realName)){
                toast(getString(R.string.register_info_name_hint))
                return null
            }
            param["RealName"] = realName
        }
        // Zero covers both cases: a record with no area and a region never picked.
        if (mAreaID <= 0) {
            toast(getString(R.string.please_select_a_region))
            return null
        }
        param["AreaID"] = mAreaID
        param["CountryID"] = mCountryID


        //详细地址

        et_view_12.let {
            val address = StringTools.getStringRemoveNull(it.text.toString(), "")
            if(TextUtils.isEmpty(address)){
                toast(getString(R.string.please_enter_the_full_address))
                return null
            }
            param["Address"] = address
        }


        //开户姓名
        et_view_13.let {
            val bankAccountName = StringTools.getStringRemoveNull(it.text.toString(), "")
            if(TextUtils.isEmpty(bankAccountName)){
                toast(getString(R.string.please_select_your_bank_name))
                return null
            }
            param["BankAccountName"] = bankAccountName
        }

        //银行卡号
        et_view_14.let {
            val bankAccounts = StringTools.getStringRemoveNull(it.text.toString(), "")
            if(TextUtils.isEmpty(bankAccounts)){
                toast(getString(R.string.please_input_you_bank_card))
                return null
            }
            param["BankAccounts"] = bankAccounts
        }


        val bankName: String = StringTools.getStringRemoveNull(tv_view_56.text.toString(), "")
        if (TextUtils.isEmpty(bankName)) {
            toast(getString(R.string.please_select_your_bank))
            return null
        }
        param["BankName"] = bankName



        // Pictures are merged last. None of their keys match the keys set above, so they add
        // parameters rather than replace them. No picture is required.
        for ((key, value) in mMap) {
            param[key] = value
        }
        return param
    }


    /**
     * 当前选择图片类型： 0：头像，1：营业执照，2：经营证件，3：身份证正面，4：身份证反面
     */
    var mImageType = -1
    /**
     * Records the type first, because camera and gallery both return with the same CHOOSE_REQUEST
     * code. The type is the only way to tell later which picture was chosen. Dialog position 0
     * opens the camera and position 1 opens the gallery.
     */
    private fun seleteImageCarmnt(type: Int) {
        mImageType = type
        var bundle = Bundle()
        bundle.putString("title", getString(R.string.select_hint))
        bundle.putString("itemStrStart", getString(R.string.take_photo))
        bundle.putString("itemStrA","")
        bundle.putString("itemStrEnd", getString(R.string.system_album))
        var takePhotoDialog = TakePhotoDialog.newObject(bundle)
                .setOnClickItemListener(object : TakePhotoDialog.OnClickItemListener {
                    override fun onClickItem(position: Int) {
                        if(position == 0){
                            // Camera capture accepts any media type, while the gallery below lists
                            // images only. Both crop to 3:2 and skip compression, so the uploaded
                            // file is the uncompressed crop.
                            PictureSelector.create(this@ChangeShopActivity)
                                    .openCamera(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .theme(R.style.picture_default_style)// 主题样式
                                    .maxSelectNum(1)// 最大图片选择数量
                                    .minSelectNum(1)// 最小选择数量
                                    .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                                    .previewImage(true)// 是否可预览图片
                                    .previewVideo(false)// 是否可预览视频
                                    .enablePreviewAudio(false) // 是否可播放音频
                                    .isCamera(false)// 是否显示拍照按钮
                                    .enableCrop(true)// 是否裁剪
                                    .compress(false)// 是否压缩
                                    .glideOverride(160, 160)// glide 加载宽高
                                    .withAspectRatio(3, 2)// 裁剪比例
                                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                                    .isGif(false)// 是否显示gif图片
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .circleDimmedLayer(false)// 是否圆形裁剪
                                    .showCropFrame(true)// 是否显示裁剪矩形边框
                                    .showCropGrid(true)// 是否显示裁剪矩形网格
                                    .openClickSound(false)// 是否开启点击声音
                                    .selectionMedia(null)// 是否传入已选图片
                                    .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验
                                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                                    .forResult(PictureConfig.CHOOSE_REQUEST)
                        }else if(position == 1){
                            PictureSelector.create(this@ChangeShopActivity)
                                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .theme(R.style.picture_default_style)// 主题样式
                                    .maxSelectNum(1)// 最大图片选择数量
                                    .minSelectNum(1)// 最小选择数量
                                    .imageSpanCount(4)// 每行显示个数
                                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                                    .previewImage(true)// 是否可预览图片
                                    .previewVideo(false)// 是否可预览视频
                                    .enablePreviewAudio(false) // 是否可播放音频
                                    .isCamera(false)// 是否显示拍照按钮
                                    .isZoomAnim(true)// 图片列表点击 缩放效果
                                    .enableCrop(true)// 是否裁剪
                                    .compress(false)// 是否压缩
                                    .synOrAsy(true)//同步true或异步false 压缩
                                    .glideOverride(160, 160)// glide 加载宽高
                                    .withAspectRatio(3, 2)// 裁剪比例
                                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                                    .isGif(false)// 是否显示gif图片
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .circleDimmedLayer(false)// 是否圆形裁剪
                                    .showCropFrame(true)// 是否显示裁剪矩形边框
                                    .showCropGrid(true)// 是否显示裁剪矩形网格
                                    .openClickSound(false)// 是否开启点击声音
                                    .selectionMedia(null)// 是否传入已选图片
                                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                                    .forResult(PictureConfig.CHOOSE_REQUEST)
                        }
                    }
                })
        takePhotoDialog.show(supportFragmentManager, "TakePhotoDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored, and the earlier image and mMap entry stay as they
        // were.
        if(resultCode != Activity.RESULT_OK){
            return
        }
        when(requestCode){
            PictureConfig.CHOOSE_REQUEST -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.size <= 0 ){
                    return
                }
                val options: RequestOptions = RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.gray_light)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)

                // Only the cropped file's path is used. Both pickers enable cropping, so this is
                // the file that gets shown and uploaded.
                val path = selectList[0].cutPath
                // Only types 1 to 4 are handled. Any other value leaves the views and mMap
                // unchanged. Each handled type shows the local file at once, and the upload then
                // replaces the mMap entry if it succeeds.
                when(mImageType){
                    1 -> {
                        Glide.with(this).load(path).apply(options).into(iv_view_10)
                        uploadFile(mImageType, path, mMap)
                    }
                    2 -> {
                        Glide.with(this).load(path).apply(options).into(iv_view_11)
                        uploadFile(mImageType, path, mMap)
                    }
                    3 -> {
                        Glide.with(this).load(path).apply(options).into(iv_view_12)
                        uploadFile(mImageType, path, mMap)
                    }
                    4 -> {
                        Glide.with(this).load(path).apply(options).into(iv_view_13)
                        uploadFile(mImageType, path, mMap)
                    }
                }
            }
        }

    }

    @SuppressLint("RestrictedApi")
    private fun uploadFile(imgType: Int, path: String, hashMap: MutableMap<String, String>) {
        val files = HashMap<String, Any>()
        // Throws IllegalArgumentException for a type outside 0..4 before anything is sent.
        Preconditions.checkArgument(imgType in 0..4)
        val file = HashMap<String, File>()
        // The upload name is the text after the last '/'. For example, "/a/b/crop.jpg" gives
        // "crop.jpg". With no '/', lastIndexOf returns -1, so the whole path is used.
        val key = path.substring(path.lastIndexOf("/") + 1, path.length)
        file[key] = File(path)
        // The nested map stores one file under the field name "uploadFile_1". This matches
        // FileTotal 1 and the "uploadFile_" prefix sent below.
        files["uploadFile_1"] = file

        val param: MutableMap<String, Any> = RequestParam.getBaseParam()
        param["FileTotal"] = 1
        param["InputName"] = "uploadFile_"
        param["CategoryName"] = "im"
        OkHttpUtils.getInstance().okHttpClient.cookieJar()
        OkHttpUtils.post()
                .url(ApiUrlUtil.uploadFile())
                .files2(files)
                .params(param).tag(3).build()
                .execute(object : ResultCallback<UploadFileBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        super.onPreExecute(request, id)
                        displayProgressBar(R.string.uploading_img_tips)
                    }

                    override fun onPostExecute(id: Int) {
                        super.onPostExecute(id)
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        // A cancelled call shows no error, for example when the request is
                        // cancelled by its tag.
                        if (!call.isCanceled) {
                            toastError(e)
                        }
                    }

                    override fun onResponse(response: UploadFileBean, tag: Int) {
                        if (response.isFlag) {
                            val data = response.data
                            if (data != null) {
                                // Exactly one returned path is expected. Any other count shows the
                                // server message and leaves mMap unchanged, so the old picture
                                // would still be submitted.
                                if (data.size == 1) {
                                    var imageKey = ""
                                    when (imgType) {
                                        0 -> imageKey = "ChatAccounts" //头像
                                        1 -> imageKey = "BusinessLicense" //营业执照
                                        2 -> imageKey = "BusinessRegistration" //经营证件
                                        3 -> imageKey = "IDCardPic" //身份证正面和证件照
                                        4 -> imageKey = "IDCardPicBack" //身份证反面
                                    }
                                    // Unlike upUiData, which keeps the record's stored value, this
                                    // stores the full server URL built from the returned path.
                                    hashMap[imageKey] = ProtocolUtil.getFullServerUrl(data[0])
                                } else {
                                    toast(response.message)
                                }
                            }
                            // A success flag with no data also shows the server message and leaves
                            // mMap unchanged.
                            if (response.data == null) {
                                toast(response.message)
                            }
                        } else {
                            toast(response.message)
                        }
                    }
                })
    }


}
