/*
 * Holds the app's single record of whether the pro version is owned, as an int (1 free, 2 pro),
 * and notifies registered listeners when it changes. refresh and purchaseProVersion both feed
 * their store result into setProStatus and differ only in the event passed on.
 */
package billing;

import android.app.Activity;

import store.BillingStore;
import types.ModelEvent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The pro status from the store: 1 = free version, 2 = pro version. */
public class ProVersionManager {
    public static final String PRO_VERSION_SKU = "pro_version";
    private static final ProVersionManager instance = new ProVersionManager();

    public static ProVersionManager getInstance() {
        return instance;
    }

    /**
     * A copy-on-write set, so listeners can be added or removed during a notification without a
     * ConcurrentModificationException; adding the same listener twice keeps one entry.
     */
    public final Set<ProStatusListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Starts as free until refresh or a purchase result reports otherwise.
     */
    private int proStatus = 1;

    public int getProStatus() {
        return proStatus;
    }

    /** Asks the store again; a changed status is told to the listeners. */
    public void refresh() {
        setProStatus(BillingStore.isPurchased(PRO_VERSION_SKU) ? 2 : 1, ModelEvent.eProStatusChanged);
    }

    public void purchaseProVersion(Activity activity) {
        BillingStore.launchPurchaseFlow(activity, PRO_VERSION_SKU,
                purchased -> setProStatus(purchased ? 2 : 1, ModelEvent.eChangeAfterPurchase));
    }

    private void setProStatus(int status, ModelEvent event) {
        // Only a real change notifies; e.g. a refresh while the status is already 2 sends nothing.
        if (status != proStatus) {
            proStatus = status;
            for (ProStatusListener listener : listeners) {
                listener.onModelEvent(event);
            }
        }
    }
}
