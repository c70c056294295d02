// Stand-in for Google Maps' UiSettings: the map-toolbar switch, ignored.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.IUiSettingsDelegate;

public final class UiSettings {
    public final IUiSettingsDelegate e = enabled -> {};
}
