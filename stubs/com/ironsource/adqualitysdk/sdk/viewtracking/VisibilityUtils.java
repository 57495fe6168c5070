// Stand-in for ironSource ad quality's visibility check: a view counts as visible when it is
// shown, on screen, and has enough visible pixels.
package com.ironsource.adqualitysdk.sdk.viewtracking;

import android.graphics.Rect;
import android.view.View;

public final class VisibilityUtils {

    private VisibilityUtils() {
    }

    /**
     * bounds receives the view's visible part on screen. The partial threshold and the layout
     * request are not used by this stand-in.
     */
    public static boolean isViewVisible(View view, Rect bounds, Float partialThreshold, int absoluteThreshold, boolean requestLayout) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(bounds)
                && (long) bounds.width() * bounds.height() >= absoluteThreshold;
    }
}
