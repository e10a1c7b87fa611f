package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

/**
 * Stand-in for the AMap 3D map SDK's map view (its renderer needs native libraries that don't
 * load here): draws its map plainly (a pale ground with a grid of 256-pixel tiles that moves with
 * the camera, the circles, the polylines, then the markers' icons), drags the camera with a
 * finger, and turns a tap into a marker click (the topmost marker whose icon is under it) or a map
 * click. The map counts as loaded once the view is laid out.
 */
public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /** There is no renderer to start, pause or free; the camera lives as long as the view. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0 && oldh == 0 && w > 0 && h > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    map.load();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF5, 0xF1, 0xE6));
        Projection projection = map.getProjection();
        Point origin = projection.toScreenLocation(new LatLng(0, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xDD, 0xD8, 0xCC));
        for (int x = Math.floorMod(origin.x, 256); x < getWidth(); x += 256) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (int y = Math.floorMod(origin.y, 256); y < getHeight(); y += 256) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        float metersPerPixel = projection.toMapLenWithWin(1);
        for (Circle circle : map.circles) {
            Point center = projection.toScreenLocation(circle.getCenter());
            float radius = (float) (circle.getRadius() / metersPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.fillColor);
            canvas.drawCircle(center.x, center.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.strokeWidth);
            paint.setColor(circle.strokeColor);
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline polyline : map.polylines) {
            paint.setStrokeWidth(polyline.width);
            paint.setColor(polyline.color);
            for (int i = 1; i < polyline.points.size(); i++) {
                Point from = projection.toScreenLocation(polyline.points.get(i - 1));
                Point to = projection.toScreenLocation(polyline.points.get(i));
                canvas.drawLine(from.x, from.y, to.x, to.y, paint);
            }
        }
        for (Marker marker : map.markers) {
            Bitmap icon = icon(marker);
            if (icon == null) {
                continue;
            }
            Point at = screenLocation(marker);
            canvas.save();
            canvas.rotate(-marker.getRotateAngle(), at.x, at.y);
            canvas.drawBitmap(icon, at.x - marker.anchorU * icon.getWidth(), at.y - marker.anchorV * icon.getHeight(), null);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = map.getUiSettings().scrollGestures;
                }
                if (dragging) {
                    drag(event.getX() - downX, event.getY() - downY);
                    downX = event.getX();
                    downY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    drag(event.getX() - downX, event.getY() - downY);
                    map.finishMove();
                } else {
                    tap((int) event.getX(), (int) event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** Moves the camera so that the ground follows the finger by dx, dy. */
    private void drag(float dx, float dy) {
        CameraPosition camera = map.getCameraPosition();
        Point center = new Point(Math.round(getWidth() / 2f - dx), Math.round(getHeight() / 2f - dy));
        map.move(new CameraPosition(map.getProjection().fromScreenLocation(center), camera.zoom, camera.tilt, camera.bearing));
    }

    private void tap(int x, int y) {
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            Bitmap icon = icon(marker);
            if (icon == null) {
                continue;
            }
            Point at = screenLocation(marker);
            float left = at.x - marker.anchorU * icon.getWidth();
            float top = at.y - marker.anchorV * icon.getHeight();
            if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(new Point(x, y)));
        }
    }

    private Point screenLocation(Marker marker) {
        Point pixels = marker.getPixels();
        return pixels != null ? pixels : map.getProjection().toScreenLocation(marker.getPosition());
    }

    private Bitmap icon(Marker marker) {
        return marker.getIcon() == null ? null : marker.getIcon().getBitmap(getResources());
    }
}
