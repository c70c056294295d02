// Stand-in for the Kotlin standard library's listOf(element) and listOf(elements).
package d;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class g_2 {
    private g_2() {
    }

    /** An immutable list of one element. */
    public static <T> List<T> a(T element) {
        return Collections.singletonList(element);
    }

    /** A fixed-size list over the array. */
    @SafeVarargs
    public static <T> List<T> b(T... elements) {
        return Arrays.asList(elements);
    }
}
