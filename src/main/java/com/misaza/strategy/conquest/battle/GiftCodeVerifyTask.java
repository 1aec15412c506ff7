/*
 * Checks a gift code in the background with CdKeyVerifier and reports the outcome to the Unity
 * ApplicationStart object. A non-null JSON reply is sent whole to OnGiftCodeVerificationCallback.
 * A null reply goes to OnGiftCodeVerificationError with an empty message.
 */
package com.misaza.strategy.conquest.battle;

import org.json.JSONObject;

import com.misaza.strategy.conquest.battle.service.CdKeyVerifier;
import com.unity3d.player.UnityPlayer;

import sdk.core.common.util.BaseAsyncTask;

class GiftCodeVerifyTask extends BaseAsyncTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;
    final String giftCode;

    GiftCodeVerifyTask(UnityPlayerActivity activity, String giftCode) {
        this.activity = activity;
        this.giftCode = giftCode;
    }

    @Override
    protected JSONObject runInBackground(Void... voids) {
        CdKeyVerifier verifier = new CdKeyVerifier(activity);
        return verifier.load(giftCode);
    }

    @Override
    protected void onResult(JSONObject jsonObject) {
        super.onResult(jsonObject);
        if (jsonObject != null) {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationCallback", jsonObject.toString());
        } else {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationError", "");
        }

    }
}
