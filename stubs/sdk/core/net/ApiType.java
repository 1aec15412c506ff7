// Stand-in for the maker's SDK host kinds.
package sdk.core.net;

public class ApiType {
    public enum Host { BASE_IF }
}
