// Stand-in for a Mobile Ads internal class (obfuscated name kept): a fixed flag.
package x3;

public final class mo<T> {
    final T value;

    mo(T value) {
        this.value = value;
    }
}
