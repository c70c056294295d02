// Stand-in for a Google Play services class (obfuscated name kept): a wrapper of one object.
package v3;

public final class d_2<T> {
    public final T a;

    public d_2(T a) {
        this.a = a;
    }
}
