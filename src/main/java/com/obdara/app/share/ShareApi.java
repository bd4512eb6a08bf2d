/*
 * Retrofit interface with two POST calls that send a raw request body and one GET that fetches a
 * user.
 */
package com.obdara.app.share;

import com.obdara.app.modes.LoginPhone;
import com.obdara.app.modes.User;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShareApi {
    /**
     * Leaves the response untyped, as a plain Object.
     */
    @POST("/index.php/app/api/record")
    Call<Object> postRecord(@Body RequestBody json);
    @POST("/req/api/server/Onekey/mobileQuery")
    Call<LoginPhone> queryMobile(@Body RequestBody json);
    
    // 获取user信息
    @GET("show.json")
    Call<User> getUser(@Query("uid") String uid, @Query("access_token") String token);
}
