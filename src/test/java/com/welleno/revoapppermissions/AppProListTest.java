package com.welleno.revoapppermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppProListTest {

    @Before
    public void installApps() {
        SampleApps.install("com.example.zebra", "Zebra Chat", false,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET});
        SampleApps.install("com.example.alpha", "alpha recorder", true, new String[]{Manifest.permission.RECORD_AUDIO});
        SampleApps.install("com.example.mid", "Mid Voice", false,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE}, Manifest.permission.NFC);
        SampleApps.install("com.example.quiet", "Quiet", false, new String[0], Manifest.permission.RECORD_AUDIO);
    }

    // homepage -> menu -> app_pro -> first card (RECORD_AUDIO) -> app_pro_applistpage
    private app_pro_applistpage openList() {
        homepage home = Robolectric.buildActivity(homepage.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.homepage_menu_app_pro);
        app_pro pro = Robolectric.buildActivity(app_pro.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = pro.findViewById(R.id.app_pro_gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return Robolectric.buildActivity(app_pro_applistpage.class, shadowOf(pro).getNextStartedActivity()).setup().get();
    }

    private app_pro_apppage openApp(app_pro_applistpage list, int position) {
        GridView grid = list.findViewById(R.id.app_pro_applist_gridview1);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        return Robolectric.buildActivity(app_pro_apppage.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String labels(View root, int gridId, int labelId) {
        GridView grid = root.findViewById(gridId);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            text.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(labelId)).getText()).append(';');
        }
        return text.toString();
    }

    // The list holds the apps granted the permission, sorted A-Z, re-sorted by its menu; a tap opens that app's single permissions.
    @Test
    public void listsSortsAndOpensAppsHoldingPermission() {
        app_pro_applistpage list = openList();
        View root = list.getWindow().getDecorView();
        assertEquals("3 " + list.getString(R.string.pro_app_apps), ((TextView) list.findViewById(R.id.app_pro_applist_label)).getText());
        assertEquals(list.getString(R.string.app_pro_m_decr_record), ((TextView) list.findViewById(R.id.app_pro_applist_desc)).getText());
        assertEquals("2 " + list.getString(R.string.pro_app_page_type_user) + " " + list.getString(R.string.pro_app_and) + " 1 "
                + list.getString(R.string.pro_app_page_type_system), ((TextView) list.findViewById(R.id.app_pro_applist_type)).getText());
        int label = R.id.pro_grid_item_label;
        assertEquals("alpha recorder;Mid Voice;Zebra Chat;", labels(root, R.id.app_pro_applist_gridview1, label));
        shadowOf(list).clickMenuItem(R.id.app_pro_action_first_user);
        assertEquals("Mid Voice;Zebra Chat;alpha recorder;", labels(root, R.id.app_pro_applist_gridview1, label));
        shadowOf(list).clickMenuItem(R.id.app_pro_action_sort_za);
        assertEquals("Zebra Chat;Mid Voice;alpha recorder;", labels(root, R.id.app_pro_applist_gridview1, label));
        shadowOf(list).clickMenuItem(R.id.app_pro_action_sort_az);
        assertEquals("alpha recorder;Mid Voice;Zebra Chat;", labels(root, R.id.app_pro_applist_gridview1, label));

        app_pro_apppage app = openApp(list, 1);
        assertEquals("com.example.mid", ((TextView) app.findViewById(R.id.app_pro_apppage_package)).getText());
        assertEquals("Mid Voice", ((TextView) app.findViewById(R.id.app_pro_apppage_label)).getText());
        assertEquals(app.getString(R.string.app_pro_l_decr_vibration) + ";" + app.getString(R.string.app_pro_l_decr_record) + ";",
                labels(app.getWindow().getDecorView(), R.id.app_pro_apppage_gridview, R.id.app_pro_apppage_gi_label));
    }

    // Uninstall opens the store page without the uninstaller, else starts it and writes unintalled "start"; system apps get no button.
    @Test
    public void uninstallStartsUninstallerOrStorePage() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Revo7012P", Context.MODE_PRIVATE);
        app_pro_apppage app = openApp(openList(), 1);
        app.findViewById(R.id.app_pro_apppage_uninstall).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.welleno.revouninstaller", store.getDataString());
        assertFalse(prefs.contains("unintalled"));

        // A type stored by an earlier scan, the uninstaller since removed: the tap only shows the open error.
        prefs.edit().putInt("com.welleno.revouninstaller_type", 0).commit();
        app.findViewById(R.id.app_pro_apppage_uninstall).performClick();
        assertEquals(app.getString(R.string.open_error), ShadowToast.getTextOfLatestToast());

        SampleApps.install("com.welleno.revouninstaller", "Uninstaller", false, new String[0]);
        ComponentName main = new ComponentName("com.welleno.revouninstaller", "com.welleno.revouninstaller.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        app = openApp(openList(), 1);
        app.findViewById(R.id.app_pro_apppage_uninstall).performClick();
        assertEquals("com.welleno.revouninstaller", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("start", prefs.getString("unintalled", ""));

        assertEquals(View.GONE, openApp(openList(), 0).findViewById(R.id.app_pro_apppage_uninstall).getVisibility());
    }

    // Sorting by size needs no cell drawn first.
    @Test
    public void sizeSortWorksBeforeAnyCellIsDrawn() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("Revo7012P", Context.MODE_PRIVATE).edit().putLong("Longcom.example.zebra", 5).commit();
        List<PackageInfo> apps = new ArrayList<>(context.getPackageManager().getInstalledPackages(0));
        apps.sort(new app_pro_apppage_GridItemAdapter(context, new ArrayList<>(), new ArrayList<>())
                .new PackageInfoComparator(app_pro_apppage_GridItemAdapter.SortBy.Size));
        assertEquals("com.example.zebra", apps.get(apps.size() - 1).packageName);
    }
}
