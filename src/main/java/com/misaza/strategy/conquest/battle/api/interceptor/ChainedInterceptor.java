package com.misaza.strategy.conquest.battle.api.interceptor;

import e.E;
import e.M;
import e.S;

/**
 * The request transform runs before proceeding and the response transform after; the transformed
 * response replaces the original one.
 */
final class ChainedInterceptor implements E {
   final CacheBuilder.RequestTransformer requestInterceptor;
   final CacheBuilder.ResponseTransformer responseInterceptor;
   ChainedInterceptor(CacheBuilder.RequestTransformer requestInterceptor, CacheBuilder.ResponseTransformer responseInterceptor) {
      this.requestInterceptor = requestInterceptor;
      this.responseInterceptor = responseInterceptor;
   }
   @Override
   public S intercept(E.a_2 chain) {
      M request = chain.b();
      request = this.requestInterceptor.transformRequest(request);
      S response = chain.a(request);
      return this.responseInterceptor.transformResponse(response);
   }
}
