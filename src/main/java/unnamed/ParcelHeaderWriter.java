package unnamed;

import android.os.Parcel;

/**
 * Writes the object and field headers of a parcel written field by field: an object header
 * (0xFFFF0000 | id, then its size), and per field (size << 16 | id), or 0xFFFF0000 | id and the
 * size when it is 0xFFFF or more.
 */
public final class ParcelHeaderWriter {
    /** Writes an object header with a size to be filled in; returns where the object's data starts. */
    public static int beginObject(int id, Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    /** Fills in the size of the object begun at start. */
    public static void finishObject(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
