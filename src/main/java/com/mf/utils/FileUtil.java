/*
 * Static helpers that move files between APK assets, app storage, external storage, content Uris
 * and HTTP endpoints. Uploads either build multipart/form-data bodies by hand over
 * HttpURLConnection (uploadMoreFile, uploadMultiFile) or hand the work to OkHttpUtils
 * (uploadMultiFile2), and report through MyFileUploadIF callbacks. The web bundle is downloaded as
 * H5.zip into files/h5/, either asynchronously with xUtils (downLoadH5) or on the calling thread
 * when on Wi-Fi (downLoadFileForWeb). Both then call upZipFile, which extracts only entries that
 * resolve inside the target directory and then signals UpdateH5OnListener. from() copies a Uri
 * into a temp file by calling getFileName, splitFileName, rename and copy in that order. The only
 * non-final field is imgPath.
 */
package com.mf.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.mf.MarketApplication;
import com.mf.R;
import com.mf.baseUI.UpdateH5OnListener;
import com.mf.baseUI.dialog.DownloadDialog;
import com.mf.baseUI.dialog.MyFileUploadIF;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FileUtil {
    public static String imgPath;
    /**
     * Chunk size for getFromSDCard's read loop; DEFAULT_BUFFER_SIZE plays the same role for copy.
     */
    static final int BUFFER_SIZE = 4096;
    /**
     * Connect and read timeouts in milliseconds (60 s each), applied only by uploadMultiFile,
     * where an expiry surfaces as SocketTimeoutException.
     */
    private static final int CONNECT_TIME_OUT = 60000;
    private static final int DEFAULT_BUFFER_SIZE = 4096;
    /**
     * Value InputStream.read returns at end of stream; every copy loop in this class stops on it.
     */
    private static final int EOF = -1;
    private static final int READ_OUT_TIME = 60000;
    /**
     * Alphabet for genBoundary: 64 characters, made of hyphen, underscore, ten digits, 26
     * lowercase and 26 uppercase letters.
     */
    private static final char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();

    /**
     * Recursively copies an asset file or directory tree to dstDir and never overwrites an
     * existing file. AssetManager.list returns the children of a directory and an empty array for
     * a plain file, and that picks the branch. The result adds 1 for each copied file and 0 for
     * each file already present, so a tree of three files with one already present returns 2.
     * -10000 is returned when this level throws, and a failing child adds that value into its
     * parent's sum.
     */
    public static int copyAssetsToDstIfNotExist(Context context, String assetsDir, String dstDir) {
        int result = -10000;
        try {
            String[] assets = context.getAssets().list(assetsDir);
            if (assets.length > 0) {
                File file = new File(dstDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                int count = 0;
                for (String asset : assets) {
                    // At the asset root (empty assetsDir) the child name is used alone, because
                    // joining would put a leading separator in front of the asset's relative path.
                    count += assetsDir.equals("") ? copyAssetsToDstIfNotExist(context, asset, dstDir + File.separator + asset) : copyAssetsToDstIfNotExist(context, assetsDir + File.separator + asset, dstDir + File.separator + asset);
                }
                result = count;
            } else {
                File dstFile = new File(dstDir);
                // An existing destination is left untouched and counted as 0, so the call can be
                // repeated without rewriting files.
                if (dstFile.exists()) {
                    result = 0;
                } else {
                    InputStream assetStream = context.getAssets().open(assetsDir);
                    FileOutputStream fileOutputStream = new FileOutputStream(dstFile);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = assetStream.read(buffer);
                        if (read == EOF) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.flush();
                    assetStream.close();
                    fileOutputStream.close();
                    result = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts every path in list, plus each map entry, as one multipart/form-data request and blocks
     * the calling thread for the whole exchange. Files go first under field names key1, key2 and
     * so on, then the text fields, then the closing delimiter. The callback gets OnSuccess with
     * the joined response lines on HTTP 200, and OnFailed for other statuses or on IOException.
     * Exceptions of other types are only printed, and no callback fires for them.
     */
    public static void uploadMoreFile(final MyFileUploadIF fileUploadIF, Map<String, String> map, String key, List<String> list, String httpUrl) {
        final String paramKey = key;
        try {
            String result = "";
            // One random 30-character boundary is made per request, because the same value must
            // appear in the Content-Type header and in every part delimiter.
            String boundary = genBoundary();
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(httpUrl).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            StringBuilder filePart = new StringBuilder();
            Log.e("size", list.size() + "");
            for (int i = 0; i < list.size(); i++) {
                filePart.setLength(0);
                // Name and extension are cut from the path: "/sdcard/a/photo.png" gives fileName
                // "photo.png" and extension "png", sent as image/png; only a "jpg" extension is
                // mapped to image/jpeg.
                String fileName = list.get(i).substring(list.get(i).lastIndexOf("/") + 1);
                String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                filePart.append("--" + boundary + "\r\n");
                // Field names are numbered from 1, so key "img" with two files gives img1 and
                // img2.
                filePart.append("Content-Disposition: form-data; name=\"" + paramKey + (i + 1) + "\"; filename=\"" + fileName + "\"" + "\r\n");
                if (extension.equals("jpg")) {
                    filePart.append("Content-Type: image/jpeg\r\n");
                } else {
                    filePart.append("Content-Type: image/" + extension + "\r\n");
                }
                filePart.append("\r\n");
                filePart.append("\r\n");
                dataOutputStream.write(filePart.toString().getBytes("UTF-8"));
                InputStream fileInputStream = new FileInputStream(list.get(i));
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == EOF) {
                        break;
                    }
                    dataOutputStream.write(buffer, 0, read);
                }
                fileInputStream.close();
            }
            StringBuilder fieldPart = new StringBuilder();
            for (String name : map.keySet()) {
                fieldPart.setLength(0);
                fieldPart.append("--" + boundary + "\r\n");
                fieldPart.append("Content-Disposition: form-data; name=\"" + name + "\"" + "\r\n");
                fieldPart.append("\r\n");
                fieldPart.append(map.get(name) + "\r\n");
                dataOutputStream.write(fieldPart.toString().getBytes("UTF-8"));
            }
            // The closing delimiter puts two hyphens after the boundary, which tells the server
            // that no more parts follow.
            dataOutputStream.write(("\r\n--" + boundary + "--").getBytes("UTF-8"));
            // Closing the body stream completes the request body, so it must come before
            // getResponseCode, which sends the request and waits for the status.
            dataOutputStream.close();
            BufferedReader bufferedReader;
            String line;
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
                while (true) {
                    line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    result = result + line;
                }
                Log.e("result", result);
                fileUploadIF.OnSuccess(result);
            } else {
                bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
                while (true) {
                    line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    result = result + line;
                }
                Log.e("result", result);
                fileUploadIF.OnFailed();
            }
            // Local files are deleted once a response has been read, whether or not it was 200; an
            // exception before this point leaves them on disk.
            for (String path : list) {
                deleteFile(new File(path));
            }
        } catch (UnsupportedEncodingException e) {
            fileUploadIF.OnFailed();
            e.printStackTrace();
        } catch (IOException e) {
            fileUploadIF.OnFailed();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only an existing regular file; null, missing paths and directories are ignored, and
     * the result of delete is discarded.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists() && !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * Downloads the web bundle asynchronously with xUtils into files/h5/H5.zip. On success it
     * passes files/h5/ROOT/ to SdCardUrl.deleteFile and then unzips the archive into files/h5/.
     * The dialog, when one is given, is shown on start, fed percentages while loading and
     * dismissed on finish or on error. UpdateOnListener is reached only through upZipFile, after a
     * successful extraction.
     */
    public static void downLoadH5(Context context, String httpUrl, final DownloadDialog downDialog, final UpdateH5OnListener UpdateOnListener) {
        String h5Path = context.getFilesDir().toString() + "/h5/";
        File appFile = new File(h5Path);
        if (!appFile.exists()) {
            appFile.mkdir();
        }
        final String finalNewFilename = h5Path + "H5.zip";
        File newFile = new File(finalNewFilename);
        // Any earlier archive is removed, so the download writes a fresh file at this fixed path.
        if (newFile.exists()) {
            newFile.delete();
        }
        RequestParams requestParams = new RequestParams(httpUrl);
        //设置是否断点续传
        requestParams.setAutoResume(true);
        //设置是否根据头文件自动命名(覆盖原有文件，避免出现多个文件共存)
        requestParams.setAutoRename(false);
        //设置下载文件的保存路径
        requestParams.setSaveFilePath(newFile.getPath());
        //设置线程池的工作线程数和执行者
        requestParams.setExecutor(new PriorityExecutor(3, true));
        //设置是否可以被立即取消
        requestParams.setCancelFast(true);
        // xUtils drives these callbacks in lifecycle order: onWaiting, onStarted, repeated
        // onLoading, then one of onSuccess, onError or onCancelled, and finally onFinished.
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            public void onSuccess(File file) {
                // This runs before upZipFile, so the old ROOT tree is passed for deletion before
                // extraction starts; the returned count is only logged.
                int deleteCount = SdCardUrl.deleteFile(new File(appFile.getAbsolutePath() + "/ROOT/"));
                Log.d("downLoadH5", "下载成功的时候执行" + Thread.currentThread().getName() + " deleteCount:" + deleteCount);

                FileUtil.upZipFile(finalNewFilename, h5Path, UpdateOnListener);
            }

            public void onError(Throwable throwable, boolean isOnCallback) {
                throwable.printStackTrace();
                Log.d("downLoadH5", "onError: " + "失败" + throwable.getMessage() + throwable.getLocalizedMessage());
                if (downDialog != null) {
                    downDialog.dismiss();
                }
            }

            public void onCancelled(Callback.CancelledException e) {
                Log.d("downLoadH5", "取消" + Thread.currentThread().getName());
            }

            // onFinished follows success, error and cancel alike, so the dialog is dismissed on
            // every ending path; onError dismisses it as well.
            public void onFinished() {
                Log.d("downLoadH5", "完成,每次取消下载也会执行该方法" + Thread.currentThread().getName());
                if (downDialog != null) {
                    downDialog.dismiss();
                }
            }

            public void onWaiting() {
                Log.d("downLoadH5", "等待,在onStarted方法之前执行" + Thread.currentThread().getName());
            }

            public void onStarted() {
                Log.d("downLoadH5", "开始下载的时候执行" + Thread.currentThread().getName());
                if (downDialog != null) {
                    downDialog.show();
                }
            }

            public void onLoading(long total, long progress, boolean isDownloading) {
                if (isDownloading) {
                    if (downDialog != null) {
                        // The percentage is computed in long before narrowing: 512 of 2048 bytes
                        // gives (100*512)/2048 = 25, and multiplying first keeps integer division
                        // from cutting the ratio to 0.
                        downDialog.setProgress((int) ((100 * progress) / total));
                    }
                    Log.d("downLoadH5", "下载中,会不断的进行回调:" + ((100 * progress) / total));
                }
            }
        });
    }

    /**
     * Saves url synchronously to external storage under IMAndroid/, named after the URL's last
     * path segment, and does nothing when that file already exists. mkdir creates only the last
     * directory level. A failed transfer deletes the partial file, so a later call downloads it
     * again.
     */
    public static void downLoadFile(String url) {
        String savePath = Environment.getExternalStorageDirectory() + "/IMAndroid/";
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdir();
        }
        // For example, a URL ending in "/f/a.apk" is saved as IMAndroid/a.apk.
        savePath = savePath + url.substring(url.lastIndexOf("/") + 1);
        File savedFile = new File(savePath);
        if (!savedFile.exists()) {
            try {
                InputStream inputStream = new URL(url).openConnection().getInputStream();
                byte[] buffer = new byte[1024];
                OutputStream fileOutputStream = new FileOutputStream(savePath);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == EOF) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                savedFile.delete();
            }
        }
    }

    /**
     * Builds the boundary by drawing each of its 30 characters uniformly from the 64-symbol
     * alphabet, with a new Random made for each character.
     */
    private static String genBoundary() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < 30; i++) {
            stringBuffer.append(MULTIPART_CHARS[new Random().nextInt(MULTIPART_CHARS.length)]);
        }
        return stringBuffer.toString();
    }

    /**
     * Writes a timestamped separator followed by val to debug.txt at the root of external storage.
     * PrintWriter(File) truncates an existing file, so only the latest call's text remains, and no
     * line break separates the separator from val.
     */
    public static void writeDebug2File(String val) {
        String sd = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(sd + "/debug.txt");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            PrintWriter writer = new PrintWriter(file);
            writer.write("-------------------" + sdf.format(new Date()) + "----------------------");
            writer.write(val);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //支持多文件上传，文件字段名为uploadFile_序号
    public static void uploadMultiFile(final MyFileUploadIF fileUploadIF, String httpUrl, List<String> filePath, final String cookie, Map<String, String> map) {
        // Blocking multipart upload with a fixed boundary. Files go out as uploadFile_1,
        // uploadFile_2 and so on in list order, then the map's text fields, then the closing
        // delimiter. A non-empty cookie argument wins; otherwise the WebView CookieManager's
        // cookie for httpUrl is sent, so the web session carries over. Results reach fileUploadIF
        // as OnSuccess(body) on HTTP 200, or as OnFailed(message) for other statuses and for
        // IOExceptions.
        String BOUNDARY = "--------boundary";
        String CHARSET = "UTF-8";

        Log.e("debug", "cookie set:" + !TextUtils.isEmpty(cookie));
        HttpURLConnection conn = null;
        try {
            String result = "";
            URL url = new URL(httpUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIME_OUT);
            conn.setReadTimeout(READ_OUT_TIME);
            CookieManager cookieManager = CookieManager.getInstance();
            String webCookie = cookieManager.getCookie(httpUrl);
            conn.setRequestProperty("Cookie", TextUtils.isEmpty(cookie) ? webCookie : cookie);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible;MSIE 6.0;Windows NT 5.1;SV1)");
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            for (int i = 0; i < filePath.size(); i++) {
                StringBuffer strBuf = new StringBuffer();
                String file = filePath.get(i);
                Log.e("filePath", file);
                String fileName = file.substring(file.lastIndexOf("/") + 1);
                Log.e("fileName", fileName);
                String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                StringBuilder pros=new StringBuilder();
                pros.append("name=").append("\"").append("uploadFile_").append(i + 1).append("\"");
                StringBuilder fn=new StringBuilder();
                fn.append("\"").append(fileName).append("\"");
                strBuf.append("--").append(BOUNDARY).append("\r\n")
                        .append("Content-Disposition: form-data; ")
                        .append(pros.toString()).append(";filename=").append(fn.toString()).append("\r\n")
                        .append("Content-Type: application/octet-stream\"").append("\r\n\r\n");
                dos.write(strBuf.toString().getBytes(CHARSET));
                File fi = new File(file);
                // A path that does not exist still gets its part header written, but no content.
                if (fi.exists()) {
                    Log.e("file", "true");
                    InputStream fileInputStream = new FileInputStream(file);
                    try {
                        byte[] bytes = new byte[1024];
                        int contentLength = 0;
                        while ((contentLength = fileInputStream.read(bytes)) != EOF) {
                            dos.write(bytes, 0, contentLength);
                        }
                        dos.writeBytes("\r\n");
                    } finally {
                        fileInputStream.close();
                    }

                    dos.writeBytes("\r\n");
                    dos.writeBytes("\r\n");
                }
            }
            StringBuilder sb = new StringBuilder();
            // A null or empty map adds no text fields. The closing delimiter is appended either
            // way and written together with any fields in a single call.
            if (map != null && !map.isEmpty()) {
                for (String k : map.keySet()) {
                    String v = map.get(k);
                    sb.append("--");
                    sb.append(BOUNDARY);
                    sb.append("\r\n");
                    sb.append("Content-Disposition: form-data; ");
                    sb.append("name=\"");
                    sb.append(k + "\"");
                    sb.append("\r\n");
                    sb.append("\r\n");
                    sb.append(v);
                    sb.append("\r\n");
                }
            }
            StringBuilder end=new StringBuilder();
            end.append("--").append(BOUNDARY).append("--").append("\r\n");
            sb.append(end.toString());
            dos.write(sb.toString().getBytes(CHARSET));
            dos.flush();
            // Closing the body before getResponseCode sends the request, and the call blocks until
            // the status line arrives or the 60 s read timeout fires.
            dos.close();
            int rc = conn.getResponseCode();
            if (rc == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String str = "";
                while ((result = reader.readLine()) != null) {
                    str = str + result;
                }
                Log.e("result", str);

               fileUploadIF.OnSuccess(str);
            } else {
                InputStream errorStream = conn.getErrorStream();
                // For non-200 replies the body is read from the error stream, and from the regular
                // stream when getErrorStream returns null.
                BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream != null ? errorStream : conn.getInputStream(), "UTF-8"));
                String str = "";
                while ((result = reader.readLine()) != null) {
                    str = str + result;
                }
                // A body containing 认证失败 is replaced with the localized offline_prompt string
                // before it reaches OnFailed; any other body is passed on unchanged.
                if (str.contains("认证失败")) {
                    str = MarketApplication.instance().getString(R.string.offline_prompt);
                }
                Log.e("result", str);

               fileUploadIF.OnFailed(str);
            }
        } catch (IOException e) {
            // A connect or read timeout gets the check_network_prompt message and returns early;
            // other I/O failures get error_network_prompt followed by the exception message. The
            // finally block still disconnects on the early return.
            if (e instanceof SocketTimeoutException) {
                fileUploadIF.OnFailed(MarketApplication.instance().getString(R.string.check_network_prompt));
                return;
            }
            fileUploadIF.OnFailed(MarketApplication.instance().getString(R.string.error_network_prompt) + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }


    }

    /**
     * Maps a DocumentsContract Uri to a file path using the second colon-separated piece of the
     * document id ("video:42" gives "42"). That id is looked up by _ID in the DATA column of the
     * external video table. Returns the empty string when no row matches.
     */
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        String filePath = "";
        //通过uri获取音频或者视频的Id
        String docId = DocumentsContract.getDocumentId(uri);
        String[] split = docId.split(":");
        String videoId = split[1];

        String[] filePathColumn = {MediaStore.Video.Media.DATA};
        String sel = MediaStore.Video.Media._ID + "=?";
        //音频的查询地址要写Media.External_CONTENT_URI
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, filePathColumn, sel, new String[]{videoId}, null);

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Asynchronous counterpart of uploadMultiFile built on OkHttpUtils. Each path becomes field
     * uploadFile_N (N from 1) holding one filename-to-File pair. The cookie uses the same rule:
     * the argument first, then the WebView cookie, and the Cookie header is left out when both are
     * empty. The callback gets OnFailed with error_network_prompt plus the exception message on
     * error, and OnSuccess with the response body otherwise.
     */
    public static void uploadMultiFile2(final MyFileUploadIF myFileUploadIF, String url, List<String> realPaths, String cookies, Map<String, String> params) {
        Map<String, Map<String, File>> mFiles = new HashMap<>();
        for (int i = 0; i < realPaths.size(); i++) {
            String path = realPaths.get(i);
            Map<String, File> mFileName = new HashMap<>();
            File file = new File(path);
            // The filename is the text after the last slash, so "/sdcard/DCIM/a.jpg" becomes
            // "a.jpg"; the inner map lets each field carry its own filename.
            String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
            mFileName.put(fileName, file);
            mFiles.put("uploadFile_" + (i + 1), mFileName);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String webCookie = cookieManager.getCookie(url);
        if (TextUtils.isEmpty(cookies)) {
            cookies = webCookie;
        }
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(cookies)) {
            headers.put("Cookie", cookies);
        }

        OkHttpUtils.post().url(url).headers(headers).params(params).files2(mFiles).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                myFileUploadIF.OnFailed(MarketApplication.instance().getString(R.string.error_network_prompt) + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                myFileUploadIF.OnSuccess(response);
            }
        });
    }

    /**
     * Downloads the bundle to files/h5/H5.zip on the calling thread and unzips it into files/h5/,
     * but only when NetUtil.isWifiConnected returns true; otherwise it returns without doing
     * anything. Unlike downLoadH5, it shows no progress and passes nothing for deletion first. Any
     * exception is printed, and the listener is then not called.
     */
    public static void downLoadFileForWeb(final Context context, String httpUrl, final UpdateH5OnListener listener) {
        boolean wifiConnected = NetUtil.isWifiConnected(context);
        if (wifiConnected) {
            String h5Path = context.getFilesDir().toString() + "/h5/";
            File appFile = new File(h5Path);
            if (!appFile.exists()) {
                appFile.mkdir();
            }
            String newFileName = h5Path + "H5.zip";
            final File newFile = new File(newFileName);
            if (newFile.exists()) {
                newFile.delete();
            }
            try {
                InputStream inputStream = new URL(httpUrl).openConnection().getInputStream();
                byte[] buffer = new byte[1024];
                OutputStream fileOutputStream = new FileOutputStream(newFileName);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == EOF) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.close();
                inputStream.close();
                // Both streams are closed before extraction, so the archive is fully written when
                // upZipFile opens it.
                FileUtil.upZipFile(newFileName, h5Path, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Extracts every entry of the zip at zipFileString into outPathString. outPathString must end
     * with a separator, because directory paths are built by plain concatenation. The method
     * returns true and calls UpdateOnListener.onSuccess only after all entries are written. A
     * failure to open, read or write returns false without calling the listener, and may leave a
     * partly extracted tree.
     */
    public static boolean upZipFile(final String zipFileString, final String outPathString, UpdateH5OnListener UpdateOnListener) {
        ZipFile zipFile = null;
        try {
            // The ZipFile(String, Charset) constructor exists only from API 24, so older devices
            // fall back to the UTF-8 default for entry names.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zipFile = new ZipFile(zipFileString, Charset.forName("GBK"));//避免中文乱码
            } else {
                zipFile = new ZipFile(zipFileString);
            }
            Enumeration<?> enumeration = zipFile.entries();
            ZipEntry zipEntry = null;
            byte[] buffer = new byte[1024];
            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                // Entries whose resolved path would leave outPathString, such as "../x", are
                // skipped and not extracted.
                if (!isInsideDir(outPathString, zipEntry.getName())) {
                    continue;
                }
                // mkdir creates only the last level; deeper parents for file entries are made by
                // getRealFileName.
                if (zipEntry.isDirectory()) {
                    // 获取部件的文件夹名
                    String temp = outPathString + zipEntry.getName();
                    temp.trim();
                    File folder = new File(temp);
                    folder.mkdir();
                } else {
                    // getRealFileName creates the entry's parent directories, so files extract
                    // even when their directory entries are missing or come later in the archive.
                    File fileName = getRealFileName(outPathString, zipEntry.getName());
                    try {
                        FileOutputStream fos = new FileOutputStream(fileName);
                        OutputStream os = new BufferedOutputStream(fos);
                        InputStream is = null;

                        try {
                            is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                            int readLen = 0;
                            // 进行一些内容复制操作
                            while ((readLen = is.read(buffer, 0, 1024)) != EOF) {
                                os.write(buffer, 0, readLen);
                            }
                            is.close();
                            os.close();
                        } catch (IOException e) {
                            return false;
                        } finally {
                            if (is != null) {
                                is.close();
                            }
                            os.close();
                        }
                    } catch (FileNotFoundException e) {
                        return false;
                    }
                }
            }
            // The listener runs on the calling thread, after all entries are written and before
            // the archive is closed.
            if (UpdateOnListener != null) {
                UpdateOnListener.onSuccess();
            }
            try {
                zipFile.close();
            } catch (IOException e) {
                return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so an entry counts as inside only if its
     * resolved path equals the base or starts with the base plus a separator. With base /data/h5,
     * the entry "../x" resolves to /data/x and is rejected. The added separator keeps /data/h5evil
     * from matching /data/h5. An IOException from canonicalization reaches upZipFile's outer
     * catch, which returns false.
     */
    private static boolean isInsideDir(String baseDir, String entryName) throws IOException {
        File base = new File(baseDir);
        String basePath = base.getCanonicalPath();
        String targetPath = new File(base, entryName.replace("\\", "/")).getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Turns a zip entry name into a File under baseDir and creates any missing parent directories.
     * Backslashes are normalized first, so "ROOT\css\a.css" splits into ROOT, css and a.css,
     * creates baseDir/ROOT/css and returns baseDir/ROOT/css/a.css. A single-component name returns
     * baseDir/name and creates nothing.
     */
    public static File getRealFileName(String baseDir, String absFileName) {
        String dirs[] = null;
        dirs = absFileName.replace("\\", "/").split("/");
        File ret = new File(baseDir);
        String tempPath = absFileName.replace("\\", "/");
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                ret = new File(ret, dirs[i]);
            }
            if (!ret.exists()) {
                ret.mkdirs();
            }
            ret = new File(ret, dirs[dirs.length - 1]);
            return ret;
        } else {
            ret = new File(ret, tempPath);
            return ret;
        }
    }

    /**
     * Reads an asset into a String decoded with the platform default charset, or returns the empty
     * string if opening or reading throws. The buffer is sized from available() and filled by a
     * single read call.
     */
    public static String getFromAssets(Context context, String fileName) {
        String result = "";
        try {
            InputStream in = context.getResources().getAssets().open(fileName);
            //获取文件的字节数
            int lenght = in.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            in.close();
            result = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getFromSDCard(Context context, String filePath) {
        String result = "";
        if (filePath.startsWith("file://")) {
            filePath = filePath.replace("file://", "");
        }
        try {
            File file = new File(filePath);
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] bytes = new byte[BUFFER_SIZE];
            int length;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            while ((length = fileInputStream.read(bytes)) != EOF) {
                output.write(bytes, 0, length);
            }
            result = output.toString();
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies a Uri's content into a temporary file named like the source and returns it.
     * getFileName supplies the name, and splitFileName divides it so createTempFile keeps the
     * extension. rename then moves the temp file to the exact display name in the temp directory,
     * and the bytes are copied last. "report.pdf" gives a temp file "report_tmp<digits>.pdf",
     * which is renamed to "report.pdf". deleteOnExit marks it for removal when the VM exits
     * normally.
     */
    public static File from(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        String fileName = getFileName(context, uri);
        String[] split = splitFileName(fileName);
        // Appending "_tmp" keeps the prefix at least three characters long, which createTempFile
        // requires even for a short or empty base name.
        File tempFile = File.createTempFile(split[0] + "_tmp", split[1]);
        tempFile = rename(tempFile, fileName);

        tempFile.deleteOnExit();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tempFile);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
        // ContentResolver.openInputStream may return null; then no bytes are copied and an empty
        // file is returned.
        if (inputStream != null) {
            copy(inputStream, out);
            inputStream.close();
        }

        if (out != null) {
            out.close();
        }
        return tempFile;
    }

    /**
     * Splits at the last dot and keeps the dot on the extension: "a.tar.gz" gives "a.tar" and
     * ".gz", and a name without a dot gives the whole name and an empty extension.
     */
    private static String[] splitFileName(String fileName) {
        String name = fileName;
        String extension = "";
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            name = fileName.substring(0, i);
            extension = fileName.substring(i);
        }
        return new String[]{name, extension};
    }

    private static String getFileName(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf(File.separator);
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Moves file to the last path component of newName in file's own directory, deleting an
     * existing file of that name first, and returns the target path. When the target is the same
     * file, nothing is moved.
     */
    private static File rename(File file, String newName) {
        File newFile = new File(file.getParent(), new File(newName).getName());
        if (!newFile.equals(file)) {
            if (newFile.exists() && newFile.delete()) {
                Log.d("FileUtil", "Delete old " + newName + " file");
            }
            if (file.renameTo(newFile)) {
                Log.d("FileUtil", "Rename file to " + newName);
            }
        }
        return newFile;
    }

    /**
     * Copies until end of stream and returns the number of bytes copied. Neither stream is closed
     * here, so the caller owns both.
     */
    private static long copy(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n;
        while (EOF != (n = is.read(bytes))) {
            os.write(bytes, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Saves, as a PNG at bitmapPath, the frame that MediaMetadataRetriever.getFrameAtTime() picks
     * when given no time. Returns true only when that file was written. The video is opened
     * through a FileDescriptor covering offset 0 to the file's length. Any exception, including a
     * null frame, gives false, and the retriever is released in every case.
     */
    public static boolean getVideoFirstFrame(Context context,String videoPath,
                                          String bitmapPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        FileInputStream is = null;
        try {
            long size = new File(videoPath).length();
            is = new FileInputStream(videoPath);
            FileDescriptor fd = is.getFD();
            media.setDataSource(fd, 0, size);
            bitmap = media.getFrameAtTime();
            // 把bitmap转换为二进制数组
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 is ignored and does not lower the image
            // quality.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, output);
            byte[] b = output.toByteArray();

            FileOutputStream fs = new FileOutputStream(bitmapPath);
            fs.write(b);
            fs.flush();
            fs.close();
            is.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
