// Stand-in for the app store's billing service: answers unpaid unless a test calls setPurchased.
package store;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the app store's billing service (a store cannot run here). It answers that nothing
 * is purchased and that a purchase flow ends unpaid; only a test's own call of setPurchased
 * changes that.
 */
public class BillingStore {
    public interface PurchaseListener {
        void onPurchaseFinished(boolean purchased);
    }

    private static volatile boolean purchased;

    /** For tests only: what the store answers from now on. */
    public static void setPurchased(boolean value) {
        purchased = value;
    }

    public static boolean isPurchased(String sku) {
        return purchased;
    }

    /** The purchase flow: answers, on the main thread, whether the item is purchased afterwards. */
    public static void launchPurchaseFlow(Activity activity, String sku, PurchaseListener listener) {
        final boolean result = purchased;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseFinished(result));
    }
}
