package com.misaza.strategy.conquest.battle.api;

import com.misaza.strategy.conquest.battle.MyApplication;
import com.misaza.strategy.conquest.battle.util.ServerConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
   private static Retrofit retrofit = null;
   /**
    * The first built instance is cached, so later changes to game.server, ServerConfig.clientKey or
    * the HTTP client have no effect.
    */
   public static LoginService createLoginService() {
      if (retrofit == null) {
         Retrofit.Builder builder = new Retrofit.Builder();
         builder.baseUrl(System.getProperty("game.server", ServerConfig.clientKey));
         builder.addConverterFactory(GsonConverterFactory.create());
         builder.client(MyApplication.buildHttpClient());
         retrofit = builder.build();
      }
      return retrofit.create(LoginService.class);
   }
}
