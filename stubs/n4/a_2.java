// Stand-in for Google Play services' sign-in options. The host has no accounts: there are no
// options to set, only the default (b).
package n4;

public final class a_2 {

    /** The default sign-in options. */
    public static final a_2 b = new a_2();

    private a_2() {
    }
}
