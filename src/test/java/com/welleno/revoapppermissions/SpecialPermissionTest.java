/*
 * Opens the special-permission screen from the home screen's menu, then clicks each grid cell and
 * checks which system settings screen it starts. Robolectric records started intents instead of
 * launching them, so each step reads the intent the last action produced.
 */
package com.welleno.revoapppermissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SpecialPermissionTest {

    // Each of the five cells, opened from homepage's menu, starts its own system settings screen.
    @Test
    public void eachCellStartsItsSettingsScreen() {
        homepage home = Robolectric.buildActivity(homepage.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.homepage_menu_special_permission_page));
        Intent next = shadowOf(home).getNextStartedActivity();
        // The page is built from the menu's own intent, so it gets whatever that intent carries.
        special_permission_page page = Robolectric.buildActivity(special_permission_page.class, next).setup().get();
        GridView grid = page.findViewById(R.id.spp_gridview);
        // The cells are expected in this order, one action per position.
        String[] actions = {Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
                Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                Settings.ACTION_USAGE_ACCESS_SETTINGS};
        assertEquals(actions.length, grid.getAdapter().getCount());
        for (int i = 0; i < actions.length; i++) {
            // This runs the grid's item click listener for position i.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            // getNextStartedActivity takes the oldest unread intent, so each check sees only this
            // click's intent.
            assertEquals(actions[i], shadowOf(page).getNextStartedActivity().getAction());
        }
    }
}
