// Stand-in for Google Play services' location settings request. The stand-in's check (b4.b0_2)
// answers from the host's GPS provider alone, so the request keeps none of its arguments.
package g4;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class f_2 {

    public f_2(List<LocationRequest> requests, boolean b, boolean c, Object d) {
        Preconditions.checkNotNull(requests, "location requests must not be null");
    }
}
