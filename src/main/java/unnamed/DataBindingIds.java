package unnamed;

import com.solteno.examplevendor.lockscreen.R;

/**
 * Data-binding view-tag ids (R.id), read at run time like DimenRes.
 */
public abstract class DataBindingIds {
    public static int dataBinding = R.id.dataBinding;
}
