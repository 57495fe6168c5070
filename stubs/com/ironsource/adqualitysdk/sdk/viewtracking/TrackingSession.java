// Stand-in for ironSource ad quality's tracking session: no ad quality service is here, so a
// session only keeps what the tracker gives it.
package com.ironsource.adqualitysdk.sdk.viewtracking;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class TrackingSession {

    Resolver<WebView, ?> resolver;
    String label;
    List<String> classNames;
    boolean useLabel;
    boolean trackClicks;
    boolean trackImpressions;
    String identifier;
    String lastId;
    List<WebView> views = new ArrayList<>();

    void setResolver(Resolver<WebView, ?> resolver) {
        this.resolver = resolver;
    }

    /**
     * Clears the configuration, both identifiers and the views. The resolver is kept, because the
     * tracker sets it only when it creates the session.
     */
    void reset() {
        label = null;
        classNames = null;
        useLabel = false;
        trackClicks = false;
        trackImpressions = false;
        identifier = null;
        lastId = null;
        views = new ArrayList<>();
    }

    void configure(String label, List<String> classNames, boolean useLabel, boolean trackClicks, boolean trackImpressions) {
        this.label = label;
        this.classNames = classNames;
        this.useLabel = useLabel;
        this.trackClicks = trackClicks;
        this.trackImpressions = trackImpressions;
    }

    /**
     * The identifier it replaces becomes the last one.
     */
    void setIdentifier(String identifier) {
        this.lastId = this.identifier;
        this.identifier = identifier;
    }

    String getIdentifier(Object view) {
        return identifier;
    }

    String getLastId() {
        return lastId;
    }

    void setViews(List<WebView> views) {
        this.views = new ArrayList<>(views);
    }
}
