package ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import l0.d_2;

/**
 * Passes the state fixed at construction to the behavior on every call, whatever the view or item.
 */
public class SheetClickListener implements d_2 {
    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetClickListener(BottomSheetBehavior behavior, int targetState) {
        this.behavior = behavior;
        this.state = targetState;
    }

    @Override
    public boolean a(View view, d_2.a_2 item) {
        behavior.A(state);
        return true;
    }
}
