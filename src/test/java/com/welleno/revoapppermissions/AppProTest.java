/*
 * Robolectric tests of the app_pro screen, which shows one card per single permission held by some
 * installed app and gates card taps by licence. Before each test three apps are installed through
 * SampleApps, and each test reaches app_pro from homepage's menu, building it from the intent
 * homepage started. clickCard taps a card and returns the intent that tap started, or null when
 * the tap only showed a toast, so the tests judge licence rules by started activities and their
 * extras.
 */
package com.welleno.revoapppermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppProTest {

    @Before
    public void installApps() {
        // Zebra Chat is a user app granted INTERNET, RECORD_AUDIO and SEND_SMS and asking for NFC
        // without being granted it, which is why no NFC card is expected.
        SampleApps.install("com.example.zebra", "Zebra Chat", false, new String[]{Manifest.permission.INTERNET,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.SEND_SMS}, Manifest.permission.NFC);
        // alpha maps is the only system app, so it counts once on the system side of the INTERNET
        // card.
        SampleApps.install("com.example.alpha", "alpha maps", true, new String[]{Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_FINE_LOCATION});
        SampleApps.install("com.example.pay", "Mid Pay", false, new String[]{Manifest.permission.INTERNET,
                "com.android.vending.BILLING", Manifest.permission.VIBRATE});
    }

    private app_pro openFromHomepage() {
        homepage home = Robolectric.buildActivity(homepage.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.homepage_menu_app_pro);
        // getNextStartedActivity consumes the intent homepage started, so app_pro is built with
        // the same extras a real menu tap would give it.
        return Robolectric.buildActivity(app_pro.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private Intent clickCard(app_pro activity, int position) {
        GridView grid = activity.findViewById(R.id.app_pro_gridview);
        // A freshly inflated card view is passed, so the tap does not depend on which grid
        // children exist.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    // One card per single permission held by some app, with its count; denied (NFC) and unheld ones left out.
    @Test
    public void showsHeldSinglePermissionsWithAppCounts() {
        app_pro activity = openFromHomepage();
        ListAdapter adapter = ((GridView) activity.findViewById(R.id.app_pro_gridview)).getAdapter();
        int[] names = {R.string.app_pro_m_decr_record, R.string.app_pro_m_decr_location, R.string.app_pro_m_decr_billing,
                R.string.app_pro_m_decr_send_sms, R.string.app_pro_m_decr_internet, R.string.app_pro_m_decr_vibration};
        // INTERNET is held by all three apps, hence 3; every other listed permission is held by
        // exactly one app.
        int[] counts = {1, 1, 1, 1, 3, 1};
        // The card count and order must match names exactly, so any added, dropped or moved card
        // fails here.
        assertEquals(names.length, adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            View card = adapter.getView(i, null, null);
            assertEquals(activity.getString(names[i]), ((TextView) card.findViewById(R.id.app_pro_gi_system_label)).getText());
            assertTrue(((TextView) card.findViewById(R.id.app_pro_gi_label)).getText().toString().startsWith(counts[i] + " "));
        }
    }

    // Licence rule: a free user sees PRO badges, opens the first three cards and gets the PRO toast from the fourth.
    @Test
    public void freeUserOpensOnlyFirstThreeCards() {
        app_pro activity = openFromHomepage();
        for (int position = 0; position < 3; position++) {
            assertEquals(app_pro_applistpage.class.getName(), clickCard(activity, position).getComponent().getClassName());
        }
        GridView grid = activity.findViewById(R.id.app_pro_gridview);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.app_pro_gi_pro).getVisibility());
        // No activity starts, so clickCard returns null and the toast is the only effect of the
        // tap.
        assertNull(clickCard(activity, 3));
        assertEquals(activity.getString(R.string.app_pro_onlyforpro), ShadowToast.getTextOfLatestToast());
    }

    // Licence rule: with PRO or MYKEY_PRO set every card opens its list with the card's permission and counts.
    @Test
    public void payingUserOpensEveryCard() {
        for (String flag : new String[]{"PRO", "MYKEY_PRO"}) {
            // Clearing first makes each pass test one flag on its own, with nothing left from the
            // previous pass.
            RuntimeEnvironment.getApplication().getSharedPreferences("Revo7012P", Context.MODE_PRIVATE)
                    .edit().clear().putBoolean(flag, true).commit();
            app_pro activity = openFromHomepage();
            Intent next = clickCard(activity, 4);
            assertEquals(app_pro_applistpage.class.getName(), next.getComponent().getClassName());
            // Card 4 is INTERNET: 3 apps in all, 2 user apps (Zebra Chat, Mid Pay) and 1 system
            // app (alpha maps); its label index 10 differs from its grid position, as does 15 for
            // the vibration card at position 5.
            assertEquals(10, next.getIntExtra("page_label_pos", -1));
            assertEquals(3, next.getIntExtra("page_countAll", -1));
            assertEquals(2, next.getIntExtra("page_countU", -1));
            assertEquals(1, next.getIntExtra("page_countS", -1));
            assertEquals(15, clickCard(activity, 5).getIntExtra("page_label_pos", -1));
        }
    }
}
