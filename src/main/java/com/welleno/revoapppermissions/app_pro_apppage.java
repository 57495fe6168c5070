/*
 * Shows the detail page for one installed package, whose name arrives as the "page_label" intent
 * extra. onCreate first applies the language saved in shared preferences, then fills the header
 * from values cached there under keys that start with the package name. It then filters a fixed
 * permission table down to the entries whose stored flag is positive and hands them to the grid
 * adapter. The uninstall button either launches a companion uninstaller app, when preferences
 * record a type for it, or opens that app's store listing. Up navigation reopens the list page
 * with the position and counts this page received.
 */
package com.welleno.revoapppermissions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Locale;

public class app_pro_apppage extends AppCompatActivity {

    /**
     * Assigned in onCreate and read again by the click listener and onConfigurationChanged, so
     * both depend on onCreate having run first.
     */
    SharedPreferences sharedPref;

    /**
     * These four values come from intent extras and default to 0 when missing. They are only
     * passed back unchanged through Up navigation.
     */
    int pageindex;
    int countAll;
    int countU;
    int countS;

    private FirebaseAnalytics mFBanalytics;

    private static final int UNINSTALL_INTENT_REQUEST = 809;

    private String[] description;
    private String[] myper;
    private int[] myicons;
    GridView gridView;
    private ArrayList<String> selectedDesc;
    private ArrayList<Integer> selectedIcon;

    private app_pro_apppage_GridItemAdapter app_pro_apppage_GridItemAdapter;
    PackageManager pm;
    private PackageManager packageManager;
    String packagename;
    /**
     * The adapter uses the same file name, so both classes read the same preference store.
     */
    String MyPREFERENCES = "Revo7012P";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_pro_apppage);

        mFBanalytics = FirebaseAnalytics.getInstance(this);


        // The locale is set before any getString or findViewById call, so every string fetched
        // below resolves in the saved language, with "en" when no setting exists.
        sharedPref = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        String prefLang = sharedPref.getString("settings_lang", "en");
        Locale locale = new Locale("" + prefLang);
        Locale.setDefault(locale);
        Resources resources = this.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        final ImageView iconView = findViewById(R.id.app_pro_apppage_icon);
        final TextView LabelView = findViewById(R.id.app_pro_apppage_label);
        final TextView PackageView = findViewById(R.id.app_pro_apppage_package);
        final TextView typeView = findViewById(R.id.app_pro_apppage_type);

        final Button buttonUninstall = findViewById(R.id.app_pro_apppage_uninstall);

        pageindex = getIntent().getIntExtra("page_label_pos", 0);
        countAll = getIntent().getIntExtra("page_countAll", 0);
        countU = getIntent().getIntExtra("page_countU", 0);
        countS = getIntent().getIntExtra("page_countS", 0);

        gridView = findViewById(R.id.app_pro_apppage_gridview);

        setTitle(getResources().getString(R.string.app_name_pro));
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
        // The diagonal is found from pixels divided by physical dpi on each axis. For example,
        // 1080x1920 at 420 dpi gives about 2.57 by 4.57 inches and a diagonal of about 5.25, which
        // is below 6.05, so the page is locked to portrait. At 1080x2340 and 400 dpi the diagonal
        // is about 6.44, and rotation stays free.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        double wi = (double) width / (double) dm.xdpi;
        double hi = (double) height / (double) dm.ydpi;
        double screenInches = Math.sqrt(Math.pow(wi, 2) + Math.pow(hi, 2));
        Log.d("debug", "Screen inches : " + screenInches);
        if (screenInches < 6.05) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // myper, description and myicons are parallel by index. A new permission needs an entry at
        // the same position in all three. Otherwise the loop below pairs the wrong text and icon,
        // or throws ArrayIndexOutOfBoundsException when description or myicons is shorter than
        // myper.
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
                "ACCESS_FINE_LOCATION",
        };
        description = new String[]{
                getResources().getString(R.string.app_pro_l_decr_alert_window),
                getResources().getString(R.string.app_pro_l_decr_write_settings),
                getResources().getString(R.string.app_pro_l_decr_ble),
                getResources().getString(R.string.app_pro_l_decr_wifi),
                getResources().getString(R.string.app_pro_l_decr_internet),
                getResources().getString(R.string.app_pro_l_decr_audiom),
                getResources().getString(R.string.app_pro_l_decr_nfc),
                getResources().getString(R.string.app_pro_l_decr_back),
                getResources().getString(R.string.app_pro_l_decr_ir),
                getResources().getString(R.string.app_pro_l_decr_biometric),
                getResources().getString(R.string.app_pro_l_decr_vibration),
                getResources().getString(R.string.app_pro_l_decr_billing),
                getResources().getString(R.string.app_pro_l_decr_send_sms),
                getResources().getString(R.string.app_pro_l_decr_record),
                getResources().getString(R.string.app_pro_l_decr_call),
                getResources().getString(R.string.app_pro_l_decr_location),
        };
        myicons = new int[]{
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
                R.drawable.pro_location,

        };

        buttonUninstall.setText(getResources().getString(R.string.app_page_best_uninstall));
        buttonUninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A recorded type of 0 or more means the companion app was seen as installed. The
                // default of -1 means it was never recorded, and the store branch runs instead.
                if (sharedPref.getInt("com.welleno.revouninstaller_type", -1) > -1) {
                    try {
                        click_firebase("PRO_app_page_uninstall_lunch", "Click", 1);

                        // commit writes synchronously, so the "start" marker is on disk before the
                        // other app is launched.
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("unintalled", "start");
                        editor.commit();

                        Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage
                                ("com.welleno.revouninstaller");
                        // No launch intent: the uninstaller was removed since the scan stored its type.
                        if (LaunchIntent == null) {
                            throw new ActivityNotFoundException();
                        }
                        startActivity(LaunchIntent);
                    } catch (ActivityNotFoundException exc) {
                        Log.v("Jane Doe", "gershkaaaaa =  " + exc);
                        Toast.makeText(getApplicationContext(), getString(R.string.open_error), Toast.LENGTH_LONG).show();
                    }

                } else {
                    try {
                        click_firebase("PRO_app_page_uninstall_play", "Click", 1);
                        // The market: URI needs an installed store app. When nothing handles it,
                        // the catch retries with the web listing URL.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welleno.revouninstaller")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.welleno.revouninstaller")));
                    }
                }

            }
        });

        packageManager = getPackageManager();
        packagename = getIntent().getStringExtra("page_label");
        // A missing key counts as 0, so the package is shown as a user app. Type 1 hides the
        // uninstall button. Any other value leaves the type text as the layout set it.
        int type = sharedPref.getInt(packagename + "_type", 0);
        if (type == 1) {
            typeView.setText(getResources().getString(R.string.pro_app_page_type_system));
            buttonUninstall.setVisibility(View.GONE);
        }
        if (type == 0) {
            typeView.setText(getResources().getString(R.string.pro_app_page_type_user));
        }

        // The lookup fails when the package is no longer installed. The stack trace is printed and
        // the icon view keeps its layout default.
        try {
            iconView.setImageDrawable(packageManager.getApplicationIcon(packagename));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When no label was cached, the literal text "no" is shown.
        LabelView.setText(sharedPref.getString(packagename + "_label", "no"));

        PackageView.setText(packagename);

        selectedDesc = new ArrayList<>();
        selectedIcon = new ArrayList<>();

        for (int i = 0; i < myper.length; i++) {
            // The key is the package name joined directly to the permission name, as in
            // "com.example.appINTERNET". Only values above 0 select a row, so both 0 and the
            // missing default of -1 are skipped.
            int per = sharedPref.getInt(packagename + myper[i], -1);
            if (per > 0) {
                selectedDesc.add(description[i]);
                selectedIcon.add(myicons[i]);
            }
        }

        Log.d("JANE DOE", "selectedDesc " + selectedDesc.size() + " selectedIcon " + selectedIcon.size());

        // Both lists are built in the same order by the loop above, which keeps the adapter's
        // pairing by position intact.
        app_pro_apppage_GridItemAdapter = new app_pro_apppage_GridItemAdapter(app_pro_apppage.this, selectedDesc, selectedIcon);
        gridView.setAdapter(app_pro_apppage_GridItemAdapter);
    }


    /**
     * Both orientation branches repeat the locale setup from onCreate. This keeps resources looked
     * up after a rotation in the saved language. Any other orientation value changes nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            String prefLang = sharedPref.getString("settings_lang", "en");
            Locale locale = new Locale("" + prefLang);
            Locale.setDefault(locale);
            Resources resources = this.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            String prefLang = sharedPref.getString("settings_lang", "en");
            Locale locale = new Locale("" + prefLang);
            Locale.setDefault(locale);
            Resources resources = this.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Logs an analytics event named event with one int parameter, key = value.
     */
    public void click_firebase(String event, String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        mFBanalytics.logEvent(event, bundle);
    }


    /**
     * Only the Up arrow is handled here. Every item still falls through to the superclass, and its
     * return value is the one returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent sending_intent_home = new Intent(getApplicationContext(), app_pro_applistpage.class);
                sending_intent_home.putExtra("page_label_pos", pageindex);
                sending_intent_home.putExtra("page_countAll", countAll);
                sending_intent_home.putExtra("page_countU", countU);
                sending_intent_home.putExtra("page_countS", countS);
                startActivity(sending_intent_home);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The system back press goes straight to the default behaviour and passes none of the extras
     * that Up sends.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

}
