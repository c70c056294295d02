/*
 * Lazily decodes one bitmap per POI category from the drawable named "ic_poi_" plus the category,
 * falls back to the generic ic_poi drawable, and keeps the result for reuse. init must run before
 * any lookup, since resources are resolved through its context. PreloadTask decodes every listed
 * category on a background thread so that later marker creation finds them cached, then runs an
 * optional callback on the main thread.
 */
package icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import de.alratia.toiletlocator.R;

import data.Poi;
import util.PoiNameResolver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Marker icons of the POI categories ("ic_poi_" + category, else ic_poi), decoded once. */
public class IconCache {
    private static final IconCache instance = new IconCache();

    public static IconCache getInstance() {
        return instance;
    }

    /**
     * A ConcurrentHashMap because PreloadTask fills it from a background thread while the main
     * thread may read it. Two threads missing the same category at once may each decode it; the
     * later put replaces the earlier, which costs only time.
     */
    private final Map<String, Icon> icons = new ConcurrentHashMap<>();
    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Icon getIcon(Poi poi) {
        return getIcon(poi.category);
    }

    private Icon getIcon(String category) {
        Icon icon = icons.get(category);
        if (icon == null) {
            // getIdentifier returns 0 when no drawable has that name, so a category without its
            // own icon gets ic_poi, and that bitmap is cached under the category too.
            int id = context.getResources().getIdentifier("ic_poi_" + category, "drawable", context.getPackageName());
            icon = new Icon(BitmapFactory.decodeResource(context.getResources(), id != 0 ? id : R.drawable.ic_poi));
            icons.put(category, icon);
        }
        return icon;
    }

    /**
     * Wraps a decoded bitmap so each marker can get a map descriptor from it.
     */
    public static class Icon {
        public final Bitmap bitmap;

        public Icon(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public BitmapDescriptor toBitmapDescriptor() {
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        }
    }

    /** Decodes the icons of all categories in the background, then runs onDone (if any). */
    public class PreloadTask extends AsyncTask<Void, Void, Void> {
        public final Runnable onDone;

        public PreloadTask(Runnable onDone) {
            this.onDone = onDone;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Calls the private lookup directly, warming the categories PoiNameResolver lists; any
            // other category is still decoded on first use.
            for (String category : PoiNameResolver.CATEGORIES) {
                getIcon(category);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (onDone != null) {
                onDone.run();
            }
        }
    }
}
