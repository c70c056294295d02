// Stand-in for the Kotlin standard library's Triple.
package y6;

public final class b_2<A, B, C> {
    public final A d;
    public final B e;
    public final C f;

    public b_2(A first, B second, C third) {
        d = first;
        e = second;
        f = third;
    }
}
