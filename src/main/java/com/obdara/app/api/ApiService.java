/*
 * Declares Retrofit HTTP calls whose full target URL is passed in on each call through @Url, so no
 * path is fixed here. Form-encoded POSTs send their @Field values as the request body, while GETs
 * send none. Some methods fix the User-Agent header with @Headers and others take it as a
 * parameter. Each method only builds a Call, and nothing is sent until the caller executes or
 * enqueues it.
 */
package com.obdara.app.api;

import com.obdara.app.modes.AdveMode;
import com.obdara.app.modes.HongbaoMode;
import com.obdara.app.modes.IpBean;
import com.obdara.app.modes.ThreepartyAdModel;
import com.obdara.app.modes.UpdateMode;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<Object> getWithUserAgent(@Url String url, @Header("User-Agent") String userAgent);
    /**
     * Sends deviceid in addition to the fields that submitRedPacketId sends.
     */
    @FormUrlEncoded
    @POST
    Call<HongbaoMode> requestHongbao(@Url String url,
                                     @Field("mark") String mark,
                                     @Field("inid") String inid,
                                     @Field("type") String type,
                                     @Field("deviceid") String deviceid,
                                     @Field("redpacket_id") String redpacketId);
    @FormUrlEncoded
    @POST
    Call<Object> submitRedPacketId(@Url String url,
                                   @Field("mark") String mark,
                                   @Field("inid") String inid,
                                   @Field("type") String type,
                                   @Field("redpacket_id") String redpacketId);
    @GET
    @Headers("User-Agent:App android")
    Call<AdveMode> getAdvertisement(@Url String url);
    @FormUrlEncoded
    @POST
    Call<ThreepartyAdModel> requestThirdPartyAd(@Url String url,
                                                @Header("User-Agent") String ua,
                                                @Field("mark") String mark,
                                                @Field("inid") String inid,
                                                @Field("type") String type,
                                                @Field("advtype") String advtype,
                                                @Field("data") String data);

    @GET
    @Headers("User-Agent:App android")
    Call<UpdateMode> fetchUpdateInfo(@Url String url);

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
    @GET
    Call<Object> downloadWithUserAgent(@Url String url, @Header("User-Agent") String userAgent);
    @GET
    Call<ResponseBody> downloadAsset(@Url String assetFileUrl);

    @FormUrlEncoded
    @POST
    @Headers("User-Agent:App android")
    Call<UpdateMode> checkAppUpdate(@Url String url,
                                    @Field("appid") String appId,
                                    @Field("version") String version,
                                    @Field("mainurl") String mainUrl,
                                    @Field("jsno") String jsVersion,
                                    @Field("cssno") String cssVersion,
                                    @Field("brand") String brand,
                                    @Field("model") String model,
                                    @Field("osver") String sdkVersion);
    @FormUrlEncoded
    @POST
    Call<IpBean> getIpInfo(@Url String url, @Field("vno") String vno);
}
