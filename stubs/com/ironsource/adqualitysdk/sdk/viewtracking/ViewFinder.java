// Stand-in for ironSource ad quality's view finder: gives the WebViews found in a view's tree.
package com.ironsource.adqualitysdk.sdk.viewtracking;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class ViewFinder {

    /**
     * Gives the WebViews in the tree under view, the view itself included. Anything that is not a
     * View gives an empty list.
     */
    public List<WebView> findViews(Object view) {
        List<WebView> found = new ArrayList<>();
        if (view instanceof View) {
            addWebViews((View) view, found);
        }
        return found;
    }

    private static void addWebViews(View view, List<WebView> found) {
        if (view instanceof WebView) {
            found.add((WebView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                addWebViews(group.getChildAt(i), found);
            }
        }
    }
}
