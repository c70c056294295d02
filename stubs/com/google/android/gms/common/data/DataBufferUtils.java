// Stand-in for Google Play services' DataBufferUtils.
package com.google.android.gms.common.data;

import java.util.ArrayList;

public final class DataBufferUtils {
    private DataBufferUtils() {
    }

    /** Copies the buffer's items into a list and releases the buffer. */
    public static <T> ArrayList<T> freezeAndClose(DataBuffer<T> buffer) {
        try {
            ArrayList<T> items = new ArrayList<>(buffer.getCount());
            for (int i = 0; i < buffer.getCount(); i++) {
                items.add(buffer.get(i));
            }
            return items;
        } finally {
            buffer.release();
        }
    }
}
