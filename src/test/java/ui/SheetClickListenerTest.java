/*
 * Checks that SheetClickListener's perform, built with STATE_HIDDEN, returns true and leaves the
 * bottom sheet hidden. The sheet is a plain View added to a CoordinatorLayout in a Robolectric
 * activity with the app theme, with a BottomSheetBehavior set in its layout params. The behavior
 * is made hideable because a BottomSheetBehavior that is not hideable does not move to
 * STATE_HIDDEN.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SheetClickListenerTest {

    @Test
    public void performSetsTheFixedState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(de.alratia.toiletlocator.R.style.AppTheme);
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        View sheet = new View(activity);
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        behavior.setHideable(true);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, 100);
        params.setBehavior(behavior);
        coordinator.addView(sheet, params);
        activity.setContentView(coordinator);

        assertTrue(new SheetClickListener(behavior, BottomSheetBehavior.STATE_HIDDEN).perform(sheet, null));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.getState());
    }
}
