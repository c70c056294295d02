// Stand-in for Places compat's AutocompleteFilter: accepted, not sent.
package com.google.android.libraries.places.compat;

public final class AutocompleteFilter {
    public static final int TYPE_FILTER_GEOCODE = 1;

    public static final class Builder {
        /**
         * Setters drop their value, unlike the Places compat builder, which keeps it.
         */
        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        public Builder setCountry(String country) {
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
