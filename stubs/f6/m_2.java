// Stand-in for the protobuf-lite list interfaces (repeated fields).
package f6;

import java.util.List;

public final class m_2 {
    private m_2() {
    }

    /** A repeated field. */
    public interface c_2<E> extends List<E> {
    }

    /** A repeated int field. */
    public interface b_2 extends c_2<Integer> {
    }
}
