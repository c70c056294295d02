package billing;

import types.ModelEvent;

/** Listener of pro status changes. */
public interface ProStatusListener {
    void onModelEvent(ModelEvent event);
}
