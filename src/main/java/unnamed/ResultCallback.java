/*
 * Declares the two outcomes a fetch reports back: success with the data, its fetcher and its keys,
 * or failure with the exception.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface ResultCallback {

    void onSuccess(Key sourceKey, Object obj, DataFetcher fetcher, int i, Key originalKey);

    void onFailure(Key key, Exception exc, DataFetcher fetcher, int i);
}
