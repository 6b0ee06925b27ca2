/*
 * Shows the installed version name and, when the about layout is tapped, asks the server for
 * update info and opens an update dialog. The tap runs checkUpdate, which sends base params plus
 * app type, version code and an H5 version to the update URL. onResponse parses the body with Gson
 * and passes the first data entry's path, change log, version text and forced flag to
 * updateDialog. If parsing or reading that entry fails, the raw JSON's "data" string is toasted
 * instead. Network failures go to updateH5OnListener, which toasts on the UI thread.
 */
package com.lanlenex.cnamecard.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.personalcenter.CheckUpdate
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.AppManager
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.lanlenex.cnamecard.view.UpdateDialog
import com.mf.baseUI.UpdateH5OnListener
import com.mf.bean.CheckupdateBean
import com.mf.utils.AppUtils
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.StringCallback
import java.util.concurrent.TimeUnit
import okhttp3.Call
import org.json.JSONObject

/**
 * desc   : 关于酷名片
 *
 */
class AboutCoolBusinessCardsActivity : BaseSuperActivity() {

    var checker =  CheckUpdate()

    /**
     * Wraps each toast in runOnUiThread, so the listener can be called from any thread.
     */
    internal var updateH5OnListener: UpdateH5OnListener = object : UpdateH5OnListener {
        override fun onSuccess() {
            runOnUiThread { toast("success!!!") }
        }

        override fun onError() {
            runOnUiThread { toast("error!!!") }
        }
    }

    override fun setLayoutRes(): Int {
        return R.layout.activity_about_cool_business_cards

    }



    override fun initDatas() {
        StatusBarUtil.setLightMode(this)
        setToolbarTitle(R.string.about_cards)
        // Label is "Version v" plus the name from AppUtils.getVersionName, for example "Version
        // v1.2.0".
        findViewById<TextView>(R.id.app_version_tv).text = "Version v${AppUtils.getVersionName(this)}"
    }

    @SuppressLint("CheckResult")
    override fun initEvents() {

        AppUtils.GetVersionCode(this)

        //检查更新
        val mAboutLayout = findViewById<LinearLayout>(R.id.about_layout)
        // throttleFirst passes only the first click in each 200 ms window, so a quick double tap
        // sends one update request, not two.
        mAboutLayout.clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe { checkUpdate() }
    }




    /**
     * forced arrives as an Int and only the value 1 makes the dialog forced; for example forced =
     * 0 gives setForced(false). The dialog is shown first and filled in by the setters after
     * show().
     */
    private fun updateDialog(downLoadUrl: String, content: String,version : String, forced : Int) {
        val dialog = UpdateDialog(this)
        dialog.setButtonClickListener(object : UpdateDialog.DialogOnClickListener {

            override fun onDismissClick(v: View, dialog: Dialog) {
                dialog.dismiss()
            }

            // Opens downLoadUrl with ACTION_VIEW so another app handles the download; for a forced
            // update it then calls finishAllActivity on AppManager.
            override fun onUpdateClick(v: View, dialog: Dialog, isForced : Boolean) {
                dialog.dismiss()
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(downLoadUrl)
                startActivity(intent)
                if (isForced){
                    AppManager.getAppManager().finishAllActivity()
                }
            }
        })
        dialog.show()

        dialog.setUpdateContent(content)
        dialog.setUpdateVersion(version)
        dialog.setDownLoadUrl(downLoadUrl)
        dialog.setForced(forced == 1)

    }
    
    private fun checkUpdate() {
        val param = RequestParam.getBaseParam()
        // AppType is fixed at 2, AppVersion is the numeric version code and H5Version is always
        // sent as "0".
        param["AppType"] = 2
        param["AppVersion"] = AppUtils.GetVersionCode(this)
        param["H5Version"] = "0"
        OkHttpUtils
                .get()
                .url(ApiUrlUtil.getAppUpdateInfo())
                .params(param)
                .tag("check_update")
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        e.printStackTrace()
                        updateH5OnListener.onError()
                    }

                    override fun onResponse(response: String, tag: Int) {
                        try {
                            val array = Gson().fromJson(response, CheckupdateBean::class.java)

                            // Reads only data[0]; an empty data list throws here and falls into
                            // the catch below, like a parse error.
                            updateDialog(array.data[0].appPath,array.data[0].changeLog,array.data[0].versionText,array.data[0].forced)

                        }catch (e :Exception){
                            e.printStackTrace()

                            // Fallback for bodies that don't fit CheckupdateBean: a "data" field
                            // is toasted as text, and a body that isn't JSON is only logged.
                            try {
                                val jsonObject = JSONObject(response)
                                if(jsonObject.has("data")){
                                    val data = jsonObject.getString("data")
                                    toast(data)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }

                        }

                    }

                })
    }





    override fun initViews() {

    }








}
