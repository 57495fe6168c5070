/*
 * Shows a grid of the packages saved under one page index, gives each a weighted permission score,
 * and lets the user reorder the grid. onCreate reads the page index and count from the launching
 * intent and collects the package names stored in SharedPreferences under a key prefix chosen by
 * that index. It sums each package's stored per-group levels into a score, saves it as
 * "<package>_incex_end", sorts the names A-Z and hands the same list to
 * applistpage_GridItemAdapter. The options menu re-sorts that list with NewComparator, which reads
 * labels, scores and types from the same preference file, and then sets a fresh adapter. Unless a
 * pro flag is set, onResume replaces the IronSource banner inside alp_banner.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class applistpage extends AppCompatActivity {

    /**
     * Filled in onCreate by splitting installed packages on FLAG_SYSTEM; packageListALL receives
     * every package and the other two each receive one side of the split.
     */
    private List <PackageInfo> packageListuser;
    private List <PackageInfo> packageListsystem;
    private List <PackageInfo> packageListALL;
    private List <PackageInfo> packageListselected;
    private PackageManager packageManager;
    private PackageManager packageManagerPER;
    private applistpage_GridItemAdapter applistpageGridItemAdapter;
    GridView gridView;

    public int state;

    SharedPreferences sharedPref;
    /**
     * Ten group names whose positions match the indices of levelall in onCreate; each name is
     * appended to a package name to form the preference key holding that group's level.
     */
    private String[] myper;
    private int numberus = 0;
    private int numbersys =0;
    private int numberall = 0;

    private String allsysteamappsUSER= "";
    private String allsysteamappsSystem= "";

    private FirebaseAnalytics mFBanalytics;
    /**
     * The adapter opens the same preference file name, so both read the labels, types and scores
     * written under it.
     */
    String MyPREFERENCES = "Revo7012P";
    /**
     * Page index from the intent, 0 to 3; it picks the key prefix in onCreate and the colour set
     * of level images in the adapter.
     */
    int index ;
    /**
     * Package names shown in the grid; the adapter holds this exact list, and the menu sorts it in
     * place.
     */
    List< String > selectedpackages;



    /**
     * Both flags are read once in onCreate; if either is true, onResume and secoundbannerinit
     * create no banner.
     */
    boolean pro =false;
    boolean prokey =false;
    private IronSourceBannerLayout iBanner;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applistpage);
        // FIREBASE SETTINGS
        mFBanalytics = FirebaseAnalytics.getInstance(this);
        // A missing page_count defaults to 0, so the key loops below add nothing and the grid is
        // empty.
        String pagelabel =getIntent().getStringExtra("page_label");
        final String pagelabel_apppage =getIntent().getStringExtra("page_label_apppage");
        int pagecount =getIntent().getIntExtra("page_count",0);
        index= getIntent().getIntExtra("page_index",0);
        setTitle(pagelabel);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        sharedPref = this.getSharedPreferences(
                MyPREFERENCES, Context.MODE_PRIVATE);

        // Applies the saved language, defaulting to "en", to this activity's resources, so
        // resource lookups made after this point use it.
        String languageToLoad  = sharedPref.getString("settings_lang", "en"); // your language
        Locale locale = new Locale("" + languageToLoad);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        pro = sharedPref.getBoolean("PRO", false);
        prokey = sharedPref.getBoolean("MYKEY_PRO",false);




        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int mWidthPixels = metrics.widthPixels;
        int mHeightPixels = metrics.heightPixels;

        // Physical size from pixels and dpi, for example 1080x1920 at 420 dpi gives about 2.57 by
        // 4.57 inches, so the diagonal is about 5.25 and the screen is locked to portrait below;
        // 1080x2340 at 400 dpi gives about 6.44 and stays free.
        double xInches= (double)mWidthPixels/(double)metrics.xdpi;
        double yInches= (double)mHeightPixels/(double)metrics.ydpi;
        double diagonalInches = Math.sqrt(Math.pow(xInches, 2)+Math.pow(yInches, 2));

        Log.d("debug", "Screen inches : " + diagonalInches);

        if(diagonalInches < 6.05) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        myper = new String[]{"CALENDAR", "CAMERA", "CONTACTS", "LOCATION", "MICROPHONE", "PHONE", "BODY_SENSOR", "SMS", "STORAGE", "OTHERS"};



        packageManager = getPackageManager();
        // GET_PROVIDERS also fills each PackageInfo's provider list; the FLAG_SYSTEM split below
        // reads only applicationInfo.
        List <PackageInfo> packageListALLUN = packageManager.getInstalledPackages (PackageManager.GET_PROVIDERS);
        packageListselected =   new  ArrayList < > ();
        packageListsystem =   new  ArrayList < > ();
        packageListuser =   new  ArrayList < > ();
        packageListALL =   new  ArrayList <> ();
        numberus = 0;
        numbersys = 0;

        selectedpackages  = new  ArrayList < > ();

        // Keys are a prefix tied to the index ("3h", "2m", "1l", "0n") followed by the position i.
        // A missing key still adds the string "NO". An index outside 0-3 leaves the list empty.
        switch (index){
            case 3:
                for (int i= 0;i<pagecount;i++) {
                    Log.d("---ALEX MORGAN test ","!!    " + sharedPref.getString("3h"+i,"NO") );
                    selectedpackages.add(sharedPref.getString("3h"+i,"NO"));
                }
                break;
            case 2:

                for (int i= 0;i<pagecount;i++) {
                    Log.d("---ALEX MORGAN test ","!!    " + sharedPref.getString("3h"+i,"NO") );
                    selectedpackages.add(sharedPref.getString("2m"+i,"NO"));
                }
                break;
            case 1:
                for (int i= 0;i<pagecount;i++) {
                    Log.d("---ALEX MORGAN test ","!!    " + sharedPref.getString("3h"+i,"NO") );
                    selectedpackages.add(sharedPref.getString("1l"+i,"NO"));
                }
                break;
            case 0:
                for (int i= 0;i<pagecount;i++) {
                    Log.d("---ALEX MORGAN test ","!!    " + sharedPref.getString("3h"+i,"NO") );
                    selectedpackages.add(sharedPref.getString("0n"+i,"NO"));
                }
                break;
        }
        // weight each permission group's level into one score per package
        SharedPreferences.Editor editor = sharedPref.edit();
        // Weights per group level: 0 gives 0, 1 gives 6, 2 gives 8, 3 gives 15. A missing level
        // (-1) or any other value adds nothing. For example CAMERA 3, LOCATION 2 and SMS 1 score
        // 15+8+6 = 29, and the maximum is 10×15 = 150.
        for ( int i = 0; i < selectedpackages.size(); i++) {
            // A new array per package keeps one package's weights from carrying into the next.
            int levelall[] = new int[10];
            for (int p = 0; p<(levelall.length);p++){

                levelall[p]=0;
            }

            for (int j = 0; j < myper.length; j++) {
                int level = sharedPref.getInt( selectedpackages.get(i) + myper[j], -1);
                if (level == 0)
                {
                    levelall[j] = level;
                }
                if (level == 1)
                {
                    levelall[j] = level*6;
                }
                if (level == 2)
                {
                    levelall[j] = level*4;
                }
                if (level == 3)
                {
                    levelall[j] = level*5;
                }

            }
            // Adds all ten slots, so it relies on myper having exactly ten entries to match
            // levelall.
            int finallevel = levelall[0]+ levelall[1]+levelall[2]+levelall[3]+levelall[4]+levelall[5]+levelall[6]+levelall[7]+levelall[8]+levelall[9];
            // The adapter buckets this score into a level image, and the LEVELup/LEVELdown sorts
            // order by it.
            editor.putInt(selectedpackages.get(i) +"_incex_end",finallevel);
        }
        // commit writes synchronously, so the scores are stored before the grid is built and
        // sorted below.
        editor.commit();




        // add all a packages to list.
        for (PackageInfo ai:
                packageListALLUN) {
            // The split into packageListuser and packageListsystem follows FLAG_SYSTEM. The grid
            // itself is built only from selectedpackages.
            if ((ai.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                packageListALL.add(ai);
                packageListuser.add(ai);

            } else {

                packageListALL.add(ai);
                packageListsystem.add(ai);

            }

        }



        // Initial order is A-Z by the stored "_label" value, not by package name.
        Collections.sort(selectedpackages,new NewComparator("AZ"));
        gridView = findViewById(R.id.gridview1);
        // The adapter keeps a reference to selectedpackages, so whatever order that list has is
        // the order the cells appear in.
        applistpageGridItemAdapter = new applistpage_GridItemAdapter(this,selectedpackages,index);

        gridView.setAdapter(applistpageGridItemAdapter);




        // position indexes selectedpackages in its current sorted order, matching the cell the
        // adapter drew there.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                click_firebase("ApplistPage_Selectapp","Click",1);
                Intent appPage = new Intent(applistpage.this, app_page.class);
                appPage.putExtra("page_label", pagelabel_apppage);
                appPage.putExtra("page_index", index);
                // app_page receives the package name plus the page label and index that came in
                // with this activity's intent.
                appPage.putExtra("page_package", selectedpackages.get(position));

                startActivity(appPage);



            }

        });





    }

    @Override
    public void onResume() {
        super.onResume();
        // Pro users skip both the banner and IronSource.onResume.
        if (pro || prokey == true) {

        }else{
            // The old banner is destroyed and taken out of alp_banner before a new one is created,
            // so repeated resumes do not stack banners there.
            if (iBanner != null) {
                IronSource.destroyBanner(iBanner);
                ((RelativeLayout) findViewById(R.id.alp_banner)).removeView(iBanner);
            }
            // Runs after the old banner is removed, since secoundbannerinit always creates and
            // adds a new one.
            secoundbannerinit(pro,prokey);

            IronSource.onResume(this);
        }


        Log.d("Alex Morgan", "onResume");
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Called on every pause, including for pro users whose resume skipped it.
        IronSource.onPause(this);
        Log.d("Alex Morgan", "onPause");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater =getMenuInflater();
        inflater.inflate(R.menu.appalist_page_menu,menu);


        return true;

    }



    /**
     * Each sort branch sorts selectedpackages in place, then sets a new adapter so the grid
     * redraws in the new order. Any other item, including the Up arrow enabled in onCreate, goes
     * back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)  {
        int id = item.getItemId();

        if (id == R.id.action_sort_az) {

            click_firebase("ApplistPage_Sort_AZ","Click",1);
         Collections.sort(selectedpackages,new NewComparator("AZ"));
            applistpageGridItemAdapter = new applistpage_GridItemAdapter(this,selectedpackages,index);

            gridView.setAdapter(applistpageGridItemAdapter);
            return true;
        }else  if (id == R.id.action_sort_za) {
            click_firebase("ApplistPage_Sort_ZA","Click",1);
            Collections.sort(selectedpackages,new NewComparator("ZA"));
            applistpageGridItemAdapter = new applistpage_GridItemAdapter(this,selectedpackages,index);

            gridView.setAdapter(applistpageGridItemAdapter);
            return true;
        }
        else  if (id == R.id.action_sort_level_up) {
            click_firebase("ApplistPage_Sort_HighLevel","Click",1);
            Collections.sort(selectedpackages,new NewComparator("LEVELup"));
            applistpageGridItemAdapter = new applistpage_GridItemAdapter(this,selectedpackages,index);

            gridView.setAdapter(applistpageGridItemAdapter);
            return true;
        }
        else  if (id == R.id.action_sort_level_down) {
            click_firebase("ApplistPage_Sort_LowLevel","Click",1);
            Collections.sort(selectedpackages,new NewComparator("LEVELdown"));
            applistpageGridItemAdapter = new applistpage_GridItemAdapter(this,selectedpackages,index);

            gridView.setAdapter(applistpageGridItemAdapter);
            return true;
        }
        else  if (id == R.id.action_sort_first_user) {
            click_firebase("ApplistPage_Sort_FIRSTUSER","Click",1);
            // FIRSTUSER orders by the stored "_type" value, which puts type 0 (user badge in the
            // adapter) before type 1 (system badge).
            Collections.sort(selectedpackages,new NewComparator("FIRSTUSER"));
            applistpageGridItemAdapter = new applistpage_GridItemAdapter(this,selectedpackages,index);

            gridView.setAdapter(applistpageGridItemAdapter);
            return true;
        }



        else {


            onBackPressed();
            return super.onOptionsItemSelected(item);

        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Destroys the current banner when leaving by back or by the Up arrow.
        IronSource.destroyBanner(iBanner);
        Log.d("YAS","banneronBackPressed ");

    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations re-apply the saved language the same way onCreate does, so a
        // configuration change does not reset resources to the system locale.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            String languageToLoad  = sharedPref.getString("settings_lang", "en"); // your language
            Locale locale = new Locale("" + languageToLoad);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            String languageToLoad  = sharedPref.getString("settings_lang", "en"); // your language
            Locale locale = new Locale("" + languageToLoad);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.d("Alex Morgan", "onStart");
    }

        /**
         * Logs the event "event" with a single int parameter stored under "key".
         */
        public void click_firebase(String event,String key, int value){
        Bundle bundle = new Bundle();
        bundle.putInt(key,value);
        mFBanalytics.logEvent(event, bundle);

    }

    /**
     * Returns at once when either flag is true. Otherwise it creates a new banner, adds it to
     * alp_banner, attaches a listener that only logs, starts loading and runs the SDK's
     * integration check. It keeps no guard against an existing banner, so the caller must remove
     * the old one first, as onResume does.
     */
    private void secoundbannerinit(boolean pro, boolean prokey) {
        if (pro || prokey == true) {
            return;
        }
        else{


                // These checks only log and do not change what is created.
                if (!IronSource.isInterstitialReady()) {
                    Log.d("YAS", "banner start init");
                }
                if (iBanner != null) {
                    Log.d("YAS", "banner not null!!!");
                } else {
                    Log.d("YAS", "banner null!!!");
                }

                // device_tablet is read from preferences with a default of false, so without that
                // key a LARGE banner is used.
                boolean tablet =  sharedPref.getBoolean("device_tablet", false);
                if (tablet){
                    iBanner = IronSource.createBanner(this, ISBannerSize.SMART);
                }else{
                    iBanner = IronSource.createBanner(this, ISBannerSize.LARGE);
                }


                RelativeLayout banner_posit = findViewById(R.id.alp_banner);
                banner_posit.addView(iBanner);


            if (iBanner != null) {
                Log.d("YAS", "banner setLevelPlayBannerListener");
                // The callbacks only log, so a failed load is not retried until the next onResume
                // creates a new banner.
                iBanner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
                    @Override
                    public void onAdLoaded(AdInfo adInfo) {
                        Log.d("YAS", "Banner onAdLoaded");


                        // The banner is loaded.
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError ironSourceError) {
                        Log.d("YAS","Banner onAdLoadFailed error " + ironSourceError);
                        // The banner failed to load.
                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {

                        Log.d("YAS", "Banner onAdClicked");

                        // This method is called when banner is clicked.
                    }

                    @Override
                    public void onAdScreenPresented(AdInfo adInfo) {
                        // This method is called when the Screen Presented a banner.
                        Log.d("YAS", "Banner onAdScreenPresented");

                    }

                    @Override
                    public void onAdScreenDismissed(AdInfo adInfo) {
                        // This method is called when the Screen dismissed  banner.
                        Log.d("YAS", "Banner onAdScreenDismissed");
                    }

                    @Override
                    public void onAdLeftApplication(AdInfo adInfo) {
                        Log.d("YAS", "Banner onAdLeftApplication");

                        // This method is called when a user would be taken out of the application context.
                    }
                });
                // Loading starts after the listener is attached, so the listener sees the load
                // result.
                IronSource.loadBanner(iBanner);
            }

            IntegrationHelper.validateIntegration(this);
        }


    }


    /**
     * Each comparison reads its values from sharedPref rather than caching them, so sorting n
     * packages does about n log n preference lookups per pass. An unrecognised mode returns 0, and
     * because Collections.sort is stable the list then keeps its order.
     */
    private class NewComparator implements Comparator<String> {

        private String sortBy;

        public NewComparator(String sortBy) {
            super();
            this.sortBy = sortBy;
        }

        public int compare(String obj1, String obj2) {
            int comparisonResult = 0;
            if (sortBy.equalsIgnoreCase("AZ")) {

                // Missing labels compare as "no", so unlabelled packages group together by that
                // text.
                return sharedPref.getString(obj1+"_label","no").compareToIgnoreCase(sharedPref.getString(obj2+"_label","no"));
            } else if (sortBy.equalsIgnoreCase("ZA")) {
                String tmpobj1 = sharedPref.getString(obj1+"_label","no");
                String tmpobj2 = sharedPref.getString(obj2+"_label","no");
                return tmpobj2.compareToIgnoreCase(tmpobj1);
            } else if (sortBy.equalsIgnoreCase("LEVELup")) {

                // Descending by score: with scores 29 and 15, Long(15).compareTo(29) is negative,
                // so the 29 package comes first. A missing score (-1) sorts after every stored
                // score, since stored scores are at least 0.
                long tmpobjLevel1 = sharedPref.getInt(obj1+"_incex_end",-1);
                long tmpobjLevel2 = sharedPref.getInt(obj2+"_incex_end",-1);

                return Long.valueOf(tmpobjLevel2).compareTo( Long.valueOf(tmpobjLevel1));

            } else if (sortBy.equalsIgnoreCase("LEVELdown")) {
                // Ascending by score, so missing scores (-1) come first, followed by 0.
                long tmpobjLevel1 = sharedPref.getInt(obj1+"_incex_end",-1);
                long tmpobjLevel2 = sharedPref.getInt(obj2+"_incex_end",-1);
                return Long.valueOf(tmpobjLevel1).compareTo( Long.valueOf(tmpobjLevel2));
            }else if (sortBy.equalsIgnoreCase("FIRSTUSER")) {
                long tmpobjLevel1 = sharedPref.getInt(obj1+"_type",0);
                long tmpobjLevel2 = sharedPref.getInt(obj2+"_type",0);
                return Long.valueOf(tmpobjLevel1).compareTo( Long.valueOf(tmpobjLevel2));
            }
            return comparisonResult;
        }
    }

}
