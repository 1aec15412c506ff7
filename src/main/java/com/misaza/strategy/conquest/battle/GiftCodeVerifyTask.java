package com.misaza.strategy.conquest.battle;

import com.misaza.strategy.conquest.battle.service.CdKeyVerifier;
import com.unity3d.player.UnityPlayer;

import sdk.common.base.util.BaseAsyncTask;

class GiftCodeVerifyTask extends BaseAsyncTask<Void, Void, h.a.c.e_2> {
    final UnityPlayerActivity activity;
    final String giftCode;

    GiftCodeVerifyTask(UnityPlayerActivity activity, String giftCode) {
        this.activity = activity;
        this.giftCode = giftCode;
    }

    @Override
    protected h.a.c.e_2 runInBackground(Void... voids) {
        CdKeyVerifier verifier = new CdKeyVerifier(activity);
        return verifier.verify(giftCode);
    }

    @Override
    protected void onResult(h.a.c.e_2 jsonObject) {
        super.onResult(jsonObject);
        if (jsonObject != null) {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationCallback", jsonObject.toString());
        } else {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationError", "");
        }

    }
}
