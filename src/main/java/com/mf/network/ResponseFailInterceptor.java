/*
 * Reads each response body, inspects it as a ResponseBase envelope and hands back a rebuilt
 * response carrying the same text. When data reports apiAuthState -1 the response gets an
 * apiAuthState: -1 header; when typed parsing throws, the raw envelope is reparsed and a failed
 * one has its data removed; text that is not JSON passes through unchanged.
 */
package com.mf.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.login.RequestFailData;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseFailInterceptor implements Interceptor {

    /**
     * Built once per interceptor so each response reuses the generic type
     * ResponseBase<RequestFailData>.
     */
    Type type = new TypeToken<ResponseBase<RequestFailData>>() {
    }.getType();

    private static final String TAG = "ResponseFailInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Response responseFail = null;
        if (response != null && response.body() != null) {

            final MediaType mediaType = response.body().contentType();
            // string() consumes the body, so the response is rebuilt with a fresh body made from
            // content and the original media type.
            String content = response.body().string();
            Log.d(TAG, "BODY:" + content);
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                try {
                    ResponseBase<RequestFailData> errorResponse = gson.fromJson(content, type);
                    if (errorResponse != null && errorResponse.data != null && errorResponse.data.getApiAuthState() != null
                            && errorResponse.data.getApiAuthState() == -1) {
                        // Mark the response so that callers can detect an invalid login
                        responseFail = response
                                .newBuilder()
                                .header("apiAuthState", "-1")
                                .body(ResponseBody.create(mediaType, content))
                                .build();

                    } else {
                        responseFail = response
                                .newBuilder()
                                .body(ResponseBody.create(mediaType, content))
                                .build();
                    }


                } catch (Exception e) {
                    // Typed parsing failed, for example because data was not an object; retry
                    // against the raw envelope, where data may take any shape.
                    Type rawType = new TypeToken<ResponseBase>() {
                    }.getType();
                    ResponseBase rawResponse = null;
                    try {
                        rawResponse = gson.fromJson(content, rawType);
                    } catch (JsonSyntaxException e1) {
                         // Not JSON at all: return the original text unchanged in a fresh body.
                         e1.printStackTrace();
                        responseFail = response.newBuilder().body(ResponseBody.create(mediaType, content)).build();

                        if (responseFail != null) {
                            response = responseFail;
                        }
                        return  response;
                    }
                    // Drop the data of failed responses so it cannot break the typed parsing
                    if (rawResponse != null && !rawResponse.getFlag()) {
                        rawResponse.data = null;
                        // With data null, Gson's default settings omit the field, so the rewritten
                        // text keeps only the other envelope fields.
                        content = gson.toJson(rawResponse);
                    }
                    responseFail = response.newBuilder().body(ResponseBody.create(mediaType, content)).build();

                }
            }
        }
        if (responseFail != null) {
            response = responseFail;
        }
        return response;
    }
}
