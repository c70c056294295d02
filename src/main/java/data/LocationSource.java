package data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLngBounds;

import model.LocationEvent;
import model.LocationState;

/**
 * The mode and the location that a view last showed POIs for: the centre of the mode's fetched
 * area (0 while none is fetched). Equal to a LocationEvent of the same mode and fetched area, so
 * a move within the area keeps it, and a refetch, a new search or a mode switch changes it.
 */
public class LocationSource implements Parcelable {
    public final PermissionState mode;
    public final boolean hasLocation;
    public final double latitude;
    public final double longitude;

    public LocationSource(LocationEvent event) {
        this(event.mode, event.location != null, LocationState.getInstance().getBucket(event.mode).area);
    }

    private LocationSource(PermissionState mode, boolean hasLocation, LatLngBounds area) {
        this(mode, hasLocation, area != null ? area.getCenter().latitude : 0, area != null ? area.getCenter().longitude : 0);
    }

    private LocationSource(PermissionState mode, boolean hasLocation, double latitude, double longitude) {
        this.mode = mode;
        this.hasLocation = hasLocation;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LocationEvent) {
            o = new LocationSource((LocationEvent) o);
        }
        if (!(o instanceof LocationSource)) {
            return false;
        }
        LocationSource other = (LocationSource) o;
        return mode == other.mode && hasLocation == other.hasLocation
                && latitude == other.latitude && longitude == other.longitude;
    }

    @Override
    public int hashCode() {
        return mode.hashCode() * 31 + Double.hashCode(latitude) * 17 + Double.hashCode(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mode.ordinal());
        out.writeInt(hasLocation ? 1 : 0);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
    }

    public static final Creator<LocationSource> CREATOR = new Creator<LocationSource>() {
        @Override
        public LocationSource createFromParcel(Parcel in) {
            return new LocationSource(PermissionState.values()[in.readInt()], in.readInt() == 1,
                    in.readDouble(), in.readDouble());
        }

        @Override
        public LocationSource[] newArray(int size) {
            return new LocationSource[size];
        }
    };
}
