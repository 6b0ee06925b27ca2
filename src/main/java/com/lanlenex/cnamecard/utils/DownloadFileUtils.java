/*
 * Downloads a file by HTTP GET through OkHttpUtils into one of two ConfigUtil directories under
 * the given file name. It then reports the saved file's absolute path through onSuccessListener.
 * Failures are only printed and the listener is not called, so callers get no signal on error.
 */
package com.lanlenex.cnamecard.utils;

import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DownloadFileUtils {

    private static final String TAG = "DownloadFileUtils";

    /**
     * autoID plays no part in the request; it is handed back unchanged together with the saved
     * path.
     */
    public static void downLoadFile(String url, final String fileName, final String autoID, final onSuccessListener listener){
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(ConfigUtil.NAMECARDRECORDAUDIOPATH,fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(File file, int id) {
                if (listener != null){
                    listener.onSuccess(autoID,file.getAbsolutePath());
                }

            }
        });
    }

    public static void downLoadContactFile(String url, final String fileName, final onSuccessListener listener){
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(ConfigUtil.NAMECARDDOWNLOADPATH,fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(File file, int id) {
                if (listener != null){
                    // Contact downloads carry no id, so the listener receives the fixed string "0"
                    // in its place.
                    listener.onSuccess("0",file.getAbsolutePath());
                }

            }
        });
    }

    public interface onSuccessListener{
        void onSuccess(String autoID, String path);
    }
}
