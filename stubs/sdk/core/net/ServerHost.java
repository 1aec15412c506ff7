// Stand-in for the maker's SDK host setting: the server is the setting game.server.
package sdk.core.net;

public class ServerHost {
    public enum HostType { BASE_IF }

    public static String getHost() {
        return ServerConfig.getBaseUrl();
    }
}
