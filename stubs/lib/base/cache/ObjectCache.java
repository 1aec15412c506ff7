// Stand-in for the maker's SDK object cache of ConfigLoader: the same cache as CacheStore.
package lib.base.cache;

import lib.support.cache.CacheStore;

public class ObjectCache extends CacheStore {
}
