package com.misaza.strategy.conquest.battle;

import e.S;

final class LoggingInterceptor implements e.E {
    @Override
    public S intercept(e.E.a_2 chain) {
        e.M request = chain.b();

        final long t1 = System.nanoTime();
        S response = chain.a(request);
        final long t2 = System.nanoTime();
        return response;
    }
}
