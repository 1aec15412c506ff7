/*
 * Retrofit interface for login; it POSTs the given body to user/login under the base URL with
 * no-cache and text/json headers and parses the reply as LoginResponse.
 */
package com.misaza.strategy.conquest.battle.api;

import com.misaza.strategy.conquest.battle.api.model.LoginResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginService {
   @Headers({"Cache-Control: no-cache", "Content-type:text/json"})
   @POST("user/login")
   Call<LoginResponse> login(@Body RequestBody body);
}
