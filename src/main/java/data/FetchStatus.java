package data;

/** The outcome of fetching the POIs of an area. */
public enum FetchStatus {
    eUnknown,
    eSuccess,
    eNoPOIs,
    eNetworkError
}
