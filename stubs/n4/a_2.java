// Stand-in for Google Play services' sign-in options: only the default (b).
package n4;

public final class a_2 {
    public static final a_2 b = new a_2();
}
