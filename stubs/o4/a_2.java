// Stand-in for Google Play services' sign-in client type.
package o4;

import com.google.android.gms.common.api.Api;

public interface a_2 extends Api.f_2 {
}
