/*
 * Lets the user create a delivery address or edit one passed in, then sends it to the address
 * endpoint. initDatas reads the intent extras, picks add or edit mode and, in edit mode, fills the
 * form from the passed bean. initEvents wires the area picker and the save button, and the save
 * button passes the form to requestAddEditDeliveryInfo. The fields mAreaID, mAutoID and isAddEdit
 * carry state from loading and area picking through to the request. A successful save returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.lanlenex.cnamecard.activities.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseActivity
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.bean.deliveryaddress.DeliveryInfoBean
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.ConfigUtil
import com.lanlenex.cnamecard.utils.ProvinceCityDistrictUtils
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.mf.bean.BaseResponse
import com.mf.utils.PreferenceUtils
import com.mf.utils.VerificationUtil
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Request

/**
 * 新建收货地址
 */
class NewShippingAddressActivity : BaseSuperActivity() {
    /**
     * The address being edited, read from the DELIVERY_INFO extra; it only fills the form in edit
     * mode.
     */
    var editingData: DeliveryInfoBean.DataBean.ListBean? = null
    /**
     * Area id sent as AreaID. It is set from the edited bean or from the picker, and stays 0 if
     * neither sets it.
     */
    var mAreaID: Int = 0
    /**
     * Record id sent as AutoID in edit mode only; it stays 0 if no bean was passed.
     */
    var mAutoID: Int = 0
    /**
     * True means add mode (cmd saveAdd) and false means edit mode (cmd saveEdit); it defaults to
     * true when the extra is absent.
     */
    var isAddEdit:Boolean=true
    override fun setLayoutRes(): Int {
        return R.layout.activity_new_shipping_address
    }
    
    override fun initViews() {
        setSinkIntoHeigthColor(Color.WHITE,ContextCompat.getColor(this,R.color.white))
        StatusBarUtil.setColor(this,ContextCompat.getColor(this,R.color.white),0)
        StatusBarUtil.setLightMode(this)
    }

    override fun initDatas() {
        isAddEdit=intent.getBooleanExtra("isAddEdit",true)
        editingData = intent.getParcelableExtra(DELIVERY_INFO)
        if (isAddEdit) {
            setToolbarTitle(R.string.add_shipping_address)
        } else {
            setToolbarTitle(R.string.edit_address)
            if (editingData!=null){
                findViewById<EditText>(R.id.receiving_name).setText(editingData?.realName)
                findViewById<EditText>(R.id.telephone_num).setText(editingData?.mobile)
                findViewById<EditText>(R.id.postal_code).setText(editingData?.postalcode)
                findViewById<EditText>(R.id.detail_address).setText(editingData?.address)
                findViewById<TextView>(R.id.tv_view_6).text = editingData?.area
                mAreaID= editingData!!.areaID
                mAutoID= editingData!!.autoID
                // In this code an isDefault value of 0 marks the default address, so 0 turns the
                // switch on; the request later uses the same convention.
                if (editingData!!.isDefault==0){
                    findViewById<Switch>(R.id.sh_view_1).isChecked=true
                }
            }
        }
    }
    
    /**
     * The Disposables returned by subscribe are not kept, so the lint warning about unused results
     * is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun initEvents() {
        // throttleFirst lets the first click through and drops any more within 200 ms, so a quick
        // double tap opens only one picker.
        findViewById<TextView>(R.id.tv_view_6).clicks()//地址选择
                .throttleFirst(200,TimeUnit.MILLISECONDS)
                .subscribe {
                    // Hides the soft keyboard of the focused field so it does not cover the
                    // picker.
                    if (currentFocus != null) {
                        BaseActivity.hideKeyboard(currentFocus!!)
                    }
                    // The first three picked values are joined into the visible area text and the
                    // fourth becomes mAreaID.
                    ProvinceCityDistrictUtils.init(this)
                            .addOnOptionsSelectListener { p1, p2, p3, p4 ->
                                findViewById<TextView>(R.id.tv_view_6).text = p1+p2+p3
                                mAreaID=p4
                            }
                            .cityJsonDataShow()
                }
        // The same 200 ms throttle here stops a double tap from sending two save requests.
        findViewById<Button>(R.id.bt_view_1).clicks()//地址保存
                .throttleFirst(200,TimeUnit.MILLISECONDS)
                .subscribe {
                    val name=findViewById<EditText>(R.id.receiving_name).text.toString()
                    val phone=findViewById<EditText>(R.id.telephone_num).text.toString()
                    val postalCode=findViewById<EditText>(R.id.postal_code).text.toString()
                    val detailAddress=findViewById<EditText>(R.id.detail_address).text.toString()
                    val add=findViewById<TextView>(R.id.tv_view_6).text.toString()
                    // Checks run in form order and stop at the first failure, which shows that
                    // field's hint as the message. A nonzero return from VerificationUtil counts
                    // as a failure.
                    if (VerificationUtil.verifyEmpty(this,name,false)!=0){
                        toast(findViewById<EditText>(R.id.receiving_name).hint.toString())
                        return@subscribe
                    }
                    if (VerificationUtil.verifyPositiveNumber(this,phone,false)!=0){
                        toast(findViewById<EditText>(R.id.telephone_num).hint.toString())
                        return@subscribe
                    }
                    if (VerificationUtil.verifyPositiveNumber(this,postalCode,false)!=0){
                        toast(findViewById<EditText>(R.id.postal_code).hint.toString())
                        return@subscribe
                    }
                    if (VerificationUtil.verifyEmpty(this,detailAddress,false)!=0){
                        toast(findViewById<EditText>(R.id.detail_address).hint.toString())
                        return@subscribe
                    }
                    // The area is checked through its visible text, so in add mode it fails until
                    // the picker has set a value.
                    if (VerificationUtil.verifyEmpty(this,add,false)!=0){
                        toast(getString(R.string.please_select_provice))
                        return@subscribe
                    }
                    requestAddEditDeliveryInfo(name,phone,add,mAreaID.toString(),detailAddress,postalCode, isAddEdit)
                }
    }

    /**
     * Builds the form parameters on the base parameters and posts them. The progress bar is shown
     * before the call and hidden after it.
     */
    fun requestAddEditDeliveryInfo(name: String, mobile: String, area: String, areaId:String,address:String, postalCode:String,isAdd: Boolean) {
        RequestParam.getBaseParam()
                .also {
                    it.put("cmd",if(isAdd)"saveAdd" else "saveEdit")
                    it.put("RealName",name)
                    it.put("Mobile",mobile)
                    it.put("Area",area)
                    it.put("AreaID",areaId)
                    it.put("Address",address)
                    it.put("Postalcode",postalCode)
                    // IsDefault is written as 1 and then overwritten with 0 when the switch is on,
                    // because 0 marks the default address.
                    it.put("IsDefault",1)
                    if (findViewById<Switch>(R.id.sh_view_1).isChecked){
                        it.put("IsDefault",0)
                    }
                    // Only an edit sends AutoID, which tells the server which record to change.
                    if (!isAdd){
                        it.put("AutoID",mAutoID)
                    }
                }
                .run {
                    // Sends the stored mall cookie in a Set-Cookie header, or an empty value if
                    // none is stored; the request tag identifies this request.
                    OkHttpUtils.post().url(ApiUrlUtil.DELIVERY_ADDRESS)
                            .addHeader("Set-Cookie", PreferenceUtils.getPrefString(this@NewShippingAddressActivity, ConfigUtil.MALL_COOKIE,""))
                            .params(this)
                            .tag(requestTag())
                            .build()
                            .execute(object :ResultCallback<BaseResponse>(){
                                override fun onPreExecute(request: Request?, id: Int) {
                                    displayProgressBar()
                                }

                                override fun onPostExecute(id: Int) {
                                    hiddenProgressBar()
                                }

                                // A cancelled call also ends here; it is skipped so no error toast
                                // appears.
                                override fun onError(call: Call, e: Exception, tag: Int) {
                                    if (!call.isCanceled) {
                                        toastError(e)
                                    }
                                }
                                // The server message is always shown. The screen only closes,
                                // returning RESULT_OK with a "save" extra, when isFlag is true.
                                override fun onResponse(response: BaseResponse, tag: Int) {
                                    toast(response.message)
                                    if (response.isFlag){
                                        val result=Intent()
                                        result.putExtra("save",getString(R.string.save_new_address_success))
                                        setResult(Activity.RESULT_OK,result)
                                        finish()
                                    }
                                }
                            })
                }

    }


    companion object {
        /**
         * Intent extra key under which the caller passes the DeliveryInfoBean list item to edit.
         */
        val DELIVERY_INFO="deliveryInfo"
        val TAG = "NewShippingAddress"
    }

}
