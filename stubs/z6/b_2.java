// Stand-in for the Kotlin standard library's collectionSizeOrDefault.
package z6;

import java.util.Collection;

public final class b_2 {
    private b_2() {
    }

    /** The size of a collection, or defaultSize for any other iterable. */
    public static int f(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }
}
