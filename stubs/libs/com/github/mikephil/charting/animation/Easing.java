package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart (not served): the easing curves of chart animations.
 */
public class Easing {
    public enum EasingOption {
        EaseInOutQuad;

        /** The eased fraction of an animation at time fraction t (0..1). */
        public float getInterpolation(float t) {
            t *= 2;
            if (t < 1) {
                return 0.5f * t * t;
            }
            t -= 1;
            return -0.5f * (t * (t - 2) - 1);
        }
    }
}
