package location;

import com.google.android.gms.maps.model.LatLngBounds;

import data.FetchStatus;
import data.Poi;

import java.util.ArrayList;
import java.util.List;

/** The fetched area and POIs of one search mode. */
public class LocationBucket {
    public LatLngBounds area;
    public FetchStatus areaStatus = FetchStatus.eUnknown;
    public FetchStatus poiStatus = FetchStatus.eUnknown;
    public final List<Poi> pois = new ArrayList<>();
}
