/*
 * Ties a tracked object of type T to a TrackingSession and to the WebViews found for it, then
 * reports it through the base tracker. With settings.perView each tracked object gets its own
 * session in a weakly keyed map; otherwise one shared session serves every object. Sessions are
 * created lazily in trackInternal, and trackSnapshot, attachViews and getTrackingId assume one
 * already exists for the key. trackInternal resets and configures the session and gathers WebViews
 * from the subclass hook onViewsFound and the optional ViewFinder. It then either tracks with the
 * first match, or tracks without a view and arms a one-shot layout listener that retries the
 * search. Subclasses supply the view lookup, resolver, session factory and WebView search.
 */
package com.ironsource.adqualitysdk.sdk.viewtracking;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public abstract class ViewTracker<T> extends BaseTracker {

    private ViewFinder viewFinder;
    private TrackingSession session;
    /**
     * Used only when settings.perView is set; weak keys let an entry go once its tracked object is
     * otherwise unreachable.
     */
    private Map<T, TrackingSession> sessions = new WeakHashMap<>();

    /**
     * Mutable option holder whose setters return this for chaining; trackInternal reads it on
     * every call, so changes apply from the next track. As a non-static inner class it is created
     * through a ViewTracker instance.
     */
    public class TrackerSettings {

        protected List<String> excludedIds = new ArrayList<>();
        private boolean collectViews;
        private boolean logViews;
        private boolean postToHandler;
        private boolean perView;
        private String label;
        private boolean useLabel;
        private List<String> classNames;
        private boolean trackImpressions;
        private boolean trackClicks;
        boolean forceReattach;

        public final TrackerSettings setLabel(String id) {
            this.label = id;
            return this;
        }

        public final TrackerSettings setClassNames(List<String> classNames) {
            this.classNames = classNames;
            return this;
        }

        public final TrackerSettings setLogViews(boolean logViews) {
            this.logViews = logViews;
            return this;
        }

        public final TrackerSettings setUseLabel(boolean useLabel) {
            this.useLabel = useLabel;
            return this;
        }

        public final TrackerSettings setForceReattach(boolean force) {
            this.forceReattach = force;
            return this;
        }

        public final TrackerSettings setCollectViews(boolean collectViews) {
            this.collectViews = collectViews;
            return this;
        }

        public final TrackerSettings setTrackClicks(boolean trackClicks) {
            this.trackClicks = trackClicks;
            return this;
        }

        public final TrackerSettings setTrackImpressions(boolean trackImpressions) {
            this.trackImpressions = trackImpressions;
            return this;
        }

        public final TrackerSettings setPerView(boolean perView) {
            this.perView = perView;
            return this;
        }

        public final TrackerSettings setPostToHandler(boolean postToHandler) {
            this.postToHandler = postToHandler;
            return this;
        }

        /**
         * A null argument is ignored, so this setter never leaves excludedIds null.
         */
        public final TrackerSettings setExcludedIds(List<String> excludedIds) {
            if (excludedIds != null) {
                this.excludedIds = excludedIds;
            }
            return this;
        }

    }

    TrackerSettings settings = new TrackerSettings();

    public ViewTracker(ViewFinder viewFinder) {
        this.viewFinder = viewFinder;
    }

    final void setViewFinder(ViewFinder viewFinder) {
        this.viewFinder = viewFinder;
    }

    final void setSettings(TrackerSettings settings) {
        this.settings = settings;
    }

    /**
     * Passes the string as the session identifier with empty arguments; settings.label is left
     * unchanged.
     */
    void trackWithLabel(T view, String label) {
        trackInternal(new JSONObject(), view, label);
    }

    abstract View findView(T view);

    abstract Resolver<WebView, T> createResolver();

    abstract TrackingSession createSession();

    abstract void onViewsFound(T view, List<WebView> list);

    final void trackInternal(final JSONObject arguments, final T view, String id) {
        // Label use needs both the flag and a non-empty label; TextUtils.isEmpty treats null as
        // empty.
        boolean useLabel = this.settings.useLabel && !TextUtils.isEmpty(this.settings.label);

        TrackingSession session = this.settings.perView ? this.sessions.get(view) : this.session;
        if (session == null) {
            session = createSession();
            if (this.settings.perView) {
                this.sessions.put(view, session);
            } else {
                this.session = session;
            }
            session.setResolver(createResolver());
        }

        // Reset runs on every call, even for an existing session, before the new configuration and
        // identifier are applied.
        session.reset();
        session.configure(this.settings.label, this.settings.classNames,  useLabel, this.settings.trackClicks, this.settings.trackImpressions);
        session.setIdentifier(id);

        if (!this.settings.collectViews) {
            super.track(arguments, null, view);
            return;
        }

        ArrayList<WebView> foundViews = new ArrayList<>();
        onViewsFound(view, foundViews);
        // With no viewFinder, an empty list is passed as the second filter input.
        List<WebView> views = ViewFilter.filter(foundViews, this.viewFinder != null ? this.viewFinder.findViews(view) :  new ArrayList<WebView>());

        // An empty result or forceReattach arms a retry on the next layout of the real view; with
        // forceReattach and a non-empty result, tracking still continues below with the current
        // views.
        if (views.isEmpty() || this.settings.forceReattach) {
            final View realView = findView(view);
            if (realView != null) {
                realView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Removing the listener first makes it fire once. The retry is posted to
                        // the view's queue and searches only through onViewsFound, without the
                        // viewFinder or ViewFilter.
                        realView.removeOnLayoutChangeListener(this);
                        realView.post(new BaseTask() {
                            @Override
                            public void execute() {
                                List<WebView> views = new ArrayList<>();
                                onViewsFound(view, views);
                                if (!views.isEmpty()) {
                                    attachViews(view, views);
                                    if (settings.logViews) {
                                        trackSnapshot(view);
                                    }
                                }
                            }
                        });
                    }
                });
            }
            // Nothing found: the object is tracked without a WebView now, and any later match
            // arrives through the layout retry.
            if (views.isEmpty()) {
                super.track(arguments, null, view);
                return;
            }
        }

        // Reaching here, views holds at least one WebView, and the first one is reported.
        if (!this.settings.postToHandler) {
            attachViews(view, views);
            super.track(arguments, views.get(0), view);
        } else {
            // The posted variant defers both attach and track to the main handler, keeping their
            // order.
            final List<WebView> finalViews = views;
            MainHandler.getHandler().post(new BaseTask() {
                @Override
                public void execute() {
                    attachViews(view, finalViews);
                    ViewTracker.super.track(arguments, finalViews.get(0), view);
                }
            });
        }

    }

    void trackSnapshot(T view) {
        JSONObject arguments = new JSONObject();
        // Requires a session already created by trackInternal for this key; otherwise the lookup
        // yields null and the call fails.
        trackEvent(arguments, (this.settings.perView ? this.sessions.get(view) : this.session).getLastId(), view);
    }

    /**
     * Callers pass only non-empty lists. With logViews the identifier becomes the hex hash of the
     * first WebView; for example, hashCode 255 gives "ff".
     */
    private void attachViews(T view, List<WebView> views) {
        (this.settings.perView ? this.sessions.get(view) : this.session).setViews(views);
        if (this.settings.logViews) {
            (this.settings.perView ? this.sessions.get(view) : this.session).setIdentifier(Integer.toHexString(views.get(0).hashCode()));
        }
    }

    @Override
    protected final String getTrackingId(Object arguments) {
        // In per-view mode the argument is both the session key and the value passed to
        // getIdentifier.
        return (this.settings.perView ? this.sessions.get(arguments) : this.session).getIdentifier(arguments);
    }

    @Override
    public final void track(JSONObject arguments, Object view, Object callback) {
        // The WebView cast throws for any non-null object of another type, while the T cast is
        // unchecked under erasure. The super.track calls in trackInternal go to the base method,
        // not through this override.
        super.onTrack(arguments, (WebView) view, (T) callback);
    }

}
