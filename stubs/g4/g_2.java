// Stand-in for Google Play services' location settings result: status (d) and provider states (e).
package g4;

import com.google.android.gms.common.api.Status;

public final class g_2 implements l3.g_2 {

    public final Status d;
    public final h_2 e;

    public g_2(Status status, h_2 states) {
        this.d = status;
        this.e = states;
    }
}
