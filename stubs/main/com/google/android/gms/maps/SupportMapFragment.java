// Stand-in for Google Maps' map fragment (a renderer): its view is a text view that the map
// stand-in writes its markers and camera into.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private TextView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain TextView stands in for the map the real fragment draws.
        view = new TextView(inflater.getContext());
        return view;
    }

    /** Like the real map, the callback comes later on the main thread, not within this call. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onMapReady(new GoogleMap(view));
            }
        });
    }
}
