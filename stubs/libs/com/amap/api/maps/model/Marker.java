package com.amap.api.maps.model;

import android.graphics.Point;

/**
 * Stand-in for the AMap map SDK's marker: kept by its map, which draws it at its position, or
 * at fixed screen pixels once set by pixels, turned by its rotate angle (counterclockwise).
 */
public final class Marker {
    /** What the marker's map does when a marker changes or is removed. */
    public interface Owner {
        void changed();

        void remove(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private Point pixels;
    private BitmapDescriptor icon;
    public final float anchorU;
    public final float anchorV;
    private float rotateAngle;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixels = null;
        owner.changed();
    }

    /** Null unless the marker is pinned to screen pixels. */
    public Point getPixels() {
        return pixels;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
        owner.changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        owner.changed();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        owner.changed();
    }

    public void remove() {
        owner.remove(this);
    }
}
