// Stand-in for a Play services object wrapper (obfuscated name kept).
package v3;

public final class d_2<T> {
    public d_2(T value) {
    }
}
