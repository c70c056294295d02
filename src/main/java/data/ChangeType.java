package data;

/** What changed in the model: everything, or only the details (distances, bearings) of the same POIs. */
public enum ChangeType {
    eFullChange,
    eDetailsChange
}
