package app.poi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import de.alratia.toiletlocator.R;

/**
 * A fragment with a map and a reset button: holds the map fragment (mapView) and, once the map is
 * ready, the map (googleMap), then calls setUpMap; the reset button calls resetStatus.
 */
public abstract class BaseMapFragment extends Fragment {
    public SupportMapFragment mapView;
    public GoogleMap googleMap;

    public abstract int getMapType();

    public abstract void setUpMap();

    public abstract void resetStatus();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_poi_map, container, false);
        view.findViewById(R.id.fabResetMap).setOnClickListener(v -> resetStatus());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapContainer);
        if (mapView == null) {
            mapView = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.mapContainer, mapView).commitNow();
        }
        mapView.getMapAsync(map -> {
            googleMap = map;
            googleMap.setMapType(getMapType());
            setUpMap();
        });
    }
}
