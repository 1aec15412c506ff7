package com.misaza.strategy.conquest.battle.api.interceptor;

import e.E;
import e.I;
import e.M;
import e.S;
import e.h_2;

import java.util.concurrent.TimeUnit;

public class CacheBuilder {
   private NetworkCondition condition;
   private long maxAge;
   private TimeUnit timeUnit;
   private CacheBuilder.MaxAgeProvider maxAgeProvider;
   private I.a_2 clientBuilder;
   private CacheBuilder(I.a_2 clientBuilder) {
      this.clientBuilder = clientBuilder;
   }
   public static CacheBuilder of(I.a_2 clientBuilder) {
      return new CacheBuilder(clientBuilder);
   }
   public CacheBuilder setMaxAge(long maxAge, TimeUnit timeUnit) {
      // Clears any provider so this fixed age wins in build().
      this.maxAgeProvider = null;
      this.maxAge = maxAge;
      this.timeUnit = timeUnit;
      return this;
   }
   public CacheBuilder setCondition(NetworkCondition condition) {
      this.condition = condition;
      return this;
   }
   public I.a_2 build() {
      // With no condition and no max age, build() returns the client builder untouched.
      if(this.condition != null || this.timeUnit != null || this.maxAgeProvider != null) {
         if(this.timeUnit != null) {
            // A set time unit means setMaxAge was called, and it overrides any provider.
            this.maxAgeProvider = new CacheBuilder.TimeUnitMaxAgeProvider(this.maxAge, this.timeUnit);
         }

         MaxAgeProvider maxAgeProvider = this.maxAgeProvider;
         ResponseTransformer responseTransformer;
         if(maxAgeProvider != null) {
            responseTransformer = new CacheBuilder.MaxAgeResponseTransformer(maxAgeProvider);
         } else {
            responseTransformer = new CacheBuilder.ResponseTransformer();
         }

         NetworkCondition condition = this.condition;
         RequestTransformer requestTransformer;
         if(condition != null) {
            requestTransformer = new CacheBuilder.ConditionalRequestTransformer(condition);
         } else {
            requestTransformer = new CacheBuilder.RequestTransformer();
         }

         E interceptor = createInterceptor(requestTransformer, responseTransformer);
         this.clientBuilder.b(interceptor);
         // The same interceptor goes through b() always and also through a() only when a condition
         // exists.
         if(this.condition != null) {
            this.clientBuilder.a(interceptor);
         }
      }

      return this.clientBuilder;
   }
   private static E createInterceptor(RequestTransformer requestTransformer, ResponseTransformer responseTransformer) {
      return new ChainedInterceptor(requestTransformer, responseTransformer);
   }

   public interface NetworkCondition {
      boolean isAvailable();
   }
   public interface MaxAgeProvider {
      long getMaxAge();
   }
   static class RequestTransformer {
      private RequestTransformer() {
      }
      public M transformRequest(M request) {
         return request;
      }
   }
   static class ResponseTransformer {
      private ResponseTransformer() {
      }
      public S transformResponse(S response) {
         return response;
      }
   }
   private static class ConditionalRequestTransformer extends RequestTransformer {
      private NetworkCondition condition;
      private ConditionalRequestTransformer(NetworkCondition condition) {
         this.condition = condition;
      }
      @Override
      public M transformRequest(M originalRequest) {
         M.a_2 builder = originalRequest.f();
         // When the condition reports unavailable, h_2.b is applied; otherwise the request is
         // rebuilt unchanged.
         if(!this.condition.isAvailable()) {
            builder.a(h_2.b);
         }

         return builder.a();
      }
   }
   private static class MaxAgeResponseTransformer extends ResponseTransformer {
      private MaxAgeProvider maxAgeProvider;
      private MaxAgeResponseTransformer(MaxAgeProvider maxAgeProvider) {
         this.maxAgeProvider = maxAgeProvider;
      }
      @Override
      public S transformResponse(S originalResponse) {
         S.a_2 builder = originalResponse.t();
         builder.b("Pragma");
         builder.b("Cache-Control");
         builder.b("Cache-Control", "max-age=" + this.maxAgeProvider.getMaxAge());
         return builder.a();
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
         // Truncates to whole seconds: 1500 milliseconds gives 1, and anything under one second
         // gives 0.
         return this.timeUnit.toSeconds(this.maxAge);
      }
   }
}
