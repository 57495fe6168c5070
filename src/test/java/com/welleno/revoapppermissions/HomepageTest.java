/*
 * Robolectric tests of homepage: the permission scan it runs on start and on resume, the counts on
 * its risk buttons, the applistpage and app_page screens those buttons lead to, and the QR scan
 * round trip. Results are read back from the app's shared preferences and from the intents
 * homepage starts, which the tests then use to build the next activity as a real tap would.
 */
package com.welleno.revoapppermissions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import scanqrcode.readcode;

@RunWith(RobolectricTestRunner.class)
public class HomepageTest {

    /**
     * Returns the text of a TextView found by id as a String, for plain equality checks.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static applistpage openHighPage(homepage home) {
        home.findViewById(R.id.homepage_high).performClick();
        // Builds applistpage from the intent the high-risk button started, so it receives the page
        // extras homepage set.
        return Robolectric.buildActivity(applistpage.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    // Guards the scan: label, type, levels (held, asked not held, not asked), the four pages, the counts and the rescan on resume.
    @Test
    public void scanStoresLevelsAndPagesAndShowsCounts() {
        SampleApps.installSamples();
        ActivityController<homepage> controller = Robolectric.buildActivity(homepage.class).setup();
        homepage home = controller.get();
        // Keys are the package name plus a suffix: _label, _type (0 for the user app Camera Snap,
        // 1 for the system app Notes) and each group name holding a level.
        SharedPreferences p = home.getSharedPreferences("Revo7012P", 0);
        assertEquals("Camera Snap", p.getString("com.example.camera_label", null));
        assertEquals(0, p.getInt("com.example.camera_type", -1));
        assertEquals(1, p.getInt("com.example.notes_type", -1));
        // Levels as scanned for Camera Snap: CAMERA granted gives 3, the denied microphone gives
        // 0, INTERNET and OTHERS give 1, and CALENDAR, never asked for, is not stored at all.
        assertEquals(3, p.getInt("com.example.cameraCAMERA", -1));
        assertEquals(0, p.getInt("com.example.cameraMICROPHONE", -1));
        assertEquals(1, p.getInt("com.example.cameraINTERNET", -1));
        assertEquals(1, p.getInt("com.example.cameraOTHERS", -1));
        assertFalse(p.contains("com.example.cameraCALENDAR"));
        assertEquals(2, p.getInt("com.example.stepsBODY_SENSOR", -1));
        // Page keys read as the page digit (3 high, 2 medium, 1 low, 0 no risk), the page's letter
        // and the app's index within that page.
        assertEquals("com.example.camera", p.getString("3h0", null));
        assertEquals("com.example.steps", p.getString("2m0", null));
        assertEquals("com.example.notes", p.getString("1l0", null));
        // Two apps land on the no-risk page, as the button count below shows, so the calculator
        // may sit at either index.
        assertTrue(Arrays.asList(p.getString("0n0", ""), p.getString("0n1", "")).contains("com.example.calculator"));
        assertEquals(home.getString(R.string.homepage_high) + " (1)", text(home, R.id.homepage_high));
        assertEquals(home.getString(R.string.homepage_no) + " (2)", text(home, R.id.homepage_no));

        shadowOf(home.getPackageManager()).removePackage("com.example.camera");
        // The unintalled flag is set by hand; pause and resume must rescan, drop the removed
        // camera app from the high count and remove the flag.
        p.edit().putString("unintalled", "start").commit();
        controller.pause().resume();
        assertEquals(home.getString(R.string.homepage_high) + " (0)", text(home, R.id.homepage_high));
        assertFalse(p.contains("unintalled"));
    }

    // Guards the risk button: applistpage gets the page extras and lists that page's apps A-Z by label.
    @Test
    public void riskButtonOpensApplistpageWithThePageAppsAZ() {
        // Package names and labels sort in opposite orders, so the grid order below proves sorting
        // by label.
        SampleApps.install("com.example.a", "Zoom Cam", false, new String[]{Manifest.permission.CAMERA});
        SampleApps.install("com.example.z", "Atlas", false, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        homepage home = Robolectric.buildActivity(homepage.class).setup().get();
        home.findViewById(R.id.homepage_high).performClick();
        Intent next = shadowOf(home).peekNextStartedActivity();
        assertEquals(applistpage.class.getName(), next.getComponent().getClassName());
        // Page index 3 is the high page, and page_count carries its two apps.
        assertEquals(3, next.getIntExtra("page_index", -1));
        assertEquals(2, next.getIntExtra("page_count", -1));
        assertEquals(home.getString(R.string.homepage_high), next.getStringExtra("page_label"));
        assertEquals(home.getString(R.string.homepage_high), next.getStringExtra("page_label_apppage"));

        GridView grid = openHighPage(home).findViewById(R.id.gridview1);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Atlas", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_item_label)).getText());
        assertEquals("Zoom Cam", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.grid_item_label)).getText());
    }

    // Guards app_page: a tapped app shows its asked groups, OTHERS and held single permissions with their permissions.
    @Test
    public void appPageListsGroupsAndPermissionsOfTappedApp() {
        // READ_CONTACTS is asked but denied, yet its group is still expected below, while INTERNET
        // is granted.
        SampleApps.install("com.example.a", "Zoom Cam", false,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.INTERNET}, Manifest.permission.READ_CONTACTS);
        applistpage list = openHighPage(Robolectric.buildActivity(homepage.class).setup().get());
        GridView grid = list.findViewById(R.id.gridview1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("com.example.a", next.getStringExtra("page_package"));

        app_page page = Robolectric.buildActivity(app_page.class, next).setup().get();
        ExpandableListAdapter adapter = ((ExpandableListView) page.findViewById(R.id.app_page_list)).getExpandableListAdapter();
        // Expected group order: asked groups (camera, contacts), then OTHERS, then held single
        // permissions such as INTERNET.
        List<String> titles = Arrays.asList(page.getString(R.string.per_camera), page.getString(R.string.per_contacts),
                page.getString(R.string.per_others), page.getString(R.string.pa_m_decr_internet));
        assertEquals(titles.size(), adapter.getGroupCount());
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(titles.get(i), adapter.getGroup(i));
        }
        // Children are full permission names, not their labels.
        assertEquals(Manifest.permission.CAMERA, adapter.getChild(0, 0));
        assertEquals(Manifest.permission.READ_CONTACTS, adapter.getChild(1, 0));
        // OTHERS holds just INTERNET, which also gets its own single-permission group.
        assertEquals(1, adapter.getChildrenCount(2));
        assertEquals(Manifest.permission.INTERNET, adapter.getChild(2, 0));
    }

    // Guards the QR scan: a read code opens app_page for that package, a cancelled scan opens nothing.
    @Test
    public void qrScanResultOpensAppPageAndCancelOpensNothing() {
        homepage home = Robolectric.buildActivity(homepage.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.homepage_menu_qrscan);
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(readcode.class.getName(), scan.getComponent().getClassName());
        readcode reader = Robolectric.buildActivity(readcode.class, scan).setup().get();
        // onQRCodeRead sets the reader's result; receiveResult then feeds that code and intent to
        // homepage as onActivityResult would.
        reader.onQRCodeRead("com.example.x", null);
        ShadowActivity shadow = shadowOf(reader);
        shadowOf(home).receiveResult(scan, shadow.getResultCode(), shadow.getResultIntent());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(app_page.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.x", next.getStringExtra("page_package"));

        shadowOf(home).clickMenuItem(R.id.homepage_menu_qrscan);
        scan = shadowOf(home).getNextStartedActivity();
        reader = Robolectric.buildActivity(readcode.class, scan).setup().get();
        // Back on the reader gives RESULT_CANCELED, and homepage must then start nothing.
        reader.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(reader).getResultCode());
        shadowOf(home).receiveResult(scan, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
