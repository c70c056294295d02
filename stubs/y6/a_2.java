// Stand-in for the Kotlin standard library's Pair.
package y6;

public final class a_2<A, B> {
    public final A d;
    public final B e;

    public a_2(A first, B second) {
        d = first;
        e = second;
    }
}
