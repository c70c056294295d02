// Stand-in for Google Play services' sign-in client type (built by n4.c_2.a).
package o4;

import com.google.android.gms.common.api.Api;

public interface a_2 extends Api.f_2 {
}
