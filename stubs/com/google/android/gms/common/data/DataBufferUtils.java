// Stand-in for Play services' DataBufferUtils.
package com.google.android.gms.common.data;

import java.util.ArrayList;

public final class DataBufferUtils {
    /**
     * Copies items as they are; none are frozen and the buffer stays open.
     */
    public static <T> ArrayList<T> freezeAndClose(DataBuffer<T> buffer) {
        return new ArrayList<>(buffer);
    }
}
