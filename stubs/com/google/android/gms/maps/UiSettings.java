// Stand-in for Google Maps' UiSettings: only the map-toolbar switch, kept in memory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.IUiSettingsDelegate;

public final class UiSettings {
    private boolean mapToolbarEnabled = true;
    public final IUiSettingsDelegate e = enabled -> mapToolbarEnabled = enabled;

    UiSettings() {
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
