/*
 * A mutable pair of the location source a view last showed and an int state, made Parcelable so it
 * can be kept in a saved-instance Bundle.
 */
package data;

import android.os.Parcel;
import android.os.Parcelable;

/** Which location a view shows (source) and what it shows of it (state, see PoiListFragment). */
public class LocationUpdateStatus implements Parcelable {
    public LocationSource source;
    public int state;

    public LocationUpdateStatus(LocationSource source, int state) {
        this.source = source;
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The source is written as a nested Parcelable, so a null source is written and read back
        // as null as well.
        out.writeParcelable(source, flags);
        out.writeInt(state);
    }

    public static final Creator<LocationUpdateStatus> CREATOR = new Creator<LocationUpdateStatus>() {
        @Override
        public LocationUpdateStatus createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes: source first, with LocationSource's class
            // loader, then state.
            return new LocationUpdateStatus(in.readParcelable(LocationSource.class.getClassLoader()), in.readInt());
        }

        @Override
        public LocationUpdateStatus[] newArray(int size) {
            return new LocationUpdateStatus[size];
        }
    };
}
