// Stand-in for the maker's SDK server settings: the server is the setting game.server.
package sdk.core.net;

public class ServerConfig {
    public enum UrlType { BASE_IF }

    public static String getBaseUrl() {
        return System.getProperty("game.server");
    }

    /** Path of the server-time request. */
    public static String getTimeApi() {
        return "svr/time";
    }
}
