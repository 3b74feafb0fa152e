package unnamed;

import android.os.Bundle;

/** Receives the bundle a measurement call answers with (null when it failed). */
public interface BundleReceiver {
    void receive(Bundle bundle);
}
