/*
 * Robolectric tests of permission_page, where groups picked in a horizontal RecyclerView strip
 * filter a grid down to the apps holding all of them. The first test walks a whole session: the
 * one-time selection-mode dialog, sorting with and without a selection, opening an app and
 * clearing; the second checks a row preselected by an intent extra. Since OK and clear all finish
 * the screen and start it again, each is followed by building a new instance from the intent it
 * started.
 */
package com.welleno.revoapppermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PermissionPageTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String MIC = Manifest.permission.RECORD_AUDIO;

    private permission_page open(Intent intent) {
        return Robolectric.buildActivity(permission_page.class, intent).setup().get();
    }

    /**
     * Joins each cell label with a trailing ';', giving strings such as "Dialer;Video Chat;" that
     * pin down both the members and their order.
     */
    private static String labels(GridView grid) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            out.append(((TextView) cell.findViewById(R.id.grid_item_label)).getText()).append(';');
        }
        return out.toString();
    }

    // Pick groups in the strip, see the apps holding all of them, sort them, open one, clear.
    @Test
    public void selectingGroupsListsAppsHoldingAllAndSortsAndOpensThem() {
        SampleApps.installSamples(); // Camera Snap holds CAMERA but is denied the microphone
        // A dialer holding the seven level-3 groups scores 105, above the two-digit scores.
        SampleApps.install("com.example.dialer", "Dialer", false, new String[]{CAMERA, MIC,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG});
        SampleApps.install("com.example.chat", "Video Chat", false,
                new String[]{CAMERA, MIC, Manifest.permission.INTERNET});
        // Audio Recorder is the only system app among the three that hold both CAMERA and the
        // microphone.
        SampleApps.install("com.example.recorder", "Audio Recorder", true, new String[]{CAMERA, MIC});
        homepage home = Robolectric.buildActivity(homepage.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.homepage_menu_permission_page);
        permission_page first = open(shadowOf(home).getNextStartedActivity());

        // The first open asks for the selection mode once; OK restarts the screen without it.
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        box.findViewById(R.id.ppsb_box_ok).performClick();
        assertTrue(first.isFinishing());
        permission_page page = open(shadowOf(first).getNextStartedActivity());
        // The shown-dialog count stays at 1 after the restart, proving the new instance skipped
        // the dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        GridView grid = page.findViewById(R.id.permisison_page_gridview1);

        // With nothing selected a sort only prompts.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(page).clickMenuItem(R.id.action_sort_az);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(page.getString(R.string.permission_page_Please_select), ShadowToast.getTextOfLatestToast());
        // The grid has no adapter until something is selected.
        assertNull(grid.getAdapter());

        RecyclerView strip = page.findViewById(R.id.rvAnimals);
        // The strip must be measured and laid out before it creates view holders; the 3000-pixel
        // width leaves room for row 4.
        strip.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 3000, 300);
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.permission_page_item_text).performClick();
        strip.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.permission_page_item_text).performClick();
        // After the two taps the title counts three selected groups and only apps holding all of
        // them are listed, so Camera Snap, denied the microphone, is absent.
        assertEquals("3 " + page.getString(R.string.permission_page_selected_permission), page.getTitle().toString());
        assertEquals("Audio Recorder;Dialer;Video Chat;", labels(grid));

        shadowOf(page).clickMenuItem(R.id.action_sort_za);
        assertEquals("Video Chat;Dialer;Audio Recorder;", labels(grid));
        shadowOf(page).clickMenuItem(R.id.action_sort_level_up);
        // Highest score first: Dialer's 105 must beat the two-digit scores, which would fail if
        // scores were compared as text.
        assertEquals("Dialer;Video Chat;Audio Recorder;", labels(grid));
        shadowOf(page).clickMenuItem(R.id.action_sort_level_down);
        assertEquals("Audio Recorder;Video Chat;Dialer;", labels(grid));
        shadowOf(page).clickMenuItem(R.id.action_sort_first_user);
        // User apps come before the system Audio Recorder.
        assertEquals("Video Chat;Dialer;Audio Recorder;", labels(grid));

        // A tap on an app opens app_page with that package.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        Intent app = shadowOf(page).getNextStartedActivity();
        assertEquals(app_page.class.getName(), app.getComponent().getClassName());
        // After that sort, position 1 is Dialer.
        assertEquals("com.example.dialer", app.getStringExtra("page_package"));

        // Clear all restarts the screen with nothing selected.
        shadowOf(page).clickMenuItem(R.id.action_clear_all);
        assertTrue(page.isFinishing());
        permission_page cleared = open(shadowOf(page).getNextStartedActivity());
        // The new instance shows the prompt as its title and leaves the grid without an adapter.
        assertEquals(page.getString(R.string.permission_page_Please_select), cleared.getTitle().toString());
        assertNull(((GridView) cleared.findViewById(R.id.permisison_page_gridview1)).getAdapter());
    }

    // A row preselected on opening is selected once in multi-select mode, however often it is bound again.
    @Test
    public void preselectedRowStaysSelectedOnceWhenBoundAgain() {
        SampleApps.installSamples();
        // Running homepage once performs the scan, and the flag below keeps the selection-mode
        // dialog from opening.
        Robolectric.buildActivity(homepage.class).setup();
        RuntimeEnvironment.getApplication().getSharedPreferences("Revo7012P", 0).edit()
                .putBoolean("firstopenpermissionpage", false).commit();
        // permission_state 1 preselects a row, which ends up as the CAMERA group.
        permission_page page = open(new Intent().putExtra("permission_state", 1));
        RecyclerView strip = page.findViewById(R.id.rvAnimals);
        for (int bind = 0; bind < 2; bind++) {
            // Each pass rebinds every visible row, replaying the preselection, yet the list must
            // still hold CAMERA only once.
            strip.getAdapter().notifyDataSetChanged();
            strip.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            strip.layout(0, 0, 3000, 300);
        }
        assertEquals(Collections.singletonList("CAMERA"), page.myselected);
        assertEquals("1 " + page.getString(R.string.permission_page_selected_permission), page.getTitle().toString());
    }
}
