package com.zdc.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Outcome of an OkHttpUtils call, on the main thread. parseNetworkResponse runs on the network
 * thread and turns the answer into the result.
 */
public abstract class Callback<T> {

    public void onPreExecute(Request request, int id) {
    }

    public void onPostExecute(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
