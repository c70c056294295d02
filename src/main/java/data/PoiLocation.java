package data;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/** Position of a POI, with its distance (metres) and bearing (degrees) from the search location. */
public class PoiLocation implements Serializable {
    public final double latitude;
    public final double longitude;
    public Float distance = 0f;
    public float bearing;

    public PoiLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }
}
