/*
 * Wraps a single int for parceling: writeToParcel opens an object header, writes one field header
 * and the value, then closes the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcelable extends SafeParcel {
    public static final Parcelable.Creator<IntParcelable> CREATOR = new MultiParcelCreator(12);
    public final int value;

    public IntParcelable(int i) {
        this.value = i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelHeaderWriter.beginObject(20293, parcel);
        // field 2: a 4-byte int
        ParcelHeaderWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.value);
        // Takes the start position returned by beginObject, so the two calls must pair around the
        // field writes.
        ParcelHeaderWriter.finishObject(start, parcel);
    }
}
