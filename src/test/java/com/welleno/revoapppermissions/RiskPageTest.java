/*
 * Robolectric test that opening the medium-risk page after homepage's scan stores an app's score
 * under its package name plus _incex_end.
 */
package com.welleno.revoapppermissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RiskPageTest {

    // The risk page scores the BODY_SENSOR group (level 2 scores 8) under the key homepage writes.
    @Test
    public void bodySensorOnlyAppScoresEightOnRiskPage() {
        // Step Counter is granted only BODY_SENSORS, so its score comes from that one group.
        SampleApps.install("com.example.steps", "Step Counter", false, new String[]{Manifest.permission.BODY_SENSORS});
        homepage home = Robolectric.buildActivity(homepage.class).setup().get();
        // The medium button leads to applistpage, which computes and stores the score.
        home.findViewById(R.id.homepage_medium).performClick();
        applistpage page = Robolectric.buildActivity(applistpage.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(8, page.getSharedPreferences("Revo7012P", 0).getInt("com.example.steps_incex_end", -1));
    }
}
