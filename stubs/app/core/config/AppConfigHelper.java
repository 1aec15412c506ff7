// Stand-in for the maker's app config helper: get() answers the configured server (game.server), "" when none.
package app.core.config;

public class AppConfigHelper {
    public static String get() {
        return System.getProperty("game.server", "");
    }
}
