// Stand-in for ironSource ad quality's impression tracker: no ad quality service is here, so the
// views seen as impressions are only recorded in this tracker.
package com.ironsource.adqualitysdk.sdk.viewtracking;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ImpressionTracker {

    static final class Settings {

        /** Fraction (0 to 1) of a view's area that must be visible. */
        float partialVisibilityThreshold;
        /** Number of pixels of a view that must be visible. */
        int absoluteVisibilityThreshold;
        boolean requestLayoutOnUIThread;
        /** Whether the impressions are processed in a task posted to the main thread. */
        boolean scheduleVisibilityChecks;
    }

    final List<View> queryViews = new ArrayList<>();
    final Rect bounds = new Rect();
    final Settings settings = new Settings();
    final List<View> impressions = new ArrayList<>();

    /**
     * Adds to views every visible view under view, at any depth, parents before their children.
     * The view itself is not checked.
     */
    static void collectViews(Activity activity, View view, Rect bounds, float partialThreshold, int absoluteThreshold, boolean requestLayout, List<View> views) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (VisibilityUtils.isViewVisible(child, bounds, partialThreshold, absoluteThreshold, requestLayout)) {
                views.add(child);
            }
            collectViews(activity, child, bounds, partialThreshold, absoluteThreshold, requestLayout, views);
        }
    }

    void processViews(List<View> views) {
        impressions.addAll(views);
    }
}
