/*
 * Gson model of the login reply; only its data object is read, into ResponseData.
 */
package com.misaza.strategy.conquest.battle.api.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
   @SerializedName("data")
   private ResponseData data;
   public ResponseData getData() {
      return this.data;
   }
}
