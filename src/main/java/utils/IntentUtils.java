/*
 * Starts other apps for a POI: a web search for its title and address, a map view of its
 * coordinates labelled with its title, or a chooser that sends its title, address and a geo URI as
 * text. Each call starts the activity directly, so it throws when no app handles the intent.
 */
package utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import de.alratia.toiletlocator.R;

import data.Poi;

/** Intents for a POI: a web search, navigation to it, and sending its address. */
public class IntentUtils {
    public static void searchInWeb(Activity activity, Poi poi) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra("query", poi.title + " " + poi.address);
        activity.startActivity(intent);
    }

    public static void navigateTo(Activity activity, Poi poi) {
        String position = poi.location.latitude + "," + poi.location.longitude;
        // The title is encoded because it sits inside the parentheses as the marker label, where
        // spaces or parentheses would break the URI.
        Uri uri = Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(poi.title) + ")");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void sendAddress(Activity activity, Poi poi) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, poi.title + "\n" + poi.address + "\n"
                        + "geo:" + poi.location.latitude + "," + poi.location.longitude);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_address)));
    }
}
