package de.alratia.osmlocator.base.activities;

import android.location.Location;

import de.alratia.toiletlocator.R;

import model.LocationState;

/** Reports a POI missing at the current location, the same way as an erroneous one. */
public class ReportMissingActivity extends ReportErronousActivity {

    @Override
    public String getReportSubject() {
        Location location = LocationState.getInstance().getLocation().location;
        return location == null ? getString(R.string.report_missing_subject_unknown)
                : getString(R.string.report_missing_subject, location.getLatitude(), location.getLongitude());
    }
}
