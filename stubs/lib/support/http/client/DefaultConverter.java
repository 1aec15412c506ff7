// Stand-in for the maker's SDK body converter: the body stays text.
package lib.support.http.client;

public class DefaultConverter {
}
