/*
 * Extends SparseArray with Parcelable support. It writes the entry count, then all keys as an int
 * array, then all values as a Parcelable array, and reads them back in that same order. Values are
 * cast to Parcelable when written, so every stored value must implement it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * A SparseArray which implements {@link Parcelable}, allowing its values to be serialized as well.
 */
public final class ParcelableSparseArray extends SparseArray implements Parcelable {

    /**
     * Returns 0, so no content is flagged as holding file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        final int size = size();
        final int[] intArray = new int[size];
        final Parcelable[] parcelableArray = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            intArray[i] = keyAt(i);
            parcelableArray[i] = (Parcelable) valueAt(i);
        }
        // Count, keys and values are written in the order the Parcel constructor reads them.
        parcel.writeInt(size);
        parcel.writeIntArray(intArray);
        parcel.writeParcelableArray(parcelableArray, flags);
    }

    /**
     * Android reads Parcelable objects back through this static CREATOR field.
     */
    public static final Creator<ParcelableSparseArray> CREATOR =
            new MultiParcelCreator(7);

    public ParcelableSparseArray(Parcel parcel, ClassLoader loader) {
        // readIntArray needs an array as long as the one that was written, and the size read first
        // supplies that length.
        final int size = parcel.readInt();
        final int[] intArray = new int[size];
        parcel.readIntArray(intArray);
        final Parcelable[] parcelableArray = parcel.readParcelableArray(loader);
        for (int i = 0; i < size; ++i) {
            // Key i pairs with value i, as they were written.
            put(intArray[i], parcelableArray[i]);
        }
    }

    public ParcelableSparseArray() {}
}
