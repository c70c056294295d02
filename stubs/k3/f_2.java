// Stand-in for Google Play services' availability check: always available.
package k3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class f_2 {

    public static final f_2 d = new f_2();

    public int c(Context context, int minVersion) {
        return 0;
    }

    public boolean f(int errorCode) {
        return false;
    }

    public Dialog d(Activity activity, int errorCode, int requestCode) {
        return null;
    }
}
