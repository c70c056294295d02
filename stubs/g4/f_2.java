// Stand-in for Google Play services' location settings request (b4.b0_2 checks GPS alone).
package g4;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class f_2 {

    public f_2(List<LocationRequest> requests, boolean b, boolean c, Object d) {
    }
}
