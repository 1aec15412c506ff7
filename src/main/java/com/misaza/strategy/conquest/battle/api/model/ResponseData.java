package com.misaza.strategy.conquest.battle.api.model;

import java.io.Serializable;

/**
 * Holds the "data" object of a login reply: Gson fills statusCode and userInfo from the keys of
 * the same names.
 */
public class ResponseData implements Serializable {
   private int statusCode;
   private UserInfo userInfo;

   public int getStatusCode() {
      return this.statusCode;
   }

   public UserInfo getUserInfo() {
      return this.userInfo;
   }

   /**
    * The "userInfo" object of the reply; userId is the id the server gave the player.
    */
   public static class UserInfo implements Serializable {
      private String userId;

      public String getUserId() {
         return this.userId;
      }
   }
}
