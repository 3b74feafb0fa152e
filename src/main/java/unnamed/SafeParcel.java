package unnamed;

import android.os.Parcelable;

/** Base of the parcels written field by field with ParcelHeaderWriter. */
public abstract class SafeParcel implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
