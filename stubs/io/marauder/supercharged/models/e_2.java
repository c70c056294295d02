// Stand-in for the Supercharged GeoJSON property value model: double, long and string values.
package io.marauder.supercharged.models;

public abstract class e_2 {

    public static final class a_2 extends e_2 {
        public final double a;

        public a_2(double value) {
            a = value;
        }
    }

    public static final class b_2 extends e_2 {
        public final long a;

        public b_2(long value) {
            a = value;
        }
    }

    public static final class c_2 extends e_2 {
        public final String a;

        public c_2(String value) {
            a = value;
        }
    }
}
