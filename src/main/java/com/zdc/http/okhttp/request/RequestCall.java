package com.zdc.http.okhttp.request;

import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request, ready to be sent once, with a callback or in the calling thread.
 */
public class RequestCall {
    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public Call getCall() {
        if (call == null) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }

    public <T> void execute(Callback<T> callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }

    /**
     * Sends the request and waits for the answer; not on the main thread.
     */
    public Response execute() throws IOException {
        return getCall().execute();
    }
}
