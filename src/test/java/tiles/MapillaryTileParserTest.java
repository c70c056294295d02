/*
 * Tests MapillaryTileParser's choice of image by building Mapbox vector-tile bytes by hand with
 * protobuf's CodedOutputStream: a tile of layers, each a list of point features tagged with an id
 * and a compass angle. Points are placed from latitude and longitude through Web Mercator into the
 * 4096-unit grid of the tile that holds the reference position at zoom 14. find wraps the bytes in
 * a stream that records its close, then passes it, the tile's zoom, column and row, and a
 * PassiveScan at the reference to findNearestImageId.
 */
package tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlin.Triple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import x6.PassiveScan;

@RunWith(RobolectricTestRunner.class)
public class MapillaryTileParserTest {

    private static final int ZOOM = 14;
    private static final double LAT = 52.5200;
    private static final double LON = 13.4050;
    private static final double METRES_PER_DEGREE = 111_320.0;

    /**
     * The tile holding the reference is its world position divided by the extent and floored:
     * 13.405 gives 8802 and 52.52 gives 5373.
     */
    private static final int TILE_X = (int) Math.floor(worldX(LON) / 4096);
    private static final int TILE_Y = (int) Math.floor(worldY(LAT) / 4096);

    @Test
    public void nearestWellFacingImageWins() throws IOException {
        // A degree of longitude shrinks by cos(latitude): at 52.52 degrees it is about 111320 ×
        // 0.6085 ≈ 67,740 m, so 10 m is about 0.000148 degrees.
        double tenMetresEast = 10 / (METRES_PER_DEGREE * Math.cos(Math.toRadians(LAT)));
        byte[] tile = tile(
                layer("sequence", point(9, LAT, LON, 0.0)),
                layer("image",
                        // 30 m south, facing 40 degrees off the reference: score 30 + 2 * 40 = 110
                        point(101, LAT - 30 / METRES_PER_DEGREE, LON, 40.0),
                        // 10 m east, facing north, 90 degrees off: score 10 + 2 * 90 = 190
                        point(102, LAT, LON + tenMetresEast, 0.0),
                        // 105 m north, facing the reference: score 105 would win, but beyond 100 m
                        point(103, LAT + 105 / METRES_PER_DEGREE, LON, 180.0)));
        // The chosen feature's id comes back as a decimal string.
        assertEquals("101", find(tile));
    }

    @Test
    public void tileWithoutImageLayerGivesEmpty() throws IOException {
        byte[] tile = tile(layer("sequence", point(9, LAT, LON, 0.0)));
        // Without an image layer the result is the empty string, not null.
        assertEquals("", find(tile));
        // The parser must close the input stream even when no image layer is found.
        assertTrue(closed);
    }

    /**
     * Set by the overridden close of the stream built in find and reset at each call, so it
     * reflects only the latest call.
     */
    private static boolean closed;

    private static String find(byte[] tile) {
        closed = false;
        Location reference = new Location("test");
        reference.setLatitude(LAT);
        reference.setLongitude(LON);
        return new MapillaryTileParser().findNearestImageId(new ByteArrayInputStream(tile) {
                    @Override
                    public void close() {
                        closed = true;
                    }
                },
                new Triple<>(ZOOM, TILE_X, TILE_Y), new PassiveScan(reference));
    }

    // Web Mercator position in tile units (extent 4096) across the whole world at ZOOM
    private static double worldX(double lon) {
        // Longitude maps linearly: 13.405 gives 193.405 / 360 × 2^14 ≈ 8802.08 tile widths, times
        // 4096 units.
        return (lon + 180) / 360 * Math.pow(2, ZOOM) * 4096;
    }

    private static double worldY(double lat) {
        double rad = Math.toRadians(lat);
        // Web Mercator y grows southward, so a point south of the reference gets a larger y.
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * Math.pow(2, ZOOM) * 4096;
    }

    private record Point(long id, double compassAngle, int x, int y) {
    }

    private static Point point(long id, double lat, double lon, double compassAngle) {
        // Coordinates are relative to the tile's top-left corner and rounded to whole units.
        return new Point(id, compassAngle,
                (int) Math.round(worldX(lon) - TILE_X * 4096.0),
                (int) Math.round(worldY(lat) - TILE_Y * 4096.0));
    }

    // --- vector-tile bytes: Tile{layers=3}, Layer{version=15, name=1, features=2, keys=3, values=4,
    // extent=5}, Feature{id=1, tags=2, type=3, geometry=4}, Value{double=3, int=4} ---

    private interface Body {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] write(Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        body.write(out);
        // CodedOutputStream buffers its writes, so without flush the array could be empty or
        // short.
        out.flush();
        return bytes.toByteArray();
    }

    private static byte[] packed(int... values) throws IOException {
        return write(out -> {
            for (int value : values) {
                // Bare varints with no tags; the caller wraps them as one length-delimited packed
                // field.
                out.writeUInt32NoTag(value);
            }
        });
    }

    private static byte[] tile(byte[]... layers) throws IOException {
        return write(out -> {
            for (byte[] layer : layers) {
                // Each layer is written as field 3 with its own length prefix.
                out.writeByteArray(3, layer);
            }
        });
    }

    /** A layer of point features tagged id (int value) and compass_angle (double value). */
    private static byte[] layer(String name, Point... points) throws IOException {
        return write(out -> {
            // Version 2 in field 15; the layer's version and name are written before its features.
            out.writeUInt32(15, 2);
            out.writeString(1, name);
            for (int i = 0; i < points.length; i++) {
                Point p = points[i];
                // Each point owns two values, its id at index 2i and its angle at 2i+1, so the
                // second point's tags are 0, 2, 1, 3.
                int valueIndex = i * 2;
                out.writeByteArray(2, write(feature -> {
                    feature.writeUInt64(1, p.id());
                    feature.writeByteArray(2, packed(0, valueIndex, 1, valueIndex + 1));
                    feature.writeEnum(3, 1); // POINT
                    // MoveTo (command 1, count 1), then the zigzag-encoded x and y
                    feature.writeByteArray(4, packed(9, (p.x() << 1) ^ (p.x() >> 31), (p.y() << 1) ^ (p.y() >> 31)));
                }));
            }
            // Keys are written in this order because the tags use key index 0 for id and 1 for
            // compass_angle.
            out.writeString(3, "id");
            out.writeString(3, "compass_angle");
            for (Point p : points) {
                // Values go in pairs in point order to match the value indexes in the tags; the id
                // is written as int_value.
                out.writeByteArray(4, write(value -> value.writeInt64(4, p.id())));
                out.writeByteArray(4, write(value -> value.writeDouble(3, p.compassAngle())));
            }
            // The extent matches the 4096-unit grid that point uses.
            out.writeUInt32(5, 4096);
        });
    }
}
