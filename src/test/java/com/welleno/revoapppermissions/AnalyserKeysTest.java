package com.welleno.revoapppermissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AnalyserKeysTest {

    // Each analyser cell selects the key under its own label (Internet cell INTERNET, last cell VIBRATE).
    @Test
    public void internetCellSelectsInternetAppsAndLastCellSelectsVibrate() {
        SampleApps.install("com.example.camera", "Camera Snap", false, new String[]{Manifest.permission.INTERNET});
        SampleApps.install("com.example.offline", "Offline", false, new String[]{Manifest.permission.VIBRATE},
                Manifest.permission.INTERNET);
        RuntimeEnvironment.getApplication().getSharedPreferences("Revo7012P", 0).edit().putBoolean("PRO", true).commit();
        homepage home = Robolectric.buildActivity(homepage.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.homepage_menu_permission_analyser);
        permission_analyser pa = Robolectric.buildActivity(permission_analyser.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        GridView grid = pa.findViewById(R.id.permission_analyser_gridview1);
        int last = grid.getAdapter().getCount() - 1;
        for (int i = 0; i <= last; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            CharSequence label = ((TextView) cell.findViewById(R.id.pa_grid_item_label)).getText();
            if (label.toString().equals(pa.getString(R.string.pa_m_decr_internet))) {
                grid.performItemClick(cell, i, 0);
            }
        }
        assertEquals(Collections.singletonList("INTERNET"), pa.myselected);
        assertEquals("1 " + pa.getString(R.string.pa_app_app),
                ((TextView) pa.findViewById(R.id.permission_analyser_img_txt)).getText().toString());
        assertEquals(Collections.singletonList("com.example.camera"), ReflectionHelpers.getField(pa, "myselectedpack"));

        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, 0);
        assertEquals(Arrays.asList("INTERNET", "VIBRATE"), pa.myselected);
    }
}
