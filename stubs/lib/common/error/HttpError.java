// Stand-in for the maker's SDK request error: a request that failed.
package lib.common.error;

public class HttpError {
}
