/*
 * Reads each response's JSON without consuming its body and, when the data object holds
 * apiAuthState, logs that value together with apiAuthContent. Bodies that are not JSON, or whose
 * data is not an object, go back to the caller untouched.
 */
package com.mf.network;

import android.util.Log;

import com.mf.data.SharedH5Data;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTokenInterceptor implements Interceptor {

    private static final String TAG = "ResponseTokenInterceptor";

    public static final String TOKEN_INVALIDE_CODE_ONE = "401";
    public static final String TOKEN_INVALIDE_CODE_TWO = "token";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        okhttp3.Response response = chain.proceed(request);

        boolean isHaveToken = false;
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Asks the source to buffer the whole body so the full text is available without reading
        // the stream itself.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = UTF8;

        MediaType contentType = responseBody.contentType();

        // Charset comes from the content type, falling back to UTF-8 when the type or its charset
        // is missing.
        charset = contentType != null ? contentType.charset(UTF8) : charset;

        // Reading a clone leaves the buffered bytes in place for whoever reads the body next.
        String bodyString = buffer.clone().readString(charset);
        try {
            JSONObject jsonObject = new JSONObject(bodyString);


            // getJSONObject, getInt and get each throw JSONException on a wrong type or a missing
            // key, so such bodies also land in the catch and return unchanged.
            if (jsonObject.has("data")) {
                JSONObject dataObj = jsonObject.getJSONObject("data");

                if (dataObj.has("apiAuthState")) {
                    int nAuthState = dataObj.getInt("apiAuthState");

                    Log.w(TAG, "intercept auth error?: " + dataObj.get("apiAuthContent") + "  " + nAuthState);
                    isHaveToken = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return response;
        }

        if (isHaveToken) {
            retrofit2.Response<?> errorResponse = null;

            if (errorResponse == null || !errorResponse.isSuccessful()) {
                return response;
            }
            Log.d(TAG, "get new token threadId: " + Thread.currentThread().getId());

            SharedH5Data.instance().setH5Cookie("");

            Request newRequest = request.newBuilder()
                    .build();
            response.body().close();
            return chain.proceed(newRequest);

        }
        return response;
    }
}
