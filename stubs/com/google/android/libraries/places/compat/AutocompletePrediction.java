// Stand-in for Places compat's AutocompletePrediction: one place name (the style is not applied).
package com.google.android.libraries.places.compat;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String text;

    AutocompletePrediction(String text) {
        this.text = text;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return text;
    }
}
