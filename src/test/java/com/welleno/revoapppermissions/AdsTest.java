package com.welleno.revoapppermissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    // Opens each screen with a banner as homepage does, leaves and resumes it, and asserts whether its container holds one.
    private static void assertBanners(boolean expected) throws Exception {
        SampleApps.installSamples();
        homepage home = Robolectric.buildActivity(homepage.class).setup().get();
        home.findViewById(R.id.homepage_high).performClick();
        int[] menus = {0, R.id.homepage_menu_app_pro, R.id.homepage_menu_permission_page,
                R.id.homepage_menu_permission_analyser, R.id.homepage_menu_special_permission_page};
        int[] containers = {R.id.alp_banner, R.id.app_pro_banner, R.id.permisison_page_banner,
                R.id.permission_analyser_banner, R.id.spp_banner};
        for (int i = 0; i < menus.length; i++) {
            if (menus[i] != 0) {
                home.onOptionsItemSelected(new RoboMenuItem(menus[i]));
            }
            Intent next = shadowOf(home).getNextStartedActivity();
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Leaving and coming back must not stack a second banner.
            ViewGroup container = Robolectric.buildActivity(screen, next).setup().pause().resume().get().findViewById(containers[i]);
            int banners = 0;
            for (int c = 0; c < container.getChildCount(); c++) {
                banners += container.getChildAt(c) instanceof IronSourceBannerLayout ? 1 : 0;
            }
            assertEquals(screen.getSimpleName(), expected ? 1 : 0, banners);
        }
    }

    // A free user's screens each show an ad banner.
    @Test
    public void freeUserScreensShowBanner() throws Exception {
        assertBanners(true);
    }

    // A paying user (PRO set) sees no banner on any screen.
    @Test
    public void proUserScreensShowNoBanner() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("Revo7012P", Context.MODE_PRIVATE)
                .edit().putBoolean("PRO", true).commit();
        assertBanners(false);
    }
}
