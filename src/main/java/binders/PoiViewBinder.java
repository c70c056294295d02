/*
 * Writes a POI's title, formatted distance and bearing into an existing row view.
 */
package binders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.alratia.osmlocator.base.views.CompassView;
import de.alratia.toiletlocator.R;

import data.Poi;
import helpers.DistanceFormatter;

/** Fills a POI row: name, distance and compass arrow. */
public class PoiViewBinder {
    public static void bind(Context context, View view, Poi poi) {
        ((TextView) view.findViewById(R.id.listItemNameTextView)).setText(poi.title);
        ((TextView) view.findViewById(R.id.listItemDistanceTextView))
                .setText(DistanceFormatter.format(context, poi.location.distance));
        CompassView compassView = view.findViewById(R.id.listItemCompassView);
        // Layouts without a compass view are allowed; only the two text fields are filled then.
        if (compassView != null) {
            compassView.bearing = poi.location.bearing;
            // Setting the field alone does not repaint, so invalidate makes the arrow redraw at
            // the new bearing.
            compassView.invalidate();
        }
    }
}
