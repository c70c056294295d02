// Stand-in for the protobuf-lite message base class: parse entry point, list copy, and the
// isInitialized / toBuilder hooks the vector-tile messages fill in.
package f6;

import java.io.IOException;

public abstract class k_2 {

    /** Parses a message of defaultInstance's type from input (required fields not checked). */
    public static k_2 o(k_2 defaultInstance, f_2 input, i_2 registry) throws IOException {
        return defaultInstance.parseNew(input);
    }

    /** A mutable copy of list. */
    public static <E> m_2.c_2<E> m(m_2.c_2<E> list) {
        return new u_2<>(list);
    }

    /** True when all required fields are set. */
    public abstract boolean c();

    /** A builder starting from this message. */
    public abstract Object b();

    /** Reads a new message of this type from input. */
    protected abstract k_2 parseNew(f_2 input) throws IOException;
}
