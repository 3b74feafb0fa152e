/*
 * Carries an ad error across a Parcel: writeToParcel writes code, message and domain in that
 * order, and CREATOR reads them back in the same order to build a new parcel with the same three
 * fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** An ad error sent over a binder: its code, message and domain. */
public final class AdErrorParcel implements Parcelable {
    public final int code;
    public final String message;
    public final String domain;

    public AdErrorParcel(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public static final Creator<AdErrorParcel> CREATOR = new Creator<AdErrorParcel>() {
        @Override
        public AdErrorParcel createFromParcel(Parcel p) {
            // The reads must follow writeToParcel's order, an int then two strings; swapping
            // message and domain would mix them up without any error.
            return new AdErrorParcel(p.readInt(), p.readString(), p.readString());
        }

        @Override
        public AdErrorParcel[] newArray(int size) {
            return new AdErrorParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(code);
        p.writeString(message);
        p.writeString(domain);
    }
}
