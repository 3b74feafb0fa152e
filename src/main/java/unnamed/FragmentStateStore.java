package unnamed;

import android.os.Bundle;

/** Saves the state of all the fragments it manages. */
public interface FragmentStateStore {
    Bundle saveAllState();
}
