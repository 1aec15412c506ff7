/*
 * Sets up response caching on an OkHttpClient.Builder. A NetworkCondition can force cached
 * responses while it reports unavailable, and a max age rewrites response Cache-Control headers.
 * Call of, then setMaxAge and/or setCondition, then build. build wraps the chosen request and
 * response transformers in one ChainedInterceptor and adds it to the builder. If nothing was set,
 * build returns the builder untouched. The base transformers pass requests and responses through
 * unchanged, and the private subclasses override them.
 */
package com.misaza.strategy.conquest.battle.api.interceptor;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

public class CacheBuilder {
   private NetworkCondition condition;
   private long maxAge;
   private TimeUnit timeUnit;
   private CacheBuilder.MaxAgeProvider maxAgeProvider;
   private OkHttpClient.Builder clientBuilder;
   private CacheBuilder(OkHttpClient.Builder clientBuilder) {
      this.clientBuilder = clientBuilder;
   }
   public static CacheBuilder of(OkHttpClient.Builder clientBuilder) {
      return new CacheBuilder(clientBuilder);
   }
   public CacheBuilder setMaxAge(long maxAge, TimeUnit timeUnit) {
      // A provider left over from an earlier build is cleared; build recreates it from these
      // values.
      this.maxAgeProvider = null;
      this.maxAge = maxAge;
      this.timeUnit = timeUnit;
      return this;
   }
   public CacheBuilder setCondition(NetworkCondition condition) {
      this.condition = condition;
      return this;
   }
   public OkHttpClient.Builder build() {
      // Any one of condition, time unit or provider turns the interceptor on; otherwise the
      // builder comes back unchanged.
      if(this.condition != null || this.timeUnit != null || this.maxAgeProvider != null) {
         if(this.timeUnit != null) {
            // A set timeUnit means setMaxAge was called; setMaxAge(2, MINUTES) yields a provider
            // that returns 120 seconds.
            this.maxAgeProvider = new CacheBuilder.TimeUnitMaxAgeProvider(this.maxAge, this.timeUnit);
         }

         MaxAgeProvider maxAgeProvider = this.maxAgeProvider;
         ResponseTransformer responseTransformer;
         if(maxAgeProvider != null) {
            responseTransformer = new CacheBuilder.MaxAgeResponseTransformer(maxAgeProvider);
         } else {
            // Without a max age, responses pass through unchanged.
            responseTransformer = new CacheBuilder.ResponseTransformer();
         }

         NetworkCondition condition = this.condition;
         RequestTransformer requestTransformer;
         if(condition != null) {
            requestTransformer = new CacheBuilder.ConditionalRequestTransformer(condition);
         } else {
            // Without a condition, requests pass through unchanged.
            requestTransformer = new CacheBuilder.RequestTransformer();
         }

         Interceptor interceptor = createInterceptor(requestTransformer, responseTransformer);
         this.clientBuilder.addNetworkInterceptor(interceptor);
         // The same interceptor is always a network interceptor and also an application interceptor
         // only when a condition exists.
         if(this.condition != null) {
            this.clientBuilder.addInterceptor(interceptor);
         }
      }

      return this.clientBuilder;
   }
   private static Interceptor createInterceptor(RequestTransformer requestTransformer, ResponseTransformer responseTransformer) {
      return new ChainedInterceptor(requestTransformer, responseTransformer);
   }

   /**
    * Checked on each request; false makes that request use CacheControl.FORCE_CACHE.
    */
   public interface NetworkCondition {
      boolean isAvailable();
   }
   /**
    * Returns the age in seconds that goes into the max-age directive.
    */
   public interface MaxAgeProvider {
      long getMaxAge();
   }
   static class RequestTransformer {
      private RequestTransformer() {
      }
      public Request transformRequest(Request request) {
         return request;
      }
   }
   static class ResponseTransformer {
      private ResponseTransformer() {
      }
      public Response transformResponse(Response response) {
         return response;
      }
   }
   private static class ConditionalRequestTransformer extends RequestTransformer {
      private NetworkCondition condition;
      private ConditionalRequestTransformer(NetworkCondition condition) {
         this.condition = condition;
      }
      @Override
      public Request transformRequest(Request originalRequest) {
         Request.Builder builder = originalRequest.newBuilder();
         // When the condition reports unavailable, CacheControl.FORCE_CACHE is applied; otherwise the request is
         // rebuilt unchanged.
         if(!this.condition.isAvailable()) {
            builder.cacheControl(CacheControl.FORCE_CACHE);
         }

         return builder.build();
      }
   }
   private static class MaxAgeResponseTransformer extends ResponseTransformer {
      private MaxAgeProvider maxAgeProvider;
      private MaxAgeResponseTransformer(MaxAgeProvider maxAgeProvider) {
         this.maxAgeProvider = maxAgeProvider;
      }
      @Override
      public Response transformResponse(Response originalResponse) {
         Response.Builder builder = originalResponse.newBuilder();
         builder.removeHeader("Pragma");
         builder.removeHeader("Cache-Control");
         builder.header("Cache-Control", "max-age=" + this.maxAgeProvider.getMaxAge());
         return builder.build();
      }
   }
   private static class TimeUnitMaxAgeProvider implements MaxAgeProvider {
      private TimeUnit timeUnit;
      private long maxAge;
      private TimeUnitMaxAgeProvider(long maxAge, TimeUnit timeUnit) {
         this.timeUnit = timeUnit;
         this.maxAge = maxAge;
      }
      @Override
      public long getMaxAge() {
         // Converts to whole seconds by truncation; 1500 milliseconds gives 1.
         return this.timeUnit.toSeconds(this.maxAge);
      }
   }
}
