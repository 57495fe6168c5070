/*
 * Robolectric tests of settings_page and of the stored language: back saves changes and restarts
 * the app only when something changed, the translate and subscribe buttons start outside intents,
 * and several screens must apply the stored language themselves. settings_page is reached through
 * homepage, and each later screen is built from the intent the previous one started.
 */
package com.welleno.revoapppermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    private settings_page open() {
        homepage home = Robolectric.buildActivity(homepage.class).setup().get();
        // The menu handler is called directly with a RoboMenuItem instead of through a shadow menu
        // click.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.homepage_menu_settings_page));
        return Robolectric.buildActivity(settings_page.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    // A new language and selection mode are saved on back and the app restarts from its launcher screen in that language.
    @Test
    public void backSavesNewSettingsAndRestartsApp() {
        settings_page page = open();
        ((Spinner) page.findViewById(R.id.settings_page_spinner)).setSelection(1);
        ((Switch) page.findViewById(R.id.settings_page_per_page_multy_switch)).setChecked(true);
        page.onBackPressed();
        SharedPreferences prefs = page.getSharedPreferences("Revo7012P", Context.MODE_PRIVATE);
        // Spinner position 1 is stored both as the code de and as the index 1.
        assertEquals("de", prefs.getString("settings_lang", null));
        assertEquals(1, prefs.getInt("settings_lang_int", -1));
        // Checking the multi-select switch stores typeofselection as false.
        assertFalse(prefs.getBoolean("typeofselection", true));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(homepage.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP marks the restart, clearing the activities stacked above homepage.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        homepage home = Robolectric.buildActivity(homepage.class, next).setup().get();
        // No apps are installed, hence the count 0, and the German label proves the restarted
        // homepage applies the new language.
        assertEquals("Hohes Risiko (0)", ((Button) home.findViewById(R.id.homepage_high)).getText().toString());
    }

    // Unchanged settings go back to homepage without a restart.
    @Test
    public void backWithoutChangesReturnsToHomepage() {
        settings_page page = open();
        page.onBackPressed();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(homepage.class.getName(), next.getComponent().getClassName());
        // Without changes homepage is started without CLEAR_TOP.
        assertEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    // Translate offers a mail with the device summary; subscribe opens the newsletter page.
    @Test
    public void translateMailsAndSubscribeOpensPage() {
        settings_page page = open();
        page.findViewById(R.id.setting_page_translate).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // The mail intent may come wrapped in a chooser, so it is unwrapped from EXTRA_INTENT
        // before checking.
        Intent mail = Intent.ACTION_CHOOSER.equals(chooser.getAction())
                ? (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT) : chooser;
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail body carries the device summary, recognised by its API level line.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("API level: "));
        page.findViewById(R.id.setting_page_subscribe).performClick();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("https://"));
    }

    // Screens apply the stored language before they read their texts.
    @Test
    public void screensShowTextsInStoredLanguage() {
        // The language is written directly, and firstopenpermissionpage false keeps the
        // selection-mode dialog from opening on permission_page.
        RuntimeEnvironment.getApplication().getSharedPreferences("Revo7012P", Context.MODE_PRIVATE).edit()
                .putString("settings_lang", "de").putBoolean("firstopenpermissionpage", false).commit();
        // page_label_pos 1 picks the recording card, whose description must come out in German.
        app_pro_applistpage list = Robolectric.buildActivity(app_pro_applistpage.class,
                new Intent().putExtra("page_label_pos", 1)).setup().get();
        assertEquals("Audio aufnehmen", ((TextView) list.findViewById(R.id.app_pro_applist_desc)).getText());
        RuntimeEnvironment.setQualifiers("en"); // each screen starts from the device language, English
        GridView grid = Robolectric.buildActivity(permission_analyser.class).setup().get().findViewById(R.id.permission_analyser_gridview1);
        assertEquals("Kalender", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.pa_grid_item_label)).getText());
        // Reset again so permission_page cannot inherit the German set up by the previous screen.
        RuntimeEnvironment.setQualifiers("en");
        assertEquals("Bitte wähle eine Berechtigung aus", Robolectric.buildActivity(permission_page.class).setup().get().getTitle().toString());
    }
}
