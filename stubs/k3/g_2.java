// Stand-in for Google Play services' version constant: the version the app asks for (any is available here).
package k3;

public final class g_2 {

    public static final int a = 1;

    private g_2() {
    }
}
