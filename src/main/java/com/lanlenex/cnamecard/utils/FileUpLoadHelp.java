/*
 * Posts one local file as a multipart form to the upload address, along with the app's base
 * request parameters and three upload fields. It reports through UploadListener: onError for a
 * failed request or an answer that is not a JSON object, and upLoadSuccess with the parsed object
 * otherwise.
 */
package com.lanlenex.cnamecard.utils;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * Uploads one local file to the file API (multipart part "uploadFile_1", as the other uploads of
 * the app send it) and hands the JSON answer to the listener on the main thread.
 */
public class FileUpLoadHelp {

    public static void uploadImg(Activity activity, String path, final UploadListener listener) {
        File file = new File(path);
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("FileTotal", 1);
        // InputName plus the file index 1 out of FileTotal gives the part name "uploadFile_1" used
        // below.
        params.put("InputName", "uploadFile_");
        params.put("CategoryName", "im");
        OkHttpUtils.post()
                .url(ApiUrlUtil.uploadFile())
                .tag(activity)
                .addFile("uploadFile_1", file.getName(), file)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonObject object;
                        try {
                            // parse throws on malformed text, and getAsJsonObject throws when the
                            // answer is an array or a primitive; both are RuntimeExceptions and
                            // end in onError.
                            object = new JsonParser().parse(response).getAsJsonObject();
                        } catch (RuntimeException e) {
                            listener.onError();
                            return;
                        }
                        // The listener gets the whole object, so checking any success flag inside
                        // it is left to the listener.
                        listener.upLoadSuccess(object);
                    }
                });
    }
}
