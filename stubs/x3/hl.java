// Stand-in for a Mobile Ads internal class (obfuscated name kept): access to flag values.
package x3;

public final class hl {
    public static final hl d = new hl();

    public final Flags c = new Flags();

    private hl() {
    }

    public static final class Flags {
        /** The flag's value. */
        public <T> T a(mo<T> flag) {
            return flag.value;
        }
    }
}
