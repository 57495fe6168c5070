/*
 * Runs one visibility pass for an activity and root view: it refills the tracker's shared query
 * list with the views gathered by ImpressionTracker.collectViews using the tracker's bounds and
 * thresholds, appends the root view when it is visible itself, and hands a snapshot to
 * tracker.processViews, posting it to the main handler when settings.scheduleVisibilityChecks is
 * set.
 */
package com.ironsource.adqualitysdk.sdk.viewtracking;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

final class ImpressionTask extends BaseTask {

    private Activity activity;
    private View view;
    final ImpressionTracker tracker;

    ImpressionTask(ImpressionTracker impressionTracker, Activity activity, View view) {
        this.tracker = impressionTracker;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void execute() {
        // Clearing first keeps results from an earlier run out of this pass.
        tracker.queryViews.clear();
        ImpressionTracker.collectViews(activity, view, tracker.bounds, tracker.settings.partialVisibilityThreshold, tracker.settings.absoluteVisibilityThreshold, tracker.settings.requestLayoutOnUIThread, tracker.queryViews);

        if (VisibilityUtils.isViewVisible(this.view, tracker.bounds, null, tracker.settings.absoluteVisibilityThreshold, tracker.settings.requestLayoutOnUIThread)) {
            tracker.queryViews.add(this.view);
        }

        // A copy is handed on because queryViews is cleared at the start of every run, and a
        // posted task may execute after a later run has refilled it.
        final ArrayList<View> list = new ArrayList<>(tracker.queryViews);
        if (tracker.settings.scheduleVisibilityChecks) {
            MainHandler.post(new BaseTask() {
                @Override
                public final void execute() {
                    tracker.processViews(list);
                }
            });
            return;
        }
        tracker.processViews(list);
    }
}
