package app.core.init;

import java.util.HashMap;
import java.util.Map;

import app.core.stats.StatsReporter;

/**
 * What AppInitializer.start is given: the SDK settings in config, and the stats reporter that the
 * start-up steps create.
 */
public abstract class InitCallback {
    public final InitConfig config = new InitConfig();
    StatsReporter statsReporter;

    public void setStatsReporter(StatsReporter reporter) {
        statsReporter = reporter;
    }

    /**
     * The values the SDK is set up with.
     */
    public static class InitConfig {
        public String baseUrl;
        public String appId;
        public String clientKey;
        public long maxCacheSize;
        public String userEndpoint;
        public String secretKey;
        public String trackingKey;
        public String sessionKey;
        public String sdkKey;
        public String versionName;
        public String appToken;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> keys = new HashMap<>();
        public final Map<String, String> secondaryKeys = new HashMap<>();
    }
}
