/*
 * Rebuilds parcelled objects by kind. Kind 7 hands off to ParcelableSparseArray's reading
 * constructor, and any other kind parses a field-by-field record, keeping only field 2 as an
 * IntParcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel creator by kind: 7 makes a ParcelableSparseArray, 12 an IntParcelable. */
public final class MultiParcelCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public MultiParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        if (kind == 7) return new ParcelableSparseArray(parcel, loader);
        // The object IntParcelable wrote: its header and size, then fields; field 2 is the value.
        parcel.readInt();
        // The size that was read counts from just after itself, so adding the current position
        // gives the record's end.
        int end = parcel.readInt() + parcel.dataPosition();
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = header >>> 16;
            // A size of 0xFFFF in the header means the real size follows as its own int, which is
            // how ParcelHeaderWriter writes large fields.
            if (size == 0xFFFF) size = parcel.readInt();
            // Other fields are skipped by their size; if field 2 is missing, the value stays 0.
            if ((header & 0xFFFF) == 2) value = parcel.readInt();
            else parcel.setDataPosition(parcel.dataPosition() + size);
        }
        return new IntParcelable(value);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 7 ? new ParcelableSparseArray[size] : new IntParcelable[size];
    }
}
