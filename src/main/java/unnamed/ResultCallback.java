package unnamed;

/**
 * Implemented by callers to learn whether a fetch succeeded or failed.
 */
public interface ResultCallback {

    void onSuccess(CacheKey sourceKey, Object obj, FetchSource fetcher, int i, CacheKey originalKey);

    void onFailure(CacheKey key, Exception exc, FetchSource fetcher, int i);
}
