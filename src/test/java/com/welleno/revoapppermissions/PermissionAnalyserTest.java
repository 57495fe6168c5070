/*
 * Robolectric test of the permission_analyser screen for a free user, reached from homepage's
 * menu: tapping a group selects it and previews the number of apps holding it, tapping a PRO group
 * only shows a toast, and tapping the preview opens app_pro_applistpage with the selected apps.
 */
package com.welleno.revoapppermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionAnalyserTest {

    // As a free user: pick a free group, see the preview and count, PRO groups stay locked, open the list.
    @Test
    public void freeGroupShowsPreviewProGroupOnlyToastsAndPreviewOpensList() {
        SampleApps.installSamples(); // Camera Snap is the one user app holding CAMERA
        // Doc Scanner is a system app also granted CAMERA, so the camera group counts two apps.
        SampleApps.install("com.example.scanner", "Doc Scanner", true,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.INTERNET});
        homepage home = Robolectric.buildActivity(homepage.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.homepage_menu_permission_analyser);
        permission_analyser pa = Robolectric.buildActivity(permission_analyser.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = pa.findViewById(R.id.permission_analyser_gridview1);
        TextView count = pa.findViewById(R.id.permission_analyser_img_txt);

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0); // CAMERA
        // myselected holds group names, not full permission names.
        assertEquals(Arrays.asList("CAMERA"), pa.myselected);
        // With one group picked, the first preview image is shown and the second stays gone.
        assertEquals(View.VISIBLE, pa.findViewById(R.id.permission_analyser_img1).getVisibility());
        assertEquals(View.GONE, pa.findViewById(R.id.permission_analyser_img2).getVisibility());
        assertEquals("2 " + pa.getString(R.string.pa_app_apps), count.getText().toString());

        // Position 6 (BODY_SENSOR) is the first PRO group: a free user only gets the toast.
        grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 0);
        assertEquals(pa.getString(R.string.app_pro_onlyforpro), ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the selection and the count unchanged.
        assertEquals(Arrays.asList("CAMERA"), pa.myselected);
        assertEquals("2 " + pa.getString(R.string.pa_app_apps), count.getText().toString());

        // The preview row carries android:onClick="loadapplistpage".
        ((View) pa.findViewById(R.id.permission_analyser_imgmain).getParent()).performClick();
        Intent list = shadowOf(pa).getNextStartedActivity();
        assertEquals(app_pro_applistpage.class.getName(), list.getComponent().getClassName());
        // Both CAMERA holders are passed, the system Doc Scanner before Camera Snap, and page_PA
        // marks the list as opened from the analyser.
        assertEquals(Arrays.asList("com.example.scanner", "com.example.camera"),
                list.getStringArrayListExtra("page_selectedpackages"));
        assertTrue(list.getBooleanExtra("page_PA", false));
    }
}
