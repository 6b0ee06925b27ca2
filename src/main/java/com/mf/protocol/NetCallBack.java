/*
 * Callback for Retrofit requests: reports failure with a code and message, or success with the
 * response.
 */
package com.mf.protocol;

import retrofit2.Call;
import retrofit2.Response;

public interface NetCallBack<T extends ResponseBase> {
    void responseRequestFail(Call<T> call, int code, String message);

    void responseRequestSuccess(Call<T> call, Response<T> response);
}
