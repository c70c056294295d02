// Stand-in for a Mobile Ads internal class (obfuscated name kept): reads flags.
package x3;

public final class hl {
    public static final hl d = new hl();
    public final hl c = this;

    public <T> T a(mo<T> flag) {
        return flag.value;
    }
}
