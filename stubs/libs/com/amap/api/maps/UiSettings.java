package com.amap.api.maps;

/**
 * Stand-in for the AMap map SDK's UI settings. The map here has no buttons, no scale bar and no
 * tilt, rotation or pinch gestures; of these settings only dragging (scroll) takes effect.
 */
public final class UiSettings {
    boolean scrollGestures = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
