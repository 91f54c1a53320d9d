// Stand-in for Google Maps' map (a renderer): shows its markers' titles and positions and where the
// camera is, as text.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    private final TextView view;
    private final StringBuilder markers = new StringBuilder();
    private String camera = "";

    GoogleMap(TextView view) {
        this.view = view;
    }

    /**
     * Returns nothing, where the real GoogleMap returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.append("Marker: ").append(options.getTitle()).append(" at ").append(options.getPosition()).append('\n');
        view.setText(markers + camera);
    }

    public void moveCamera(CameraUpdate update) {
        camera = "Camera: " + update.target + " zoom " + update.zoom;
        view.setText(markers + camera);
    }
}
