/*
 * Re-runs the owning SearchActivity's search on every text edit through updateSearch; the before
 * and after hooks do nothing.
 */
package app.locator;

import android.text.Editable;
import android.text.TextWatcher;

public class ReloadTextWatcher implements TextWatcher {

    public final SearchActivity listener;

    public ReloadTextWatcher(SearchActivity listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every character change with no debouncing, so each keystroke triggers a new
        // search.
        this.listener.updateSearch();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
