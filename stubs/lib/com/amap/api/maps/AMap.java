// Stand-in for the AMap SDK (not on Maven Central): keeps markers and the camera in memory, draws nothing.
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** State a test can read: markers in the order added, the marker listener and the last camera update. */
    public final List<Marker> markers = new ArrayList<Marker>();
    public OnMarkerClickListener markerClickListener;
    public CameraUpdate lastCameraUpdate;

    AMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void animateCamera(CameraUpdate update) {
        lastCameraUpdate = update;
    }
}
