// Stand-in for the maker's SDK JSON response handler: the body stays text, the caller parses it.
package lib.base.http.request;

public class JsonHandler {
}
