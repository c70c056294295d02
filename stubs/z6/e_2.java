// Stand-in for the Kotlin standard library's toMutableList on a collection.
package z6;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class e_2 {
    private e_2() {
    }

    public static <T> List<T> g(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }
}
