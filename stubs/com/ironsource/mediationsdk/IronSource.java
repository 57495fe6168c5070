// Stand-in for ironSource mediation: no ad network is here, so no interstitial is ever ready and
// every banner load fails with an error that says so.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class IronSource {

    private IronSource() {
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /**
     * Tells the banner's listener, if one is set, that the load failed.
     */
    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner == null || banner.listener == null) {
            return;
        }
        banner.listener.onAdLoadFailed(new IronSourceError("No ad network is here, so no banner can load"));
    }

    /**
     * Drops the banner's listener. The view stays in its container: taking it out is the app's
     * part. A null banner is ignored.
     */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner == null) {
            return;
        }
        banner.listener = null;
    }

    public static void onResume(Activity activity) {
        // Nothing runs in the background here, so there is nothing to resume.
    }

    public static void onPause(Activity activity) {
        // Nothing runs in the background here, so there is nothing to pause.
    }
}
