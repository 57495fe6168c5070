// Stand-in for ironSource ad quality's view filter: puts two lists of WebViews into one.
package com.ironsource.adqualitysdk.sdk.viewtracking;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ViewFilter {

    private ViewFilter() {
    }

    /**
     * Gives the WebViews of found, then those of fromFinder, each WebView once.
     */
    public static List<WebView> filter(List<WebView> found, List<WebView> fromFinder) {
        Set<WebView> views = new LinkedHashSet<>(found);
        views.addAll(fromFinder);
        return new ArrayList<>(views);
    }
}
