// Stand-in for Google Play services' version constant.
package k3;

public final class g_2 {
    public static final int a = 1;
}
