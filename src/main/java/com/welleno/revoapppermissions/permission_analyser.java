/*
 * Lets the user pick permission groups from a grid and previews the installed apps whose stored
 * values in shared preferences are positive for every picked group. onCreate applies the saved
 * language and builds four parallel arrays (keys, labels, normal icons, selected icons) whose
 * contents depend on the SDK level. It also splits installed packages into system and user lists
 * and wires the grid clicks. Each click toggles a key in myselected and calls loadlist, which
 * rebuilds myselectedpack and the counts and updates up to five preview icons and a count label;
 * loadapplistpage passes that result to another screen. Two pro flags read in onCreate gate grid
 * items past the sixth and decide whether onResume sets up an IronSource banner through
 * secoundbannerinit.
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
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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

public class permission_analyser extends AppCompatActivity {

    /**
     * Created by secoundbannerinit and replaced on every resume while no pro flag is set; null
     * until the first creation.
     */
    private IronSourceBannerLayout banner_pa;

    // ---- Google Firebase ID -----

    private FirebaseAnalytics mFBanalytics;

    // ---- Google Firebase ID END -----


    // ---- Shared Preference ----

    SharedPreferences sharedPref;
    /**
     * Name of the preference file that holds the language, both pro flags, device_tablet and the
     * per-package values read by loadlist.
     */
    String MyPREFERENCES = "Revo7012P";

    // ---- Shared Preference END ----

    ImageView imgmain, img1, img2, img3, img4, img5;
    TextView imgtxt;
    /**
     * Group keys the user has picked, in click order; clicks only add a key that is not already
     * present, so entries are distinct values from myper.
     */
    public List<String> myselected;
    /**
     * packageListALL gets every installed package, and packageListuser and packageListsystem split
     * the same packages by FLAG_SYSTEM; loadlist scans only the last two.
     */
    private List<PackageInfo> packageListALL, packageListselected,
            packageListsystem, packageListuser;
    private int numberus = 0; // values of user apps count
    private int numbersys = 0; // values of system apps count
    private int numberall = 0; // values of all apps count
    /**
     * description, myper, myicons and myiconsSelected are parallel arrays: grid position i uses
     * entry i of each, so all four must keep the same order and length.
     */
    private String[] description;
    String[] myper;
    private int[] myicons;
    private int[] myiconsSelected;
    private ArrayList<String> myselectedpack;
    private List<String> newmyselectedpack;
    private String allsysteamappsUSER = "", allsysteamappsSystem = "";
    /**
     * packageManager is assigned in onCreate and used both to list packages and to look up preview
     * icons in loadlist.
     */
    private PackageManager packageManager, packageManagerPER;

    // ----- Layout items --

    TextView  main_label;

    // ----- Layout items END --

    // ----- Grid items --

    GridView gridView;
    /**
     * Built from the four parallel arrays; replaced with a fresh instance in
     * onRestoreInstanceState.
     */
    private pa_GridItemAdapter pa_GridItemAdapter;

    // ----- Grid items END --

    RecyclerView recyclerView;

    /**
     * Totals from the most recent loadlist, with allcount = allcountU + allcountS; loadapplistpage
     * sends them as extras.
     */
    int allcount = 0;
    int allcountU = 0;
    int allcountS = 0;


    /**
     * Both pro flags are read once in onCreate; either one unlocks grid items past index 5 and
     * suppresses the banner.
     */
    boolean pro = false;
    boolean prokey = false;

    /**
     * Set to the current time just before each click-triggered reload.
     */
    long startTime;

    //========= On Create ======

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_analyser);

        // Kept for click_firebase, which logs one event per grid click.
        mFBanalytics = FirebaseAnalytics.getInstance(this);

        //---- Code for change LANGUANGE CODE -----
        sharedPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // The stored language, default "en", is applied before any string is read, so description
        // and main_label below use it.
        String lang = sharedPref.getString("settings_lang", "en");
        Locale locale = new Locale("" + lang);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        //---- LANGUANGE CODE END -----


        // ----------  Permission groups depend on the Android version --------

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and up: 30 entries in each array, with MEDIA_AUDIO and PHOTO_VIDEO at 12 and
            // 13 and no STORAGE entry, so NEARBY sits at index 8.
            myper = new String[]{"CALENDAR", "CAMERA", "CONTACTS", "LOCATION", "MICROPHONE", "PHONE", "BODY_SENSOR", "SMS","NEARBY", "CALL_LOG", "ACTIVITY","NOTIFICATIONS",
                    "MEDIA_AUDIO","PHOTO_VIDEO","USE_BIOMETRIC", "RECORD_AUDIO", "ACCESS_FINE_LOCATION", "BILLING", "SEND_SMS", "CALL_PHONE", "SYSTEM_ALERT_WINDOW",
                    "WRITE_SECURE_SETTINGS", "BLUETOOTH_ADMIN", "CHANGE_WIFI_STATE", "INTERNET", "MODIFY_AUDIO_SETTINGS", "NFC", "REQUEST_COMPANION_RUN_IN_BACKGROUND",
                    "TRANSMIT_IR", "VIBRATE"};

            description = new String[]{getResources().getString(R.string.per_calendar), getResources().getString(R.string.per_camera), getResources().getString(R.string.per_contacts),
                    getResources().getString(R.string.per_location), getResources().getString(R.string.per_microphone), getResources().getString(R.string.per_phone),
                    getResources().getString(R.string.per_bodysensor), getResources().getString(R.string.per_sms), getResources().getString(R.string.per_nearby),
                    getResources().getString(R.string.per_calllog), getResources().getString(R.string.per_activity), getResources().getString(R.string.per_notification),
                    getResources().getString(R.string.per_music), getResources().getString(R.string.per_photo), getResources().getString(R.string.pa_m_decr_biometric),
                    getResources().getString(R.string.pa_m_decr_record), getResources().getString(R.string.pa_m_decr_location),
                    getResources().getString(R.string.pa_m_decr_billing), getResources().getString(R.string.pa_m_decr_send_sms), getResources().getString(R.string.pa_m_decr_call),
                    getResources().getString(R.string.pa_m_decr_alert_window), getResources().getString(R.string.pa_m_decr_write_settings), getResources().getString(R.string.pa_m_decr_ble),
                    getResources().getString(R.string.pa_m_decr_wifi), getResources().getString(R.string.pa_m_decr_internet), getResources().getString(R.string.pa_m_decr_audiom),
                    getResources().getString(R.string.pa_m_decr_nfc), getResources().getString(R.string.pa_m_decr_back), getResources().getString(R.string.pa_m_decr_ir),
                    getResources().getString(R.string.pa_m_decr_vibration)};

            myicons = new int[]{R.mipmap.p_date_1, R.mipmap.p_camera_1, R.mipmap.p_contacts_1, R.mipmap.p_location_1, R.mipmap.p_microphone_1, R.mipmap.p_phone_1,
                    R.mipmap.p_body_1, R.mipmap.p_sms_1,R.mipmap.p_nearby_1, R.mipmap.p_calllog_1, R.mipmap.p_activity_1, R.mipmap.p_notification_1,
                    R.mipmap.p_music_1, R.mipmap.p_photo_1, R.mipmap.p_biometric_1, R.mipmap.p_record_1, R.mipmap.p_pre_location_1,
                    R.mipmap.p_billing_1, R.mipmap.p_sendsms_1, R.mipmap.p_call_1, R.mipmap.p_alert_window_1, R.mipmap.p_write_settings_1, R.mipmap.p_ble_1,
                    R.mipmap.p_wifi_1, R.mipmap.p_internet_1, R.mipmap.p_audio_m_1, R.mipmap.p_nfc_1, R.mipmap.p_background_1, R.mipmap.p_ir_1, R.mipmap.p_vibration_1};

            myiconsSelected = new int[]{R.mipmap.p_date_2, R.mipmap.p_camera_2, R.mipmap.p_contacts_2, R.mipmap.p_location_2, R.mipmap.p_microphone_2, R.mipmap.p_phone_2,
                    R.mipmap.p_body_2, R.mipmap.p_sms_2,R.mipmap.p_nearby_2, R.mipmap.p_calllog_2, R.mipmap.p_activity_2, R.mipmap.p_notification_2,
                    R.mipmap.p_music_2, R.mipmap.p_photo_2, R.mipmap.p_biometric_2, R.mipmap.p_record_2, R.mipmap.p_pre_location_2,
                    R.mipmap.p_billing_2, R.mipmap.p_sendsms_2, R.mipmap.p_call_2, R.mipmap.p_alert_window_2, R.mipmap.p_write_settings_2, R.mipmap.p_ble_2,
                    R.mipmap.p_wifi_2, R.mipmap.p_internet_2, R.mipmap.p_audio_m_2, R.mipmap.p_nfc_2, R.mipmap.p_background_2, R.mipmap.p_ir_2, R.mipmap.p_vibration_2};


        }else {

            // Below API 33: 29 entries in each array, with STORAGE at index 8, which shifts NEARBY
            // to 9 and every later key up by one compared with the newer list.
            myper = new String[]{"CALENDAR", "CAMERA", "CONTACTS", "LOCATION", "MICROPHONE", "PHONE", "BODY_SENSOR", "SMS","STORAGE","NEARBY", "CALL_LOG", "ACTIVITY","NOTIFICATIONS",
                    "USE_BIOMETRIC", "RECORD_AUDIO", "ACCESS_FINE_LOCATION", "BILLING", "SEND_SMS", "CALL_PHONE", "SYSTEM_ALERT_WINDOW",
                    "WRITE_SECURE_SETTINGS", "BLUETOOTH_ADMIN", "CHANGE_WIFI_STATE", "INTERNET", "MODIFY_AUDIO_SETTINGS", "NFC", "REQUEST_COMPANION_RUN_IN_BACKGROUND",
                    "TRANSMIT_IR", "VIBRATE"};

            description = new String[]{getResources().getString(R.string.per_calendar), getResources().getString(R.string.per_camera), getResources().getString(R.string.per_contacts),
                    getResources().getString(R.string.per_location), getResources().getString(R.string.per_microphone), getResources().getString(R.string.per_phone),
                    getResources().getString(R.string.per_bodysensor), getResources().getString(R.string.per_sms), getResources().getString(R.string.per_storage), getResources().getString(R.string.per_nearby),
                    getResources().getString(R.string.per_calllog), getResources().getString(R.string.per_activity), getResources().getString(R.string.per_notification),
                    getResources().getString(R.string.pa_m_decr_biometric), getResources().getString(R.string.pa_m_decr_record), getResources().getString(R.string.pa_m_decr_location),
                    getResources().getString(R.string.pa_m_decr_billing), getResources().getString(R.string.pa_m_decr_send_sms), getResources().getString(R.string.pa_m_decr_call),
                    getResources().getString(R.string.pa_m_decr_alert_window), getResources().getString(R.string.pa_m_decr_write_settings), getResources().getString(R.string.pa_m_decr_ble),
                    getResources().getString(R.string.pa_m_decr_wifi), getResources().getString(R.string.pa_m_decr_internet), getResources().getString(R.string.pa_m_decr_audiom),
                    getResources().getString(R.string.pa_m_decr_nfc), getResources().getString(R.string.pa_m_decr_back), getResources().getString(R.string.pa_m_decr_ir),
                    getResources().getString(R.string.pa_m_decr_vibration)};

            myicons = new int[]{R.mipmap.p_date_1, R.mipmap.p_camera_1, R.mipmap.p_contacts_1, R.mipmap.p_location_1, R.mipmap.p_microphone_1, R.mipmap.p_phone_1,
                    R.mipmap.p_body_1, R.mipmap.p_sms_1,R.mipmap.p_storage_1,R.mipmap.p_nearby_1, R.mipmap.p_calllog_1, R.mipmap.p_activity_1, R.mipmap.p_notification_1,
                    R.mipmap.p_biometric_1, R.mipmap.p_record_1, R.mipmap.p_pre_location_1,
                    R.mipmap.p_billing_1, R.mipmap.p_sendsms_1, R.mipmap.p_call_1, R.mipmap.p_alert_window_1, R.mipmap.p_write_settings_1, R.mipmap.p_ble_1,
                    R.mipmap.p_wifi_1, R.mipmap.p_internet_1, R.mipmap.p_audio_m_1, R.mipmap.p_nfc_1, R.mipmap.p_background_1, R.mipmap.p_ir_1, R.mipmap.p_vibration_1};

            myiconsSelected = new int[]{R.mipmap.p_date_2, R.mipmap.p_camera_2, R.mipmap.p_contacts_2, R.mipmap.p_location_2, R.mipmap.p_microphone_2, R.mipmap.p_phone_2,
                    R.mipmap.p_body_2, R.mipmap.p_sms_2,R.mipmap.p_storage_2,R.mipmap.p_nearby_2, R.mipmap.p_calllog_2, R.mipmap.p_activity_2, R.mipmap.p_notification_2,
                    R.mipmap.p_biometric_2, R.mipmap.p_record_2, R.mipmap.p_pre_location_2,
                    R.mipmap.p_billing_2, R.mipmap.p_sendsms_2, R.mipmap.p_call_2, R.mipmap.p_alert_window_2, R.mipmap.p_write_settings_2, R.mipmap.p_ble_2,
                    R.mipmap.p_wifi_2, R.mipmap.p_internet_2, R.mipmap.p_audio_m_2, R.mipmap.p_nfc_2, R.mipmap.p_background_2, R.mipmap.p_ir_2, R.mipmap.p_vibration_2};
        }

        // ----------  Checking END --------

        imgmain = findViewById(R.id.permission_analyser_imgmain);
        // The preview views are hidden here and made visible only by loadlist once a selection
        // exists.
        img1 = findViewById(R.id.permission_analyser_img1);
        img2 = findViewById(R.id.permission_analyser_img2);
        img3 = findViewById(R.id.permission_analyser_img3);
        img4 = findViewById(R.id.permission_analyser_img4);
        img5 = findViewById(R.id.permission_analyser_img5);
        imgtxt = findViewById(R.id.permission_analyser_img_txt);


        imgmain.setVisibility(View.GONE);
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);
        img4.setVisibility(View.GONE);
        img5.setVisibility(View.GONE);
        imgtxt.setVisibility(View.GONE);


        // Starts empty, so loadapplistpage does nothing until loadlist finds at least one match.
        myselectedpack = new ArrayList<>();
        myselected = new ArrayList<>();
        packageManager = getPackageManager();

        // Only packageName and applicationInfo.flags of each entry are read in this class.
        List<PackageInfo> packageList = packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS);
        packageListselected = new ArrayList<>();
        packageListsystem = new ArrayList<>();
        packageListuser = new ArrayList<>();
        packageListALL = new ArrayList<>();
        numberus = 0;
        numbersys = 0;
        for (PackageInfo packageInfo : packageList) {
            // Apps without the system flag go to packageListuser, the others to packageListsystem
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageListALL.add(packageInfo);
                packageListuser.add(packageInfo);
            } else {
                packageListALL.add(packageInfo);
                packageListsystem.add(packageInfo);
            }
        }
        setTitle(getResources().getString(R.string.app_name_pro));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }



        // The diagonal in inches is worked out from pixels divided by dpi on each axis. Example:
        // 1080 px at 400 dpi is 2.7 in wide, 2340 px at 400 dpi is 5.85 in tall, and sqrt(7.29 +
        // 34.22) ≈ 6.44 in, which is not below 6.05, so the orientation stays free.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = 0, y = 0;
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float widthDpi = dm.xdpi;
        float heightDpi = dm.ydpi;
        x = (double) widthPixels / widthDpi;//is the screen small?
        y = (double) heightPixels / heightDpi;
        double screenInches =  Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        Log.d("debug", "Screen inches : " + screenInches);

        if(screenInches <6.05)
        {
            // Screens under 6.05 inches diagonal are locked to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

         //----- Main title Label  =============
        main_label = findViewById(R.id.permission_analyser_label);
        main_label.setText(getResources().getString(R.string.pa_label));

        // ----- PRO options ==== CODE ------
        pro = sharedPref.getBoolean("PRO", false);
        prokey = sharedPref.getBoolean("MYKEY_PRO", false);
        // ----- PRO options ==== CODE END ------

        //GridView
        gridView = findViewById(R.id.permission_analyser_gridview1);
        // The adapter gets the same four arrays, so the cell at position i shows description[i]
        // with myicons[i].
        pa_GridItemAdapter = new pa_GridItemAdapter(this, description, myper, myicons,myiconsSelected);
        gridView.setAdapter(pa_GridItemAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The icon is swapped on the clicked cell's own view, not through the adapter.
                ImageView mImageView = view.findViewById(R.id.pa_grid_item_image);

                // The event name is the group key with a fixed prefix, for example
                // "Permision_analyzer_CAMERA", logged with key "Click" and value 1.
                click_firebase("Permision_analyzer_" + myper[i],"Click",1);

                if(i>5) // the first 6 items are free
                {
                    // Without a pro flag, a locked item only shows a toast; the selection, icon
                    // and preview stay unchanged.
                    if (pro || prokey) {
                        // The contains check makes this a toggle: a selected key is removed and
                        // its normal icon restored, otherwise the key is added and the selected
                        // icon shown.
                        if (myselected.contains(myper[i])) {
                            mImageView.setImageResource(myicons[i]);
                            myselected.remove(myper[i]);
                        } else {
                            mImageView.setImageResource(myiconsSelected[i]);
                            myselected.add(myper[i]);
                        }
                        startTime = System.currentTimeMillis();
                        // Passing true discards the previous match list so the result reflects
                        // only the current selection.
                        loadlist(true);//Reload my list
                    }else {
                        Toast.makeText(permission_analyser.this, "" + getResources().getString(R.string.app_pro_onlyforpro)  , Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Same toggle as the pro branch, for the free items at indices 0 to 5
                    // (CALENDAR through PHONE in both SDK branches).
                    if (myselected.contains(myper[i])) {
                        mImageView.setImageResource(myicons[i]);
                        myselected.remove(myper[i]);
                    } else {
                        mImageView.setImageResource(myiconsSelected[i]);
                        myselected.add(myper[i]);
                    }
                    startTime = System.currentTimeMillis();
                    loadlist(true);//Reload my list
                }
            }
        });


        // The label listener has an empty body, so tapping the label does nothing.
        main_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientation branches reapply the stored language in the same way; any other
        // orientation value leaves the resources as they are.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            String lang = sharedPref.getString("settings_lang", "en");
            Locale locale = new Locale("" + lang);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            String lang = sharedPref.getString("settings_lang", "en");
            Locale locale = new Locale("" + lang);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }


//================= App On Resume start ===============

    @Override
    public void onResume() {
        super.onResume();
        // The banner is shown only when neither pro flag is set. Any earlier banner is destroyed
        // and taken out of its container before a new one is created on each resume.
        if (!pro && !prokey) {
            if (banner_pa != null) {
                IronSource.destroyBanner(banner_pa);
                ((RelativeLayout) findViewById(R.id.permission_analyser_banner)).removeView(banner_pa);
            }
            // The current field values are passed, and secoundbannerinit checks them again before
            // creating anything.
            secoundbannerinit(pro, prokey);
            IronSource.onResume(this);
        }
        Log.d("Sam tester" , "onResume");
    }

//================= App On Resume END ===============

//=============== App On Pause start =================

    @Override
    protected void onPause() {
        super.onPause();
        // Called whatever the pro flags are, unlike the matching onResume call, which runs only
        // without pro.
        IronSource.onPause(this);
    }

//========= App On Pause END ============

//========= onSaveInstanceState Start  ========

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // The selection is stored as a count plus one indexed key per entry. Example: CAMERA and
        // SMS give size = 2, selected0 = CAMERA and selected1 = SMS.
        savedInstanceState.putInt("size", myselected.size());

        for(int i=0; i<myselected.size(); i++)
            savedInstanceState.putString("selected"+i, myselected.get(i));
        Log.d("SAM tester" , "onSaveInstanceState");
    }

//========= onSaveInstanceState End  =========

//========= onRestoreInstanceState Start  =========

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This runs after onCreate has created an empty myselected, so the saved keys are appended
        // in their saved order.
        int size = savedInstanceState.getInt("size");

        for(int i=0; i<size; i++)
          myselected.add(savedInstanceState.getString("selected"+i));


        // The grid gets a new adapter built from the same four arrays that onCreate rebuilt.
        pa_GridItemAdapter = new pa_GridItemAdapter(permission_analyser.this, description, myper, myicons,myiconsSelected);
        gridView.setAdapter(pa_GridItemAdapter);

        // Recomputes the matches and the preview from the restored selection.
        loadlist(true);

        Log.d("SAM tester" , "onRestoreInstanceState " + size);
    }


    // Function for Google Firebase Statfistic
    public void click_firebase(String event, String key, int value){

        // Each event carries a bundle with a single int parameter under the given key.
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        mFBanalytics.logEvent(event, bundle);
    }

    /**
     * An app matches only when its stored value is > 0 for every selected group. A missing key
     * reads as -1 and excludes the app. Example: with CAMERA and SMS selected, an app with
     * "pkgCAMERA" = 1 and "pkgSMS" = 0 is left out. System apps are scanned before user apps, so
     * myselectedpack and the preview icons keep that order. With nothing selected, no app
     * is scanned, all counts become 0 and the whole preview is hidden.
     */
    public void loadlist(boolean permissionrefresh)
    {
            // countsystem and countuser count matches from each list and become allcountS and
            // allcountU at the end.
            int i = 0 ,j=0, countuser = 0, countsystem =0;
            int mylen = myper.length;
            // Only the first myselected.size() slots are used; the array is sized to myper.length
            // because the selection holds distinct keys from myper and so can never be longer.
            int[] granted = new int[mylen];

            if(permissionrefresh) // start a new list, otherwise matches are appended
                myselectedpack = new ArrayList<>();
            // Starts true and is reset before each package, so one package's result never carries
            // into the next.
            Boolean ispermission = true;

            if(myselected.size() > 0) {
                for (i = 0; i < packageListsystem.size(); i++) {
                    // Cleared to -1 for every package so a value left over from the previous
                    // package cannot count as a match.
                    for(int k=0; k<mylen; k++) granted[k] = -1;

                    String packageName = packageListsystem.get(i).packageName;
                    for(int k=0; k<myselected.size(); k++){
                        // Load all selected
                        granted[k] = sharedPref.getInt(packageName + myselected.get(k), -1);
                    }

                    // Check to have permission
                    ispermission = true;// Reset for loop
                    // A single value of 0 or below, or a missing key, turns the result false for
                    // that package.
                    for(int k=0; k<myselected.size(); k++) ispermission = ispermission && (granted[k] > 0);
                    if (ispermission) {
                        myselectedpack.add(packageListsystem.get(i).packageName);
                        countsystem++;
                    }

                }

                // The user list is scanned after the system list with the same rule, so user
                // matches follow system matches in myselectedpack.
                for (j = 0; j < packageListuser.size(); j++) {
                    for(int k=0; k<mylen; k++) granted[k] = -1;

                    String packageName = packageListuser.get(j).packageName;
                    for(int k=0; k<myselected.size(); k++){
                        // Load all selected
                        granted[k] = sharedPref.getInt(packageName + myselected.get(k), -1);
                    }

                    // Check to have permission
                    ispermission = true;// Reset for loop
                    for(int k=0; k<myselected.size(); k++) ispermission = ispermission && (granted[k] > 0);
                    if (ispermission) {
                        myselectedpack.add(packageListuser.get(j).packageName);
                        countuser++;
                    }
                }

            }// myselected.size() > 0




            // These fields are read by loadapplistpage when it opens the list screen.
            allcount = countuser+countsystem;
            allcountU = countuser;
            allcountS = countsystem;

            // Animations left over from the previous reload are cleared before the views are shown
            // again, so the fade below starts fresh.
            imgmain.clearAnimation();
            img1.clearAnimation();
            img2.clearAnimation();
            img3.clearAnimation();
            img4.clearAnimation();
            img5.clearAnimation();
            imgtxt.clearAnimation();

            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);
            img3.setVisibility(View.VISIBLE);
            img4.setVisibility(View.VISIBLE);
            img5.setVisibility(View.VISIBLE);
            imgmain.setVisibility(View.VISIBLE);
            imgtxt.setVisibility(View.VISIBLE);

            //-- AA_ANIMATION
            Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);


        if (myselected.size() > 0) {
            if (myselectedpack.size()>0) {
                try {
                    // One or two matches show only the first icon. Three or four matches show the
                    // first three, so a fourth match is not displayed.
                    if (myselectedpack.size() <= 2) {
                        img1.setImageDrawable(packageManager.getApplicationIcon(myselectedpack.get(0)));
                        //-- AA_ANIMATION
                        img1.setAnimation(fadeIn);

                        img2.setVisibility(View.GONE);
                        img3.setVisibility(View.GONE);
                        img4.setVisibility(View.GONE);
                        img5.setVisibility(View.GONE);

                    } else if (myselectedpack.size() <= 4) {
                        img1.setImageDrawable(packageManager.getApplicationIcon(myselectedpack.get(0)));
                        img2.setImageDrawable(packageManager.getApplicationIcon(myselectedpack.get(1)));
                        img3.setImageDrawable(packageManager.getApplicationIcon(myselectedpack.get(2)));
                        //-- AA_ANIMATION
                        img1.setAnimation(fadeIn);
                        img2.setAnimation(fadeIn);
                        img3.setAnimation(fadeIn);

                        img4.setVisibility(View.GONE);
                        img5.setVisibility(View.GONE);
                    }else if (myselectedpack.size() >4) {
                        // Five or more matches show the first four plus the last match. Example:
                        // with 10 matches the icons come from positions 0, 1, 2, 3 and 9, and the
                        // last one is a user app whenever any user app matched.
                        img1.setImageDrawable(packageManager.getApplicationIcon(myselectedpack.get(0)));
                        img2.setImageDrawable(packageManager.getApplicationIcon(myselectedpack.get(1)));
                        img3.setImageDrawable(packageManager.getApplicationIcon(myselectedpack.get(2)));
                        img4.setImageDrawable(packageManager.getApplicationIcon(myselectedpack.get(3)));
                        img5.setImageDrawable(packageManager.getApplicationIcon(myselectedpack.get(myselectedpack.size() - 1)));
                        //-- AA_ANIMATION
                        img1.setAnimation(fadeIn);
                        img2.setAnimation(fadeIn);
                        img3.setAnimation(fadeIn);
                        img4.setAnimation(fadeIn);
                        img5.setAnimation(fadeIn);
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    // A failed lookup stops the rest of the branch, so later images keep their
                    // earlier drawable and the GONE calls after it in that branch do not run.
                    e.printStackTrace();
                }
                // Set after the icons, so a failed icon lookup still updates the count. The
                // singular label is used only for exactly one match.
                if (myselectedpack.size() == 1) {
                    imgtxt.setText(myselectedpack.size() + " " + getResources().getString(R.string.pa_app_app));
                } else {
                    imgtxt.setText(myselectedpack.size() + " " + getResources().getString(R.string.pa_app_apps));
                }


            }else{
                    // A selection with no matches keeps imgmain and the label visible and shows
                    // the "no apps" text instead of a count.
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);


                imgtxt.setText(" " + getResources().getString(R.string.pa_app_no));
            }
            //-- AA_ANIMATION
            imgmain.setAnimation(fadeIn);
            imgtxt.setAnimation(fadeIn);
        }else {
            // With nothing selected, every preview view, including imgmain and the label, is
            // hidden again.
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
            img4.setVisibility(View.GONE);
            img5.setVisibility(View.GONE);
            imgmain.setVisibility(View.GONE);
            imgtxt.setVisibility(View.GONE);
        }

    }


    /**
     * Takes a View parameter so it can serve as a click handler; it opens the list screen only
     * when the last loadlist found matches.
     */
    public void loadapplistpage(View view)
    {

        if(myselectedpack.size() >0 ) {


            Bundle list = new Bundle();
            // The match list goes under "page_selectedpackages", and the counts and a fixed label
            // position go as separate extras.
            list.putStringArrayList("page_selectedpackages", myselectedpack);

            Intent myIntent = new Intent(permission_analyser.this, app_pro_applistpage.class);
            myIntent.putExtra("page_label_pos",16);
            myIntent.putExtra("page_countAll", allcount);
            myIntent.putExtra("page_countU", allcountU);
            myIntent.putExtra("page_countS", allcountS);
            // page_PA marks that the list screen was opened from this analyser.
            myIntent.putExtra("page_PA", true);
            myIntent.putExtras(list);
            startActivity(myIntent);

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow starts the homepage activity instead of finishing this one, then falls
        // through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(getApplicationContext(), homepage.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The banner is destroyed before the default back handling runs.
        IronSource.destroyBanner(banner_pa);
        super.onBackPressed();
    }

    /**
     * The parameters shadow the pro fields; onResume passes the field values, so this check
     * repeats the caller's check.
     */
    private void secoundbannerinit(boolean pro, boolean prokey)
    {
        //********************** Iron Source ************************************
        if (!pro && !prokey ) {

            // The interstitial-ready checks and the null checks here only write log lines and
            // change nothing.
            if (!IronSource.isInterstitialReady())
                Log.d("YAS", "banner start init");

            if (banner_pa != null) {
                Log.d("YAS", "banner not null!!!");
            } else {
                Log.d("YAS", "banner null!!!");
            }


            if (!IronSource.isInterstitialReady())
                Log.d("YAS", "banner start init");
            // Create banner
            Boolean device_tablet = false;
            // The stored device_tablet flag picks the SMART banner size; otherwise LARGE is used.
            device_tablet = sharedPref.getBoolean("device_tablet", false);
            if (device_tablet) {
                banner_pa = IronSource.createBanner(this, ISBannerSize.SMART);
            } else {
                banner_pa = IronSource.createBanner(this, ISBannerSize.LARGE);
            }
            RelativeLayout bannerContainer = findViewById(R.id.permission_analyser_banner);
            // onResume removes the previous banner from this container before calling here, so the
            // container holds a single banner at a time.
            bannerContainer.addView(banner_pa);


            if (banner_pa != null) {
                Log.d("YAS", "banner setLevelPlayBannerListener");
                // set the banner listener
                banner_pa.setLevelPlayBannerListener(new LevelPlayBannerListener() {
                    @Override
                    public void onAdLoaded(AdInfo adInfo) {
                        Log.d("YAS", "Banner onAdLoaded");
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError ironSourceError) {
                        Log.d("YAS", "Banner onAdLoadFailed error " + ironSourceError);
                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {
                        Log.d("YAS", "Banner onAdClicked");
                    }

                    @Override
                    public void onAdScreenPresented(AdInfo adInfo) {
                        Log.d("YAS", "Banner onAdScreenPresented");
                    }

                    @Override
                    public void onAdScreenDismissed(AdInfo adInfo) {
                        Log.d("YAS", "Banner onAdScreenDismissed");
                    }

                    @Override
                    public void onAdLeftApplication(AdInfo adInfo) {
                        Log.d("YAS", "Banner onAdLeftApplication");
                    }


                });



                // Loading starts only after the banner is in its container and has its listener.
                IronSource.loadBanner(banner_pa);

            }
            // The integration check runs on every call, so it repeats on each resume without pro.
            IntegrationHelper.validateIntegration(this);

//********************** Iron Source  END ************************************

        }  // if need to show the Baner and Interstetial
    }



}
