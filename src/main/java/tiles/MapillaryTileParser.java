/*
 * Reads a tile from a stream, keeps its layer named "image", turns each feature of that layer into
 * a feature object with a tag map and decoded coordinates, and returns the id of the image that
 * best matches a reference location. findNearestImageId does everything in one pass: it decodes
 * and checks the tile, rebuilds it around the chosen layer, decodes the tags and command-encoded
 * geometry of each feature, then converts two-number point coordinates to latitude and longitude
 * and scores them against passiveScan.location. The class has no fields, so calls share no state.
 * Any Throwable leaves the method unchanged through rethrow, after the stream has been closed.
 */
package tiles;

import android.location.Location;

import b7.b_2;

import f6.c_2;
import f6.f_2;
import f6.i_2;
import f6.k_2;
import f6.m_2;
import f6.n_2;
import f6.u_2;
import f6.y_2;

import io.marauder.supercharged.models.e_2;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import x6.PassiveScan;


/**
 * Holds no state, so one instance can serve any number of calls, including concurrent ones, with
 * each call's data kept in locals.
 */
public class MapillaryTileParser {

    /**
     * Finds the nearest Mapillary image ID from a tile's image data layer.
     * Uses compass angle and distance to determine the best match.
     *
     * @param tilePbf      Raw Mapillary PBF input stream.
     * @param tile         Source tile coordinates (zoom, x, y)
     * @param passiveScan  Holder of the reference location
     * @return             Nearest image ID, or empty string if none found within 100m.
     */
    public String findNearestImageId(
            InputStream tilePbf,
            Triple<Integer, Integer, Integer> tile,
            PassiveScan passiveScan
    ) {
        // The stream is closed on every way out, also when no image layer is found or decoding throws.
        try (tilePbf) {
            k_2 decoded = k_2.o(b_2.i, new f_2(tilePbf, 4096), i_2.a());
            // The c() check must pass before the result is cast to b_2 below; when it fails, an
            // n_2 built from y_2's message is thrown and the outer catch passes it on as is.
            if (!decoded.c()) {
                throw new n_2(new y_2().getMessage());
            }

            b_2 rawTile = (b_2) decoded;
            // Every layer is scanned without stopping at a match, so when several layers are named
            // "image" the last one is kept.
            Iterator<b_2.d_2> iterator = rawTile.g.iterator();
            b_2.d_2 imageLayer = null;
            while (iterator.hasNext()) {
                b_2.d_2 layer = iterator.next();
                if (layer.i.equals("image")) imageLayer = layer;
            }
            // With no such layer the call ends with the empty id before any feature is decoded;
            // the try block still closes the stream.
            if (imageLayer == null) {
                return "";
            }

            // Filter the tile so only image layer is considered
            b_2.a_2 filtered = (b_2.a_2) rawTile.b();
            // The copy from rawTile.b() gets its layer list g replaced by u_2.f, swapped for k_2.m
            // of that list when its d flag is false, and then given imageLayer, so the rebuilt
            // tile's g holds only that layer; f() runs before each write through filtered.e.
            filtered.f();
            ((b_2) filtered.e).g = (m_2.c_2<b_2.d_2>) (m_2.c_2) u_2.f;
            filtered.f();
            m_2.c_2<b_2.d_2> filteredLayers = ((b_2) filtered.e).g;
            if (!((c_2<?>) filteredLayers).d) {
                ((b_2) filtered.e).g = k_2.m(filteredLayers);
            }
            ((b_2) filtered.e).g.add(imageLayer);

            // The rebuilt copy must pass the same c() check as the first decode; otherwise y_2 is
            // thrown.
            k_2 parsed = filtered.d();
            if (!parsed.c()) {
                throw new y_2();
            }

            b_2 mapillaryTile = (b_2) parsed;

            // Re-decode tile into vector tile geometry
            b_2.d_2 vt = mapillaryTile.t(0);
            // Collects the decoded features in layer order; each source feature adds one entry, or
            // none when it falls into the last geometry branch.
            ArrayList tileFeatures = new ArrayList<>();
            for (b_2.b_3 vtFeat : vt.j) {
                // Fetched again for each feature, but always from layer 0, so these are the same
                // tables on every pass.
                List keys = mapillaryTile.t(0).k;
                List values = mapillaryTile.t(0).l;
                f6.l_2 tagList = (f6.l_2) vtFeat.h;

                // Split the tags into (key index, value index) chunks
                int tagCount = tagList.f;
                // Tags are flat (key index, value index) numbers. The capacity is the ceiling of
                // tagCount / 2: five tags give (5 + 1) / 2 = 3 chunks, namely [t0, t1], [t2, t3]
                // and [t4].
                ArrayList chunks = new ArrayList<>((tagCount + 2 - 1) / 2);
                for (int index = 0; index < tagCount; index += 2) {
                    int chunkSize = tagCount - index;
                    // Caps a chunk at two entries, so only a tag list of odd length leaves a final
                    // chunk of one.
                    if (2 <= chunkSize) {
                        chunkSize = 2;
                    }
                    ArrayList chunk = new ArrayList<>(chunkSize);
                    for (int i = 0; i < chunkSize; i++) {
                        chunk.add(tagList.get(i + index));
                    }
                    chunks.add(chunk);
                }

                ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chunks, 10));
                for (List pair : (ArrayList<List>) chunks) {
                    Pair property;
                    // The value entry picks the wrapper: t() takes the double j into e_2.a_2, u()
                    // takes the long k into e_2.b_2, and anything else takes the string h into
                    // e_2.c_2. Key and value are both looked up by index in the layer tables.
                    if (((b_2.e_2) values.get(((Number) pair.get(1)).intValue())).t()) {
                        Object key = keys.get(((Number) pair.get(0)).intValue());
                        double value = ((b_2.e_2) values.get(((Number) pair.get(1)).intValue())).j;
                        property = new Pair<>(key, new e_2.a_2(value));
                    } else if (((b_2.e_2) values.get(((Number) pair.get(1)).intValue())).u()) {
                        Object key = keys.get(((Number) pair.get(0)).intValue());
                        long value = ((b_2.e_2) values.get(((Number) pair.get(1)).intValue())).k;
                        property = new Pair<>(key, new e_2.b_2(value));
                    } else {
                        Object key = keys.get(((Number) pair.get(0)).intValue());
                        String value = ((b_2.e_2) values.get(((Number) pair.get(1)).intValue())).h;
                        property = new Pair<>(key, new e_2.c_2(value));
                    }
                    pairs.add(property);
                }

                int pairCount = pairs.size();
                Map properties;
                // Zero pairs give an empty map, and one pair gives a single-entry map that can't
                // be changed. Larger maps are LinkedHashMaps, so tag order is kept.
                if (pairCount != 0) {
                    if (pairCount != 1) {
                        int capacity = pairs.size();
                        if (capacity < 3) {
                            capacity++;
                        } else if (capacity < 1073741824) {
                            capacity += capacity / 3;
                        } else {
                            capacity = Integer.MAX_VALUE;
                        }
                        properties = new LinkedHashMap<>(capacity);
                        // toMap puts the pairs in order, so a key that appears twice keeps its
                        // later value.
                        MapsKt.toMap(pairs, properties);
                    } else {
                        Pair pair = (Pair) pairs.get(0);
                        properties = Collections.singletonMap(pair.getFirst(), pair.getSecond());
                    }
                } else {
                    properties = MapsKt.emptyMap();
                }

                // A null lookup for type code i falls back to UNKNOWN, so ordinal() is never
                // called on null.
                b_2.c_2 geomType = b_2.c_2.a(vtFeat.i);
                if (geomType == null) {
                    geomType = b_2.c_2.UNKNOWN;
                }
                int ordinal = geomType.ordinal();
                List decodedFeatures;
                if (ordinal == 1) {
                    // Points: every pair of deltas is one coordinate
                    Iterable geometry = vtFeat.j;
                    ArrayList parts = new ArrayList<>();
                    List coordinates = new ArrayList<>();
                    int remaining = 0;
                    // remaining counts the coordinate pairs the current command still owes. x and
                    // y are running cursors that carry across commands, because each pair is a
                    // delta from the one before.
                    int command = 0;
                    boolean readX = true;
                    int y = 0;
                    int x = 0;
                    for (Number number : (Iterable<Number>) geometry) {
                        int value = number.intValue();
                        // A header keeps the command in its low three bits and the repeat count
                        // above them: 9 gives command 1, count 1; 18 gives command 2, count 2.
                        if (remaining <= 0) {
                            command = value & 7;
                            remaining = value >> 3;
                        } else if (command != 7) {
                            if (readX) {
                                // Zigzag decoding maps even values to non-negative deltas and odd
                                // values to negative ones: 4 gives 2 ^ 0 = 2, and 3 gives 1 ^ -1 =
                                // -2.
                                x += value >> 1 ^ -(value & 1);
                                coordinates.add(Integer.valueOf(x));
                                readX = false;
                            } else {
                                y += value >> 1 ^ -(value & 1);
                                coordinates.add(Integer.valueOf(y));
                                remaining--;
                                readX = true;
                            }
                        }
                        // A part is flushed only once a command's pairs are used up, so each
                        // command's pairs land flat in one part. For example, [9, 50, 34] gives
                        // command 1, then x = 25, then y = 17, and remaining 0 flushes the part
                        // [25, 17]. A count of 3 would give one part of six numbers.
                        if (remaining <= 0) {
                            parts.add(coordinates);
                            coordinates = new ArrayList<>();
                        }
                    }
                    String featureId = String.valueOf(vtFeat.g);
                    // One part becomes an e_2 holding that part's numbers as doubles, and several
                    // parts become a c_3 with one list per part. In the scoring loop, only an e_2
                    // whose list has exactly two numbers gets a latitude and longitude.
                    if (parts.size() <= 1) {
                        Iterable part = (Iterable) parts.get(0);
                        ArrayList point = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(part, 10));
                        for (Number number : (Iterable<Number>) part) {
                            point.add(Double.valueOf(number.intValue()));
                        }
                        io.marauder.supercharged.models.c_2.e_2 pointGeometry =
                                new io.marauder.supercharged.models.c_2.e_2(null, point, 1);
                        decodedFeatures = CollectionsKt.listOf(new io.marauder.supercharged.models.a_2(featureId, null,
                                pointGeometry, properties, null, 18));
                    } else {
                        ArrayList pointList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                        for (Object partObject : parts) {
                            Iterable part = (List) partObject;
                            ArrayList point = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(part, 10));
                            for (Number number : (Iterable<Number>) part) {
                                point.add(Double.valueOf(number.intValue()));
                            }
                            pointList.add(point);
                        }
                        io.marauder.supercharged.models.c_2.c_3 multiPointGeometry =
                                new io.marauder.supercharged.models.c_2.c_3(null, pointList, 1);
                        decodedFeatures = CollectionsKt.listOf(new io.marauder.supercharged.models.a_2(featureId, null,
                                multiPointGeometry, properties, null, 18));
                    }
                } else if (ordinal == 2) {
                    // Lines: a line ends after each finished LineTo command
                    Iterable geometry = vtFeat.j;
                    ArrayList lines = new ArrayList<>();
                    List line = new ArrayList<>();
                    // Uses the same header, zigzag and running-cursor rules as the branch above,
                    // but collects [x, y] pairs instead of flat numbers.
                    int remaining = 0;
                    int command = 0;
                    boolean readX = true;
                    int y = 0;
                    int x = 0;
                    for (Number number : (Iterable<Number>) geometry) {
                        int value = number.intValue();
                        if (remaining <= 0) {
                            command = value & 7;
                            remaining = value >> 3;
                        } else if (command != 7) {
                            if (readX) {
                                x += value >> 1 ^ -(value & 1);
                                readX = false;
                            } else {
                                y += value >> 1 ^ -(value & 1);
                                // A point is added only when its y arrives, so an x with no y
                                // after it adds nothing.
                                line.add(CollectionsKt.listOf(new Integer[]{Integer.valueOf(x), Integer.valueOf(y)}));
                                remaining--;
                                readX = true;
                            }
                        }
                        // The line is flushed only once a command-2 run is used up. [9, 0, 0, 10,
                        // 4, 4] gives [0, 0] under command 1 with no flush, then command 2 adds
                        // [2, 2] and flushes the line [[0, 0], [2, 2]].
                        if (remaining <= 0 && command == 2) {
                            lines.add(line);
                            line = new ArrayList<>();
                        }
                    }
                    String featureId = String.valueOf(vtFeat.g);
                    // One line becomes an a_2 that lists its points; several lines become a b_2
                    // with one point list per line.
                    if (lines.size() <= 1) {
                        Iterable linePoints = (Iterable) lines.get(0);
                        ArrayList pointList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(linePoints, 10));
                        for (Object pointObject : linePoints) {
                            Iterable pointValues = (List) pointObject;
                            ArrayList point = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pointValues, 10));
                            for (Number number : (Iterable<Number>) pointValues) {
                                point.add(Double.valueOf(number.intValue()));
                            }
                            pointList.add(point);
                        }
                        io.marauder.supercharged.models.c_2.a_2 lineGeometry =
                                new io.marauder.supercharged.models.c_2.a_2(null, pointList, 1);
                        decodedFeatures = CollectionsKt.listOf(new io.marauder.supercharged.models.a_2(featureId, null,
                                lineGeometry, properties, null, 18));
                    } else {
                        ArrayList lineList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lines, 10));
                        for (Object lineObject : lines) {
                            Iterable linePoints = (List) lineObject;
                            ArrayList pointList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(linePoints, 10));
                            for (Object pointObject : linePoints) {
                                Iterable pointValues = (List) pointObject;
                                ArrayList point = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pointValues, 10));
                                for (Number number : (Iterable<Number>) pointValues) {
                                    point.add(Double.valueOf(number.intValue()));
                                }
                                pointList.add(point);
                            }
                            lineList.add(pointList);
                        }
                        io.marauder.supercharged.models.c_2.b_2 multiLineGeometry =
                                new io.marauder.supercharged.models.c_2.b_2(null, lineList, 1);
                        decodedFeatures = CollectionsKt.listOf(new io.marauder.supercharged.models.a_2(featureId, null,
                                multiLineGeometry, properties, null, 18));
                    }
                } else if (ordinal == 3) {
                    // Polygons: a ring with negative area starts a new polygon
                    Iterable geometry = vtFeat.j;
                    ArrayList polygons = new ArrayList<>();
                    ArrayList rings = new ArrayList<>();
                    ArrayList ring = new ArrayList<>();
                    // ring collects the points being read, rings collects the finished rings of
                    // the current polygon, and polygons collects the finished groups.
                    int remaining = 0;
                    int command = 0;
                    boolean readX = true;
                    int y = 0;
                    int x = 0;
                    for (Number number : (Iterable<Number>) geometry) {
                        int value = number.intValue();
                        // Here a pending command 7 never takes values, so the next value is always
                        // read as a new header.
                        if (remaining > 0 && command != 7) {
                            if (readX) {
                                x += value >> 1 ^ -(value & 1);
                                readX = false;
                            } else {
                                y += value >> 1 ^ -(value & 1);
                                ring.add(CollectionsKt.listOf(new Integer[]{Integer.valueOf(x), Integer.valueOf(y)}));
                                remaining--;
                                readX = true;
                            }
                        } else {
                            command = value & 7;
                            remaining = value >> 3;
                            // On command 7 the current ring is stored and a new one starts. Rings
                            // of two or more points are stored reversed, while rings of zero or
                            // one point are stored as they are.
                            if (command == 7) {
                                // Close the ring, storing its points in reverse order
                                List closedRing;
                                if (ring.size() <= 1) {
                                    int ringSize = ring.size();
                                    if (ringSize != 0) {
                                        if (ringSize != 1) {
                                            closedRing = new ArrayList<>(ring);
                                        } else {
                                            closedRing = CollectionsKt.listOf(ring.get(0));
                                        }
                                    } else {
                                        closedRing = EmptyList.INSTANCE;
                                    }
                                } else {
                                    closedRing = CollectionsKt.toMutableList(ring);
                                    Collections.reverse(closedRing);
                                }
                                rings.add(closedRing);
                                ring = new ArrayList<>();
                            }
                        }
                        // The check runs after each finished command-2 run, once at least one ring
                        // is stored, and before the current ring is closed, so it looks at the
                        // open ring in its original order.
                        if (remaining <= 0 && command == 2 && !rings.isEmpty()) {
                            // Signed area of the current ring
                            Iterator ringIterator = ring.subList(1, ring.size() - 1 + 1).iterator();
                            int index = 0;
                            int area = 0;
                            while (ringIterator.hasNext()) {
                                Object next = ringIterator.next();
                                int nextIndex = index + 1;
                                // index only counts upward, so a negative value can only come from
                                // int overflow, which is turned into an exception here.
                                if (index < 0) {
                                    throw new ArithmeticException("Index overflow has happened.");
                                }
                                List point = (List) next;
                                int deltaX = ((Number) point.get(0)).intValue()
                                        - ((Number) ((List) ring.get(index)).get(0)).intValue();
                                int pointY = ((Number) point.get(1)).intValue();
                                area += (((Number) ((List) ring.get(index)).get(1)).intValue() + pointY) * deltaX;
                                index = nextIndex;
                            }
                            // A negative sum closes off the rings stored so far as one polygon.
                            // The open ring will then start the next polygon's rings when it is
                            // closed.
                            if (area < 0) {
                                polygons.add(rings);
                                rings = new ArrayList<>();
                            }
                        }
                    }
                    // Adds the last group, so polygons is never empty here.
                    polygons.add(rings);
                    String featureId = String.valueOf(vtFeat.g);
                    // One group becomes an f_2 with one point list per ring; several groups become
                    // a d_2 with one ring list per group.
                    if (polygons.size() <= 1) {
                        Iterable polygonRings = (Iterable) polygons.get(0);
                        ArrayList ringList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(polygonRings, 10));
                        for (Object ringObject : polygonRings) {
                            Iterable ringPoints = (List) ringObject;
                            ArrayList pointList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ringPoints, 10));
                            for (Object pointObject : ringPoints) {
                                Iterable pointValues = (List) pointObject;
                                ArrayList point = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pointValues, 10));
                                for (Number number : (Iterable<Number>) pointValues) {
                                    point.add(Double.valueOf(number.intValue()));
                                }
                                pointList.add(point);
                            }
                            ringList.add(pointList);
                        }
                        io.marauder.supercharged.models.c_2.f_2 polygonGeometry =
                                new io.marauder.supercharged.models.c_2.f_2(null, ringList, 1);
                        decodedFeatures = CollectionsKt.listOf(new io.marauder.supercharged.models.a_2(featureId, null,
                                polygonGeometry, properties, null, 18));
                    } else {
                        ArrayList polygonList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(polygons, 10));
                        for (Object polygonObject : polygons) {
                            Iterable polygonRings = (List) polygonObject;
                            ArrayList ringList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(polygonRings, 10));
                            for (Object ringObject : polygonRings) {
                                Iterable ringPoints = (List) ringObject;
                                ArrayList pointList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ringPoints, 10));
                                for (Object pointObject : ringPoints) {
                                    Iterable pointValues = (List) pointObject;
                                    ArrayList point = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pointValues, 10));
                                    for (Number number : (Iterable<Number>) pointValues) {
                                        point.add(Double.valueOf(number.intValue()));
                                    }
                                    pointList.add(point);
                                }
                                ringList.add(pointList);
                            }
                            polygonList.add(ringList);
                        }
                        io.marauder.supercharged.models.c_2.d_2 multiPolygonGeometry =
                                new io.marauder.supercharged.models.c_2.d_2(null, polygonList, 1);
                        decodedFeatures = CollectionsKt.listOf(new io.marauder.supercharged.models.a_2(featureId, null,
                                multiPolygonGeometry, properties, null, 18));
                    }
                } else {
                    // Any other ordinal adds no feature, though its tags were still decoded.
                    decodedFeatures = EmptyList.INSTANCE;
                }
                tileFeatures.addAll(decodedFeatures);
            }

            String nearestImageId = "";
            // Despite its name, this holds the best combined score. It starts at Double.MAX_VALUE,
            // so the first feature that qualifies sets it.
            double minDistance = Double.MAX_VALUE;

            // Determine nearest coordinates based on tile projection
            for (io.marauder.supercharged.models.a_2 mapillaryFeature
                    : (ArrayList<io.marauder.supercharged.models.a_2>) tileFeatures) {
                io.marauder.supercharged.models.c_2 geom = mapillaryFeature.c;
                // Only features whose geometry field c is an e_2 are scored; all other geometry
                // classes are passed over.
                if (geom instanceof io.marauder.supercharged.models.c_2.e_2) {
                    io.marauder.supercharged.models.c_2.e_2 e = (io.marauder.supercharged.models.c_2.e_2) geom;
                    Location mapillaryLoc = new Location("mapillary");
                    if (e.b.size() == 2) {
                        // Convert tile coordinates to latitude and longitude
                        double globalX = e.b.get(0).doubleValue();
                        double globalY = e.b.get(1).doubleValue();

                        // The tile's first element is the zoom level, so the world is 2^zoom tiles
                        // of 4096 units across. The second and third elements shift the local x
                        // and y to world positions.
                        double worldExtent = Math.pow(2.0, tile.getFirst().intValue()) * 4096.0;
                        double offsetX = tile.getSecond().intValue() * 4096;

                        // This is the inverse Mercator projection. At zoom 0, tile row 0 and
                        // globalY 2048, the inner term is 180 - 2048 * 360 / 4096 = 0, so the
                        // latitude is atan(exp(0)) times the factor minus 90, which is 0.
                        mapillaryLoc.setLatitude(
                                Math.atan(Math.exp((180.0 - (globalY + tile.getThird().intValue() * 4096) * 360.0 / worldExtent)
                                        * Math.PI / 180.0)) * 114.59155902616465 - 90.0
                        );
                        // At zoom 0, column 0 and globalX 2048, this gives 2048 * 360 / 4096 - 180
                        // = 0.
                        mapillaryLoc.setLongitude((globalX + offsetX) * 360.0 / worldExtent - 180.0);
                    }

                    // Android's distanceTo gives metres, so the limit below is 100 m.
                    float distance = passiveScan.location.distanceTo(mapillaryLoc);
                    if (distance < 100.0f && mapillaryFeature.d.containsKey("id")) {
                        // The cast expects "id" to have been decoded through the long (u())
                        // branch; any other wrapper throws ClassCastException.
                        String imageId = String.valueOf(((e_2.b_2) mapillaryFeature.d.get("id")).a);

                        if (mapillaryFeature.d.containsKey("compass_angle")) {
                            // The cast expects the angle to have been decoded through the double
                            // (t()) branch. A feature with no "compass_angle", or one outside 0 to
                            // 360, is never picked, however close it is.
                            double imgBearing = ((e_2.a_2) mapillaryFeature.d.get("compass_angle")).a;
                            if (imgBearing >= 0 && imgBearing <= 360) {
                                double carBearing = mapillaryLoc.bearingTo(passiveScan.location);
                                // bearingTo gives degrees that may be negative, so the value is
                                // shifted into the 0 to 360 range used by compass_angle.
                                if (carBearing < 0) carBearing += 360;

                                double bdiff = Math.abs(carBearing - imgBearing);
                                // Folds the difference to the shorter way round: a camera bearing
                                // of 350 and an image bearing of 10 give 340, which becomes 20.
                                if (bdiff > 180) bdiff = 360 - bdiff;
                                // Each degree of bearing difference costs as much as two metres.
                                // With 30 m and 20 degrees the score is 30 + 40 = 70, and the
                                // strict less-than keeps the earlier feature on a tie.
                                double totalScore = (double) distance + (bdiff * 2.0);

                                if (totalScore < minDistance) {
                                    minDistance = totalScore;
                                    nearestImageId = imageId;
                                }
                            }
                        }
                    }
                }
            }
            return nearestImageId;
        } catch (Throwable thrown) {
            // rethrow never returns normally. The throw here only satisfies the compiler, and the
            // original Throwable propagates without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at run time, so any Throwable, checked
        // or not, is thrown as it is, even though the caller never declares it.
        throw (T) thrown;
    }
}
