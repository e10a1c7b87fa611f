package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for the AMap map SDK's projection: Web Mercator with 256-pixel tiles, the camera's
 * target at the middle of the map view.
 */
public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera);
        double x = (worldX(point) - worldX(camera.target)) * scale + map.view.getWidth() / 2.0;
        double y = (worldY(point) - worldY(camera.target)) * scale + map.view.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera);
        double x = worldX(camera.target) + (point.x - map.view.getWidth() / 2.0) / scale;
        double y = worldY(camera.target) + (point.y - map.view.getHeight() / 2.0) / scale;
        return fromWorld(x, y);
    }

    /** The camera centred on the bounds at the largest zoom (up to 20) that leaves the padding free. */
    CameraPosition fit(LatLngBounds bounds, int padding) {
        double width = worldX(bounds.northeast) - worldX(bounds.southwest);
        double height = worldY(bounds.southwest) - worldY(bounds.northeast);
        double scale = Math.min((map.view.getWidth() - 2 * padding) / width, (map.view.getHeight() - 2 * padding) / height);
        LatLng target = fromWorld((worldX(bounds.southwest) + worldX(bounds.northeast)) / 2,
                (worldY(bounds.southwest) + worldY(bounds.northeast)) / 2);
        return new CameraPosition(target, (float) Math.min(20, Math.log(scale / 256) / Math.log(2)), 0, 0);
    }

    /** Meters on the ground per screen pixel at the camera's target. */
    public float toMapLenWithWin(int pixels) {
        CameraPosition camera = map.getCameraPosition();
        return (float) (pixels * 40075016.686 * Math.cos(Math.toRadians(camera.target.latitude)) / scale(camera));
    }

    private static double scale(CameraPosition camera) {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static LatLng fromWorld(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }

    private static double worldX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double worldY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
