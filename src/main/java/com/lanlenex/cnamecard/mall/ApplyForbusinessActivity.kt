/*
 * Drives a merchant-application form. It fills fields from cached user data or, when the launching
 * intent carries FAIL=true, from the server's record of a rejected application. The user then
 * picks regions, a bank name and five document images, and submits the form. Clicks are throttled
 * Rx streams that open pickers. Picked images arrive in onActivityResult, which uses mClickType to
 * file the path under one of five keys in mMap. On submit, checkData validates through getMap and
 * keeps images whose path contains "/userfiles/" as they are. It uploads the rest through
 * uploadFile and only then calls httpApplyBusiness. mMap, mAreaID and mStreetList are shared
 * between UI callbacks and network callbacks.
 */
package com.lanlenex.cnamecard.mall

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.lanlenex.cnamecard.bean.BankCradListBean
import com.lanlenex.cnamecard.bean.UploadFileBean
import com.lanlenex.cnamecard.bean.mall.FailedDataBean
import com.lanlenex.cnamecard.dialog.TakePhotoDialog
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.ProvinceCityDistrictUtils
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.mf.bean.BaseResponse
import com.mf.data.SharedH5Data
import com.mf.protocol.ProtocolUtil
import com.mf.upload.StringTools
import com.mf.utils.LogUtils
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Request

/**
 * Screen whose layout comes from setLayoutRes; its setup runs in the initViews, initDatas and
 * initEvents overrides of BaseSuperActivity.
 */
class ApplyForbusinessActivity : BaseSuperActivity() {

    /**
     * True when the intent extra FAIL was set; only then is the earlier rejected application
     * fetched to prefill the form.
     */
    private var isFail = false
    /**
     * Options for the bank-name wheel. httpBankAccount replaces this list with the server list.
     * showOptionPicker gives it one blank entry when it is empty, so the wheel never gets an empty
     * list.
     */
    var mStreetList = mutableListOf<String>()
    /**
     * Image slots keyed by HeaderPictureUrl, BusinessLicense, LicenseURL, ContactIDCard and
     * ContactIDCardBack. A value is either a local file path from the picker or a server path
     * restored from the failed-data record, and checkData tells them apart by the "/userfiles/"
     * substring.
     */
    var mMap = mutableMapOf<String,String>()
    /**
     * Area chosen in either region picker or restored from failed data; -1 means none, and getMap
     * rejects any value of 0 or below.
     */
    var mAreaID: Int = -1
    /**
     * Which image slot (0 to 4) the pending picker result belongs to; set in seleteImageCarmnt
     * before the dialog opens and read back in onActivityResult.
     */
    var mClickType: Int = -1

    /**
     * Paints the status bar white and switches StatusBarUtil to light mode to suit the white
     * background.
     */
    override fun initViews() {
        setSinkIntoHeigthColor(Color.WHITE,ContextCompat.getColor(this,R.color.white))
        StatusBarUtil.setColor(this,ContextCompat.getColor(this,R.color.white),0)
        StatusBarUtil.setLightMode(this)
    }
    /**
     * Shows the passport name from the cached mall user info in tv_view_35. On a resubmission,
     * upFailedDataUi later overwrites it with the name stored on the rejected application.
     */
    override fun initDatas() {
        setToolbarTitle(R.string.apply_business_)
        val mall = SharedH5Data.instance().mallUserInfoBean
        if(mall!=null){
            //设置手机应号
            val userinfo = SharedH5Data.instance().mallUserInfoBean.data
            if(userinfo!=null){
                val phoneStr = StringTools.getStringRemoveNull(userinfo.passportName, "")
                findViewById<TextView>(R.id.tv_view_35).setText(phoneStr)
            }
        }

        val intent = intent
        if(intent!=null){
            // The FAIL extra defaults to false, so a plain launch starts with an empty form and
            // sends no request here.
            isFail = intent.getBooleanExtra("FAIL",false)
            if(isFail)httpFailedData()
        }
    }

    @SuppressLint("CheckResult")
    override fun initEvents() {
        //点开户支行
        val bankNameTv = findViewById<TextView>(R.id.tv_view_42)
        // Bank names are fetched anew on every tap; the picker itself opens from the request
        // callback, not here.
        bankNameTv.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
            httpBankAccount()
        }
        //申请私企按钮
        val applyTv = findViewById<TextView>(R.id.apply_business)
        applyTv.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
            checkData()
        }
        //选择地区
        val areaTv = findViewById<TextView>(R.id.tv_view_area)
        areaTv.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            // Hides the soft keyboard first so it does not cover the region wheel.
            if(currentFocus!=null)hideKeyboard(currentFocus)
            ProvinceCityDistrictUtils.init(this)
                    .addOnOptionsSelectListener(object :ProvinceCityDistrictUtils.OnSelectListener{
                        override fun onSelect(options1: String?, option2: String?, options3: String?, areaID: Int) {
                            // The three parts are joined with no separator, province, city and
                            // district side by side.
                            val str = "$options1$option2$options3"
                            areaTv.setText(str)
                            // Both region pickers write the same mAreaID, so whichever was used
                            // last decides the AreaID sent with the application.
                            mAreaID = areaID
                        }
                    })
                    .cityJsonDataShow()
        }

        //商户头像
        val headerPictureRL = findViewById<RelativeLayout>(R.id.rl_view_2)
        headerPictureRL.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            // Only the header slot (type 0) turns cropping on; the four document images are kept
            // uncropped.
            seleteImageCarmnt(0,true)
        }
        //营业执照照片示意图
        val licenceIV = findViewById<ImageView>(R.id.iv_view_4)
        licenceIV.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            seleteImageCarmnt(1,false)
        }
        //行业执照照片示意图
        val indusLicenseIV = findViewById<ImageView>(R.id.iv_view_5)
        indusLicenseIV.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            seleteImageCarmnt(2,false)
        }
        //身份证正面
        val idCardFrontIV = findViewById<ImageView>(R.id.iv_view_6)
        idCardFrontIV.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            seleteImageCarmnt(3,false)
        }
        //身份证反面
        val idCardBackIV = findViewById<ImageView>(R.id.iv_view_7)
        idCardBackIV.clicks().throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe {
            seleteImageCarmnt(4,false)
        }


        //地区
        val shopAreaTv = findViewById<TextView>(R.id.tv_view_84)
        shopAreaTv.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            ProvinceCityDistrictUtils.init(this)
                    .addOnOptionsSelectListener(object:ProvinceCityDistrictUtils.OnSelectListener{
                        override fun onSelect(options1: String?, options2: String?, options3: String?, areaID: Int) {
                            // Unlike the other region picker, empty parts are skipped before
                            // joining, so a missing district adds nothing to the text.
                            val str = StringBuilder()
                            if(TextUtils.isEmpty(options1))str.append("")else str.append(options1)
                            if(TextUtils.isEmpty(options2))str.append("")else str.append(options2)
                            if(TextUtils.isEmpty(options3))str.append("")else str.append(options3)
                            shopAreaTv.setText(str.toString())
                            mAreaID = areaID
                        }
                    })
                    .hideKeyboard(shopAreaTv)
                    .cityJsonDataShow()
        }
    }

    //上次认证失败数据
    private fun upFailedDataUi(bean:FailedDataBean){
        val data = bean.data
        if(data!=null){
            //显示开店人姓名
            val merchantApplyPassposeName= StringTools.getStringRemoveNull(data.merchantApplyPassportName,"")
            findViewById<TextView>(R.id.tv_view_35).setText(merchantApplyPassposeName)
            //显示商铺资料
            val mercantApply = data.merchantApply
            if(mercantApply!=null){
                findViewById<EditText>(R.id.et_view_3).setText(StringTools.getStringRemoveNull(mercantApply.companyName,""))
                findViewById<EditText>(R.id.et_view_4).setText(StringTools.getStringRemoveNull(mercantApply.contactMobile,""))
                findViewById<EditText>(R.id.et_view_5).setText(StringTools.getStringRemoveNull(mercantApply.contactRealName,""))
                mAreaID = mercantApply.areaID
                // When the record has no area text, it is rebuilt from the areaID by concatenating
                // the non-null parts that getAarea returns.
                if(TextUtils.isEmpty(mercantApply.area)){
                    val areaData = ProvinceCityDistrictUtils.init(this).getAarea(mAreaID)
                    val areaBuilder = StringBuilder()
                    areaBuilder.append("")
                    for(f in areaData){
                        if(f!=null) areaBuilder.append(f)
                    }
                    val area = areaBuilder.toString()
                    findViewById<TextView>(R.id.tv_view_84).setText(area)
                }else{
                    findViewById<TextView>(R.id.tv_view_84).setText(StringTools.getStringRemoveNull(mercantApply.area,""))
                }
                findViewById<EditText>(R.id.et_view_6).setText(StringTools.getStringRemoveNull(mercantApply.contactAddress,""))
                findViewById<EditText>(R.id.et_view_7).setText(StringTools.getStringRemoveNull(mercantApply.bankAccountName,""))
                findViewById<EditText>(R.id.et_view_8).setText(StringTools.getStringRemoveNull(mercantApply.bankAccounts,""))
                findViewById<TextView>(R.id.tv_view_42).setText(StringTools.getStringRemoveNull(mercantApply.bankName,""))
                //商户头像
                val headerPictureUrl = StringTools.getStringRemoveNull(mercantApply.headerPictureUrl,"")
                // An empty path leaves its slot unset in mMap, so getMap will still ask the user
                // to choose that image.
                if(!TextUtils.isEmpty(headerPictureUrl)){
                    Glide.with(this).load(ProtocolUtil.getFullServerUrlForMall(headerPictureUrl)).circleCrop()
                            .into(findViewById<ImageView>(R.id.iv_view_8))
                    mMap.put("HeaderPictureUrl",headerPictureUrl)
                }
                // Shared by the four document images: center crop, gray placeholder while loading
                // and full disk caching; the header image uses circleCrop instead.
                val options = RequestOptions().centerCrop().placeholder(R.color.gray_light).diskCacheStrategy(DiskCacheStrategy.ALL)
                //营业执照
                val businessLicense = StringTools.getStringRemoveNull(mercantApply.businessLicense, "")
                if(!TextUtils.isEmpty(businessLicense)){
                    Glide.with(this).load(ProtocolUtil.getFullServerUrlForMall(businessLicense)).apply(options)
                            .into(findViewById<ImageView>(R.id.iv_view_4))
                    mMap.put("BusinessLicense",businessLicense)
                }
                //行业证照
                val liceseUrl = StringTools.getStringRemoveNull(mercantApply.licenseURL, "")
                if(!TextUtils.isEmpty(liceseUrl)){
                    Glide.with(this).load(ProtocolUtil.getFullServerUrlForMall(liceseUrl)).apply(options)
                            .into(findViewById<ImageView>(R.id.iv_view_5))
                    mMap.put("LicenseURL",liceseUrl)
                }
                //身份证正反面
                val contactIDCard = StringTools.getStringRemoveNull(mercantApply.contactIDCard, "")
                if(!TextUtils.isEmpty(contactIDCard)){
                    Glide.with(this).load(ProtocolUtil.getFullServerUrlForMall(contactIDCard)).apply(options)
                            .into(findViewById<ImageView>(R.id.iv_view_6))
                    mMap.put("ContactIDCard",contactIDCard)
                }
                val contactIDCardBack = StringTools.getStringRemoveNull(mercantApply.contactIDCardBack, "")
                if(!TextUtils.isEmpty(contactIDCardBack)){
                    Glide.with(this).load(ProtocolUtil.getFullServerUrlForMall(contactIDCardBack)).apply(options)
                            .into(findViewById<ImageView>(R.id.iv_view_7))
                    mMap.put("ContactIDCardBack",contactIDCardBack)
                }
            }
        }
    }

    override fun setLayoutRes(): Int {
        return R.layout.activity_apply_forbusiness
    }

    /**
     * type:点击的图片类型
     * isEnableCrop:是否开启图片裁剪功能
     */
    private fun seleteImageCarmnt(type:Int,isEnableCrop:Boolean){
        mClickType = type
        val bundle = Bundle()
        val titleStr = getString(R.string.select_hint)
        bundle.putString("title",titleStr)
        bundle.putString("itemStrStart",getString(R.string.take_photo))
        bundle.putString("itemStrA","")
        bundle.putString("itemStrEnd",getString(R.string.system_album))
        val dialog = TakePhotoDialog.newObject(bundle)
        dialog.setOnClickItemListener(object : TakePhotoDialog.OnClickItemListener {
            override fun onClickItem(position: Int) {
                if(position==0){
                    // The camera path is opened with PictureMimeType.ofAll(), while the gallery
                    // path below offers images only.
                    PictureSelector.create(this@ApplyForbusinessActivity)
                            .openCamera(PictureMimeType.ofAll())
                            .theme(R.style.picture_default_style)//设置主题样式
                            .maxSelectNum(1)//最大选择图片数量
                            .minSelectNum(1)//最小选择图片数量
                            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                            .previewImage(true)//是否可预览图片
                            .previewVideo(false)//是否可预览视频
                            .enablePreviewAudio(false)//是否可播放音频
                            .isCamera(false)//是否显示拍照按钮
                            .enableCrop(isEnableCrop)//是否裁剪
                            .compress(false)//是否压缩
                            .glideOverride(160,160)//glide加载宽高，越小图片列表越流畅
                            .withAspectRatio(3,2)//裁剪比例
                            .hideBottomControls(true)//是否显示uCrop工具栏，默认不显示
                            .isGif(false)//是否显示gif图片
                            .freeStyleCropEnabled(true)//裁剪框，可拖拽
                            .circleDimmedLayer(false)//圆形裁剪
                            .showCropFrame(true)//是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(true)//是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .openClickSound(false)
                            .selectionMedia(null)// 是否传入已选图片
                            .previewEggs(false)//预览图片 是否增加一个动画
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .forResult(PictureConfig.CHOOSE_REQUEST) //结果回调onActivityResult code
                }else if(position==1){
                    PictureSelector.create(this@ApplyForbusinessActivity)
                            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .theme(R.style.picture_default_style)//主题样式设置 具体参考 values/styles
                            .maxSelectNum(1)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                            .previewImage(true)// 是否可预览图片
                            .previewVideo(false)// 是否可预览视频
                            .enablePreviewAudio(false) // 是否可播放音频
                            .isCamera(false)// 是否显示拍照按钮
                            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                            .enableCrop(isEnableCrop)// 是否裁剪
                            .compress(false)// 是否压缩
                            .synOrAsy(true)//同步true或异步false 压缩 默认同步
                            .glideOverride(160,160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .withAspectRatio(3,2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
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
        }).show(supportFragmentManager, "TakePhotoDialog")
    }

    //选择银行名称
    private fun showOptionPicker(){
        // Builds a single-column wheel over mStreetList and writes the chosen entry into
        // tv_view_42. Through the change listener, the field already follows the wheel while it
        // scrolls, before submit is tapped. Empty entries never overwrite the field.
        val builder = OptionsPickerBuilder(this
                , OnOptionsSelectListener { options1, option2, options3, v ->
            val selectStr = mStreetList[options1]
            if (!TextUtils.isEmpty(selectStr)) {
                findViewById<TextView>(R.id.tv_view_42).setText(selectStr)
            }
        })
                .setOptionsSelectChangeListener(object : OnOptionsSelectChangeListener {
                    override fun onOptionsSelectChanged(options1: Int, option2: Int, options3: Int) {
                        val selectStr = mStreetList[options1]
                        if (!TextUtils.isEmpty(selectStr)) {
                            findViewById<TextView>(R.id.tv_view_42).setText(selectStr)
                        }
                    }
                })
                .setTitleText(getString(R.string.select_hint))
                .setCancelText(" ")
                .setSubmitText(getString(R.string.sure))
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)

        // Guarantees at least one row; with no banks the wheel shows a single blank row, and
        // choosing it leaves tv_view_42 as it was.
        if (mStreetList.size <= 0) mStreetList.add("")
        val pickerView = builder.build<Any>()
        pickerView.setPicker(mStreetList)
        pickerView.show()
    }

    //请求银行卡数据
    private fun httpBankAccount(){
        val param = RequestParam.getBaseParam()
        OkHttpUtils.get()
                .url(ApiUrlUtil.BANK_CARD_ADD)
                .params(param)
                .tag(this)
                .build()
                .execute(object : ResultCallback<BankCradListBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {

                    }
                    override fun onPostExecute(id: Int) {

                    }
                    override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                        showOptionPicker()
                    }
                    override fun onResponse(response: BankCradListBean?, id: Int) {
                        if (response!!.isFlag()) {
                            if (response!!.data == null) {//没有数据
                                mStreetList.clear()
                            } else {
                                mStreetList = response.data!!.banks!!
                            }
                        }
                        showOptionPicker()
                    }
                })
    }

    //检查
    private fun getMap(): MutableMap<String,Any>? {
        val paramMap = RequestParam.getBaseParam()
        val companyNameET = findViewById<EditText>(R.id.et_view_3)
        val companyNameStr = StringTools.getStringRemoveNull(companyNameET.text.toString(),"")
        if(TextUtils.isEmpty(companyNameStr)){
            toast(getString(R.string.please_enter_the_store_name))
            return null
        }else{
            paramMap["CompanyName"] = companyNameStr
        }
        //手机号
        val phoneET = findViewById<EditText>(R.id.et_view_4)
        val phoneStr = StringTools.getStringRemoveNull(phoneET.text.toString(),"")
        if(TextUtils.isEmpty(phoneStr)){
            toast(getString(R.string.please_enter_your_phone_numbers))
            return null
        }else if(phoneStr.length!=11){
            toast(getString(R.string.phone_11))
            return null
        }
        paramMap["ContactMobile"] = phoneStr
        //联系人
        val contactNameET = findViewById<EditText>(R.id.et_view_5)
        val contactNameStr = StringTools.getStringRemoveNull(contactNameET.text.toString(),"")
        if(TextUtils.isEmpty(contactNameStr)){
            toast(getString(R.string.register_info_name_hint))
            return null
        }else{
            paramMap["ContactRealName"] = contactNameStr
        }
        //地址
        if(mAreaID<=0) {
            toast(getString(R.string.please_select_a_region))
            return null
        }
        paramMap["AreaID"] = mAreaID
        // CountryID is the same fixed value for every application.
        paramMap["CountryID"] = 208  //国籍
        //联系人地址
        val addressET = findViewById<EditText>(R.id.et_view_6)
        val addressStr = StringTools.getStringRemoveNull(addressET.text.toString(),"")
        if(TextUtils.isEmpty(addressStr)){
            toast(getString(R.string.please_enter_the_full_address))
            return null
        }else{
            paramMap["ContactAddress"] = addressStr
        }
        //银行登记名字
        val bannkNameET= findViewById<EditText>(R.id.et_view_7)
        val bankNameStr = StringTools.getStringRemoveNull(bannkNameET.text.toString(),"")
        if(TextUtils.isEmpty(bankNameStr)){
            toast(getString(R.string.please_select_your_bank_name))
            return null
        }else{
            paramMap["BankAccountName"] = bankNameStr
        }
        //银行卡号
        val bannkAccountET = findViewById<EditText>(R.id.et_view_8)
        val bankAccountStr = StringTools.getStringRemoveNull(bannkAccountET.text.toString(),"")
        if(TextUtils.isEmpty(bankAccountStr)){
            toast(getString(R.string.please_input_you_bank_card))
            return null
        }else{
            paramMap["BankAccounts"] = bankAccountStr
        }
        //银行名称
        val bankNameTV = findViewById<TextView>(R.id.tv_view_42)
        val bankNameTVStr = StringTools.getStringRemoveNull(bankNameTV.text.toString(),"")
        if(TextUtils.isEmpty(bankNameTVStr)){
            toast(getString(R.string.please_select_your_bank))
            return null
        }
        // The bank name is taken from the picker-filled tv_view_42, while BankAccountName comes
        // from the typed field et_view_7.
        paramMap["BankName"] = bankNameTVStr
        // TextUtils.isEmpty treats a missing key as empty, so a slot never picked or restored
        // fails here.
        if(TextUtils.isEmpty(mMap.get("HeaderPictureUrl"))){
            toast(getString(R.string.please_select_shop_avatar))
            return null
        }
        if(TextUtils.isEmpty(mMap.get("BusinessLicense"))){
            toast(getString(R.string.please_select_business_license))
            return null
        }
        if(TextUtils.isEmpty(mMap.get("LicenseURL"))){
            toast(getString(R.string.please_select_a_business_certificate))
            return null
        }
        if(TextUtils.isEmpty(mMap.get("ContactIDCard"))){
            toast(getString(R.string.please_select_the_ID_card_front))
            return null
        }
        if(TextUtils.isEmpty(mMap.get("ContactIDCardBack"))){
            toast(getString(R.string.please_choose_the_opposite_side_of_the_ID_card))
            return null
        }
        return paramMap
    }

    /**
     * Runs only after getMap passes, so the five !! reads below find a non-empty value in every
     * slot. Server paths go straight into paramMap. Local paths are queued in the fixed order
     * header, business licence, industry licence, ID front, ID back, which uploadFile relies on
     * when it hands back server paths.
     */
    private fun checkData(){
        val paramMap = getMap()
        if(paramMap==null) return
        val uploadList = mutableListOf<String>()
        //商户头像
        val headerPictureUrl = mMap.get("HeaderPictureUrl")!!
        // A path counts as already on the server when it contains "/userfiles/"; any other path,
        // such as one on device storage, joins uploadList.
        if(headerPictureUrl.contains("/userfiles/")) paramMap["HeaderPictureUrl"] = headerPictureUrl else uploadList.add(headerPictureUrl)
        //营业执照
        val businessLicense = mMap.get("BusinessLicense")!!
        if(businessLicense.contains("/userfiles/"))paramMap["BusinessLicense"] = businessLicense else uploadList.add(businessLicense)
        //行业证照证
        val liceseUrl = mMap.get("LicenseURL")!!
        if(liceseUrl.contains("/userfiles/"))paramMap["LicenseURL"] = liceseUrl else uploadList.add(liceseUrl)
        //身份证正面
        val contactIDCard = mMap.get("ContactIDCard")!!
        if(contactIDCard.contains("/userfiles/"))paramMap["ContactIDCard"] = contactIDCard else uploadList.add(contactIDCard)
        //身份证反面
        val contactIDCardBack = mMap.get("ContactIDCardBack")!!
        if(contactIDCardBack.contains("/userfiles/"))paramMap["ContactIDCardBack"] = contactIDCardBack else uploadList.add(contactIDCardBack)
        //开启上传文件
        if(uploadList.size>0){
            uploadFile(uploadList,paramMap)
        }else{
            httpApplyBusiness(paramMap)
        }
    }

    //申请开店的网络请求
    private fun httpApplyBusiness(paramMap: MutableMap<String, Any>?){
        if(paramMap==null) return
        LogUtils.e("请求数据json："+ Gson().toJson(paramMap))
        OkHttpUtils.get().url(ApiUrlUtil.APPLY_BUSINESS)
                .params(paramMap)
                .tag(this)
                .build()
                .execute(object :ResultCallback<BaseResponse>(){
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        toast(this@ApplyForbusinessActivity.getString(R.string.connection_error))
                    }

                    override fun onResponse(response: BaseResponse?, id: Int) {
                        if(response!!.isFlag){
                            //认证成功，状态改成审核中
                            val intent = Intent(this@ApplyForbusinessActivity,UnderReviewActivity::class.java)
                            startActivity(intent)
                            finish()
                        }else{
                            toast(response.message)
                        }
                    }

                })
    }

    //上传图片
    private fun uploadFile(pathList: MutableList<String>, hashMap: MutableMap<String, Any>){
        val fileMap = HashMap<String, Map<String, File>>()
        val fileSize = pathList.size
        for (i in 0 until fileSize) {
            val path = pathList[i]
            val underFileMap = HashMap<String, File>()
            val file = File(path)
            // The upload file name is the text after the last slash: for "/storage/pic/a.jpg"
            // lastIndexOf gives 12, so the substring from 13 is "a.jpg". A path without a slash
            // gives 0 and keeps the whole path.
            val startIndex = path.lastIndexOf("/") + 1
            val endIndex = path.length
            underFileMap[path.substring(startIndex, endIndex)] = file
            fileMap["uploadFile_${i+1}"] = underFileMap
        }
        val param = RequestParam.getBaseParam()
        param["FileTotal"] = pathList.size
        param["InputName"] = "uploadFile_"
        param["CategoryName"] = "im"
        val okhttp = OkHttpUtils.getInstance()
        okhttp.okHttpClient.cookieJar()
        val uploadUrl = ApiUrlUtil.uploadShopFile()
        OkHttpUtils
                .post() // 这里需要使用post方法， 只需传一个map参数，那么默认就是上传文件
                .url(uploadUrl)
                .tag(3)
                .files2(fileMap) // 传入文件
                .params(param) // 一些附加参数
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
                    override fun onError(call: Call?,e: Exception?,id: Int) {
                        // Canceled calls are dropped silently; other failures go to toastError.
                        if (!call!!.isCanceled) {
                            toastError(e!!)
                        }
                    }
                    override fun onResponse(response: UploadFileBean?, id: Int) {
                        if (response!!.isFlag) {
                            val dataArray = response.data
                            if (dataArray != null) {
                                // Each returned path fills the first slot that the map still
                                // lacks, in the order header, business licence, industry licence,
                                // ID front, ID back. checkData queued the uploads in that order
                                // and already filled the kept slots, so the pairing holds when the
                                // server answers in upload order. Example: with only the header
                                // and ID back queued, the first path fills HeaderPictureUrl. The
                                // second skips the three filled slots and lands in
                                // ContactIDCardBack. Paths beyond the empty slots are ignored.
                                for(h in dataArray){//"商户头像","营业执照","行业证照","身份证正面","身份证反面"
                                    if(hashMap["HeaderPictureUrl"]==null){ //商户头像
                                        hashMap["HeaderPictureUrl"] = h
                                    }else if(hashMap["BusinessLicense"]==null){ //营业执照
                                        hashMap["BusinessLicense"] = h
                                    }else if(hashMap["LicenseURL"]==null){  //行业证照
                                        hashMap["LicenseURL"] = h
                                    }else if(hashMap["ContactIDCard"]==null){ //身份证正面
                                        hashMap["ContactIDCard"] = h
                                    }else if(hashMap["ContactIDCardBack"]==null){ //身份证反面
                                        hashMap["ContactIDCardBack"] = h
                                    }
                                }
                                httpApplyBusiness(hashMap)
                            }
                            // A flagged response with no data shows the server message and submits
                            // nothing.
                            if (response.data == null) {
                                toast(response.message)
                            }
                        } else {
                            toast(response.message)
                        }
                    }
                })
    }

    //图片选择结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode== Activity.RESULT_OK){

            when(requestCode){
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectPicList = PictureSelector.obtainMultipleResult(data)
                    if(selectPicList.size<=0)return
                    val options = RequestOptions().centerCrop().placeholder(R.color.gray_light).diskCacheStrategy(DiskCacheStrategy.ALL)
                    val path = selectPicList[0].path
                    when(mClickType){
                        0 -> { //商户头像
                            // The header is drawn with circleCrop, as upFailedDataUi does for a
                            // restored header, while the four document slots share the center-crop
                            // options.
                            Glide.with(this).load(path).circleCrop().into(findViewById<ImageView>(R.id.iv_view_8))
                            mMap["HeaderPictureUrl"] = path
                        }
                        1 -> { //营业执照
                            Glide.with(this).load(path).apply(options).into(findViewById<ImageView>(R.id.iv_view_4))
                            mMap["BusinessLicense"] = path
                        }
                        2 -> {  //行业证照证
                            Glide.with(this).load(path).apply(options).into(findViewById<ImageView>(R.id.iv_view_5))
                            mMap["LicenseURL"] = path
                        }
                        3 -> { //身份证正面
                            Glide.with(this).load(path).apply(options).into(findViewById<ImageView>(R.id.iv_view_6))
                            mMap["ContactIDCard"] = path
                        }
                        4 -> { //身份证反面
                            Glide.with(this).load(path).apply(options).into(findViewById<ImageView>(R.id.iv_view_7))
                            mMap["ContactIDCardBack"] = path
                        }
                    }
                }
            }
        }
    }

    //失败数据
    fun httpFailedData(){
        val param = RequestParam.getBaseParam()
        OkHttpUtils.get().url(ApiUrlUtil.FAILED_DATA)
                .params(param)
                .tag(this)
                .build()
                .execute(object : ResultCallback<FailedDataBean>() {
                    override fun onPreExecute(request: Request?, id: Int) {
                        displayProgressBar()
                    }

                    override fun onPostExecute(id: Int) {
                        hiddenProgressBar()
                    }

                    override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                        toast(getString(R.string.connection_error))
                    }

                    override fun onResponse(response: FailedDataBean?, id: Int) {
                        if(response!!.isFlag){
                            upFailedDataUi(response)
                        }else{
                            toast(response.message)
                        }
                    }
                })
    }
}
