/*
 * Lets the user pick permission categories from a horizontal strip, then shows in a grid the
 * installed packages that hold every picked category, with menu options to sort that grid.
 * onCreate applies the saved language and builds parallel icon, label and key arrays for the
 * running Android version. It then collects the installed packages, wires the grid click and sets
 * up the strip. loadlist and loadlistoneselect check the picked keys in myselected against
 * per-package levels stored in the shared preferences, score the matches, sort them by label and
 * hand them to a new grid adapter. Grid taps and the sort items all read the resulting
 * myselectedpack list. In the free version a fresh IronSource banner is created on each resume.
 */
package com.welleno.revoapppermissions;

import android.app.AlertDialog;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * State is shared across the lifecycle callbacks, the two load methods, the menu handler and the
 * comparators. myselected holds the picked permission keys and myselectedpack holds the package
 * names that match all of them.
 */
public class permission_page extends AppCompatActivity {

    /**
     * Opened in onCreate and read by almost every method. It holds the language, the pro flags,
     * the first-open flag, per-package permission levels, labels, types and the computed level
     * scores.
     */
    SharedPreferences sharedPref;

    RecyclerView recyclerView;
    /**
     * Adapter for the horizontal permission strip; it is rebuilt in onCreate and
     * onRestoreInstanceState, and loadlistoneselect can ask it to redraw.
     */
    permission_page_listadapter adapter;
    /**
     * Display labels for the strip, index-aligned with mImgIds, mImgIdsSelected and the leading
     * entries of myper.
     */
    public String[] mtextIds;
    /**
     * Preference key suffixes, one per category. It has one more entry, OTHERS, than there are
     * icons and labels, and the level scoring walks all of its entries.
     */
    public String[] myper;

    /**
     * Icons for unselected strip entries; mImgIdsSelected holds the selected-state icon at the
     * same index.
     */
    private int[] mImgIds;
    private int[] mImgIdsSelected;

    private LayoutInflater mInflater;

    /**
     * Name of the preferences file that sharedPref opens.
     */
    String MyPREFERENCES = "Revo7012P"; //Revo7012P

    // Обявяване на GridView
    GridView gridView;

    // Packages that have all selected permissions
    private List<String> myselectedpack;

    private List<String> newmyselectedpack;

    String[] selectedpackages;

    /**
     * Replaced with a new instance after every load and every sort rather than being updated in
     * place.
     */
    private permisssion_GridItemAdapter gridItemAdapter;

    // Хранене на избраната пермисия
    List<String> myselected;
    List<String> newmyselected;

    private HorizontalScrollView horizontalScrollView;
    private LinearLayout mGallery;
    ImageView img;
    View view;

    /**
     * Set at the start of onCreate; the elapsed times printed in onCreate and in both load methods
     * are measured from here.
     */
    long startTime;

    private int numberus = 0;
    private int numbersys = 0;
    private int numberall = 0;

    private String allsysteamappsUSER = "";
    private String allsysteamappsSystem = "";

    private PackageManager packageManager;
    private PackageManager packageManagerPER;

    private List<PackageInfo> packageListselected;

    private List<PackageInfo> packageListsystem;
    private List<PackageInfo> packageListuser;
    /**
     * Every installed package in the order the package manager returned them; both load methods
     * scan this list, not the user or system lists.
     */
    private List<PackageInfo> packageListALL;

    private FirebaseAnalytics mFBanalytics;
    //PRO VERSION
    boolean pro = false;
    /**
     * Second pro flag; the banner is shown only when both this and pro are false.
     */
    boolean prokey = false;

    /**
     * NewComparator takes its mode as a string such as "AZ", not as one of these constants.
     */
    public enum SortBy {
        Name,
        Date,
        Size };

    /**
     * Banner currently in the container, replaced on each free-version resume; it stays null until
     * the first one is created.
     */
    private IronSourceBannerLayout banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or the strip, grid and banner
        // container lookups would return null.
        setContentView(R.layout.permission_page);

        mInflater = LayoutInflater.from(this);

        mFBanalytics = FirebaseAnalytics.getInstance(this);

        // Opened before anything else reads preferences, because the language, the pro flags and
        // the first-open flag all come from here.
        sharedPref = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);

        // Applies the saved language code, default "en", as the JVM default locale and as the
        // resources' locale before any string is loaded, so the title, the toast and the strip
        // labels below come out in that language.
        String lang = sharedPref.getString("settings_lang", "en");
        Locale myLocale = new Locale("" + lang);
        Locale.setDefault(myLocale);
        Resources res = getResources();
        Configuration conf = new Configuration(res.getConfiguration());
        conf.locale = myLocale;
        res.updateConfiguration(conf, res.getDisplayMetrics());

        // Same prompt that loadlist puts back when no package matches.
        setTitle(getResources().getString(R.string.permission_page_Please_select));

        Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.permission_page_Please_select), Toast.LENGTH_SHORT).show();


        Log.d("DEV Tester", "PermisisonPage Start");

        // Reference point for the elapsed times printed by onCreate, loadlist and
        // loadlistoneselect.
        startTime = System.currentTimeMillis();

        // The action bar can be absent depending on the theme, so the up button is set only when
        // one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        //check if app in free or pro version
        pro = sharedPref.getBoolean("PRO", false);
        // Both flags are read once here; onResume relies on these cached values to decide whether
        // to show a banner.
        prokey = sharedPref.getBoolean("MYKEY_PRO", false);


        SharedPreferences.Editor editor = sharedPref.edit();
        // Defaults to true, so the selection dialog appears on the first visit only. The flag is
        // committed as false right after the dialog is shown, so the restart triggered by the
        // dialog's OK button does not show it again.
        boolean firstopen = sharedPref.getBoolean("firstopenpermissionpage", true);
        Log.e("YAS", "firstope " + firstopen);
        if (firstopen) {

            showSelectionBox();

            editor.putBoolean("firstopenpermissionpage", false);
            editor.commit();
        }

        //проверка за дисплей
        DisplayMetrics dm = new DisplayMetrics();
        // Screen diagonal in inches from pixel size and physical dpi. Example: 1080 x 1920 at 440
        // dpi gives 2.45 and 4.36 inches, so the diagonal is about 5.0 and the screen is locked to
        // portrait. 1080 x 2340 at 420 dpi gives about 6.1, so it is left free to rotate.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        double wi = (double) width / (double) dm.xdpi;
        double hi = (double) height / (double) dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x + y);
        Log.d("debug", "Screen inches : " + screenInches);

        // Screens below 6.05 inches are held in portrait; larger ones keep the default
        // orientation.
        if (screenInches < 6.05) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }



        // Android 13 and later get 14 categories, with audio and photo/video instead of storage;
        // earlier versions get 13 categories that include storage. Position i in the strip pairs
        // icon i, label i and key myper[i], so any entry added here must go in at the same index
        // in all four arrays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            //разрешения които системата ги предлага

            mImgIds = new int[]{
                    R.mipmap.p_date_1, R.mipmap.p_camera_1, R.mipmap.p_contacts_1,
                    R.mipmap.p_location_1, R.mipmap.p_microphone_1, R.mipmap.p_phone_1,
                    R.mipmap.p_body_1, R.mipmap.p_sms_1, R.mipmap.p_nearby_1,
                    R.mipmap.p_calllog_1, R.mipmap.p_activity_1, R.mipmap.p_notification_1,
                    R.mipmap.p_music_1, R.mipmap.p_photo_1
            };

            // Selected-state icons, same order and count as mImgIds above.
            mImgIdsSelected = new int[]{
                    R.mipmap.p_date_2, R.mipmap.p_camera_2, R.mipmap.p_contacts_2,
                    R.mipmap.p_location_2, R.mipmap.p_microphone_2, R.mipmap.p_phone_2,
                    R.mipmap.p_body_2, R.mipmap.p_sms_2, R.mipmap.p_nearby_2,
                    R.mipmap.p_calllog_2, R.mipmap.p_activity_2, R.mipmap.p_notification_2,
                    R.mipmap.p_music_2, R.mipmap.p_photo_2
            };

            // Preference key suffixes; a package's level for a category is read under its package
            // name followed by one of these strings.
            myper = new String[]{
                    "CALENDAR", "CAMERA", "CONTACTS",
                    "LOCATION", "MICROPHONE", "PHONE",
                    "BODY_SENSOR", "SMS", "NEARBY",
                    "CALL_LOG", "ACTIVITY", "NOTIFICATIONS", "MEDIA_AUDIO", "PHOTO_VIDEO", "OTHERS"
            };

            // Sized to match the 14 icons; the extra OTHERS key in myper has no label.
            mtextIds = new String[14];
            mtextIds[0] = getResources().getString(R.string.per_calendar);
            mtextIds[1] = getResources().getString(R.string.per_camera);
            mtextIds[2] = getResources().getString(R.string.per_contacts);
            mtextIds[3] = getResources().getString(R.string.per_location);
            mtextIds[4] = getResources().getString(R.string.per_microphone);
            mtextIds[5] = getResources().getString(R.string.per_phone);

            mtextIds[6] = getResources().getString(R.string.per_bodysensor);
            mtextIds[7] = getResources().getString(R.string.per_sms);
            mtextIds[8] = getResources().getString(R.string.per_nearby);

            mtextIds[9] = getResources().getString(R.string.per_calllog);
            mtextIds[10] = getResources().getString(R.string.per_activity);
            mtextIds[11] = getResources().getString(R.string.per_notification);
            mtextIds[12] = getResources().getString(R.string.per_music);
            mtextIds[13] = getResources().getString(R.string.per_photo);

        } else {

            //разрешения които системата ги предлага

            mImgIds = new int[]{
                    R.mipmap.p_date_1, R.mipmap.p_camera_1, R.mipmap.p_contacts_1,
                    R.mipmap.p_location_1, R.mipmap.p_microphone_1, R.mipmap.p_phone_1,
                    R.mipmap.p_body_1, R.mipmap.p_sms_1, R.mipmap.p_storage_1, R.mipmap.p_nearby_1,
                    R.mipmap.p_calllog_1, R.mipmap.p_activity_1, R.mipmap.p_notification_1
            };

            // Selected-state icons for the pre-Android 13 set, same order as mImgIds.
            mImgIdsSelected = new int[]{
                    R.mipmap.p_date_2, R.mipmap.p_camera_2, R.mipmap.p_contacts_2,
                    R.mipmap.p_location_2, R.mipmap.p_microphone_2, R.mipmap.p_phone_2,
                    R.mipmap.p_body_2, R.mipmap.p_sms_2, R.mipmap.p_storage_2, R.mipmap.p_nearby_2,
                    R.mipmap.p_calllog_2, R.mipmap.p_activity_2, R.mipmap.p_notification_2
            };

            // Pre-Android 13 keys, including STORAGE; there are 14 of them against 13 icons and
            // labels.
            myper = new String[]{
                    "CALENDAR", "CAMERA", "CONTACTS",
                    "LOCATION", "MICROPHONE", "PHONE",
                    "BODY_SENSOR", "SMS", "STORAGE", "NEARBY",
                    "CALL_LOG", "ACTIVITY", "NOTIFICATIONS", "OTHERS"
            };

            // Sized to match the 13 icons of this branch.
            mtextIds = new String[13];
            mtextIds[0] = getResources().getString(R.string.per_calendar);
            mtextIds[1] = getResources().getString(R.string.per_camera);
            mtextIds[2] = getResources().getString(R.string.per_contacts);
            mtextIds[3] = getResources().getString(R.string.per_location);
            mtextIds[4] = getResources().getString(R.string.per_microphone);
            mtextIds[5] = getResources().getString(R.string.per_phone);

            mtextIds[6] = getResources().getString(R.string.per_bodysensor);
            mtextIds[7] = getResources().getString(R.string.per_sms);
            mtextIds[8] = getResources().getString(R.string.per_storage);

            mtextIds[9] = getResources().getString(R.string.per_nearby);
            mtextIds[10] = getResources().getString(R.string.per_calllog);
            mtextIds[11] = getResources().getString(R.string.per_activity);
            mtextIds[12] = getResources().getString(R.string.per_notification);

        }

        // Starts empty; onRestoreInstanceState appends restored keys to this same list, so it has
        // to exist before that runs.
        myselected = new ArrayList<String>();

        // Strip position to preselect, passed in by whoever started this screen; it is -1 when the
        // extra is absent or after "clear all".
        int state = getIntent().getIntExtra("permission_state", -1);

        // The strip is a RecyclerView laid out horizontally below; the grid further down shows the
        // matching packages.
        recyclerView = findViewById(R.id.rvAnimals);

        // Set layout manager to position the items

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        packageManager = getPackageManager();

        // Loaded once per activity instance, so packages installed or removed while this screen is
        // open are not seen until it is recreated.
        final List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS);

        packageListselected = new ArrayList<PackageInfo>();

        packageListsystem = new ArrayList<PackageInfo>();
        packageListuser = new ArrayList<PackageInfo>();
        packageListALL = new ArrayList<PackageInfo>();

        numberus = 0;
        numbersys = 0;

        // packageListALL receives every package in returned order. The user and system lists split
        // the same packages by FLAG_SYSTEM, so each package lands in exactly one of them.
        for (final PackageInfo packageInfo : packages) {

            // A zero FLAG_SYSTEM bit marks a user-installed app.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                packageListALL.add(packageInfo);

                packageListuser.add(packageInfo);

            } else {

                packageListALL.add(packageInfo);

                packageListsystem.add(packageInfo);
            }

        }

        // The grid has no adapter until a load method runs, so it starts empty.
        gridView = findViewById(R.id.permisison_page_gridview1);

        // Настройване на Onclick
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                click_firebase("PermissionPage_Selectapp", "Click", 1);

                Intent intent = new Intent(permission_page.this, app_page.class);

                intent.putExtra("page_index", 4);

                // The grid adapter is always built from myselectedpack in its current order, so
                // the tapped position indexes the same list even after a sort.
                intent.putExtra("page_package", myselectedpack.get(position));

                startActivity(intent);

            }
        });


        // A preselected position is handed to the strip adapter and scrolled into view; otherwise
        // the strip starts with nothing preselected.
        if (state > -1) {

            adapter = new permission_page_listadapter(permission_page.this, mtextIds, myper, mImgIds, mImgIdsSelected, state);
            recyclerView.setAdapter(adapter);
            recyclerView.smoothScrollToPosition(state);

            Log.d("DEV TESTER", "state " + state);

        } else {

            // -1 tells the strip adapter that no entry is preselected.
            adapter = new permission_page_listadapter(permission_page.this, mtextIds, myper, mImgIds, mImgIdsSelected, -1);
            recyclerView.setAdapter(adapter);

        }

        // Prints how long onCreate took since startTime, in milliseconds.
        long endTime = System.currentTimeMillis();
        Long result = endTime - startTime;


        System.out.println(result);

    }

    //scondbanner
    public void onResume() {
        super.onResume();

        // The banner and its lifecycle calls run only when neither pro flag is set. Any earlier
        // banner is destroyed and taken out of the container first, because each call to
        // secoundbannerinit creates a new banner and adds it to the container.
        if (!pro && !prokey) {
            if (banner != null) {
                IronSource.destroyBanner(banner);
                ((RelativeLayout) findViewById(R.id.permisison_page_banner)).removeView(banner);
            }
            secoundbannerinit(pro, prokey);
            // The IronSource resume call runs only in the free version, while onPause below calls
            // IronSource.onPause in every case.
            IronSource.onResume(this);
        }

        Log.d("Dev tester", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called whether or not a banner exists.
        IronSource.onPause(this);
    }

    /**
     * Rebuilds the matching list from myselected. A package matches when every picked key has a
     * stored level above zero under the package name plus that key. Each match is then scored, and
     * the score is stored under the name plus "_incex_end". Finally the title shows the match
     * count, the list is sorted by label A to Z and a new grid adapter is set. With an empty
     * selection no case of the switch runs, nothing matches and the title reverts to the prompt.
     */
    public void loadlist(boolean clear) {

        // One slot per picked key, with room for 15 keys.
        int[] b = new int[15];

        // With clear false the current list is kept and new matches are appended to it.
        if (clear) {
            myselectedpack = new ArrayList<String>();
        }

        for (int a = 0; a < packageListALL.size(); a++) {

            // Reset for every package, so slots beyond the selection size stay at -1 and can never
            // pass a > 0 test.
            for (int c = 0; c < b.length; c++) {
                b[c] = -1;
            }

            String packagep = packageListALL.get(a).packageName;

            for (int b1 = 0; b1 < myselected.size(); b1++) {

                // A missing entry reads as -1, so a package without a stored level for a picked
                // key never matches.
                b[b1] = sharedPref.getInt(packagep + myselected.get(b1), -1);
            }

            // The case for n picked keys tests slots 0 to n-1. Example: myselected = [CAMERA, SMS]
            // with stored levels 2 and 0 gives b = {2, 0, -1, ...}; case 2 fails on b[1], so the
            // package is left out.
            switch (myselected.size()) {

                case 1:

                    if (b[0] > 0) {
                        myselectedpack.add(packageListALL.get(a).packageName);
                    }

                    break;

                case 2:

                    if (b[0] > 0 && b[1] > 0) {
                        myselectedpack.add(packageListALL.get(a).packageName);
                    }

                    break;

                case 3:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;

                case 4:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;

                case 5:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;

                case 6:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;

                case 7:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;

                case 8:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;

                case 9:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                case 10:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0 && b[9] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                case 11:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0 && b[9] > 0 && b[10] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                case 12:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0 && b[9] > 0 && b[10] > 0 && b[11] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                case 13:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0 && b[9] > 0 && b[10] > 0 && b[11] > 0 && b[12] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                case 14:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0 && b[9] > 0 && b[10] > 0 && b[11] > 0 && b[12] > 0 && b[13] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                case 15:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0 && b[9] > 0 && b[10] > 0 && b[11] > 0 && b[12] > 0 && b[13] > 0 && b[14] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;


                default:

                    break;

            }

            // Prints the time since onCreate once per scanned package.
            long endTime = System.currentTimeMillis();
            Long result = endTime - startTime;


            System.out.println(result);

        }

        // Store a weighted score of each package's permission levels for level sorting
        SharedPreferences.Editor editor = sharedPref.edit();
        // Scores only the matched packages; others keep whatever score a previous load stored for
        // them.
        for (int i = 0; i < myselectedpack.size(); i++) {

            int[] value = new int[15];

            for (int b1 = 0; b1 < value.length; b1++) {

                value[b1] = 0;
            }

            // Walks every key in myper, not just the picked ones, so the score reflects all of a
            // package's categories. value has 15 slots, matching the 15 keys on Android 13 and
            // later.
            for (int a = 0; a < myper.length; a++) {

                int d = sharedPref.getInt(myselectedpack.get(i) + myper[a], -1);

                // Levels map to weights: 0 to 0, 1 to 6, 2 to 8 and 3 to 15; any other value,
                // including -1 for no entry, leaves the slot at 0. Example: levels 1, 2 and 3 on
                // three keys give 6 + 8 + 15 = 29.
                if (d == 0) {

                    value[a] = d;
                }

                if (d == 1) {

                    value[a] = d * 6;
                }

                if (d == 2) {
                    value[a] = d * 4;
                }

                if (d == 3) {

                    value[a] = d * 5;

                }
            }

            // Sums all 15 slots; on older versions the unused last slot stays 0.
            int score = value[0] + value[1] + value[2] + value[3] + value[4] + value[5] + value[6] + value[7] + value[8] + value[9] + value[10] + value[11] + value[12] + value[13] + value[14];

            // The "LEVELup" and "LEVELdown" sort modes read this score back.
            editor.putInt(myselectedpack.get(i) + "_incex_end", score);
            Log.d("DEV TESTER", myselectedpack.get(i) + " 1 " + value[0] + " 2 " + value[1] + " 3 " + value[2] + " 4 " + value[3] + " 5 " + value[4] + " 6 " + value[5] + " 7 " + value[6] + " 8 " + value[7] + " 9 " + value[8] + " 10 " + value[9]);

        }
        // Committed before any level sort reads the scores back through sharedPref, because edits
        // left in the editor are not visible to getInt.
        editor.commit();

        // The title shows how many packages match, or the prompt when none do.
        if (myselectedpack.size() == 0) {

            setTitle(getResources().getString(R.string.permission_page_Please_select));
        } else {

            setTitle(myselectedpack.size() + " " + getResources().getString(R.string.permission_page_selected_permission));

        }

        // Each load ends in A-to-Z label order, whatever sort the user picked earlier.
        Collections.sort(myselectedpack, new NewComparator("AZ"));

        // Show
        gridItemAdapter = new permisssion_GridItemAdapter(permission_page.this, myselectedpack, 4);

        // A new adapter is set each time, so the grid shows the newly filtered list.
        gridView.setAdapter(gridItemAdapter);

    }

    /**
     * Filters, scores, titles and sorts exactly like loadlist. When adapter1 is true it also tells
     * the strip adapter to redraw after the grid has been rebuilt.
     */
    public void loadlistoneselect(boolean clear, boolean adapter1) {

        int[] b = new int[15];

        if (clear) {
            myselectedpack = new ArrayList<String>();
        }

        for (int a = 0; a < packageListALL.size(); a++) {

            for (int c = 0; c < b.length; c++) {
                b[c] = -1;
            }

            String packagep = packageListALL.get(a).packageName;

            for (int b1 = 0; b1 < myselected.size(); b1++) {

                // Reads the level for each picked key; absent entries are -1 and fail the tests
                // below.
                b[b1] = sharedPref.getInt(packagep + myselected.get(b1), -1);
            }

            // The case for n picked keys needs every slot from 0 to n-1 above zero; a selection
            // larger than any case reaches default and adds nothing.
            switch (myselected.size()) {

                case 1:

                    if (b[0] > 0) {
                        myselectedpack.add(packageListALL.get(a).packageName);
                    }

                    break;

                case 2:

                    if (b[0] > 0 && b[1] > 0) {
                        myselectedpack.add(packageListALL.get(a).packageName);
                    }

                    break;

                case 3:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;

                case 4:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;

                case 5:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;

                case 6:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;

                case 7:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;

                case 8:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;

                case 9:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                case 10:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0 && b[9] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                case 11:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0 && b[9] > 0 && b[10] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                case 12:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0 && b[9] > 0 && b[10] > 0 && b[11] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                case 13:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0 && b[9] > 0 && b[10] > 0 && b[11] > 0 && b[12] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                case 14:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0 && b[9] > 0 && b[10] > 0 && b[11] > 0 && b[12] > 0 && b[13] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                case 15:

                    if (b[0] > 0 && b[1] > 0 && b[2] > 0 && b[3] > 0 && b[4] > 0 && b[5] > 0 && b[6] > 0 && b[7] > 0 && b[8] > 0 && b[9] > 0 && b[10] > 0 && b[11] > 0 && b[12] > 0 && b[13] > 0 && b[14] > 0) {

                        myselectedpack.add(packageListALL.get(a).packageName);

                    }

                    break;


                default:

                    break;

            }

            long endTime = System.currentTimeMillis();
            Long result = endTime - startTime;


            System.out.println(result);

        }

        // Store a weighted score of each package's permission levels for level sorting
        SharedPreferences.Editor editor = sharedPref.edit();
        for (int i = 0; i < myselectedpack.size(); i++) {

            int[] value = new int[15];

            for (int b1 = 0; b1 < value.length; b1++) {

                value[b1] = 0;
            }

            for (int a = 0; a < myper.length; a++) {

                // Scored across all myper keys with the same 0, 6, 8, 15 weights as in loadlist.
                int d = sharedPref.getInt(myselectedpack.get(i) + myper[a], -1);

                if (d == 0) {

                    value[a] = d;
                }

                if (d == 1) {

                    value[a] = d * 6;
                }

                if (d == 2) {
                    value[a] = d * 4;
                }

                if (d == 3) {

                    value[a] = d * 5;

                }
            }

            int score = value[0] + value[1] + value[2] + value[3] + value[4] + value[5] + value[6] + value[7] + value[8] + value[9] + value[10] + value[11] + value[12] + value[13] + value[14];

            editor.putInt(myselectedpack.get(i) + "_incex_end", score);
            Log.d("DEV TESTER", myselectedpack.get(i) + " 1 " + value[0] + " 2 " + value[1] + " 3 " + value[2] + " 4 " + value[3] + " 5 " + value[4] + " 6 " + value[5] + " 7 " + value[6] + " 8 " + value[7] + " 9 " + value[8] + " 10 " + value[9]);

        }
        // Committed so later level sorts read the new scores.
        editor.commit();

        if (myselectedpack.size() == 0) {

            setTitle(getResources().getString(R.string.permission_page_Please_select));
        } else {

            setTitle(myselectedpack.size() + " " + getResources().getString(R.string.permission_page_selected_permission));

        }

        Collections.sort(myselectedpack, new NewComparator("AZ"));

        // Show
        gridItemAdapter = new permisssion_GridItemAdapter(permission_page.this, myselectedpack, 4);

        gridView.setAdapter(gridItemAdapter);
        // Called only after the grid adapter is set, so the strip's redraw comes after the new
        // match list is in place.
        if (adapter1) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Saves the picked keys as a count under "size" and one string per key under "selected0",
     * "selected1" and so on; onRestoreInstanceState reads the same keys back.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putInt("size", myselected.size());
        for (int i = 0; i < myselected.size(); i++) {
            savedInstanceState.putString("selected" + i, myselected.get(i));
        }

        Log.d("DEV tester", "onSaveInstanceState");

    }

    /**
     * Runs after onCreate has created an empty myselected, so the saved keys are appended to it.
     * The strip adapter is then rebuilt with no preselected position, and loadlist(true) rebuilds
     * the grid from the restored keys.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Reads 0 when no count was saved, so the loop adds nothing.
        int size = savedInstanceState.getInt("size");

        for (int i = 0; i < size; i++) {

            myselected.add(savedInstanceState.getString("selected" + i));
        }


        adapter = new permission_page_listadapter(permission_page.this, mtextIds, myper, mImgIds, mImgIdsSelected, -1);
        recyclerView.setAdapter(adapter);

        loadlist(true);

        Log.d("DEV tester", "onRestoreInstanceState " + size);

    }

    /**
     * Inflates the sort items and the clear item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.permission_page_menu, menu);
        return true;
    }

    /**
     * Each sort item re-sorts myselectedpack in place and sets a new grid adapter. When nothing is
     * picked it only shows the prompt toast and still reports the item as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_sort_az) {
            if (myselected.isEmpty()) {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.permission_page_Please_select), Toast.LENGTH_SHORT).show();
            } else {

                click_firebase("PermissionPage_Sort_AZ", "Click", 1);

                // Label order, case-insensitive.
                Collections.sort(myselectedpack, new NewComparator("AZ"));

                // Show
                gridItemAdapter = new permisssion_GridItemAdapter(permission_page.this, myselectedpack, 4);

                gridView.setAdapter(gridItemAdapter);
            }

            return true;
        }

        if (id == R.id.action_sort_za) {
            if (myselected.isEmpty()) {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.permission_page_Please_select), Toast.LENGTH_SHORT).show();
            } else {

                click_firebase("PermissionPage_Sort_ZA", "Click", 1);
                Collections.sort(myselectedpack, new NewComparator("ZA"));

                // Show
                gridItemAdapter = new permisssion_GridItemAdapter(permission_page.this, myselectedpack, 4);

                gridView.setAdapter(gridItemAdapter);
            }

            return true;
        }

        if (id == R.id.action_sort_level_up) {
            if (myselected.isEmpty()) {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.permission_page_Please_select), Toast.LENGTH_SHORT).show();
            } else {

                click_firebase("PermissionPage_Sort_High", "Click", 1);
                // Highest stored level score first.
                Collections.sort(myselectedpack, new NewComparator("LEVELup"));

                // Show
                gridItemAdapter = new permisssion_GridItemAdapter(permission_page.this, myselectedpack, 4);

                gridView.setAdapter(gridItemAdapter);
            }

            return true;
        }


        if (id == R.id.action_sort_level_down) {


            if (myselected.isEmpty()) {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.permission_page_Please_select), Toast.LENGTH_SHORT).show();
            } else {

                click_firebase("PermissionPage_Sort_Low", "Click", 1);
                // Lowest stored level score first.
                Collections.sort(myselectedpack, new NewComparator("LEVELdown"));

                // Show
                gridItemAdapter = new permisssion_GridItemAdapter(permission_page.this, myselectedpack, 4);

                gridView.setAdapter(gridItemAdapter);
            }

            return true;
        }

        if (id == R.id.action_sort_first_user) {

            if (myselected.isEmpty()) {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.permission_page_Please_select), Toast.LENGTH_SHORT).show();
            } else {

                click_firebase("PermissionPage_Sort_FIRSTUSER", "Click", 1);

                // Ascending by the integer stored under the package name plus "_type", with 0 when
                // absent.
                Collections.sort(myselectedpack, new NewComparator("FIRSTUSER"));

                // Show
                gridItemAdapter = new permisssion_GridItemAdapter(permission_page.this, myselectedpack, 4);

                gridView.setAdapter(gridItemAdapter);
            }

            return true;
        }

        // Clears the selection and restarts this activity from its own intent with
        // permission_state set to -1. The strip then comes back with nothing preselected and the
        // grid starts empty.
        if (id == R.id.action_clear_all) {

            click_firebase("PermissionPage_Clear_filter", "Click", 1);
            myselected.clear();
            Intent intent = getIntent();
            finish();
            intent.putExtra("permission_state", -1);
            startActivity(intent);

            return true;
        }

        // Items not matched above, the home button included, reach onBackPressed, which closes the
        // activity, and then the superclass handler.
        if (item.getItemId() == android.R.id.home) {

        }

        //Закриваме Activity при натискане на back бутона
        onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Default back handling, which finishes this activity.
        super.onBackPressed();

    }

    @Override
    protected void onRestart() {
        // Re-applies the resources' current configuration and display metrics. It reuses whatever
        // locale that configuration already holds and does not read the saved language again.
        super.onRestart();

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration newconfig = new Configuration(resources.getConfiguration());
        resources.updateConfiguration(newconfig, dm);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for changes the activity declares it handles itself. Both
        // orientation branches re-apply the saved language, so a rotation does not fall back to
        // the system locale; any other orientation value changes nothing.
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            String lang = sharedPref.getString("settings_lang", "en");
            Locale myLocale = new Locale("" + lang);
            Locale.setDefault(myLocale);
            Resources res = getResources();
            Configuration conf = new Configuration(res.getConfiguration());
            conf.locale = myLocale;
            res.updateConfiguration(conf, res.getDisplayMetrics());

        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            String lang = sharedPref.getString("settings_lang", "en");
            Locale myLocale = new Locale("" + lang);
            Locale.setDefault(myLocale);
            Resources res = getResources();
            Configuration conf = new Configuration(res.getConfiguration());
            conf.locale = myLocale;
            res.updateConfiguration(conf, res.getDisplayMetrics());

        }
    }

    //ФУННКЦИ ЗА ПОИЗПРАЩАНЕ НА SCREEN НА FBANALITIYS
    public void click_firebase(String event, String key, int value) {

        Bundle bundle = new Bundle();
        bundle.putInt(key, value);

        mFBanalytics.logEvent(event, bundle);

    }

    /**
     * Shows a non-cancelable dialog with two checkboxes that act as a radio pair for the
     * "typeofselection" preference. The first checkbox or its image stores false, the second or
     * its image stores true, and each choice is committed at once. OK closes the dialog and
     * restarts this activity from its intent, so onCreate runs again under the new choice. A
     * NameNotFoundException from the getPackageInfo lookup skips the dialog and prints the stack
     * trace.
     */
    private void showSelectionBox() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);

            View view = getLayoutInflater().inflate(R.layout.permission_page_selection_box, findViewById(R.id.ppsb_layout));
            TextView f1 = view.findViewById(R.id.ppsb_mainlabel);
            CheckBox t1 = view.findViewById(R.id.ppsb_text1);
            CheckBox t2 = view.findViewById(R.id.ppsb_text2);
            ImageView i1 = view.findViewById(R.id.ppsb_img1);
            ImageView i2 = view.findViewById(R.id.ppsb_img2);

            f1.setText(getString(R.string.ppsb_mainlabel));
            t1.setText(getString(R.string.ppsb_txt1));
            t2.setText(getString(R.string.ppsb_txt2));

            // The stored choice, default false, decides which box starts checked.
            if (sharedPref.getBoolean("typeofselection", false)) {
                t1.setChecked(false);
                t2.setChecked(true);
            } else {
                t1.setChecked(true);
                t2.setChecked(false);
            }

            // One editor is shared by all four listeners; each listener commits right after its
            // write.
            final SharedPreferences.Editor editor = sharedPref.edit();

            // A CheckBox toggles itself before its click listener runs, so tapping the checked box
            // would uncheck it; setting both states explicitly keeps exactly one box checked.
            t1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View ww) {

                    editor.putBoolean("typeofselection", false);
                    Log.e("YAS", "typeofselection false");
                    editor.commit();

                    t1.setChecked(true);
                    t2.setChecked(false);

                }
            });

            // The image next to the first option has the same effect as tapping the first
            // checkbox.
            i1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View ww) {

                    editor.putBoolean("typeofselection", false);
                    Log.e("YAS", "typeofselection false");
                    editor.commit();

                    t1.setChecked(true);
                    t2.setChecked(false);

                }
            });

            t2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View ww) {

                    editor.putBoolean("typeofselection", true);
                    Log.e("YAS", "typeofselection true");
                    editor.commit();

                    t1.setChecked(false);
                    t2.setChecked(true);

                }
            });

            // The image next to the second option has the same effect as tapping the second
            // checkbox.
            i2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View ww) {

                    editor.putBoolean("typeofselection", true);
                    Log.e("YAS", "typeofselection true");
                    editor.commit();

                    t1.setChecked(false);
                    t2.setChecked(true);

                }
            });

            TextView app_label = view.findViewById(R.id.ppsb_box_main_label);

            app_label.setText(getString(R.string.app_name) + "\n");

            Button ok = view.findViewById(R.id.ppsb_box_ok);
            ok.setText(getString(R.string.about_ok));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog alert = builder.create();
            // Not cancelable, so the OK button is the only way to close it.
            alert.setCancelable(false);
            alert.setView(view);
            alert.show();

            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View ww) {

                    // Restarts from the same intent, so any permission_state extra it carried is
                    // kept.
                    alert.cancel();
                    Intent intent = getIntent();

                    finish();

                    startActivity(intent);

                }
            });

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * Orders package names by values stored in the preferences; the mode string is compared
     * ignoring case. "AZ" and "ZA" compare labels stored under name plus "_label" (default "no").
     * "LEVELup" and "LEVELdown" compare the score under "_incex_end" (default -1). "FIRSTUSER"
     * compares the integer under "_type" (default 0), ascending. Any other mode returns 0, which
     * keeps the current order because Collections.sort is stable.
     */
    private class NewComparator implements Comparator<String> {
        private String mSortBy;

        public NewComparator(String SortBy) {
            this.mSortBy = SortBy;
        }

        @Override
        public int compare(String object1, String object2) {

            if (mSortBy.equalsIgnoreCase("AZ")) {

                // Case-insensitive, so "camera" and "Camera" compare equal. A package with no
                // stored label sorts as "no".
                return sharedPref.getString(object1 + "_label", "no").compareToIgnoreCase(sharedPref.getString(object2 + "_label", "no"));

            } else {

                if (mSortBy.equalsIgnoreCase("ZA")) {
                    String label1 = sharedPref.getString(object1 + "_label", "no");
                    // Operands are swapped relative to "AZ", which gives reverse label order.
                    return sharedPref.getString(object2 + "_label", "no").compareToIgnoreCase(label1);
                } else {

                    if (mSortBy.equalsIgnoreCase("LEVELup")) {

                        // A package that was never scored reads -1 and ranks below every scored
                        // package, since real scores are 0 or more.
                        int index_end1 = sharedPref.getInt(object1 + "_incex_end", -1);
                        int index_end2 = sharedPref.getInt(object2 + "_incex_end", -1);

                        // Comparing index_end2 to index_end1 puts the highest score first.
                        return Integer.compare(index_end2, index_end1);

                    } else {

                        if (mSortBy.equalsIgnoreCase("LEVELdown")) {

                            int index_end1 = sharedPref.getInt(object1 + "_incex_end", -1);
                            int index_end2 = sharedPref.getInt(object2 + "_incex_end", -1);

                            // Comparing index_end1 to index_end2 puts the lowest score first.
                            return Integer.compare(index_end1, index_end2);

                        } else {

                            if (mSortBy.equalsIgnoreCase("FIRSTUSER")) {

                                // Both values are widened to Long before comparing; the order is
                                // the same as comparing the ints directly.
                                Long type1 = (long) sharedPref.getInt(object1 + "_type", 0);
                                Long type2 = (long) sharedPref.getInt(object2 + "_type", 0);
                                return type1.compareTo(type2);

                            } else {

                                // Equal for every pair, so the list keeps its order.
                                return 0;
                            }


                        }
                    }
                }
            }

        }
    }

    /**
     * Orders Integer values ascending by the score stored under the number's decimal text plus
     * "_incex_end", with -1 when absent.
     */
    private class NewComparatorInt implements Comparator<Integer> {

        @Override
        public int compare(Integer object1, Integer object2) {

            return Integer.valueOf(sharedPref.getInt(object1 + "_incex_end", -1)).compareTo(Integer.valueOf(sharedPref.getInt(object2 + "_incex_end", -1)));

        }

    }

    /**
     * In the free version this creates a new banner, adds it to the banner container, attaches a
     * listener that only logs each ad event, and starts loading it. It does not remove an earlier
     * banner itself; onResume does that before calling it.
     */
    private void secoundbannerinit(boolean pro, boolean prokey) {

        //check if app in free version or pro
        if (!pro && !prokey) {

            //IronSource

            if (!IronSource.isInterstitialReady()) {

                Log.d("YAS", "banner start init");

            }

            // Logs only; a leftover banner is neither reused nor removed here.
            if (banner != null) {

                Log.d("YAS", "banner not null!!!");

            } else {

                Log.d("YAS", "banner null!!!");
            }

            if (!IronSource.isInterstitialReady()) {

                Log.d("YAS", "banner start init");

            }

            //Banner
            if (sharedPref.getBoolean("device_tablet", false)) {
                // Devices marked "device_tablet" in the preferences get the SMART size; all others
                // get LARGE.
                banner = IronSource.createBanner(this, ISBannerSize.SMART);
            } else {
                banner = IronSource.createBanner(this, ISBannerSize.LARGE);
            }

            // The container must be in the current layout; the new banner is added to it on every
            // call.
            RelativeLayout bannerContainer = findViewById(R.id.permisison_page_banner);
            // add Ironsource banner to the screen
            bannerContainer.addView(banner);

            // createBanner's result is checked before the listener is attached and loading starts.
            if (banner != null) {
                Log.d("YAS", "banner setLevelPlayBannerListener" );
                banner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
                    @Override
                    public void onAdLoaded(AdInfo adInfo) {
                        Log.d("YAS", "Banner onAdLoaded");
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError error) {
                        Log.d("YAS", "Banner onAdLoadFailed error " + error);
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
                // Loading starts only after the listener is attached, so no load result goes
                // unlogged.
                IronSource.loadBanner(banner);
            }

            //Debug
            IntegrationHelper.validateIntegration(this);

            //END IRONSOURCE


        }

    }
}
