package com.ironsource.adqualitysdk.sdk.viewtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImpressionTaskTest {

    // Only visible views are processed as impressions: at once, or via the main looper when scheduled.
    @Test
    public void executeProcessesOnlyVisibleViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        View shown = new View(activity);
        View gone = new View(activity);
        gone.setVisibility(View.GONE);
        frame.addView(shown, 100, 100);
        frame.addView(gone, 100, 100);
        activity.setContentView(frame);
        ShadowLooper.idleMainLooper();
        assertTrue(shown.getWidth() > 0);

        ImpressionTracker tracker = new ImpressionTracker();
        new ImpressionTask(tracker, activity, frame).execute();
        // The frame itself is visible too, after its visible children.
        assertEquals(Arrays.asList(shown, frame), tracker.impressions);

        tracker = new ImpressionTracker();
        tracker.settings.scheduleVisibilityChecks = true;
        new ImpressionTask(tracker, activity, frame).execute();
        assertTrue(tracker.impressions.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(shown, frame), tracker.impressions);
    }
}
