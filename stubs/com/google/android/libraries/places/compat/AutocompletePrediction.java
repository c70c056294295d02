// Stand-in for the Places compatibility library's AutocompletePrediction: one suggested place name.
package com.google.android.libraries.places.compat;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public final class AutocompletePrediction {
    private final String fullText;
    private final String query;

    AutocompletePrediction(String fullText, String query) {
        this.fullText = fullText;
        this.query = query;
    }

    /**
     * The place name; with a style, the first occurrence of the query in it (ignoring case) carries
     * that style.
     */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        int start = matchStyle == null || query.isEmpty() ? -1 : fullText.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
        if (start < 0) {
            return fullText;
        }
        SpannableString text = new SpannableString(fullText);
        text.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Override
    public String toString() {
        return fullText;
    }
}
