/*
 * Passes SKU details from a Play Billing query to the activity only when the response code is 0,
 * billing's OK code; any other code drops the list.
 */
package com.misaza.strategy.conquest.battle;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsCallback implements SkuDetailsResponseListener {
   final UnityPlayerActivity activity;
   SkuDetailsCallback(UnityPlayerActivity activity) {
      this.activity = activity;
   }
   @Override
   public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
      if (responseCode == 0) {
         this.activity.addSkuDetails(skuDetailsList);
      }
   }
}
