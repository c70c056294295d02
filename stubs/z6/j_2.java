// Stand-in for the Kotlin standard library's putAll(pairs) on a map.
package z6;

import java.util.Map;

import y6.a_2;

public final class j_2 {
    private j_2() {
    }

    /** Puts every pair into map. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(Iterable<a_2> pairs, Map map) {
        for (a_2 pair : pairs) {
            map.put(pair.d, pair.e);
        }
    }
}
