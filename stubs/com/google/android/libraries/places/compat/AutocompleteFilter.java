// Stand-in for the Places compatibility library's AutocompleteFilter: the country to limit predictions to.
package com.google.android.libraries.places.compat;

public final class AutocompleteFilter {
    /** Addresses and places only; the data-server stand-in answers nothing else. */
    public static final int TYPE_FILTER_GEOCODE = 1;

    final String country;

    private AutocompleteFilter(String country) {
        this.country = country;
    }

    public static final class Builder {
        private String country;

        /** Accepted and not sent: the server's answers are all geocodable places. */
        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        /** @param country a two-letter code, or null for any country */
        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(country);
        }
    }
}
