// Stand-in for the vector-tile protobuf message classes (Mapbox Vector Tile 2.x: Tile, Layer, Feature,
// GeomType, Value), read from the real bytes with protobuf-javalite's CodedInputStream.
package b7;

import com.google.protobuf.CodedInputStream;

import f6.f_2;
import f6.k_2;
import f6.l_2;
import f6.m_2;
import f6.u_2;

import java.io.IOException;

/** Tile { repeated Layer layers = 3; } */
public final class b_2 extends k_2 {
    /** The default (empty) instance. */
    public static final b_2 i = new b_2();

    /** layers */
    @SuppressWarnings("unchecked")
    public m_2.c_2<d_2> g = (m_2.c_2<d_2>) (m_2.c_2<?>) u_2.f;

    /** The layer at index. */
    public d_2 t(int index) {
        return g.get(index);
    }

    @Override
    public boolean c() {
        for (d_2 layer : g) {
            if (!layer.hasName || !layer.hasVersion) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Object b() {
        return new a_2(this);
    }

    @Override
    protected k_2 parseNew(f_2 input) throws IOException {
        CodedInputStream in = input.a;
        u_2<d_2> layers = new u_2<>();
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            if (tag == 26) { // layers = 3, length-delimited
                int limit = in.pushLimit(in.readRawVarint32());
                layers.add(d_2.read(in));
                in.popLimit(limit);
            } else {
                in.skipField(tag);
            }
        }
        layers.d = false;
        b_2 tile = new b_2();
        tile.g = layers;
        return tile;
    }

    /** Builder: e is the message being built, copied before its first change. */
    public static final class a_2 {
        public k_2 e;
        private boolean copied;

        a_2(b_2 message) {
            e = message;
        }

        /** Copies the message being built, once, so the source message stays unchanged. */
        public void f() {
            if (!copied) {
                b_2 copy = new b_2();
                copy.g = ((b_2) e).g;
                e = copy;
                copied = true;
            }
        }

        /** Builds the message (without checking required fields); its layer list becomes frozen. */
        public k_2 d() {
            ((f6.c_2<?>) ((b_2) e).g).d = false;
            copied = false;
            return e;
        }
    }

    /** Layer { version = 15; name = 1; features = 2; keys = 3; values = 4; extent = 5 } */
    public static final class d_2 {
        public String i = "";
        public m_2.c_2<b_3> j = new u_2<>();
        public m_2.c_2<String> k = new u_2<>();
        public m_2.c_2<e_2> l = new u_2<>();
        private boolean hasName;
        private boolean hasVersion;

        static d_2 read(CodedInputStream in) throws IOException {
            d_2 layer = new d_2();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag) {
                    case 10: // name = 1
                        layer.i = in.readString();
                        layer.hasName = true;
                        break;
                    case 18: { // features = 2
                        int limit = in.pushLimit(in.readRawVarint32());
                        layer.j.add(b_3.read(in));
                        in.popLimit(limit);
                        break;
                    }
                    case 26: // keys = 3
                        layer.k.add(in.readString());
                        break;
                    case 34: { // values = 4
                        int limit = in.pushLimit(in.readRawVarint32());
                        layer.l.add(e_2.read(in));
                        in.popLimit(limit);
                        break;
                    }
                    case 120: // version = 15
                        in.readUInt32();
                        layer.hasVersion = true;
                        break;
                    default: // extent and unknown fields
                        in.skipField(tag);
                }
            }
            return layer;
        }
    }

    /** Feature { id = 1; tags = 2 (packed); type = 3; geometry = 4 (packed) } */
    public static final class b_3 {
        public long g;
        public m_2.b_2 h = new l_2();
        public int i;
        public m_2.b_2 j = new l_2();

        static b_3 read(CodedInputStream in) throws IOException {
            b_3 feature = new b_3();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag) {
                    case 8: // id = 1
                        feature.g = in.readUInt64();
                        break;
                    case 16: // tags = 2, one value
                    case 18: // tags = 2, packed
                        readInts(in, tag, (l_2) feature.h);
                        break;
                    case 24: // type = 3
                        feature.i = in.readEnum();
                        break;
                    case 32: // geometry = 4, one value
                    case 34: // geometry = 4, packed
                        readInts(in, tag, (l_2) feature.j);
                        break;
                    default:
                        in.skipField(tag);
                }
            }
            return feature;
        }

        private static void readInts(CodedInputStream in, int tag, l_2 list) throws IOException {
            if ((tag & 7) != 2) {
                list.addInt(in.readUInt32());
                return;
            }
            int limit = in.pushLimit(in.readRawVarint32());
            while (in.getBytesUntilLimit() > 0) {
                list.addInt(in.readUInt32());
            }
            in.popLimit(limit);
        }
    }

    /** GeomType, in code order. */
    public enum c_2 {
        UNKNOWN, POINT, LINESTRING, POLYGON;

        /** The type of a code, or null for an unknown code. */
        public static c_2 a(int code) {
            return code >= 0 && code < values().length ? values()[code] : null;
        }
    }

    /**
     * Value { string_value = 1; float_value = 2; double_value = 3; int_value = 4; uint_value = 5;
     * sint_value = 6; bool_value = 7 }. Float and bool values are read past and not kept.
     */
    public static final class e_2 {
        public String h = "";
        public double j;
        public long k;
        private boolean isDouble;
        private boolean isInteger;

        /** True when it holds a double value. */
        public boolean t() {
            return isDouble;
        }

        /** True when it holds an integer value (int, uint or sint). */
        public boolean u() {
            return isInteger;
        }

        static e_2 read(CodedInputStream in) throws IOException {
            e_2 value = new e_2();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag) {
                    case 10: // string_value = 1
                        value.h = in.readString();
                        break;
                    case 25: // double_value = 3
                        value.j = in.readDouble();
                        value.isDouble = true;
                        break;
                    case 32: // int_value = 4
                        value.k = in.readInt64();
                        value.isInteger = true;
                        break;
                    case 40: // uint_value = 5
                        value.k = in.readUInt64();
                        value.isInteger = true;
                        break;
                    case 48: // sint_value = 6
                        value.k = in.readSInt64();
                        value.isInteger = true;
                        break;
                    default: // float_value, bool_value and unknown fields
                        in.skipField(tag);
                }
            }
            return value;
        }
    }
}
