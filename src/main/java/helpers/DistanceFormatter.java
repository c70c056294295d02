package helpers;

import android.content.Context;

import de.alratia.toiletlocator.R;

/** Distances in metres below a kilometre, else in kilometres with one decimal. */
public class DistanceFormatter {
    public static String format(Context context, float meters) {
        if (meters < 1000) {
            return context.getString(R.string.distance_m, Math.round(meters));
        }
        return context.getString(R.string.distance_km, meters / 1000f);
    }
}
