/*
 * Shows a grid of installed apps picked either by one permission or by a list handed over from
 * another screen. onCreate reads the intent extras (permission index, app counts, and whether the
 * caller is the permission analyser), applies the saved language, and fills the header from the
 * counts. When the caller is not the analyser, it scans every installed package and keeps those
 * whose stored preference value for the chosen permission is positive. The name list is sorted by
 * stored label and handed to the grid adapter. Menu items re-sort that same list and reattach a
 * new adapter, and a tap opens a detail screen chosen by the caller flag.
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
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class app_pro_applistpage extends AppCompatActivity {

    /**
     * Localized permission descriptions, index-aligned with myper, so the same pageindex picks
     * both the permission key and the text shown under the header.
     */
    private String[] description;

    /**
     * Permission name suffixes appended to a package name to build preference keys; their order
     * must stay in step with description.
     */
    private String[] myper;

    /**
     * Replaced by a new instance after every sort so the grid redraws from the reordered list.
     */
    private app_pro_applistpage_GridItemAdapter app_pro_applistpage_GridItemAdapter;
    GridView gridView;
    public int state;


    private List<PackageInfo> packageListselected;

    SharedPreferences sharedPref;
    String MyPREFERENCES = "Revo7012P";

    private PackageManager packageManagerPER;


    /**
     * Package names shown in the grid; this exact list is passed to the adapter and sorted in
     * place, and tap positions index straight into it.
     */
    ArrayList<String> selectedpackages;

    /**
     * Picks the list source, whether the description is shown, the tap target and the screen Up
     * returns to.
     */
    boolean comefromPA;
    private List<PackageInfo> packageListsystem;
    private List<PackageInfo> packageListuser;
    /**
     * Holds every installed package in the order the package manager returned them; the selection
     * loop walks it by index.
     */
    private List<PackageInfo> packageListALL;
    private PackageManager packageManager;

    private int numberus = 0;
    private int numbersys= 0;
    private int numberall = 0;


    private FirebaseAnalytics mFBanalytics;
    private String allsysteamappsUSER = ""; private  String allsysteamappsSystem = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_pro_applistpage);
        mFBanalytics = FirebaseAnalytics.getInstance(app_pro_applistpage.this);




        selectedpackages = new ArrayList<String>();

        Intent intent = getIntent();
        // Index into myper and description, 0 when the extra is missing; non-analyser pages need
        // it in 0..15 or the array reads throw.
        final int pageindex = intent.getIntExtra("page_label_pos", 0);
         int countAll = getIntent().getIntExtra("page_countAll",0);
        int countU = getIntent().getIntExtra("page_countU",0);
        int countS = getIntent().getIntExtra("page_countS",0);
        comefromPA = getIntent().getBooleanExtra("page_PA",false);


        myper = new String[]{"USE_BIOMETRIC","RECORD_AUDIO","ACCESS_FINE_LOCATION","BILLING","SEND_SMS","CALL_PHONE","SYSTEM_ALERT_WINDOW","WRITE_SECURE_SETTINGS","BLUETOOTH_ADMIN","CHANGE_WIFI_STATE","INTERNET","MODIFY_AUDIO_SETTINGS","NFC","REQUEST_COMPANION_RUN_IN_BACKGROUND","TRANSMIT_IR","VIBRATE"};

        // locale
        sharedPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String lang = sharedPref.getString("settings_lang","en");
        Locale locale = new Locale(""+lang);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        description = new String[]{getResources().getString(R.string.app_pro_m_decr_biometric),getResources().getString(R.string.app_pro_m_decr_record),
                getResources().getString(R.string.app_pro_m_decr_location),getResources().getString(R.string.app_pro_m_decr_billing),getResources().getString(R.string.app_pro_m_decr_send_sms),
                getResources().getString(R.string.app_pro_m_decr_call),getResources().getString(R.string.app_pro_m_decr_alert_window),getResources().getString(R.string.app_pro_m_decr_write_settings),
                getResources().getString(R.string.app_pro_m_decr_ble),getResources().getString(R.string.app_pro_m_decr_wifi),
                getResources().getString(R.string.app_pro_m_decr_internet),getResources().getString(R.string.app_pro_m_decr_audiom),getResources().getString(R.string.app_pro_m_decr_nfc),
                getResources().getString(R.string.app_pro_m_decr_back),getResources().getString(R.string.app_pro_m_decr_ir),getResources().getString(R.string.app_pro_m_decr_vibration)};



        this.setTitle(getResources().getString(R.string.app_name_pro));
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }




        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Pixels divided by dots per inch gives inches; e.g. 1080/400 = 2.7 and 2340/400 = 5.85,
        // giving a diagonal of sqrt(7.29 + 34.22) ≈ 6.44, which is above the 6.05 cutoff, so
        // orientation stays free.
        double x = (double)screenWidth/(double)dm.xdpi;
        double y = (double)screenHeight/(double)dm.ydpi;
        double screenDiagonal = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        Log.d("debug","Screen inches : " + screenDiagonal );
        // small screens are locked to portrait
        if (screenDiagonal < 6.05 ) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        }


        TextView label = findViewById(R.id.app_pro_applist_label);
        final TextView type = findViewById(R.id.app_pro_applist_type);
        final TextView desc = findViewById(R.id.app_pro_applist_desc);


        // Exactly one app takes the singular word; 0 or 2+ take the plural.
        if (countAll == 1){
            label.setText(countAll + " " + getResources().getString(R.string.pro_app_app));
        }else {
            label.setText(countAll + " " + getResources().getString(R.string.pro_app_apps));
        }
        // No user apps shows the system label alone, even when countS is also 0; no system apps
        // shows the user label; otherwise both counts appear, e.g. "3 user and 5 system".
        if (countU == 0) {
            type.setText(getResources().getString(R.string.pro_app_page_type_system));
        }else{
            if (countS == 0) {
                type.setText(getResources().getString(R.string.pro_app_page_type_user));
            }else{
                type.setText(countU + " " + getResources().getString(R.string.pro_app_page_type_user) + " " + getResources().getString(R.string.pro_app_and ) + " " + countS + " " + getResources().getString(R.string.pro_app_page_type_system));
            }
        }
        // The permission description is shown only when the list was built from a permission index
        // here.
        if ( (comefromPA == true )) {
            desc.setVisibility(View.GONE);
        }else{
            desc.setVisibility(View.VISIBLE);
            desc.setText(""+description[pageindex]);
        }

        packageManager = getPackageManager();
        // Only applicationInfo.flags and packageName of each entry are read below.
        final List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS);

        packageListselected = new ArrayList<PackageInfo>();
        packageListsystem = new ArrayList<PackageInfo>();
        packageListuser = new ArrayList<PackageInfo>();
        packageListALL = new ArrayList<PackageInfo>();

        numberus = 0;
        numbersys= 0;
        for ( PackageInfo item : packages) {
            // A clear FLAG_SYSTEM bit marks a user app; every package lands in packageListALL
            // either way.
            if ( (item.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageListALL.add(item);
                packageListuser.add(item);
            }else{
                packageListALL.add(item);
                packageListsystem.add(item);
            }
        }




              // add selected
        if(comefromPA == true) {
            // The caller must supply this extra; the sort further down needs a non-null list.
            selectedpackages =   getIntent().getStringArrayListExtra("page_selectedpackages");
        }else{
            selectedpackages = new ArrayList<String>();

        // Holds the stored value for each package, indexed like packageListALL.
        final int[] perInt = new int[ packageListALL.size()];

            int i = 0;
            while( i < packageListALL.size()){
                final String packageName = packageListALL.get(i).packageName;
                 Log.d("ALEX MORGAN","POSSSSSSSSSS " + pageindex);
                // The key is the package name with the permission name appended, e.g.
                // "com.example.app" + "INTERNET"; a missing key gives -1, and only values above 0
                // select the app, so 0 and -1 are both left out.
                perInt[i] = sharedPref.getInt(packageName+myper[pageindex],-1);
                if (perInt[i] > 0) {
                    selectedpackages.add(packageName);
                }
                i++;
            }


        }

        // Sorting here sets the initial A–Z order before the adapter first draws.
        Collections.sort(selectedpackages, new NewComparator("AZ"));
            gridView = findViewById(R.id.app_pro_applist_gridview1);

             // The adapter keeps this list reference, so later in-place sorts are seen when a new
             // adapter is set.
             app_pro_applistpage_GridItemAdapter = new app_pro_applistpage_GridItemAdapter(app_pro_applistpage.this, selectedpackages);
            gridView.setAdapter(app_pro_applistpage_GridItemAdapter);


            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position,
                                        long id) {
                    // Each tap is logged as an analytics event before navigating.
                    click_firebase("PRO_ApplistPage_Selectapp","Click",1);
                    if (comefromPA == true) {
                        // Analyser callers get the app page opened at index 4 with the tapped
                        // package.
                        Intent myIntent = new Intent(app_pro_applistpage.this, app_page.class);
                        myIntent.putExtra("page_index", 4);
                        myIntent.putExtra("page_package", selectedpackages.get(position));
                        startActivity(myIntent);
                    }else{
                        // The permission index and counts are passed on so the detail screen can
                        // build the same header.
                        Intent myIntent = new Intent(app_pro_applistpage.this, app_pro_apppage.class);
                        myIntent.putExtra("page_label", selectedpackages.get(position));
                        myIntent.putExtra("page_label_pos", pageindex);
                        myIntent.putExtra("page_countAll", countAll);
                        myIntent.putExtra("page_countU", countU);
                        myIntent.putExtra("page_countS", countS);
                        startActivity(myIntent);
                    }


                }
            });


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_pro_applist_menu_page, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every sort option sorts the shared list in place, then sets a fresh adapter so the grid
        // redraws in the new order.
        if ( id == R.id.app_pro_action_sort_az ) {
            click_firebase("PRO_ApplistPage_Sort_AZ","Click",1);
            Collections.sort(selectedpackages, new NewComparator("AZ"));
            app_pro_applistpage_GridItemAdapter = new app_pro_applistpage_GridItemAdapter(app_pro_applistpage.this, selectedpackages);
            gridView.setAdapter(app_pro_applistpage_GridItemAdapter);

            return true;
        }
        else if ( id == R.id.app_pro_action_sort_za ) {
            click_firebase("PRO_ApplistPage_Sort_ZA","Click",1);
            Collections.sort(selectedpackages, new NewComparator("ZA"));
            app_pro_applistpage_GridItemAdapter = new app_pro_applistpage_GridItemAdapter(app_pro_applistpage.this, selectedpackages);
            gridView.setAdapter(app_pro_applistpage_GridItemAdapter);

            return true;
        }
        else if ( id == R.id.app_pro_action_first_user ) {
            click_firebase("PRO_ApplistPage_Sort_firstuser","Click",1);
            Collections.sort(selectedpackages, new NewComparator("FIRSTUSER"));
            app_pro_applistpage_GridItemAdapter = new app_pro_applistpage_GridItemAdapter(app_pro_applistpage.this, selectedpackages);
            gridView.setAdapter(app_pro_applistpage_GridItemAdapter);

            return true;
        }

        else {
            // For Up, the screen that opened this list is started explicitly, chosen by
            // comefromPA.
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                Intent myIntent ;
                if (comefromPA == true) {
                    myIntent = new Intent(getApplicationContext(), permission_analyser.class); }
                    else{
                    myIntent = new Intent(getApplicationContext(), app_pro.class); }
                startActivity(myIntent);
            }
            // Any item not matched above, Up included, also goes through back navigation before
            // the default handling.
            onBackPressed();
            return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {

            super.onBackPressed();

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations reapply the saved language, so resources resolved after rotation keep
        // using it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            String lang = sharedPref.getString("settings_lang","en");
            Locale locale = new Locale(""+lang);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            String lang = sharedPref.getString("settings_lang","en");
            Locale locale = new Locale(""+lang);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());

        }
    }


    @Override
    public void onResume(){
        super.onResume();
        Log.d("Alex morgan","onResume");

    }



    @Override
    public void onStart(){
        super.onStart();
        Log.d("Alex morgan","onStart");


    }





    /**
     * Orders package names by values read from shared preferences under the mode given at
     * construction; mode names match case-insensitively, and an unknown mode returns 0, which
     * leaves the order unchanged because Collections.sort is stable.
     */
    private class NewComparator implements Comparator<String> {
        private String sortBy;
        public NewComparator(String      sortBy) {
            this.sortBy = sortBy;
        }
        @Override
        public int compare(String packageName1, String packageName2) {

            if (sortBy.equalsIgnoreCase("AZ")) {
                // Packages without a stored label compare as "no", so they group together with any
                // app labelled "no".
                final String name1 = sharedPref.getString(packageName1+"_label","no");
                final String name2 = sharedPref.getString(packageName2+"_label","no");
                return name1.compareToIgnoreCase(name2);
            }else if (sortBy.equalsIgnoreCase("ZA")) {
                final String name1 = sharedPref.getString(packageName1+"_label","no");
                final String name2 = sharedPref.getString(packageName2+"_label","no");
                return name2.compareToIgnoreCase(name1);
            }


            else if (sortBy.equalsIgnoreCase("LEVELup")) {
                // LEVELup sorts descending by the stored "_incex_end" value and LEVELdown
                // ascending, with a missing value counting as -1.
                Long a = Long.valueOf(sharedPref.getInt(packageName1+"_incex_end",-1));
                Long b = Long.valueOf(sharedPref.getInt(packageName2+"_incex_end",-1));
                return b.compareTo(a);
            }else if (sortBy.equalsIgnoreCase("LEVELdown")) {
                Long a = Long.valueOf(sharedPref.getInt(packageName1+"_incex_end",-1));
                Long b = Long.valueOf(sharedPref.getInt(packageName2+"_incex_end",-1));
                return a.compareTo(b);
            }
            else if (sortBy.equalsIgnoreCase("FIRSTUSER")) {
                // Ascending by stored "_type", so 0 (drawn as user by the adapter) comes before 1
                // (system); a missing type counts as 0.
                Long a = Long.valueOf(sharedPref.getInt(packageName1+"_type",0));
                Long b = Long.valueOf(sharedPref.getInt(packageName2+"_type",0));
                return a.compareTo(b);
            }

            return 0;
        }
    }

    /**
     * Logs the event with a single int parameter under the given key.
     */
    public void click_firebase (String event,String key,int value){
        final Bundle params = new Bundle();
        params.putInt(key, value);
        mFBanalytics.logEvent(event, params);
    }



}
