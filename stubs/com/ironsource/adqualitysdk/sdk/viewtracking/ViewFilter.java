// Stand-in for ironSource ad quality's view filter: puts two lists of WebViews into one.
package com.ironsource.adqualitysdk.sdk.viewtracking;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class ViewFilter {

    private ViewFilter() {
    }

    /**
     * Gives the WebViews of found, then those of fromFinder, each WebView once.
     */
    public static List<WebView> filter(List<WebView> found, List<WebView> fromFinder) {
        List<WebView> views = new ArrayList<>();
        for (WebView view : found) {
            if (!views.contains(view)) {
                views.add(view);
            }
        }
        for (WebView view : fromFinder) {
            if (!views.contains(view)) {
                views.add(view);
            }
        }
        return views;
    }
}
