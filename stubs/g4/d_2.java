// Stand-in for Google Play services' location listener.
package g4;

import android.location.Location;

public interface d_2 {
    void e(Location location);
}
