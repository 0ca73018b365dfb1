// Stand-in for the AMap SDK (not on Maven Central): an in-memory marker, nothing is drawn.
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;
    private Object object;

    /** Made by AMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void showInfoWindow() {
    }

    public void hideInfoWindow() {
    }
}
