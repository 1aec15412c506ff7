package com.misaza.strategy.conquest.battle.api;

import com.misaza.strategy.conquest.battle.MyApplication;
import com.misaza.strategy.conquest.battle.util.ServerConfig;

import g.G;

public class ApiClient {
   private static G retrofit = null;
   /**
    * The first built instance is cached, so later changes to ServerConfig.clientKey or the HTTP
    * client have no effect.
    */
   public static LoginService createLoginService() {
      if (retrofit == null) {
         G.a_2 builder = new G.a_2();
         builder.a(ServerConfig.clientKey);
         builder.a(g.a.a.a_2.a());
         builder.a(MyApplication.getHttpClient());
         retrofit = builder.a();
      }
      return retrofit.a(LoginService.class);
   }
}
