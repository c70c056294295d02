// Stand-in for Google Play services' ObjectWrapper: wraps any object as an IObjectWrapper and back.
package com.google.android.gms.dynamic;

public final class ObjectWrapper<T> implements IObjectWrapper {
    private final T value;

    private ObjectWrapper(T value) {
        this.value = value;
    }

    public static <T> IObjectWrapper wrap(T value) {
        return new ObjectWrapper<>(value);
    }

    /** The wrapped object; null for null. */
    @SuppressWarnings("unchecked")
    public static <T> T unwrap(IObjectWrapper wrapper) {
        return wrapper == null ? null : ((ObjectWrapper<T>) wrapper).value;
    }
}
