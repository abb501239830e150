package com.fenvino.android.ui.weight;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;

/**
 * Converts between a fling's start velocity and the distance it travels, with the deceleration
 * curve of the platform's scrollers, so that a fling can be split between two scrolling views.
 */
public class FlingUtil {

    private static final float INFLEXION = 0.35f;
    private static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);

    private static double coefficient(Context context) {
        float ppi = context.getResources().getDisplayMetrics().density * 160f;
        return ViewConfiguration.getScrollFriction() * SensorManager.GRAVITY_EARTH * 39.37f * ppi * 0.84f;
    }

    /** Distance in px that a fling of this velocity (px/s, either sign) travels. */
    public static double getDistanceByVelocity(Context context, int velocity) {
        if (velocity == 0) {
            return 0;
        }
        double c = coefficient(context);
        double l = Math.log(INFLEXION * Math.abs(velocity) / c);
        return c * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l);
    }

    /** Velocity in px/s that makes a fling travel this distance. */
    public static int getVelocityByDistance(Context context, double distance) {
        if (distance <= 0) {
            return 0;
        }
        double c = coefficient(context);
        double l = Math.log(distance / c) * (DECELERATION_RATE - 1.0) / DECELERATION_RATE;
        return (int) Math.abs(Math.exp(l) * c / INFLEXION);
    }
}
