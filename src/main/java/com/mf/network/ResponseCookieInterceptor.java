/*
 * Inspects responses without altering them: it peeks at the body and parses it as RequestFailData,
 * then joins the Set-Cookie headers into one semicolon-separated string and logs it along with all
 * headers. The response from the chain is returned as is.
 */
package com.mf.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mf.protocol.login.RequestFailData;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Deprecated
public class ResponseCookieInterceptor implements Interceptor {
    private static final String TAG = "CookieInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        String bodyJson = null;
        if (response != null && response.body() != null) {
            // peekBody copies the body without consuming it, so later readers still get the full
            // content.
            bodyJson = response.peekBody(Long.MAX_VALUE).string();
        }
        if (!TextUtils.isEmpty(bodyJson)) {

            try {
                RequestFailData failData = new Gson().fromJson(bodyJson, RequestFailData.class);
                if (failData != null) {
                    failData.getApiAuthState().longValue();
                }
            } catch (JsonParseException e) {
                // A body that is not JSON is only logged and the response is still returned.
                Log.w(TAG, "response body is not JSON", e);
            }
        }
        if (response != null && response.headers() != null && response.headers().get("Set-cookie") != null) {

            StringBuilder sbCookie = new StringBuilder();
            Headers headers = response.headers();
            boolean firstEntry = true;
            // Every matching header is gathered, not only the first: values a=1 and b=2 give
            // a=1;b=2.
            for (int i = 0; i < headers.size(); i++) {

                if (headers.name(i).equalsIgnoreCase("Set-cookie")) {
                    if (firstEntry) {
                        sbCookie.append(headers.value(i));
                        firstEntry = false;
                    } else {
                        sbCookie.append(";");
                        sbCookie.append(headers.value(i));
                    }
                }
            }
            Log.w(TAG, "update cookie--" + sbCookie);

            Log.d(TAG, "intercept: " + response.headers());

        }

        return response;
    }
}
