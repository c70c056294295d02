// Stand-in for the protobuf-lite abstract list that can be frozen (d is false once immutable).
package f6;

import java.util.AbstractList;

public abstract class c_2<E> extends AbstractList<E> {
    /** Whether the list may still be changed. */
    public boolean d = true;

    protected void ensureMutable() {
        if (!d) {
            throw new UnsupportedOperationException("immutable list");
        }
    }
}
