/*
 * OkHttp interceptor that applies one request transformer before passing the request down the
 * chain, and one response transformer to whatever comes back. The order matters: the request must
 * be changed before proceed, and the response only after the network or cache has answered.
 * CacheBuilder builds it from the transformers it chose.
 */
package com.misaza.strategy.conquest.battle.api.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class ChainedInterceptor implements Interceptor {
   final CacheBuilder.RequestTransformer requestInterceptor;
   final CacheBuilder.ResponseTransformer responseInterceptor;
   ChainedInterceptor(CacheBuilder.RequestTransformer requestInterceptor, CacheBuilder.ResponseTransformer responseInterceptor) {
      this.requestInterceptor = requestInterceptor;
      this.responseInterceptor = responseInterceptor;
   }
   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      request = this.requestInterceptor.transformRequest(request);
      Response response = chain.proceed(request);
      return this.responseInterceptor.transformResponse(response);
   }
}
