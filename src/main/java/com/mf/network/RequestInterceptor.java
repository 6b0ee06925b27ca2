/*
 * Decorates every outgoing call before it is sent: GET requests get common query parameters and
 * POST form bodies get the same pairs as fields, all sharing one timestamp and the stored
 * language. Each request also carries Connection: Close, and one with a TEST_SHOP header is
 * redirected to the shop host with its path and query kept.
 */
package com.mf.network;

import com.mf.data.SharedH5Data;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Long time = System.currentTimeMillis();
        HttpUrl httpUrl = request.url();
        String  lang = SharedH5Data.instance().getLanguage();

        HttpUrl.Builder builder =  httpUrl.newBuilder();
        boolean isGet = request.method().equals("GET");

        if (isGet) {
            builder.addQueryParameter("AppName", "android")
                    .addQueryParameter("_isAjax", "true")
                    .addQueryParameter("_", String.valueOf(time))
                    .addQueryParameter("langCategoryID", lang)
                    .addQueryParameter("LangID", lang);
        }
        boolean postMethod = request.method().equals("POST");

        HttpUrl paramUrl = builder.build();

        Request.Builder requestBuilder = request.newBuilder().url(paramUrl);
        RequestBody requestBody = null;

        if (postMethod) {
            // Only form bodies are extended; multipart or other POST bodies keep their original
            // body.
            if(request.body() instanceof  FormBody){
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    // Pairs are copied already encoded so their encoding is not applied a second
                    // time.
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                formBody= bodyBuilder.addEncoded("AppName", "android")
                        .addEncoded("_isAjax", "true")
                        .addEncoded("_", String.valueOf(time))
                        .addEncoded("langCategoryID", lang)
                        .addEncoded("LangID", lang)
                        .build();
                requestBody = formBody;
            }

        }
        requestBuilder.header("Connection", "Close");
        Request newRequest = requestBuilder.method(request.method(), requestBody == null?request.body():requestBody).build();

        // Requests marked with the TEST_SHOP header are redirected to the shop host
        List<String> shopVals = request.headers("TEST_SHOP");
        if(shopVals != null && shopVals.size() > 0){
            requestBuilder.removeHeader("TEST_SHOP");
            HttpUrl shopHttpUrl = HttpUrl.parse("https://shop.app.example");
            httpUrl = paramUrl.newBuilder().scheme(shopHttpUrl.scheme()).host(shopHttpUrl.host()).port(shopHttpUrl.port()).build();
            return chain.proceed(requestBuilder.url(httpUrl).build());
        }
        return chain.proceed(newRequest);
    }
}
