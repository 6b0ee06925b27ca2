/*
 * For HTTP 200 responses, loads the whole body into memory, gunzips it when GZIPUtils finds gzip
 * in the headers, and returns it rebuilt with the original content type; other codes pass through
 * as received.
 */
package com.mf.network;

import com.mf.utils.GZIPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UGzipInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        if(originalResponse.code() == 200){

        MediaType contentType = originalResponse.body().contentType();

        // bytes() consumes the body, hence the rebuild below.
        byte[] content = originalResponse.body().bytes();
        if(GZIPUtils.isGzip(originalResponse.headers())){
            content = GZIPUtils.uncompress(content);
        }

        return originalResponse.newBuilder()
                .body(ResponseBody.create(contentType, content))
                .build();
        }else {
            return originalResponse;
        }
    }
}
