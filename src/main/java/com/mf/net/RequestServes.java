/*
 * Declares the app's HTTP endpoints for Retrofit, each returning an RxJava2 Observable; callers
 * pass parameters as string maps that become query strings or form fields, and replies come back
 * as Gson JsonObjects or typed beans.
 */
package com.mf.net;

import com.google.gson.JsonObject;
import com.mf.bean.AddressListBean;
import com.mf.bean.EditAddressBean;
import com.mf.bean.RegistrateBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RequestServes {
     @GET("signin")
     Observable<JsonObject> login(@QueryMap Map<String,String> parameter);
     @GET("api/v2/smsFreeApi")
    Observable<JsonObject> getsmsCode(@QueryMap Map<String,String> parameter);

    /**
     * The test_shop header marks the request for RequestInterceptor, which strips it and sends the
     * call to the shop host instead.
     */
    @GET("api/v2/indexApi")
    @Headers({ "test_shop:shop"})
    Observable<JsonObject> getMallMainMessage(@QueryMap Map<String,String> parameter);


    @GET("api/v2/deliveryInfoApi")
    @Headers({ "test_shop:shop"})
    Observable<AddressListBean> getAddressList(@QueryMap Map<String,String> parameter);

    @GET("api/v2/deliveryInfoApi")
    @Headers({ "test_shop:shop"})
    Observable<RegistrateBean> editAddress(@QueryMap Map<String,String> parameter);

    //上传图片
    @Multipart
    @POST("api/v2/fileApi")
    Observable<JsonObject> uploadImg(@QueryMap Map<String,String> parameter, @Part MultipartBody.Part file);

    /**
     * Form-encoded, so the body is a FormBody and RequestInterceptor appends its common fields
     * there rather than to the query string.
     */
    @Headers({ "test_shop:shop"})
    @FormUrlEncoded
    @POST("api/v2/deliveryInfoApi")
    Observable<RegistrateBean> submitEdit(@FieldMap Map<String,String> parameter);

    @GET("api/v2/deliveryInfoApi")
    @Headers({ "test_shop:shop"})
    Observable<EditAddressBean> GeteditAddress(@QueryMap Map<String,String> parameter);

    @GET("api/v2/businessCardGroupApi")
    Observable<JsonObject> getCardGroup(@QueryMap Map<String,String> parameter);

    @GET("api/v2/businessCardApi")
    Observable<JsonObject> getBusinessCard(@QueryMap Map<String,String> parameter);

    @GET
    @Streaming
    Observable<ResponseBody> downloadImage(@Url String url);

}
