// Stand-in for the Supercharged GeoJSON Feature model (geometry c, properties d).
package io.marauder.supercharged.models;

import java.util.Map;

public final class a_2 {
    public final c_2 c;
    public final Map d;

    /** id, bbox and the default-argument mask are taken but not kept: nothing reads them here. */
    public a_2(String id, Object bbox, c_2 geometry, Map properties, Object type, int defaultsMask) {
        c = geometry;
        d = properties;
    }
}
