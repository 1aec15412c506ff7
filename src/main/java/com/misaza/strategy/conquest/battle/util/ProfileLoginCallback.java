package com.misaza.strategy.conquest.battle.util;

import com.misaza.strategy.conquest.battle.UnityPlayerActivity;
import com.misaza.strategy.conquest.battle.api.model.LoginResponse;

import g.E;

class ProfileLoginCallback implements g.d_2<LoginResponse> {

    final FacebookProfileCallback owner;

    ProfileLoginCallback(FacebookProfileCallback caller) {
        owner = caller;
    }

    @Override
    public void onFailure(g.b_2<LoginResponse> call, Throwable t) {
        UnityPlayerActivity.FbInfoCallback callback = owner.listener;
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onResponse(g.b_2<LoginResponse> call, E<LoginResponse> response) {
        LoginResponse resp = response.a();
        if (resp != null && response.d() && resp.getData() != null) {
            resp.getData().getUserInfo();
            throw null;
        }
    }
}
