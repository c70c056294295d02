// Stand-in for a Mobile Ads internal class (obfuscated name kept): a configuration flag with a
// fixed value.
package x3;

public final class mo<T> {
    final T value;

    public mo(T value) {
        this.value = value;
    }
}
