// Stand-in for Google Play services' DataBuffer: a list of items that must be released after use.
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.List;

public class DataBuffer<T> {
    private List<T> items;

    public DataBuffer(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    /** @throws IllegalStateException after release() */
    public int getCount() {
        return open().size();
    }

    /** @throws IllegalStateException after release() */
    public T get(int position) {
        return open().get(position);
    }

    public void release() {
        items = null;
    }

    public boolean isClosed() {
        return items == null;
    }

    private List<T> open() {
        if (items == null) {
            throw new IllegalStateException("DataBuffer released");
        }
        return items;
    }
}
