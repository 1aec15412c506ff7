/*
 * Asks ProductVerifier in the background for the state of a purchase token and turns the reply
 * into exactly one PurchaseVerifyListener call. Mode 1 reads data.consumptionState and mode 2
 * reads data.paymentState. onResult also removes the pending message 1 from the activity's
 * mVerifyHandler. After calling back it clears mVerifyListener, so VerifyMessageHandler cannot
 * report a second outcome.
 */
package com.misaza.strategy.conquest.battle;

import org.json.JSONException;
import org.json.JSONObject;

import com.misaza.strategy.conquest.battle.service.ProductVerifier;

import sdk.core.common.util.BaseAsyncTask;

class VerifyPurchaseTask extends BaseAsyncTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;
    final int mode;
    final String productId;
    final String token;
    final PurchaseManager.PurchaseVerifyListener callback;

    VerifyPurchaseTask(UnityPlayerActivity activity, int mode, String productId, String token,
                       PurchaseManager.PurchaseVerifyListener callback) {
        this.activity = activity;
        this.mode = mode;
        this.productId = productId;
        this.token = token;
        this.callback = callback;
    }
    @Override
    protected JSONObject runInBackground(Void... voids) {
        ProductVerifier verifier = new ProductVerifier(activity);
        return verifier.load(String.valueOf(mode), productId, token);
    }

    @Override
    protected void onResult(JSONObject jsonConfig) {
        super.onResult(jsonConfig);

        // -1 means the state could not be read from the response
        int purchaseState = -1;
        int consumptionState = -1;

        // A null reply or missing field leaves the state at -1; a JSONException is only logged.
        try {
            if (jsonConfig != null) {
                JSONObject dataObject = jsonConfig.getJSONObject("data");
                if (dataObject != null) {
                    if (mode == 1) {
                        consumptionState = dataObject.getInt("consumptionState");
                    } else if (mode == 2) {
                        purchaseState = dataObject.getInt("paymentState");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Removed before the callback so that the timeout message cannot fire after a real answer.
        activity.mVerifyHandler.removeMessages(1);

        if (callback != null) {
            if (mode == 1) {
                // Mode 1: 0 is valid, -1 from an unreadable reply is a timeout, and any other
                // value is cheating; for example, 1 leads to onVerifyCheating.
                if (consumptionState == 0) {
                    callback.onVerifyValid(token, consumptionState);
                } else if (consumptionState == -1) {
                    callback.onVerifyTimeout(token);
                } else {
                    callback.onVerifyCheating(token, consumptionState);
                }
            } else if (mode == 2) {
                // Mode 2: 1 or 2 is valid, 0 is a timeout, and any other value is cheating; for
                // example, 3 leads to onVerifyCheating.
                if (purchaseState == 2 || purchaseState == 1) {
                    callback.onVerifyValid(token, consumptionState);
                } else if (purchaseState == 0) {
                    callback.onVerifyTimeout(token);
                } else {
                    callback.onVerifyCheating(token, consumptionState);
                }
            }

            // Cleared only when a callback exists, and only after it has been called.
            activity.mVerifyListener = null;
        }
    }
}
