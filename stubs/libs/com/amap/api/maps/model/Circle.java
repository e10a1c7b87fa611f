package com.amap.api.maps.model;

/** Stand-in for the AMap map SDK's circle: kept and drawn by its map. */
public final class Circle {
    private final Marker.Owner owner;
    private LatLng center;
    private double radius;
    public final float strokeWidth;
    public final int strokeColor;
    public final int fillColor;

    public Circle(Marker.Owner owner, CircleOptions options) {
        this.owner = owner;
        center = options.center;
        radius = options.radius;
        strokeWidth = options.strokeWidth;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        owner.changed();
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        owner.changed();
    }
}
