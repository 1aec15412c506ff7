package com.misaza.strategy.conquest.battle.api.model;

import java.io.Serializable;

/**
 * Holds the "data" object of a login reply; it declares no fields.
 */
public class ResponseData implements Serializable {
   public int getStatusCode() {
      throw null;
   }
}
