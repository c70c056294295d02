package types;

/** Events of the pro status that ProVersionManager sends to its listeners. */
public enum ModelEvent {
    eProStatusChanged,
    eChangeAfterPurchase
}
