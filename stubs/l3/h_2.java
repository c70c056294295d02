// Stand-in for Google Play services' result callback.
package l3;

public abstract class h_2 {
    public abstract void a(g_2 result);
}
