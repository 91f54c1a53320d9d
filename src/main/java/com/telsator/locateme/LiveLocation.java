/*
 * Shows a map with two markers, the user's position and a nearby place, using coordinates passed
 * as intent extras. onCreate reads the extras and requests the map asynchronously. onMapReady then
 * adds both markers and positions the camera.
 */
package com.telsator.locateme;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class LiveLocation extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private double lat;
    private double lon;
    private double nlat;
    private double nlon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_location);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // The keys are "lat", "lon", "nlat" and "nlon". If there are no extras or a key is
        // missing, that coordinate stays 0.0.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            lat = b.getDouble("lat");
            lon = b.getDouble("lon");
            nlat = b.getDouble("nlat");
            nlon = b.getDouble("nlon");
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        LatLng my = new LatLng(lat, lon);
        LatLng nearby = new LatLng(nlat, nlon);

        MarkerOptions myMarker = new MarkerOptions();
        myMarker.title("Your Location");
        myMarker.position(my);
        mMap.addMarker(myMarker);
        // The second moveCamera below replaces this move, so the map ends centred on the nearby
        // place at zoom 15.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(my, 15));

        MarkerOptions nearbyMarker = new MarkerOptions();
        nearbyMarker.title("Near By Location");
        nearbyMarker.position(nearby);
        mMap.addMarker(nearbyMarker);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(nearby, 15));

    }
}
