package data;

/** The search mode: near the user's location, or at an address or a chosen point. */
public enum PermissionState {
    eUserLocation,
    eSearchLocation
}
