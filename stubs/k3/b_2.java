// Stand-in for Google Play services' ConnectionResult: why a connection failed (an error code).
package k3;

public final class b_2 {

    private final int code;

    public b_2(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "ConnectionResult{code=" + code + "}";
    }
}
