// Stand-in for Google Play services' ConnectionResult.
package k3;

public final class b_2 {
}
