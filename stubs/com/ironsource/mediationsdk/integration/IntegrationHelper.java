// Stand-in for ironSource mediation's integration check: no ad network is here, so the check
// only logs that.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public final class IntegrationHelper {

    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        Log.d("IntegrationHelper", "No ad network is integrated here");
    }
}
