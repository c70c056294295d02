/*
 * Callbacks through which the model reports changes, the start and end of a fetch for a search
 * mode, and the compass heading.
 */
package model;

import data.ChangeType;
import data.PermissionState;

/** Observer of LocationState. */
public interface ModelObserver {
    void onModelChanged(ChangeType changeType);

    void onFetchStarted();

    void onFetchFinished(PermissionState permissionState);

    void onOrientationChanged(float orientationInDegrees);
}
