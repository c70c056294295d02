package util;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/** Display names of the POI categories, from the strings "poi_name_" + category key. */
public class PoiNameResolver {
    /** The category keys, in the order of the category filter's indexes. */
    public static final List<String> CATEGORIES = Arrays.asList("atm", "attraction", "bakery", "camping", "church",
            "ff", "fuel", "history", "hotel", "parking", "pharmacy", "playground", "restaurant", "shop", "toilet");

    public static String getPoiName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : name;
    }
}
