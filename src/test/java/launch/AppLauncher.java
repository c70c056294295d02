package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;

import de.alratia.osmlocator.base.activities.AppMainActivity;
import de.alratia.toiletlocator.R;

import data.FetchStatus;
import data.Poi;
import helpers.DistanceFormatter;
import model.LocationState;
import server.DataServer;
import testing.AppTestBase;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): starts the data-server stand-in, points
 * the app at it, launches the app through its launcher intent, feeds the location given as
 * -Dlocation=LAT,LON, prints the main screen and saves target/screenshot.png. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String[] position = System.getProperty("location", "52.5219,13.4132").split(",");
        DataServer server = DataServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.server_url_key), server.url()).commit();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class, launch).setup().get();
        Location location = AppTestBase.location(Double.parseDouble(position[0]), Double.parseDouble(position[1]));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        for (int i = 0; i < 100 && LocationState.getInstance().getFetchStatus() == FetchStatus.eUnknown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();

        ActionBar bar = activity.getSupportActionBar();
        System.out.println("Title:    " + bar.getTitle());
        System.out.println("Subtitle: " + bar.getSubtitle());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab:      " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        }
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            Poi poi = (Poi) list.getItemAtPosition(i);
            System.out.println("Row:      " + poi.title + ", " + DistanceFormatter.format(app, poi.location.distance));
        }
        View empty = activity.findViewById(R.id.emptyView);
        if (empty.getVisibility() == View.VISIBLE) {
            System.out.println("Empty:    " + ((TextView) activity.findViewById(R.id.emptyTextView)).getText());
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        server.stop();
    }
}
