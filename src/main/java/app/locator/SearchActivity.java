/*
 * Lists the POIs held by the shared LocationState whose titles contain the typed text, ignoring
 * case, and opens the details screen for a tapped row. onCreate sets up the list, attaches a text
 * watcher that is given this activity, and seeds the field from the search intent's query. It then
 * runs updateSearch once, which clears the adapter and refills it on each call.
 */
package app.locator;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import de.alratia.osmlocator.base.activities.AppDetailsActivity;
import de.alratia.toiletlocator.R;

import data.Poi;
import model.LocationState;

import java.util.Locale;

/** Searches the POIs of the current model by name as the user types; a row opens its details. */
public class SearchActivity extends AppCompatActivity {
    public EditText searchEditText;
    public ArrayAdapter<Poi> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_search);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.searchListView);
        list.setAdapter(adapter);
        // The Poi itself goes in as a Serializable extra under "poi", the key AppDetailsActivity
        // reads back.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, AppDetailsActivity.class).putExtra("poi", adapter.getItem(position))));
        searchEditText = findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(new ReloadTextWatcher(this));
        searchEditText.setText(getIntent().getStringExtra(SearchManager.QUERY));
        // Fills the list for the starting text; with empty text every POI matches, since
        // contains("") is true.
        updateSearch();
    }

    public void updateSearch() {
        // Trimmed and lower-cased with Locale.ROOT so matching does not depend on the device
        // language; e.g. " Park " becomes "park" and matches the title "City Parking".
        String text = searchEditText.getText().toString().trim().toLowerCase(Locale.ROOT);
        adapter.clear();
        for (Poi poi : LocationState.getInstance().getPois()) {
            if (poi.title.toLowerCase(Locale.ROOT).contains(text)) {
                adapter.add(poi);
            }
        }
    }
}
