package x6;

import android.location.Location;

/** Holder of the reference location that tile lookups measure from. */
public class PassiveScan {
    public Location location;

    public PassiveScan(Location location) {
        this.location = location;
    }
}
