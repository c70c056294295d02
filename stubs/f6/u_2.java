// Stand-in for the protobuf-lite list of a repeated message or string field; f is the empty frozen one.
package f6;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class u_2<E> extends c_2<E> implements m_2.c_2<E> {
    public static final u_2<Object> f = new u_2<>();

    static {
        f.d = false;
    }

    private final List<E> items;

    public u_2() {
        items = new ArrayList<>();
    }

    public u_2(Collection<? extends E> source) {
        items = new ArrayList<>(source);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, E element) {
        ensureMutable();
        items.add(index, element);
    }
}
