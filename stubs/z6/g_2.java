// Stand-in for the Kotlin standard library's empty list.
package z6;

import java.util.Collections;
import java.util.List;

public final class g_2 {
    public static final List<Object> d_4 = Collections.emptyList();

    private g_2() {
    }
}
