/*
 * Shows a grid of permission categories, each with how many installed apps hold that permission,
 * and opens a per-permission app list when a cell is tapped. onCreate locks small screens to
 * portrait, applies the saved language and builds parallel permission name, description and icon
 * arrays. It then splits installed packages into system and user lists and calls loadlist, which
 * counts stored per-package permission flags from shared preferences and fills the grid adapter.
 * Click gating, grid badges and banner ads all branch on two pro flags kept in the same
 * preferences. onResume rebuilds the banner for non-pro users, and onPause forwards to the ad SDK.
 */
package com.welleno.revoapppermissions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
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

public class app_pro extends AppCompatActivity {

    /**
     * Name of the preferences file; the grid adapter opens the same name, so both read the same
     * per-package keys and pro flags.
     */
    String MyPREFERENCES = "Revo7012P";
    SharedPreferences sharedPref;

    private List<PackageInfo> packageListsystem;
    private List<PackageInfo> packageListuser;
    private List<PackageInfo> packageListALL;
    private List<PackageInfo> packageListselected;
    private List<String> newmyselectedpack;
    private List<String> myselectedpack;
    private int numberus = 0;
    private int numbersys = 0;
    private int numberall = 0;
    private String allsysteamappsUSER = "";
    private String allsysteamappsSystem = "";
    private PackageManager packageManager;
    private PackageManager packageManagerPER;
    /**
     * myper, mydecb and myicons are parallel arrays: index i in each describes the same
     * permission, and loadlist relies on that alignment.
     */
    public String[] myper;
    public int[] myicons;
    public String[] mydecb;
    TextView text1;

    List<String> allpers;
    GridView gridView;

    /**
     * Filled by loadlist as parallel lists indexed by grid position; allpos holds, for each
     * position, the index into myper that the cell came from.
     */
    List<Integer> allcount;
    List<Integer> allcountU;
    List<Integer> allcountS;
    List<Integer> allicons;
    List<Integer> allpos;

    private FirebaseAnalytics mFBanalytics;
    private app_pro_GridItemAdapter gridItemAdapter;
    private BarChart mChart;

    /**
     * Read once in onCreate from the PRO and MYKEY_PRO keys; onResume uses these field values to
     * decide whether to show a banner.
     */
    boolean pro = false;
    boolean prokey = false;

    private IronSourceBannerLayout banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_pro);

        this.setTitle(getResources().getString(R.string.app_name_pro));

        mFBanalytics = FirebaseAnalytics.getInstance(app_pro.this);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The diagonal in inches is pixel size over dpi: 1080x1920 at 480 dpi gives 2.25 and 4.0
        // inches, sqrt(5.0625 + 16) ≈ 4.59, under 6.05, so the screen is locked to portrait;
        // 1080x2340 at 400 dpi gives about 6.44 and is left free.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        double wi=(double)width/(double)displayMetrics.xdpi;
        double hi= (double) height/(double) displayMetrics.ydpi;
        double x = Math.pow(wi,2);
        double y = Math.pow(hi,2);
        double screenInches = Math.sqrt(x+y);
        Log.d("debug", "Screen inches : " + screenInches);

        if (screenInches < 6.05) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The saved language (default en) is pushed into the resources before any getString call
        // below, so the descriptions built next come out in that language.
        sharedPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String appLocale = sharedPref.getString("settings_lang", "en");

        Locale locale = new Locale("" + appLocale);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        text1 = findViewById(R.id.app_pro_text);
        TextView text3 = findViewById(R.id.app_pro_text_dec);
        text3.setText(getString(R.string.app_pro_main_dec));

        pro = sharedPref.getBoolean("PRO", false);
        prokey = sharedPref.getBoolean("MYKEY_PRO", false);

        myper = new String[]{"USE_BIOMETRIC",
                "RECORD_AUDIO",
                "ACCESS_FINE_LOCATION",
                "BILLING",
                "SEND_SMS",
                "CALL_PHONE",
                "SYSTEM_ALERT_WINDOW",
                "WRITE_SECURE_SETTINGS",
                "BLUETOOTH_ADMIN",
                "CHANGE_WIFI_STATE",
                "INTERNET",
                "MODIFY_AUDIO_SETTINGS",
                "NFC",
                "REQUEST_COMPANION_RUN_IN_BACKGROUND",
                "TRANSMIT_IR",
                "VIBRATE"};

        mydecb = new String[]{getResources().getString(R.string.app_pro_m_decr_biometric),
                getResources().getString(R.string.app_pro_m_decr_record),

                getResources().getString(R.string.app_pro_m_decr_location),
                getResources().getString(R.string.app_pro_m_decr_billing),
                getResources().getString(R.string.app_pro_m_decr_send_sms),
                getResources().getString(R.string.app_pro_m_decr_call),
                getResources().getString(R.string.app_pro_m_decr_alert_window),
                getResources().getString(R.string.app_pro_m_decr_write_settings),

                getResources().getString(R.string.app_pro_m_decr_ble),
                getResources().getString(R.string.app_pro_m_decr_wifi),
                getResources().getString(R.string.app_pro_m_decr_internet),
                getResources().getString(R.string.app_pro_m_decr_audiom),

                getResources().getString(R.string.app_pro_m_decr_nfc),
                getResources().getString(R.string.app_pro_m_decr_back),
                getResources().getString(R.string.app_pro_m_decr_ir),
                getResources().getString(R.string.app_pro_m_decr_vibration)};

        myicons = new int[]{R.drawable.pro_biometric,
                R.drawable.pro_record,

                R.drawable.pro_location,
                R.drawable.pro_billing,
                R.drawable.pro_sendsms,
                R.drawable.pro_call,
                R.drawable.pro_alert_window,
                R.drawable.pro_write_settings,

                R.drawable.pro_ble,
                R.drawable.pro_wifi,
                R.drawable.pro_internet,
                R.drawable.pro_audio_m,

                R.drawable.pro_nfc,
                R.drawable.pro_background,
                R.drawable.pro_ir,
                R.drawable.pro_vibration};

        packageManager = this.getPackageManager();
        // Of each entry only packageName and the applicationInfo flags are used afterwards.
        List<PackageInfo> packageList = packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS);

        packageListselected = new ArrayList<>();
        packageListsystem = new ArrayList<>();
        packageListuser = new ArrayList<>();
        packageListALL = new ArrayList<>();

        numberus = 0;
        numbersys = 0;

        // Non-system apps go to packageListuser, system apps to packageListsystem
        for (PackageInfo tempPackages : packageList) {

            if (((tempPackages.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                // Every package also goes into packageListALL, whose size is the total shown in
                // text1.
                packageListALL.add(tempPackages);

                packageListuser.add(tempPackages);
            } else {
                packageListALL.add(tempPackages);

                packageListsystem.add(tempPackages);
            }
        }

        // loadlist must run before the listener is set, because it is what assigns gridView and
        // the allpos and count lists the listener reads.
        loadlist();

        // These locals are captured by the listener, so the gate reflects the flags as they were
        // when the activity was created.
        boolean pro = sharedPref.getBoolean("PRO", false);
        boolean checkiskeylicense = sharedPref.getBoolean("MYKEY_PRO", false);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The event name carries the myper index rather than the grid position, so it
                // names the same permission however the cells are compacted.
                click_firebase("PRO_app_Selected_permission_"+String.valueOf(allpos.get(position)), "Click",1);

                if((!pro)&&(!checkiskeylicense)) {

                    // Free users may open only the first three grid cells; positions are counted
                    // after empty permissions are dropped, so these are the first three
                    // permissions with a nonzero count, matching the cells the adapter leaves
                    // without a pro badge.
                    if (position >= 3) {
                        Toast.makeText(app_pro.this, "" + getResources().getString(R.string.app_pro_onlyforpro), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(app_pro.this, app_pro_applistpage.class);

                        // The target page gets the permission index plus the total, user and
                        // system counts for that cell; page_PA is false in both branches.
                        i.putExtra("page_label_pos", allpos.get(position));
                        i.putExtra("page_countAll", allcount.get(position));
                        i.putExtra("page_countU", allcountU.get(position));
                        i.putExtra("page_countS", allcountS.get(position));
                        i.putExtra("page_PA", false);
                        startActivity(i);
                    }

                } else {

                    Intent i = new Intent(app_pro.this, app_pro_applistpage.class);
                    i.putExtra("page_label_pos", allpos.get(position));
                    i.putExtra("page_countAll", allcount.get(position));
                    i.putExtra("page_countU", allcountU.get(position));
                    i.putExtra("page_countS", allcountS.get(position));
                    i.putExtra("page_PA", false);
                    startActivity(i);
                }
            }
        });

    }

    @Override
    public void onResume(){
        super.onResume();

        // Pro users get no banner and the ad SDK is not resumed.
        if((pro)||(prokey)) {

        } else {

            // The previous banner is destroyed and taken out of its container before a new one is
            // created, so each resume shows a single banner.
            if (banner != null) {
                IronSource.destroyBanner(banner);
                ((RelativeLayout) findViewById(R.id.app_pro_banner)).removeView(banner);
            }

            secoundbannerinit(pro, prokey);
            IronSource.onResume(this);
        }

        Log.d("Alex morgan", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();

        IronSource.onPause(this);
    }

    /**
     * Counts, for each permission in myper, the system and user packages that have a positive int
     * stored under packageName + permission name, e.g. "com.example.app" + "INTERNET"; a missing
     * key reads as -1, and 0 does not count either. Only permissions with a total above zero
     * become cells, and a new adapter is built from fresh lists on each call.
     */
    public void loadlist() {

        // all, So and Uo hold per-permission totals, system counts and user counts; so is a
        // per-package scratch array.
        int[] all = new int[myper.length];
        int[] so = new int[myper.length];
        int[] So = new int[myper.length];
        int[] Uo = new int[myper.length];

        for (int s = 0; s < packageListsystem.size(); s++) {

            for (int r = 0; r < so.length; r++) {
                so[r] = -1;
            }

            String pack_name = packageListsystem.get(s).packageName;

            for (int y = 0; y < myper.length; y++) {

                so[y] = sharedPref.getInt(pack_name + myper[y], -1);

                if (so[y] > 0) {

                    Log.d("Alex Morgan", " CS "+ So[y]+ " " + myper[y] + " - " + pack_name);
                    So[y]++;
                }
            }
        }

        for (int s = 0; s < packageListuser.size(); s++) {

            for (int t = 0; t < so.length; t++) {
                so[t] = -1;
            }

            String pack_name = packageListuser.get(s).packageName;

            for (int v = 0; v < myper.length; v++) {
                so[v] = sharedPref.getInt(pack_name + myper[v], -1);

                if (so[v] > 0) {

                    Log.d("Alex Morgan", " CU "+ Uo[v]+ " " + myper[v] + " - " + pack_name);
                    Uo[v]++;
                }
            }
        }

        // The total per permission is the user count plus the system count, e.g. 4 user apps and 7
        // system apps give 11.
        for (int k = 0; k < all.length; k++) {

            all[k] = Uo[k]+ So[k];
        }

        text1.setText(""+packageListALL.size() + " " + getResources().getString(R.string.pro_app_apps));

        allpers = new ArrayList<String>();
        allcount = new ArrayList<Integer>();
        allcountU = new ArrayList<Integer>();
        allcountS = new ArrayList<Integer>();
        allicons = new ArrayList<Integer>();
        allpos = new ArrayList<Integer>();

        // Compaction example: if only INTERNET (index 10) and VIBRATE (index 15) have counts, the
        // grid gets two cells and allpos becomes [10, 15], so position 1 maps back to VIBRATE.
        for (int g = 0; g < all.length; g++) {

            if(all[g] > 0) {
                allpers.add(mydecb[g]);
                allicons.add(myicons[g]);
                allcount.add(all[g]);
                allcountU.add(Uo[g]);
                allcountS.add(So[g]);
                allpos.add(g);
            }
        }

        // Read fresh here rather than taken from the fields; the adapter hides every pro badge
        // when either flag is set.
        boolean pro = sharedPref.getBoolean("PRO", false);
        boolean otherkey = sharedPref.getBoolean("MYKEY_PRO", false);

        gridView = findViewById(R.id.app_pro_gridview);
        gridItemAdapter = new app_pro_GridItemAdapter(this, allpers, allicons, allcount,(pro || otherkey));
        gridView.setAdapter(gridItemAdapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Invoked when the activity receives a configuration change instead of being recreated;
        // landscape and portrait both reapply the saved language, while any other orientation
        // value leaves the resources untouched.
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            String appLocale = sharedPref.getString("settings_lang", "en");

            Locale locale = new Locale("" + appLocale);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            String appLocale = sharedPref.getString("settings_lang", "en");

            Locale locale = new Locale("" + appLocale);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Logs an analytics event named event with one integer parameter, key = value.
     */
    public void click_firebase(String event, String key, int value) {

        Bundle bundle = new Bundle();
        bundle.putInt(key,value);

        mFBanalytics.logEvent(event,bundle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow starts homepage as a new activity instead of finishing this one, then still
        // falls through to the default handling.
        if (id==android.R.id.home) {

            Intent stats_intent = new Intent(getApplicationContext(), homepage.class);
            startActivity(stats_intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Creates, attaches and loads a new banner for non-pro users; callers must remove any earlier
     * banner first, as onResume does, or a second view is added to the same container.
     */
    private void secoundbannerinit(boolean pro, boolean checkiskeylicense) {

        if ((pro) || (checkiskeylicense)) {
        } else {

            // Interstitial readiness only decides whether a log line is written; it does not
            // affect the banner.
            boolean ready = IronSource.isInterstitialReady();

            if (ready) {

            } else {
                Log.d("YAS", "banner start init");
            }

            if (banner != null) {
                Log.d("YAS", "banner not null!!!");
            } else {
                Log.d("YAS", "banner null!!!");
            }

            // device_tablet is a stored flag, read here rather than measured: tablets get a SMART
            // banner, other devices a LARGE one.
            boolean isTablet = sharedPref.getBoolean("device_tablet", false);

            if (isTablet) {

                banner = IronSource.createBanner(this, ISBannerSize.SMART);
            } else {

                banner = IronSource.createBanner(this, ISBannerSize.LARGE);
            }

            RelativeLayout mainFrame = findViewById(R.id.app_pro_banner);
            // The banner is added to its container before the listener is set and before loading
            // starts.
            mainFrame.addView(banner);

            if(banner!=null){
                Log.d("YAS","banner setLevelPlayBannerListener");
                // Every callback only logs, so a failed load or a click changes no layout or
                // state.
                banner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
                    @Override
                    public void onAdLoaded(AdInfo adInfo) {
                        Log.d("YAS","Banner onAdLoaded");
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError error) {
                        Log.d("YAS","Banner onAdLoadFailed error "+error);
                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {
                        Log.d("YAS","Banner onAdClicked");
                    }

                    @Override
                    public void onAdScreenPresented(AdInfo adInfo) {
                        Log.d("YAS","Banner onAdScreenPresented");
                    }

                    @Override
                    public void onAdScreenDismissed(AdInfo adInfo) {
                        Log.d("YAS","Banner onAdScreenDismissed");
                    }

                    @Override
                    public void onAdLeftApplication(AdInfo adInfo) {
                        Log.d("YAS","Banner onAdLeftApplication");
                    }
                });
                IronSource.loadBanner(banner);
            }

            // Runs the ad SDK's integration check each time a banner is created.
            IntegrationHelper.validateIntegration(this);
        }
    }
}
