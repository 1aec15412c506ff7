/*
 * Implements UnityPlayerActivity.FbInfoCallback with empty success and failure handlers; the
 * activity it is given is stored but never read here.
 */
package com.misaza.strategy.conquest.battle;

class ActivityCallbackAdapter implements UnityPlayerActivity.FbInfoCallback {
   final UnityPlayerActivity activity;
   ActivityCallbackAdapter(UnityPlayerActivity activity) {
      this.activity = activity;
   }
   @Override
   public void onSuccess() {
   }
   @Override
   public void onFailure() {
   }
}
