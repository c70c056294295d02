// Stand-in for Google Play services' sign-in API: client builder (a) and API (b); no accounts here.
package n4;

import com.google.android.gms.common.api.Api;

public final class c_2 {

    public static final Api.a_3<o4.a_2, a_2> a =
            (context, looper, settings, options, callbacks, failedListener) -> () -> true;

    public static final Api<a_2> b = new Api<>("sign-in", a);
}
