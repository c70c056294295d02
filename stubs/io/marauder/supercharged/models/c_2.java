// Stand-in for the Supercharged GeoJSON Geometry model and its kinds. Only a point keeps its
// coordinates (b): nothing else reads them here.
package io.marauder.supercharged.models;

import java.util.List;

public abstract class c_2 {

    /** Point */
    public static final class e_2 extends c_2 {
        public final List<Double> b;

        public e_2(Object bbox, List<Double> coordinates, int defaultsMask) {
            b = coordinates;
        }
    }

    /** MultiPoint */
    public static final class c_3 extends c_2 {
        public c_3(Object bbox, List<?> coordinates, int defaultsMask) {
        }
    }

    /** LineString */
    public static final class a_2 extends c_2 {
        public a_2(Object bbox, List<?> coordinates, int defaultsMask) {
        }
    }

    /** MultiLineString */
    public static final class b_2 extends c_2 {
        public b_2(Object bbox, List<?> coordinates, int defaultsMask) {
        }
    }

    /** Polygon */
    public static final class f_2 extends c_2 {
        public f_2(Object bbox, List<?> coordinates, int defaultsMask) {
        }
    }

    /** MultiPolygon */
    public static final class d_2 extends c_2 {
        public d_2(Object bbox, List<?> coordinates, int defaultsMask) {
        }
    }
}
