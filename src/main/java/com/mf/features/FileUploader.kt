/*
 * Lets an activity pick images from an album library or the camera and posts them to an upload URL
 * on a background thread, and adds a Retrofit enqueue that is cancelled when a lifecycle owner is
 * destroyed. callPhotoAlbumAction stores the type, URL and count and opens a picker; a picker
 * result fills fileStringList and calls uploadIn. uploadIn shows a shared loading dialog on the
 * main thread, then builds the request URL with credentials on a new thread and hands fileListener
 * to FileUtil.uploadMultiFile. The listener parses the server reply, reports through
 * OnUploadResult on the UI thread and dismisses the dialog. Credentials come from setCookie or the
 * cookie list and are read when the upload thread runs.
 */
package com.mf.features

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.util.Log

import com.mf.baseUI.activities.BaseActivity

import retrofit2.Call
import retrofit2.Callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils

import com.mf.R
import com.mf.baseUI.dialog.LoadingGoDialog
import com.mf.baseUI.dialog.MyFileUploadIF
import com.mf.data.SharedH5Data
import com.mf.network.NetConfigUtil
import com.mf.upload.photopicker.LocalImageHelper
import com.mf.utils.FileUtil
import com.mf.utils.PreferenceUtils
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget

import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

// Enqueues the call and cancels it when the owner is destroyed
fun <T> Call<T>.enqueue(lifecycleOwner: LifecycleOwner, callback:Callback<T>) {
    // The observer is registered before the call is queued, so the owner's ON_DESTROY cancels the
    // call whether it is still waiting or in flight.
    lifecycleOwner.lifecycle.addObserver(object :LifecycleObserver{


        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun cancelCalls()
        {
            Log.d("FileUploader", "cancelCalls")
            cancel()
            if(lifecycleOwner is BaseActivity<*>)
                lifecycleOwner.callProxyList.clear()
        }

    })
    // With one argument this resolves to Retrofit's own Call.enqueue member, so it does not
    // recurse into this extension.
    enqueue(callback )


}

/**
 * Description: 用于管理当前App的文件相关的操作如：打开相册选择图片上传.
 */
class FileUploader {
    var TAG = "FileUploader"
    /**
     * 上传图片的类型，1 为头像上传
     */
    var type: Int? = null
    /**
     * Request code for the system picker; the image chosen there comes back in the activity's
     * onActivityResult, not through uploadIn.
     */
    val REQUEST_CODE_SYSTEM_PHOTO = 3
    /**
     * Local paths of the images just picked; each picker result replaces it and the listener
     * empties it once the server answers.
     */
    var fileStringList: MutableList<String>? = null
    /**
     * Paths the server returned for the last upload; each OnSuccess creates a new list.
     */
    var serverPath: MutableList<String>? = null
    var maxSelectCount: Int = 0
    /**
     * 需要上传文件的地址
     */
    var url: String? = null
    //是否打开了相册
    var isOpenPhoto:Boolean = false
    /**
     * Extra query pairs, each appended as "&pair" when PowerKey is null.
     */
    var PassportInfos: List<String>? = null
    var PassportID: String? =null
    var PassportName: String? =null
    /**
     * When non-null, PassportID, PowerKey and PassportName are sent as pid, pkey and pname, and
     * PassportInfos is not used.
     */
    var PowerKey: String? =null
    var PassWord: String? = null

    companion object {
        /**
         * Shared by every FileUploader. uploadIn creates it from the current activity when it is
         * null, and each upload result sets it back to null, so the next upload builds a new one.
         */
        var mLoadingDialog: LoadingGoDialog? = null

        fun init(act: Context) {
            mLoadingDialog = LoadingGoDialog(act, act.resources.getString(R.string.uploading))
        }
    }

    /**
     * The cookies property below also compiles to a setCookies(List) setter on the JVM, and this
     * name keeps the two setters apart.
     */
    @JvmName("setCookieList")
    fun setCookies(keyPairs: List<String>?) {
        PassportInfos = keyPairs
    }

    // Callers read and assign it as a property and append to the list they read
    var cookies: MutableList<String>?
        get() = PassportInfos as MutableList<String>?
        set(value) {
            PassportInfos = value
        }

    /**
     * Setting these makes later uploads send pid/pkey/pname instead of the PassportInfos pairs.
     */
    fun setCookie(passportId: String,passportName: String,powerKey: String){
        PassportID = passportId
        PassportName = passportName
        PowerKey = powerKey
    }

    /**
     * 初始化调起系统的图片界面，用户选择，然后上传
     * @param imageType         上传图片类型,
     * @param uploadUrl         要请求的网络地址
     * @param imageCount        选择图片最大数量
     * @param act               Activity对象
     * @param cb                回调对象
     * @param hasCamera         是否需要有拍照功能,默认无
     * @param onlyCamera        是否仅使用拍照功能，默认否
     * @param showProgress      是否显示正在上传的进度
     */
    fun callPhotoAlbumAction(imageType: Int, uploadUrl:String, imageCount: Int, act: Activity,
                             cb: FileUploader.OnUploadResult, hasCamera:Boolean = false, onlyCamera:Boolean = false, showProgress:Boolean = true) {
        // LocalImageHelper is initialised only on this instance's first call, because isOpenPhoto
        // is set right after and is not cleared in this class.
        if (!isOpenPhoto){
            LocalImageHelper.init(act.application)
        }
        isOpenPhoto = true
        /******以下为调用相册的方法*******/
        try {

            maxSelectCount = imageCount
            type = imageType
            url = uploadUrl

            //如果只选择一张头像图片的话，就用系统自带的相册
            if (maxSelectCount == 1 && type != null &&
                    type == 1) {
                // Only a single avatar (type 1, count 1) goes to the system picker. The method
                // returns without uploading, and the result arrives in onActivityResult under
                // REQUEST_CODE_SYSTEM_PHOTO.
                val chooseFromPhoto:Intent = Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                act.startActivityForResult(chooseFromPhoto,
                        REQUEST_CODE_SYSTEM_PHOTO)

                return
            }
            //scan photo and get the photo path list
            act.sendBroadcast(Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
            // This clamp comes after the system-picker check, so imageCount 0 with type 1 still
            // reaches the album library with a limit of one.
            if (maxSelectCount <= 0)
                maxSelectCount = 1

            //用户取消图片选择器时的回调
            val cancelObj = object: Action<String> {
                // Cancelling fires no OnUploadResult callback and leaves fileStringList and the
                // dialog as they were.
                override fun onAction(result:String) {
                }
            }

            if (!onlyCamera) {
                Album.image(act)
                        .multipleChoice()
                        .camera(hasCamera)
                        .columnCount(2)
                        .selectCount(maxSelectCount)
                        .widget(Widget.newDarkBuilder(act).title("\u9009\u62e9\u56fe\u7247").build())
                        .onResult(object : Action<ArrayList<AlbumFile>> {
                            override fun onAction(result: ArrayList<AlbumFile>) {
                                // A new list for each result, so paths from an earlier pick are
                                // not sent again.
                                fileStringList = ArrayList()
                                val size = result.size
                                for (i in 0 until size) {
                                    fileStringList?.add(result[i].path)
                                }
                                // The credential list is passed in, while PowerKey and the other
                                // passport fields are read inside uploadIn.
                                uploadIn(act,cb,PassportInfos,showProgress)
                            }
                        })
                        .onCancel(cancelObj)
                        .start()
            }
            else{
                //若要求仅用拍照功能，则直接调起相机
                Album.camera(act)
                        .image() // Image capture.
                        .onResult(object : Action<String> {
                            override fun onAction(result: String) {
                                // The camera returns one captured path, so FileTotal will be 1.
                                fileStringList = ArrayList()
                                fileStringList?.add(result)
                                uploadIn(act,cb,PassportInfos,showProgress)
                            }
                        }).onCancel(cancelObj)
                        .start()
            }
        } catch (e: Exception) {
            // Any exception while opening the picker is only printed, and the caller gets no
            // callback.
            e.printStackTrace()
        }
    }

    private fun uploadIn(act:Activity, cb: OnUploadResult, PassportInfo: List<String>?,showProgress: Boolean = true){
        // A zero delay still posts to the main queue, so uploadImageStart and the dialog run on
        // the UI thread while the upload thread below starts at once. The later dismissal is also
        // posted to that queue, so the show is handled first.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            cb.uploadImageStart()

            //显示"正在上传"的进度
            if (showProgress) {
                if (mLoadingDialog == null) {
                    init(act)
                }
                mLoadingDialog?.show()
            }
        }, 0)

        val myThread = Thread(Runnable {
            val map = mutableMapOf<String, String>()
            //这就是你服务器接收文件的key
            map["InputName"] = "uploadFile_"
            // This instance has one listener, and each upload retargets it, so results go to the
            // latest activity and callback.
            fileListener.setActivity(act)
            fileListener.setResultCallBack(cb)
            var credentials:String = ""
            // With PowerKey null and PassportInfo ["a=1","b=2"], credentials becomes "&a=1&b=2".
            if (PowerKey != null){
                credentials = "&pid="+PassportID + "&pkey="+PowerKey+ "&pname="+PassportName
            }else{
                PassportInfo?.forEach { it ->
                    credentials +=  "&$it"
                }
            }
            // type chooses the URL: 1 is an avatar upload with Avatar=1, 2 uses the app's avatar
            // endpoint with Avatar=0, and any other value uses url with no credentials.
            when (type) {
                1 -> {
                    // An empty or null url falls back to the app's avatar endpoint.
                    val uploadUrl = if (TextUtils.isEmpty(url)) NetConfigUtil.uploadAvaterFile() else {
                        val builder = StringBuilder()
                        builder.append(url)
                        builder.append("?cmd=default&")
                        builder.toString()
                    }

                    // When nothing was picked, only this thread ends, and no listener method is
                    // called.
                    if (fileStringList == null) {
                        return@Runnable
                    }
                    // FileTotal is the number of picked paths, for example 3 for three images. The
                    // stored cookielocal_market preference and the InputName key are sent with the
                    // files.
                    FileUtil.uploadMultiFile(fileListener, (uploadUrl
                            + "&FileTotal=" + (fileStringList?.size
                            ?: 0)
                            + "&AppName=Android&CategoryName=im&Avatar=1&MsgType=2&LangID="
                            + SharedH5Data.instance().language + "&_isAjax=true" + credentials),
                            fileStringList, PreferenceUtils.getPrefString(act, "cookielocal_market", ""), map)
                }
                2 -> {
                    val builder = StringBuilder()
                    builder.append(NetConfigUtil.uploadAvaterFile())
                    builder.append("&FileTotal=")
                    builder.append(fileStringList?.size)
                    builder.append("&AppName=Android&CategoryName=im&Avatar=0&MsgType=2&LangID=")
                    builder.append(SharedH5Data.instance()
                            .language).append("&_isAjax=true").append(credentials)
                    FileUtil.uploadMultiFile(
                            fileListener, builder.toString(),
                            fileStringList, PreferenceUtils.getPrefString(act,
                            "cookielocal_market", ""), map)
                }
                else -> {
                    // This branch adds neither credentials nor an Avatar flag.
                    val uploadUrl = url + "?cmd=default&FileTotal=" + fileStringList?.size +
                            "&CategoryName=im&AppName=Android&MsgType=2&LangID=" +
                            SharedH5Data.instance().language + "&_isAjax=true"
                    FileUtil.uploadMultiFile(fileListener, uploadUrl,
                            fileStringList, PreferenceUtils.getPrefString(act,
                            "cookielocal_market", ""), map)
                }
            }
        })
        myThread.start()
    }

    /**
     * Created with the instance. Because the class is inner, it reads and clears this uploader's
     * fileStringList and serverPath.
     */
    internal var fileListener = FileUploaderListenner()
    /**
     * 照片上传的回调接口
     */
    interface OnUploadResult {
        //显示正在上传的动作【show dialog,....】
        fun uploadImageStart()

        //显示上传成功的操作|显示结果
        fun uploadImageSuccess(filePaths: MutableList<String>?, serverUrsl: List<String>)

        //显示上传失败的操作
        fun uploadImageFail(filePath:String)
    }
    //上传图片的结果监听
    inner class FileUploaderListenner : MyFileUploadIF {
        /**
         * Held weakly so a pending upload does not keep a finished activity alive. If the activity
         * has been collected, no callback runs and this listener does not dismiss the dialog.
         */
        var mActRef: WeakReference<Activity>? = null
        var mResultCallback: OnUploadResult? = null
        fun setActivity(act: Activity) {
            mActRef = WeakReference(act)
        }

        fun setResultCallBack(cb: OnUploadResult) {
            mResultCallback = cb
        }

        override fun OnSuccess(result: String) {
            mActRef?.get()?.getString(R.string.upload_success)
            try {

                // Copied before clear() so the success callback still gets the local paths that
                // were sent.
                val orgPaths = fileStringList?.let { ArrayList(it) }
                fileStringList?.clear()
                serverPath = ArrayList()
                // Malformed JSON, a missing flag or data key, or an empty data array throws
                // JSONException here or below. It is caught, so no success or fail callback runs,
                // but the dialog is still dismissed.
                val oJson = JSONObject(result)

                // Any flag other than the string "true" counts as a failure, and the fail callback
                // gets an empty path.
                if (oJson.getString("flag") != "true") {
                    mActRef?.get()?.getString(R.string.upload_fail)
                    if (oJson.has("message")) {
                        oJson.getString("message")
                    }
                    mActRef?.get()?.runOnUiThread(Runnable {
                        try {
                            mResultCallback?.uploadImageFail("")
                            mLoadingDialog?.dismiss()
                            mLoadingDialog = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    })
                    // Returning here skips the shared dismissal at the end, because this branch
                    // already dismissed the dialog.
                    return
                } else {
                    if (oJson.has("message")) {
                        oJson.getString("message")
                    }
                    // data holds the server paths in order, for example ["s1","s2"] gives
                    // serverPath [s1, s2].
                    val messArr = oJson.getJSONArray("data")
                    messArr.getString(0)
                    val length = messArr.length()
                    for (i in 0 until length) {
                        val path = messArr.getString(i)
                        serverPath?.add(path)
                    }
                    // This string is only logged; for s1 and s2 it reads {"message":["s1","s2"]},
                    // with the trailing comma removed by the substring.
                    var paths = "{\"message\":["
                    // uploadImageSuccess fires only when at least one server path came back.
                    if (serverPath != null && serverPath!!.size > 0) {
                        for (str in serverPath!!) {
                            paths += "\"" + str + "\","
                        }
                        paths = paths.substring(0, paths.length - 1)
                        paths += "]}"
                        Log.d(TAG, "on success:$paths")
                        //调用回调接口，显示上传成功
                        if (mResultCallback is OnUploadResult && mResultCallback != null) {
                            // Posted to the UI thread with the copied local paths and the server
                            // list.
                            mActRef?.get()?.runOnUiThread(Runnable {
                                mResultCallback?.uploadImageSuccess(orgPaths, serverPath!!)
                            })
                        }

                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            //隐藏正在上传的进度
            mActRef?.get()?.runOnUiThread(Runnable {
                if (mLoadingDialog != null) {
                    mLoadingDialog?.dismiss()
                }
                mLoadingDialog = null
            })
        }

        /**
         * This dismisses and clears the dialog and calls uploadImageFail.
         */
        override fun OnFailed() {
            mActRef?.get()?.runOnUiThread(Runnable {
                if (mLoadingDialog != null) {
                    mLoadingDialog?.dismiss()
                }
                mLoadingDialog = null
                mResultCallback?.uploadImageFail("")
            })
        }

        /**
         * The error text is not passed on; the callback gets an empty path, as in the other
         * overload.
         */
        override fun OnFailed(error: String) {
            mActRef?.get()?.runOnUiThread(Runnable {
                if (mLoadingDialog != null) {
                    mLoadingDialog?.dismiss()
                }
                mLoadingDialog = null
                mResultCallback?.uploadImageFail("")
            })
        }
    }
}
