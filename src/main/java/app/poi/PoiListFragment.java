/*
 * Shows nearby POIs as a list fed by the shared LocationState singleton and keeps that list in
 * step with it. The fragment adds itself as an observer in onResume and removes itself in onPause.
 * While it is registered, model changes run updateList, which rebuilds or refreshes the adapter
 * and picks an empty-view message. Fetch events start and stop the swipe-refresh spinner, and
 * orientation events turn the compasses in visible rows. refreshLocation resets the active
 * location bucket and then either starts a fetch or asks for location permission. Item clicks open
 * a details screen or, on tablets, centre the map fragment on the POI.
 */
package app.poi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import app.locator.MainActivity;

import de.alratia.osmlocator.base.activities.AppDetailsActivity;
import de.alratia.osmlocator.base.activities.ReportErronousActivity;
import de.alratia.osmlocator.base.activities.WearDetailsActivity;
import de.alratia.osmlocator.base.views.CompassView;
import de.alratia.toiletlocator.R;

import binders.PoiViewBinder;
import data.ChangeType;
import data.FetchStatus;
import data.LocationSource;
import data.LocationUpdateStatus;
import data.PermissionState;
import data.Poi;
import helpers.WearUtils;
import icons.IconCache;
import location.LocationBucket;
import model.LocationState;
import model.ModelObserver;
import utils.DisplayUtils;
import utils.IntentUtils;

import java.util.List;
import java.util.Objects;

/**
 * PoiListFragment displays a list of nearby POIs.
 *
 * Implementation notes:
 * - Extends ListFragment, which provides it's own view.
 * - Reacts to changes of the model by an observer pattern, which implements ModelObserver.
 */
public class PoiListFragment extends ListFragment implements ModelObserver
{
    /**
     * Set in onCreateContextMenu from the long-pressed row and read in onContextItemSelected. It
     * keeps the last long-pressed POI until another row is long-pressed.
     */
    public Poi selectedPoi;
    /**
     * Set on every item click. The map callback in onListItemClick reads this field when the map
     * is ready, not when the click happened, so a newer click made before the callback runs
     * decides the position.
     */
    public Poi clickedPoi;
    /**
     * Holds the location source the list was last built for and a state code. updateList sets it
     * to 4 when POIs were shown, 3 when only a location is known and 2 when neither is known. 1 is
     * the start value, and a new status with 1 is also created whenever the location source
     * changes. It is saved under "locationUpdateStatus" and restored in onCreate.
     */
    public LocationUpdateStatus locationStatus = new LocationUpdateStatus(null, 1);

    /**
     * Assigned in onCreateView. The observer callbacks and refreshLocation use it, so they rely on
     * the view having been created.
     */
    public SwipeRefreshLayout swipeRefresh;
    public View emptyView;
    public TextView emptyTextView;

    /**
     * Inner class, so getView can reach the fragment's activity to get the layout inflater.
     */
    public class PoiAdapter extends ArrayAdapter<Poi>
    {
        public PoiAdapter(Context context)
        {
            super(context, R.layout.layout_list_item_poi);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Poi poi = getItem(position);

            // Inflates only when the ListView offers no recycled row. A recycled row is bound
            // again below with the POI for this position.
            if (null == convertView)
            {
                convertView =
                    ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_list_item_poi, parent, false);
            }

            // We use PoiViewBinder to fill the list item view from the POI.
            PoiViewBinder.bind(getContext(), convertView, poi);
            return convertView;
        }
    }

    //! Forwards the change event of the model to updateList().
    // Note: ModelObserver method.
    @Override
    public void onModelChanged(ChangeType changeType)
    {
        // Only a details change keeps the adapter contents and just redraws (mode 2). Every other
        // change type refills the list from the model (mode 1).
        updateList(changeType == ChangeType.eDetailsChange ? 2 : 1);
    }

    //! Indicate, that list data is updating.
    // Note: ModelObserver method.
    @Override
    public void onFetchStarted()
    {
        swipeRefresh.setRefreshing(true);
    }

    //! Indicate, that list data updated.
    // Note: ModelObserver method.
    @Override
    public void onFetchFinished(PermissionState permissionState)
    {
        swipeRefresh.setRefreshing(false);
    }

    //! Handle orientation change events of smartphone's sensor.
    // Note: ModelObserver method.
    @Override
    public void onOrientationChanged(float orientationInDegrees)
    {
        // Only rows currently on screen are children of the ListView, so only their compasses are
        // updated here.
        ListView list = getListView();
        CompassView compassView;
        for (int i = 0; i < list.getChildCount() ; i++)
        {
            compassView = list.getChildAt(i).findViewById(R.id.listItemCompassView);
            // Rows without a compass, such as the Wear header text, return null and are skipped.
            if (null != compassView)
            {
                // Changes of 0.1 degree or less are ignored to avoid needless redraws. For
                // example, 90.0 to 90.05 is skipped, while 90.0 to 90.2 sets the new value and
                // redraws.
                if (Math.abs(compassView.orientation - orientationInDegrees) > 0.1f) {
                    compassView.orientation = orientationInDegrees;
                    // Trigger redraw.
                    compassView.invalidate();
                }
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_fragment_poi_list, container, false);
        // Using SwipeRefreshLayout to indicate data updates.
        swipeRefresh = view.findViewById(R.id.swipeContainer);
        emptyView = view.findViewById(R.id.emptyView);
        emptyTextView = view.findViewById(R.id.emptyTextView);
        FloatingActionButton refreshButton = view.findViewById(R.id.emptyFAB);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Triggers the same refresh as the swipe gesture, offered from the empty view.
                refreshLocation(PoiListFragment.this);
            }
        });

        // Wear-only layout changes: a header row, extra bottom padding on round screens and extra
        // padding so the empty view clears the header.
        if (WearUtils.isWear(getContext()))
        {
            ListView list = view.findViewById(android.R.id.list);

            // Add header
            LayoutInflater wearInflater = getLayoutInflater();
            TextView headerText = (TextView)wearInflater.inflate(R.layout.layout_wear_header, null);
            headerText.setText(R.string.nearby);
            list.addHeaderView(headerText);

            if (getContext().getResources().getConfiguration().isScreenRound())
            {
                // only on wear with round screen:
                // Add padding on bottom of list

                list.setPadding(0, 0, 0, (int)(DisplayUtils.dpToPx(getContext(), 50)));
                // With clipping off, rows scroll through the bottom padding instead of being cut
                // at its edge, so the last row can still be scrolled clear of the curved bottom of
                // a round screen.
                list.setClipToPadding(false);
            }

            View contentView = view.findViewById(R.id.emptyViewContent);
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(),
                (int)(DisplayUtils.dpToPx(getContext(), 40)));

            // Add some padding because of the header text.
            emptyView.setPadding(0, (int)(DisplayUtils.dpToPx(getContext(), 58)), 0, 0);
        }


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Starts with an empty adapter. The updateList call in onResume, which runs later in the
        // lifecycle, fills or replaces it.
        setListAdapter(new PoiAdapter(getContext()));
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                refreshLocation(PoiListFragment.this);
            }
        });
        // setting the colors of the refresh animation to the theme's primary color
        TypedArray attributes = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        // black as fallback
        int primaryColor = attributes.getColor(0, Color.BLACK);
        // Reading the color is finished here. The TypedArray must not be used after recycle.
        attributes.recycle();
        swipeRefresh.setColorSchemeColors(primaryColor);
        // On Wear no context menu is registered, so long-pressing a row does nothing there.
        if (!WearUtils.isWear(getContext())) {
            // Context menu for list view.
            registerForContextMenu(getListView());
        }
    }

    //! Called, after closing of ReportErronousActivity.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7776 is handled, which is the code used when the report screen is
        // started from the context menu. Any other result is ignored, and so is a report that was
        // not confirmed with RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == 7776) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                // Show snackbar for successful report.
                Snackbar.make(getActivity().findViewById(R.id.mainCoordLayout), R.string.report_successful, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Without a long-pressed POI no item is handled.
        if (this.selectedPoi != null)
        {
            if(item.getItemId() ==  R.id.contextShowDetails) {
                // Open details activity.
                Intent appDetailsActivityIntent = new Intent(getActivity(), AppDetailsActivity.class);
                // The POI is passed under the key "poi", which the details screen reads.
                appDetailsActivityIntent.putExtra("poi", selectedPoi);
                startActivity(appDetailsActivityIntent);
                return true;
            } else {
                if(item.getItemId() ==  R.id.contextReportErroneous) {
                    // Open report activity.
                    Intent appDetailsActivityIntent = new Intent(getContext(), ReportErronousActivity.class);
                    appDetailsActivityIntent.putExtra("poi", selectedPoi);
                    // Started for a result so that onActivityResult can confirm a successful
                    // report with a snackbar.
                    startActivityForResult(appDetailsActivityIntent, 7776);
                    return true;
                }  else  if(item.getItemId() ==  R.id.contextSearchInWeb) {
                    IntentUtils.searchInWeb(getActivity(), selectedPoi);
                    return true;
                } else if(item.getItemId() ==  R.id.contextNavigateTo) {
                    IntentUtils.navigateTo(getActivity(), selectedPoi);
                    return true;
                } else if(item.getItemId() ==  R.id.contextSendAddress) {
                    IntentUtils.sendAddress(getActivity(), selectedPoi);
                    return true;
                }
            }
        }
        // Returning false leaves unmatched items to other handlers.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Reload stored location update status.
        if(null != savedInstanceState) {
            // Replaces the default status with the one saved before recreation. updateList then
            // compares against the restored source and state instead of starting from state 1.
            locationStatus = savedInstanceState.getParcelable("locationUpdateStatus");
        }
    }

    //! Context Menu creation for PoiListFragment.
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
    {
        // Poi list item as selected poi.
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo)contextMenuInfo;
        // getItemAtPosition takes the ListView position, which counts header views, so the pressed
        // row maps to the right POI.
        this.selectedPoi = (Poi)((ListView)getView().findViewById(android.R.id.list))
                .getItemAtPosition(adapterContextMenuInfo.position);

        // Create context menu.
        getActivity().getMenuInflater().inflate(R.menu.menu_context_listview, contextMenu);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id)
    {
        // Open details activity.
        clickedPoi = (Poi) ((ListView) getView().findViewById(android.R.id.list)).getItemAtPosition(position);
        // A header row yields null here, so a click on the Wear header does nothing.
        if (null != clickedPoi) {
            // On a tablet that is not a Wear device, every PoiMapFragment in the fragment manager
            // gets a callback to centre on the POI. If none is attached, the click has no visible
            // effect.
            if (DisplayUtils.isTablet(getContext()) && !WearUtils.isWear(getContext())) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // on tablet, we update the map instead
                List<Fragment> fragments = fragmentManager.getFragments();
                // let's find the correct fragment
                for (Fragment fragment : fragments) {
                    if (fragment instanceof PoiMapFragment) {
                        PoiMapFragment mapFragment = (PoiMapFragment) fragment;

                        // center map on the clicked POI
                        mapFragment.mapView.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap map) {
                                // Reads the field when the map is ready, not when the click
                                // happened.
                                LatLng position = PoiListFragment.this.clickedPoi.location.toLatLng();
                                IObjectWrapper cameraUpdate;
                                // RemoteException is checked, so it is rethrown as the unchecked
                                // RuntimeRemoteException. requireNonNull turns a null result into
                                // a NullPointerException with the message "null reference".
                                try {
                                    cameraUpdate = CameraUpdateFactory.c().D2(position);
                                    Objects.requireNonNull(cameraUpdate, "null reference");
                                } catch (RemoteException ex) {
                                    throw new RuntimeRemoteException(ex);
                                }
                                try {
                                    map.a.z3(cameraUpdate);
                                } catch (RemoteException ex) {
                                    throw new RuntimeRemoteException(ex);
                                }
                            }
                        });
                    }
                }
            } else {
                // Reached on phones and on any Wear device. Wear opens WearDetailsActivity and
                // every other device opens AppDetailsActivity.
                Intent appDetailsActivityIntent = new Intent(getActivity(), WearUtils.isWear(getContext()) ?
                        WearDetailsActivity.class : AppDetailsActivity.class);
                appDetailsActivityIntent.putExtra("poi", clickedPoi);
                startActivity(appDetailsActivityIntent);
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stop listening to the sensor
        LocationState locationState = LocationState.getInstance();
        // The shared LocationState is the registered sensor listener, so this stops its sensor
        // events while the fragment is paused.
        locationState.sensorManager.unregisterListener(locationState);

        // no longer update the compass:
        LocationState.getInstance().observers.remove(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // invalidate the compass:
        LocationState.getInstance().observers.add(this);

        // The observer is added before updates start, so events caused by the restart reach this
        // fragment. updateList(1) then refills the list from what the model already holds.
        LocationState.getInstance().startUpdates();
        updateList(1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onCreate, which reads the same key back.
        outState.putParcelable("locationUpdateStatus", locationStatus);
    }

    //! Refresh POIs for current location.
    public static void refreshLocation(PoiListFragment poiListFragment)
    {
        // Preload icon cache.
        IconCache.getInstance().new PreloadTask(null).execute();

        // Modify state of current location.
        LocationBucket locBucket;
        LocationState locationState = LocationState.getInstance();

        // In user-location mode the user-location bucket is used. In every other mode the
        // selected-location bucket is used.
        locBucket = (LocationState.getInstance().currentLocation.mode == PermissionState.eUserLocation) ?
            locationState.userLocationBucket : locationState.selectedLocationBucket;

        // remove old fetch record:
        locBucket.areaStatus = FetchStatus.eUnknown;
        // Both statuses are reset even when no location is known, so the next fetch for this
        // bucket starts from an unknown state.
        locBucket.poiStatus = FetchStatus.eUnknown;

        // With a location, the matching bucket's area and POIs are emptied before fetchData runs
        // for the current mode.
        if (LocationState.getInstance().hasLocation()) {
            // Clean old data of the currently used location.
            if (LocationState.getInstance().currentLocation.mode == PermissionState.eUserLocation)
            {
                locationState.userLocationBucket.area = null;
                locationState.userLocationBucket.pois.clear();
            }
            else
            {
                locationState.selectedLocationBucket.area = null;
                locationState.selectedLocationBucket.pois.clear();
            }
            locationState.fetchData(locationState.currentLocation.mode);
        }
        else
        {
            // Without a location no fetch starts, so the spinner started by a swipe is stopped
            // here.
            poiListFragment.swipeRefresh.setRefreshing(false);

            // Permission is requested only in user-location mode and only while fine location is
            // not granted. MainActivity handles the answer.
            if (ContextCompat.checkSelfPermission(poiListFragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED &&
                LocationState.getInstance().currentLocation.mode == PermissionState.eUserLocation) {
                // Ask for permission.
                ActivityCompat.requestPermissions(poiListFragment.getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MainActivity.MY_PERMISSIONS_REQUEST_FINE_LOCATION);
            }
        }
    }

    /**
     * Example: the first call with POIs finds a null source, so it creates a status with state 1.
     * Because 1 is not 4, it creates a new adapter, fills it and sets the state to 4. A later call
     * with mode 2 at the same location keeps the adapter and only redraws. If the location
     * changes, the state falls back to 1 and the adapter is replaced.
     */
    public final void updateList(int changeType) // 1 = refill list data, 2 = details changed only
    {
        // Handle location change
        if (null == locationStatus.source || !locationStatus.source.equals(LocationState.getInstance().currentLocation)) {
            // location of update status changed:
            locationStatus = new LocationUpdateStatus(new LocationSource(LocationState.getInstance().currentLocation), 1);
        }

        // Render POIs as list data and use PoiViewBinder for transform it into a view item.
        PoiAdapter adapter;
        if (LocationState.getInstance().hasPois()) {
            // Create new adapter only, if required.
            if (4 != locationStatus.state) {
                // The adapter is replaced only when the list was not already showing POIs.
                // Otherwise the current adapter is reused.
                setListAdapter(new PoiAdapter(getContext()));
            }
            adapter = (PoiAdapter)getListAdapter();
            // Update list data
            List<Poi> poiList = LocationState.getInstance().getPois();

            if (1 == changeType)
            {
                // Turning off per-add notifications avoids one redraw per POI. The single
                // notifyDataSetChanged below redraws once and also switches automatic notification
                // back on.
                adapter.setNotifyOnChange(false);
                adapter.clear();
                for (Poi poiRecord : poiList) {
                    adapter.add(poiRecord);
                }
            }

            adapter.notifyDataSetChanged();
            locationStatus.state = 4;
        } else if (LocationState.getInstance().hasLocation()) {
            // We need fetch data first before we show the list data.
            if (locationStatus.state != 3) {
                // clean update list data
                setListAdapter(new PoiAdapter(getContext()));
            }
            // In the location-only and error branches, the adapter is replaced with an empty one
            // only when the state is first entered. Repeated calls keep it unchanged.
            locationStatus.state = 3;
        } else {
            // the error case:
            if (locationStatus.state != 2) {
                setListAdapter(new PoiAdapter(getContext()));
            }
            locationStatus.state = 2;
        }

        // When the list is empty, the messages are checked in order: permission denied in
        // user-location mode, then a network error, then no POIs. If none of these apply, the
        // empty view is hidden.
        if (getListAdapter().isEmpty()) {
            if (LocationState.getInstance().currentLocation.mode == PermissionState.eUserLocation &&
                LocationState.getInstance().permissionDenied)
            {
                emptyTextView.setText(R.string.location_permission_denied_empty_text);
                emptyView.setVisibility(View.VISIBLE);
            }
            else if (LocationState.getInstance().getFetchStatus() == FetchStatus.eNetworkError)
            {
                emptyTextView.setText(R.string.fetch_error);
                emptyView.setVisibility(View.VISIBLE);
            }
            else if (LocationState.getInstance().getFetchStatus() == FetchStatus.eNoPOIs)
            {
                emptyTextView.setText(R.string.empty_poi_list);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
