package model;

import android.location.Location;

import data.PermissionState;

/** A location of one search mode (the user's, or a searched one with its address). */
public class LocationEvent {
    /** Locations less accurate than this (metres) are not shown as the user's position. */
    public static final float MAX_ACCURACY = 1000f;

    public final Location location;
    public final Address address;
    public PermissionState mode = PermissionState.eUserLocation;

    public LocationEvent(Location location) {
        this(location, "");
    }

    public LocationEvent(Location location, String displayName) {
        this.location = location;
        this.address = new Address(displayName);
    }

    public boolean isValid() {
        return location != null && location.getAccuracy() <= MAX_ACCURACY;
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    /** The display name of a searched address; empty for the user's location. */
    public static class Address {
        private final String displayName;

        public Address(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
