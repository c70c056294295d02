// Stand-in for Google Play services' location settings states: GPS (d), network (e) usable.
package g4;

public final class h_2 {

    public final boolean d;
    public final boolean e;

    public h_2(boolean gps, boolean network) {
        this.d = gps;
        this.e = network;
    }
}
