package geocoding;

import model.LocationEvent;

/** Receives the result of a GeoCodingTask. */
public interface MapModelListener {
    /** result is the found location with its address, or null when the address is unknown. */
    void onGeoCodingFinished(LocationEvent result);
}
