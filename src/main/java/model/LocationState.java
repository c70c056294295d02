package model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import data.ChangeType;
import data.DatabaseStatus;
import data.FetchStatus;
import data.LastUpdateStore;
import data.PermissionState;
import data.Poi;
import data.PoiLocation;
import icons.IconCache;
import location.LocationBucket;
import tasks.DatabaseUpdateTask;
import util.PoiNameResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The model: search settings, the location of each search mode and its fetched POIs (one bucket
 * per mode), the fetch status, the compass orientation and the observers of all of it. A long
 * click on the map searches at that point.
 */
public class LocationState implements SensorEventListener, GoogleMap.OnMapLongClickListener {
    /** Half the side of the searched square around a location, in metres. */
    public static final double AREA_RADIUS = 2000;
    /** A user who moved farther than this (metres) from the fetched location gets a new fetch. */
    public static final float REFETCH_DISTANCE = (float) AREA_RADIUS / 2;

    private static final LocationState instance = new LocationState();

    public static LocationState getInstance() {
        return instance;
    }

    public static class SearchSettings {
        public PermissionState type = PermissionState.eUserLocation;
    }

    /** The previous fetch's status, to tell whether the last fetch changed it. */
    public static class FetchResult {
        public FetchStatus value = FetchStatus.eUnknown;
    }

    public final SearchSettings searchSettings = new SearchSettings();
    public final Set<ModelObserver> observers = new CopyOnWriteArraySet<>();
    public final LocationBucket userLocationBucket = new LocationBucket();
    public final LocationBucket selectedLocationBucket = new LocationBucket();
    public boolean permissionDenied;
    public SensorManager sensorManager;
    /** The location of the current search mode; its location is null while there is none. */
    public LocationEvent currentLocation = new LocationEvent(null);
    public LocationEvent userLocation = new LocationEvent(null);
    public LocationEvent searchLocation = new LocationEvent(null);
    public Context context;
    private final FetchResult lastFetchResult = new FetchResult();
    private FetchStatus lastStatus = FetchStatus.eUnknown;
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];

    private LocationState() {
        searchLocation.mode = PermissionState.eSearchLocation;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        IconCache.getInstance().init(this.context);
    }

    public void notifyChange(ChangeType changeType) {
        for (ModelObserver observer : observers) {
            observer.onModelChanged(changeType);
        }
    }

    /** A new location of the user: fetched at first and after a move, else only distances change. */
    public void setLocation(LocationEvent event) {
        LatLngBounds fetchedArea = userLocationBucket.area;
        Location previous = userLocation.location;
        userLocation = event;
        userLocation.mode = PermissionState.eUserLocation;
        updateCurrentLocation();
        // A fetch that is running or failed has no area yet: no new fetch then, only one after a move.
        if (previous == null || fetchedArea != null && distanceTo(fetchedArea.getCenter(), event.location) > REFETCH_DISTANCE) {
            resetBucket(userLocationBucket);
            fetchData(PermissionState.eUserLocation);
        } else {
            updateDistances(userLocationBucket.pois, event.location);
            notifyChange(ChangeType.eDetailsChange);
        }
    }

    /** A searched location; switchMode also makes the search mode the current one. */
    public void setSearchLocation(LocationEvent event, boolean switchMode) {
        searchLocation = event;
        searchLocation.mode = PermissionState.eSearchLocation;
        if (switchMode) {
            searchSettings.type = PermissionState.eSearchLocation;
        }
        updateCurrentLocation();
        resetBucket(selectedLocationBucket);
        fetchData(PermissionState.eSearchLocation);
    }

    /** Switches the search mode; a mode whose location was never fetched is fetched now. */
    public void setSearchType(PermissionState type) {
        searchSettings.type = type;
        updateCurrentLocation();
        notifyChange(ChangeType.eFullChange);
        if (hasLocation() && getBucket(type).poiStatus == FetchStatus.eUnknown) {
            fetchData(type);
        }
    }

    @Override
    public void onMapLongClick(LatLng point) {
        Location location = new Location("map");
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        setSearchLocation(new LocationEvent(location), true);
    }

    /** Fetches the current mode's POIs again, e.g. after the category filter changed; the other mode is fetched again when shown. */
    public void reload() {
        resetBucket(userLocationBucket);
        resetBucket(selectedLocationBucket);
        fetchData(currentLocation.mode);
    }

    private void updateCurrentLocation() {
        currentLocation = searchSettings.type == PermissionState.eUserLocation ? userLocation : searchLocation;
    }

    private static void resetBucket(LocationBucket bucket) {
        bucket.area = null;
        bucket.pois.clear();
        bucket.areaStatus = FetchStatus.eUnknown;
        bucket.poiStatus = FetchStatus.eUnknown;
    }

    public LocationBucket getBucket(PermissionState mode) {
        return mode == PermissionState.eUserLocation ? userLocationBucket : selectedLocationBucket;
    }

    public boolean hasLocation() {
        return currentLocation.location != null;
    }

    public LocationEvent getLocation() {
        return currentLocation;
    }

    public LatLng getCenter() {
        return new LatLng(currentLocation.location.getLatitude(), currentLocation.location.getLongitude());
    }

    public boolean hasPois() {
        return !getPois().isEmpty();
    }

    public List<Poi> getPois() {
        return getBucket(currentLocation.mode).pois;
    }

    public FetchStatus getFetchStatus() {
        return getBucket(currentLocation.mode).poiStatus;
    }

    public FetchResult getLastFetchResult() {
        return lastFetchResult;
    }

    /**
     * Reads the POIs of the area around the mode's location from the local database, which is
     * downloaded first when missing. The observers learn of the change when the fetch finishes.
     */
    public void fetchData(PermissionState mode) {
        LocationEvent event = mode == PermissionState.eUserLocation ? userLocation : searchLocation;
        if (event.location == null) {
            return;
        }
        for (ModelObserver observer : observers) {
            observer.onFetchStarted();
        }
        if (!DatabaseStatus.isAvailable(context)) {
            if (DatabaseUpdateTask.runningTask != null) {
                DatabaseUpdateTask.runningTask.cancel(true);
            }
            DatabaseUpdateTask.runningTask = new DatabaseUpdateTask(context, 2, mode);
            DatabaseUpdateTask.runningTask.execute();
            return;
        }
        LocationBucket bucket = getBucket(mode);
        bucket.area = areaAround(event.location);
        bucket.areaStatus = FetchStatus.eSuccess;
        bucket.pois.clear();
        bucket.pois.addAll(queryPois(bucket.area, event.location, LastUpdateStore.loadFilter(context)));
        finishFetch(mode, bucket.pois.isEmpty() ? FetchStatus.eNoPOIs : FetchStatus.eSuccess);
    }

    /** The fetch of mode failed for want of a database. */
    public void fetchFailed(PermissionState mode) {
        getBucket(mode).areaStatus = FetchStatus.eNetworkError;
        finishFetch(mode, FetchStatus.eNetworkError);
    }

    private void finishFetch(PermissionState mode, FetchStatus status) {
        getBucket(mode).poiStatus = status;
        lastFetchResult.value = lastStatus;
        lastStatus = status;
        notifyChange(ChangeType.eFullChange);
        for (ModelObserver observer : observers) {
            observer.onFetchFinished(mode);
        }
    }

    /** The square of AREA_RADIUS around location. */
    public static LatLngBounds areaAround(Location location) {
        double dLat = AREA_RADIUS / 111320.0;
        double dLon = dLat / Math.max(Math.cos(Math.toRadians(location.getLatitude())), 0.01);
        return new LatLngBounds(new LatLng(location.getLatitude() - dLat, location.getLongitude() - dLon),
                new LatLng(location.getLatitude() + dLat, location.getLongitude() + dLon));
    }

    /** The POIs inside area whose category the filter lets through, nearest first. */
    public List<Poi> queryPois(LatLngBounds area, Location from, boolean[] filter) {
        List<Poi> pois = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DatabaseStatus.DATABASE_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT id, lat, lon, category, name, address FROM poi"
                        + " WHERE lat BETWEEN ? AND ? AND lon BETWEEN ? AND ?",
                new String[]{String.valueOf(area.southwest.latitude), String.valueOf(area.northeast.latitude),
                        String.valueOf(area.southwest.longitude), String.valueOf(area.northeast.longitude)})) {
            while (cursor.moveToNext()) {
                int index = PoiNameResolver.CATEGORIES.indexOf(cursor.getString(3));
                if (index >= 0 && !filter[index]) {
                    continue;
                }
                pois.add(new Poi(cursor.getLong(0), cursor.getString(4), cursor.getString(3), cursor.getString(5),
                        new PoiLocation(cursor.getDouble(1), cursor.getDouble(2))));
            }
        } finally {
            db.close();
        }
        updateDistances(pois, from);
        Collections.sort(pois, Comparator.comparing(poi -> poi.location.distance));
        return pois;
    }

    private static float distanceTo(LatLng point, Location location) {
        float[] result = new float[1];
        Location.distanceBetween(point.latitude, point.longitude, location.getLatitude(), location.getLongitude(), result);
        return result[0];
    }

    private static void updateDistances(List<Poi> pois, Location from) {
        for (Poi poi : pois) {
            Location target = new Location("poi");
            target.setLatitude(poi.location.latitude);
            target.setLongitude(poi.location.longitude);
            poi.location.distance = from.distanceTo(target);
            poi.location.bearing = from.bearingTo(target);
        }
    }

    /** Starts the compass. */
    public void startUpdates() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        float degrees = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        for (ModelObserver observer : observers) {
            observer.onOrientationChanged(degrees);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
