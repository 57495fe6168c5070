package com.ironsource.adqualitysdk.sdk.viewtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTrackerTest {

    /** A tracker of FrameLayouts, as the SDK's concrete trackers are; it keeps its session and the tracked WebView. */
    static class FrameTracker extends ViewTracker<FrameLayout> {
        TrackingSession session;
        WebView tracked;

        FrameTracker() {
            super(new ViewFinder());
        }

        View findView(FrameLayout view) {
            return view;
        }

        Resolver<WebView, FrameLayout> createResolver() {
            return new Resolver<WebView, FrameLayout>() { };
        }

        TrackingSession createSession() {
            return session = new TrackingSession();
        }

        void onViewsFound(FrameLayout view, List<WebView> list) {
        }

        @Override
        protected void onTrack(JSONObject arguments, WebView webView, Object view) {
            tracked = webView;
            super.onTrack(arguments, webView, view);
        }
    }

    // Tracking attaches the ad's WebView and records one event with it; without view collection, with none.
    @Test
    public void trackingAttachesWebViewAndRecordsEvent() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout ad = new FrameLayout(context);
        WebView web = new WebView(context);
        ad.addView(web);
        FrameTracker tracker = new FrameTracker();
        tracker.settings.setCollectViews(true);
        tracker.trackWithLabel(ad, "ad1");
        assertEquals(Collections.singletonList(web), tracker.session.views);
        assertEquals(1, tracker.events.size());
        assertSame(web, tracker.tracked);
        assertSame(ad, tracker.events.get(0).view);
        assertEquals("ad1", tracker.events.get(0).id);

        tracker.settings.setCollectViews(false);
        tracker.trackWithLabel(ad, "ad2");
        assertEquals(2, tracker.events.size());
        assertNull(tracker.tracked);
        assertTrue(tracker.session.views.isEmpty());
    }
}
