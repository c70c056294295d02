// Stand-in for the protobuf-lite extension registry (only the empty one is used).
package f6;

public final class i_2 {
    private static final i_2 EMPTY = new i_2();

    private i_2() {
    }

    public static i_2 a() {
        return EMPTY;
    }
}
