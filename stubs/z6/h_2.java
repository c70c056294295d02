// Stand-in for the Kotlin standard library's empty map.
package z6;

import java.util.Collections;
import java.util.Map;

public final class h_2 {
    public static final Map<Object, Object> d = Collections.emptyMap();

    private h_2() {
    }
}
