/*
 * Shows a grid of five special-access entries; tapping one logs a Firebase analytics event with
 * the tapped position and opens the matching system settings screen. onCreate first locks small
 * screens to portrait and applies the language saved in shared preferences, then reads the two pro
 * flags. It then builds four lists (titles, summaries, icons, intents) whose indexes must stay
 * aligned, and hands three of them to the grid adapter. When neither pro flag is set, each
 * onResume replaces the IronSource banner in the spp_banner container, and onPause pauses the SDK.
 */
package com.welleno.revoapppermissions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class special_permission_page extends AppCompatActivity {

    /**
     * Name of the private SharedPreferences file from which settings_lang, PRO, MYKEY_PRO and
     * device_tablet are read.
     */
    String MyPREFERENCES= "Revo7012P";
    SharedPreferences sharedPref;
    /**
     * Both flags are read once in onCreate, so onResume keeps using those values until the
     * activity is created again.
     */
    boolean pro = false, prokey = false;

    /**
     * These four lists are parallel: index i of each belongs to the same grid entry, and the click
     * handler indexes allintents with the grid position, so every entry must be added to all four
     * in the same order.
     */
    List<String> allsummaries;
    List<Integer> allicons;
    List<String> allpers;
    List<Intent> allintents;
    GridView gridView;
    TextView text1;
    private sp_page_GridItemAdapter sp_page_GridItemAdapter;
    private FirebaseAnalytics mFBanalytics;

    public String[] mydecb;
    public String [] myper;
    public int[] myicons;

    private IronSourceBannerLayout banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.special_permission_page);
        this.mFBanalytics = FirebaseAnalytics.getInstance(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Left Icon to go back on this activity
            getSupportActionBar().setDisplayShowHomeEnabled(true);//show logo near Icon
        }

        // screen diagonal in inches
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics gives pixel counts and physical dpi per axis; pixels divided by dpi gives
        // each side in inches, and Pythagoras gives the diagonal. Example: 1080x2400 at 400 dpi on
        // both axes gives 2.7 and 6.0 inches, sqrt(7.29 + 36) ≈ 6.58, which is not below 6.05, so
        // rotation stays free.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        double wi = (double) width / (double) dm.xdpi;
        double hi = (double) height / (double) dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x + y);
        Log.d("debug", "Screen inches : " + screenInches);

        // lock small screens to portrait
        if (screenInches < 6.05) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        sharedPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Falls back to "en" when no language has been saved; the locale is applied before the
        // getString calls below so that titles and descriptions are looked up in that language.
        String lang = sharedPref.getString( "settings_lang" , "en");
        Locale locale = new Locale("" + lang);
        Locale.setDefault(locale);
        Resources resources = getResources();
        // Copies the current configuration so that only the locale changes; updateConfiguration
        // then makes later resource lookups in this activity use the chosen language.
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        text1 = findViewById(R.id.spp_text);
        TextView text2 = findViewById(R.id.spp_text_dec);
        // The layout was inflated before the locale change, so both titles are set again here in
        // the chosen language.
        text1.setText(getString(R.string.sp_page_main_title));
        text2.setText(getString(R.string.sp_page_s_title)); //set text on TextView with multi language

        pro = sharedPref.getBoolean( "PRO" , false);
        prokey = sharedPref.getBoolean( "MYKEY_PRO" , false);

        myper = new String[]{

                "SYSTEM_ALERT_WINDOW",
                "WRITE_SECURE_SETTINGS",
                "BLUETOOTH_ADMIN",
                "CHANGE_WIFI_STATE",
                "INTERNET",
                "MODIFY_AUDIO_SETTINGS",
                "NFC",
                "REQUEST_COMPANION_RUN_IN_BACKGROUND",
                "TRANSMIT_IR",
                "USE_BIOMETRIC",
                "VIBRATE",

                "BILLING",
                "SEND_SMS",
                "RECORD_AUDIO",
                "CALL_PHONE",
                "ACCESS_FINE_LOCATION"

        };

        mydecb = new String[]{

                getResources().getString(R.string.app_pro_m_decr_alert_window),
                getResources().getString(R.string.app_pro_m_decr_write_settings),
                getResources().getString(R.string.app_pro_m_decr_ble),
                getResources().getString(R.string.app_pro_m_decr_wifi),
                getResources().getString(R.string.app_pro_m_decr_internet),
                getResources().getString(R.string.app_pro_m_decr_audiom),
                getResources().getString(R.string.app_pro_m_decr_nfc),
                getResources().getString(R.string.app_pro_m_decr_back),
                getResources().getString(R.string.app_pro_m_decr_ir),
                getResources().getString(R.string.app_pro_m_decr_biometric),
                getResources().getString(R.string.app_pro_m_decr_vibration),

                getResources().getString(R.string.app_pro_m_decr_billing),
                getResources().getString(R.string.app_pro_m_decr_send_sms),
                getResources().getString(R.string.app_pro_m_decr_record),
                getResources().getString(R.string.app_pro_m_decr_call),
                getResources().getString(R.string.app_pro_m_decr_location)

        };

        myicons = new int[] {

                R.drawable.pro_alert_window,
                R.drawable.pro_write_settings,
                R.drawable.pro_ble,
                R.drawable.pro_wifi,
                R.drawable.pro_internet,
                R.drawable.pro_audio_m,
                R.drawable.pro_nfc,
                R.drawable.pro_background,
                R.drawable.pro_ir,
                R.drawable.pro_biometric,
                R.drawable.pro_vibration,

                R.drawable.pro_billing,
                R.drawable.pro_sendsms,
                R.drawable.pro_record,
                R.drawable.pro_call,
                R.drawable.pro_location

        };

        allpers = new ArrayList<>();
        allsummaries = new ArrayList<>();
        allicons = new ArrayList<>();
        allintents = new ArrayList<>();

        // Each block adds the summary, title, icon and intent of one entry, and the block order
        // fixes the grid position: 0 overlay, 1 do-not-disturb, 2 notification listener, 3 battery
        // optimization, 4 usage access.
        allsummaries.add("" + getResources().getString(R.string.sp_page_display_on_top_s));
        allpers.add("" + getResources().getString(R.string.sp_page_display_on_top_f));
        allicons.add(R.drawable.sp_display);
        // Each intent carries only a settings action and no data, so it opens that access's
        // general settings screen rather than the page for one app.
        allintents.add(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));

        allsummaries.add("" + getResources().getString(R.string.sp_page_do_not_diturb_s));
        allpers.add("" + getResources().getString(R.string.sp_page_do_not_diturb_f));
        allicons.add(R.drawable.sp_donot);
        allintents.add(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));

        allsummaries.add("" + getResources().getString(R.string.sp_page_notification_access_s));
        allpers.add("" + getResources().getString(R.string.sp_page_notification_access_f));
        allicons.add(R.drawable.sp_notification);
        allintents.add(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));

        allsummaries.add("" + getResources().getString(R.string.sp_page_optimize_battery_s));
        allpers.add("" + getResources().getString(R.string.sp_page_optimize_battery_f));
        allicons.add(R.drawable.sp_battery);
        allintents.add(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));

        allsummaries.add("" + getResources().getString(R.string.sp_page_usage_data_access_s));
        allpers.add("" + getResources().getString(R.string.sp_page_usage_data_access_f));
        allicons.add(R.drawable.sp_usage);
        allintents.add(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));


        gridView = findViewById(R.id.spp_gridview);
        // The adapter receives titles, icons and summaries only; the intents stay in this activity
        // for the click handler.
        sp_page_GridItemAdapter = new sp_page_GridItemAdapter(this, allpers, allicons, allsummaries);
        gridView.setAdapter(sp_page_GridItemAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() // opens the settings screen of the clicked item
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The event name is built from the position, e.g. tapping the third tile (position
                // 2) logs SPECIAL_PERMISSION_2 with the parameter Click = 1.
                click_firebase("SPECIAL_PERMISSION_" + position, "Click", 1);
                startActivity(allintents.get(position));

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The nested checks mean the banner is rebuilt only when both PRO and MYKEY_PRO were false
        // in onCreate.
        if (pro == false) {
            if (prokey == false) {

                // Every resume builds a new banner, so the previous one is destroyed and taken out of
                // its container first.
                if (banner != null) {
                    IronSource.destroyBanner(banner);
                    ((RelativeLayout) findViewById(R.id.spp_banner)).removeView(banner);
                }

                secoundbannerinit(pro, prokey);
                // IronSource is told about the resume only on this ad path, after the new banner
                // has been created and its load requested.
                IronSource.onResume(this);
            }
        }
        Log.d("Sam Carter", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();

        IronSource.onPause(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Each branch reads settings_lang again and reapplies it to the resources, as onCreate
        // does; an orientation that is neither landscape nor portrait leaves the resources
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape orientation
            String lang = sharedPref.getString( "settings_lang" , "en");
            Locale locale = new Locale("" + lang);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait orientation
            String lang = sharedPref.getString( "settings_lang" , "en");
            Locale locale = new Locale("" + lang);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    /**
     * event becomes the analytics event name, and key is the key of its single integer
     * parameter.
     */
    public void click_firebase(String event, String key, int value) {
        // The value is stored as an int; the grid click handler passes 1.
        Bundle params = new Bundle();
        params.putInt(key, value);
        this.mFBanalytics.logEvent(event, params);
    }

    @Override       // home button in the action bar goes to the homepage
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Starts homepage as a new activity on top of this one rather than finishing this one;
            // every item, home or not, then goes to super and its result is returned.
            startActivity(new Intent(getApplicationContext(), homepage.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The parameters shadow the fields of the same names; onResume passes those fields, so both
     * checks repeat the ones made there.
     */
    private void secoundbannerinit(boolean pro, boolean prokey) {
        if (pro == false) {
            if (prokey == false) {

                String TAG = "YAS";

                if (!IronSource.isInterstitialReady()) {
                    Log.d(TAG, "banner start init");
                }
                if (banner != null) {
                    Log.d(TAG, "banner not null!!!");
                    } else {
                    Log.d(TAG, "banner null!!!");
                    }

                // device_tablet defaults to false, so a device with no saved value gets the LARGE
                // size.
                boolean tablet = sharedPref.getBoolean( "device_tablet", false);

                if(tablet){
                    banner = IronSource.createBanner(this, ISBannerSize.SMART); // tablet
                }else{
                    banner = IronSource.createBanner(this, ISBannerSize.LARGE); // mobile
                }

                // The spp_banner container must exist in the layout. onResume removes the previous
                // banner from this same container before calling here, so only one banner is
                // attached at a time.
                RelativeLayout bannerContainer = findViewById(R.id.spp_banner);
                bannerContainer.addView(banner); // banner goes into the spp_banner container
                if (banner != null) {
                    Log.d(TAG, "banner setLevelPlayBannerListener");
                    // The listener only logs each callback; a failed load leaves the empty banner
                    // view in place and changes nothing else on screen.
                    banner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
                        @Override
                        public void onAdLoaded(AdInfo adInfo) {
                            Log.d(TAG, "Banner onAdLoaded");
                        }

                        @Override
                        public void onAdLoadFailed(IronSourceError ironSourceError) {
                            Log.d(TAG, "Banner onAdLoadFailed error "+ ironSourceError);
                        }

                        @Override
                        public void onAdClicked(AdInfo adInfo) {
                            Log.d(TAG, "Banner onAdClicked");
                        }

                        @Override
                        public void onAdScreenPresented(AdInfo adInfo) {
                            Log.d(TAG, "Banner onAdScreenPresented");
                        }

                        @Override
                        public void onAdScreenDismissed(AdInfo adInfo) {
                            Log.d(TAG, "Banner onAdScreenDismissed");
                        }

                        @Override
                        public void onAdLeftApplication(AdInfo adInfo) {
                            Log.d(TAG, "Banner onAdLeftApplication");
                        }
                    });

                    // The load is requested after the listener is attached, so the listener
                    // receives the loaded or failed callback of this load.
                    IronSource.loadBanner(banner);

                }
                // The integration check runs on every banner setup, after the load has been
                // requested.
                IntegrationHelper.validateIntegration(this);
            }

        }
    }
}
