/*
 * Shows the POI passed as a Serializable extra under "poi": its title as the window title and the
 * name, a localized category name, the formatted distance and the address. The filling is a static
 * method taking any Activity, so WearDetailsActivity reuses it on a plain Activity.
 */
package de.alratia.osmlocator.base.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.alratia.toiletlocator.R;

import data.Poi;
import helpers.DistanceFormatter;
import util.PoiNameResolver;

/** Details of the POI in the extra "poi": name, kind, distance and address. */
public class AppDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_details);
        showPoi(this);
    }

    /**
     * Must run after setContentView with the details layout, since every field is found by id in
     * the activity's current content.
     */
    public static void showPoi(Activity activity) {
        Poi poi = (Poi) activity.getIntent().getSerializableExtra("poi");
        activity.setTitle(poi.title);
        ((TextView) activity.findViewById(R.id.detailsNameTextView)).setText(poi.title);
        ((TextView) activity.findViewById(R.id.detailsKindTextView))
                .setText(PoiNameResolver.getPoiName(activity, "poi_name_" + poi.category));
        ((TextView) activity.findViewById(R.id.detailsDistanceTextView))
                .setText(DistanceFormatter.format(activity, poi.location.distance));
        ((TextView) activity.findViewById(R.id.detailsAddressTextView)).setText(poi.address);
    }
}
