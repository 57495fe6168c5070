// Stand-in for ironSource ad quality's tracker base: no ad quality service is here, so a tracked
// event is only recorded in this tracker.
package com.ironsource.adqualitysdk.sdk.viewtracking;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseTracker {

    /**
     * One recorded event: its arguments, its tracking id and the tracked view.
     */
    static final class Event {

        final JSONObject arguments;
        final String id;
        final Object view;

        Event(JSONObject arguments, String id, Object view) {
            this.arguments = arguments;
            this.id = id;
            this.view = view;
        }
    }

    final List<Event> events = new ArrayList<>();

    /**
     * webView must be a WebView or null.
     */
    public void track(JSONObject arguments, Object webView, Object view) {
        onTrack(arguments, (WebView) webView, view);
    }

    protected void onTrack(JSONObject arguments, WebView webView, Object view) {
        trackEvent(arguments, getTrackingId(view), view);
    }

    protected abstract String getTrackingId(Object view);

    void trackEvent(JSONObject arguments, String id, Object view) {
        events.add(new Event(arguments, id, view));
    }
}
