/*
 * OkHttp interceptor that passes each request down the chain unchanged and returns the resulting
 * response without altering it.
 */
package com.misaza.strategy.conquest.battle;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request);
    }
}
