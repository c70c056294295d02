// Stand-in for Google Play services' location settings states, read from the host's LocationManager.
package g4;

public final class h_2 {

    /** The GPS provider is present and enabled. */
    public final boolean d;
    /** The network provider is present and enabled. */
    public final boolean e;

    public h_2(boolean gpsUsable, boolean networkUsable) {
        this.d = gpsUsable;
        this.e = networkUsable;
    }
}
