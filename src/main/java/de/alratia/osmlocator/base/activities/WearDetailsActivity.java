package de.alratia.osmlocator.base.activities;

import android.app.Activity;
import android.os.Bundle;

import de.alratia.toiletlocator.R;

/** The details of a POI on a watch: a plain activity without an action bar. */
public class WearDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_details);
        AppDetailsActivity.showPoi(this);
    }
}
