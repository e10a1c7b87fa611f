package com.amap.api.maps.model;

/** Stand-in for the AMap map SDK's marker options: position, icon and anchor (default bottom center). */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /** Markers here are never dragged. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    /** The map here is drawn flat, with no tilt, so every marker faces the screen. */
    public MarkerOptions setFlat(boolean flat) {
        return this;
    }
}
