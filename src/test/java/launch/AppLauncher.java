/*
 * Launches the app as the other tests do, feeds the location given by the "location" system
 * property, prints the title, tabs, rows and any empty text, and saves a PNG of the whole window.
 * GraphicsMode NATIVE makes Robolectric draw real pixels, so the screenshot shows actual content.
 */
package launch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.tabs.TabLayout;

import de.alratia.toiletlocator.R;

import data.Poi;
import helpers.DistanceFormatter;
import testing.AppTestBase;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): starts the data-server stand-in, points
 * the app at it, launches the app through its launcher intent, feeds the location given as
 * -Dlocation=LAT,LON, prints the main screen and saves target/screenshot.png. Asserts nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Defaults to ALEX_LAT,ALEX_LON. A value without a comma or with a non-numeric part throws
        // when it is parsed below.
        String[] position = System.getProperty("location", ALEX_LAT + "," + ALEX_LON).split(",");
        launch(true);
        feed(Double.parseDouble(position[0]), Double.parseDouble(position[1]));

        ActionBar bar = activity.getSupportActionBar();
        System.out.println("Title:    " + bar.getTitle());
        System.out.println("Subtitle: " + bar.getSubtitle());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The selected tab is marked so its state shows in the printout.
            System.out.println("Tab:      " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        }
        ListView list = list();
        for (int i = 0; i < list.getCount(); i++) {
            Poi poi = (Poi) list.getItemAtPosition(i);
            // Distances are formatted with the app's DistanceFormatter, just as a row displays
            // them.
            System.out.println("Row:      " + poi.title + ", " + DistanceFormatter.format(app, poi.location.distance));
        }
        if (emptyText() != null) {
            System.out.println("Empty:    " + emptyText());
        }

        View root = activity.getWindow().getDecorView();
        // The decor view is drawn into an ARGB_8888 bitmap of its laid-out size; a width or height
        // of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a missing target directory makes the
        // FileOutputStream throw FileNotFoundException.
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
