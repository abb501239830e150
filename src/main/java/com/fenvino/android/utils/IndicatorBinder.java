/*
 * Passes a pager's page-change events on to a MagicIndicator so the indicator follows scrolling
 * and selection. Each method registers one anonymous listener that hands every callback to the
 * indicator with its arguments unchanged. Nothing is stored, so each call adds one more listener
 * to the pager.
 */
package com.fenvino.android.utils;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Makes a tab indicator follow the pages of a ViewPager2 (bind) or a ViewPager (bind1).
 */
public class IndicatorBinder {

    /**
     * Uses ViewPager2's callback list. Nothing here unregisters the callback, so binding the same
     * pager twice delivers every event to the indicator twice.
     */
    public static void bind(final MagicIndicator indicator, ViewPager2 pager) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Does the same forwarding for the older ViewPager through addOnPageChangeListener. The three
     * callbacks have the same signatures as in bind, so the bodies match.
     */
    public static void bind1(final MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }
}
