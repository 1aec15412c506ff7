package com.misaza.strategy.conquest.battle.billing;

import java.util.Collections;
import java.util.List;

/**
 * The store's product ids that are subscriptions; every other id is an in-app product.
 */
public class SkuCatalog {
    private static final List<String> SUBSCRIPTION_SKUS = Collections.singletonList("vip_weekly");

    public static List<String> getSubscriptionSkus() {
        return SUBSCRIPTION_SKUS;
    }
}
