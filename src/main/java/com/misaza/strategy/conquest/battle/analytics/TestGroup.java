/*
 * Holds one test's assigned group and realtime flag for AnalyticsHelper's user-group JSON.
 */
package com.misaza.strategy.conquest.battle.analytics;

public class TestGroup {
    public String group;
    public int realtime;
}
