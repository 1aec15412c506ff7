package com.misaza.strategy.conquest.battle.api;

import com.misaza.strategy.conquest.battle.api.model.LoginResponse;

import e.Q;

import g.b.i;
import g.b.l;

public interface LoginService {
   /**
    * Every login call sends no-cache and text/json headers.
    */
   @i({"Cache-Control: no-cache", "Content-type:text/json"})
   @l("user/login")
   g.b_2<LoginResponse> login(@g.b.a_2 Q body);
}
