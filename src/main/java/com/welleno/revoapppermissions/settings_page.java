/*
 * Settings screen where the user picks an interface language from a spinner and turns a
 * multiple-permission selection mode on or off. Both values are kept in the private preferences
 * file "Revo7012P". onCreate applies the stored language before any label is set, restores both
 * controls, and records their starting values. Leaving through the up button or back calls
 * setings_run, which saves the choices. The caller then either returns to homepage or relaunches
 * the app's launch activity so a changed language takes effect. Two text links open a web page or
 * a prefilled support email.
 */
package com.welleno.revoapppermissions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class settings_page extends AppCompatActivity {

    /**
     * Sixteen language labels; a label's position equals the index saved under
     * "settings_lang_int".
     */
    Spinner spinner;
    /**
     * lang_now is the language code stored when the screen opened; lang_later is the code picked
     * on leaving and is assigned only inside setings_run.
     */
    String lang_now, lang_later;
    /**
     * switch_multyper holds the switch state at creation, so leaving the screen can tell whether
     * the user toggled it.
     */
    Boolean switch_now, switch_multyper;
    SharedPreferences sharedPref;
    /**
     * The adapter in this package uses the same file name, so both classes read and write one
     * shared set of keys.
     */
    String MyPREFERENCES = "Revo7012P";
    Switch anim_switch;
    Switch switchmultypermission;
    /**
     * Reset to false in onCreate; set to true by setings_run whenever the selected label matches
     * one of the sixteen languages.
     */
    Boolean Changes;
    private FirebaseAnalytics mFBanalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_page);
        // Preferences must be loaded this early because the locale and the screen-size check below
        // both depend on them.
        sharedPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Physical size: pixels divided by dots per inch gives inches per side. For example, 1080
        // by 1920 at 420 dpi gives 2.571 and 4.571 inches, a diagonal of about 5.24.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        double x = (double) width / metrics.xdpi;
        double y = (double) height / metrics.ydpi;
        double diagonal = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        Log.d("debug", "Screen inches : " + diagonal);

        // Screens under 6.05 inches, such as the 5.24 inch example, are locked to portrait; larger
        // screens may rotate.
        if (diagonal < 6.05) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The stored code, "en" when nothing is saved, is applied to the default locale and to the
        // resources. This happens before any getString call, so every label set below comes out in
        // the chosen language.
        String langlocales = sharedPref.getString("settings_lang", "en");
        Locale locale = new Locale("" + langlocales);
        Locale.setDefault(locale);
        Resources res = getResources();

        // Works on a copy of the current configuration and then pushes it back with
        // updateConfiguration, which replaces the resources' locale for this activity.
        Configuration conf = new Configuration(res.getConfiguration());
        conf.locale = locale;
        res.updateConfiguration(conf, res.getDisplayMetrics());
        Changes = false;

        mFBanalytics = FirebaseAnalytics.getInstance(this);
        setTitle("" + getResources().getString(R.string.drawer_settings));
        TextView setting_language = findViewById(R.id.settings_page_language);
        spinner = findViewById(R.id.settings_page_spinner);
        TextView information = findViewById(R.id.setting_page_information);
        TextView setting_translate = findViewById(R.id.setting_page_translate);
        TextView setting_perm_multy = findViewById(R.id.settings_page_per_page_multy);
        switchmultypermission = findViewById(R.id.settings_page_per_page_multy_switch);
        setting_language.setText("" + getResources().getString(R.string.settingspage_language));
        information.setText("" + getResources().getString(R.string.settingspage_information));
        setting_translate.setText("" + getResources().getString(R.string.settingspage_translate));
        setting_perm_multy.setText("" + getResources().getString(R.string.settingspage_perm_multy));

        // The preference is stored inverted: true, the default, shows the switch unchecked, and
        // false shows it checked.
        Boolean switch_State = sharedPref.getBoolean("typeofselection", true);

        switch_multyper = !switch_State;
        switchmultypermission.setChecked(!switch_State);

        TextView setting_subscribe = findViewById(R.id.setting_page_subscribe);
        setting_subscribe.setText("" + getResources().getString(R.string.settings_subscribe));
        setting_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends an analytics event whose position parameter is always 0 before opening the
                // page in whatever app handles ACTION_VIEW.
                click_firebase("Settings_page_subscribe", "pos", 0);
                String mail = "https://www.vendor.example/newsletter-android-apps/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(mail));
                startActivity(i);


            }
        });
        setting_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String myBrand = Build.MANUFACTURER;
                String myModel = Build.MODEL;
                String myDevice = Build.DEVICE;
                String myDisplay = Build.DISPLAY;
                // The body gets a block of device details: brand, model, device, build display,
                // screen resolution and API level, placed after the localized request text.
                String myInfo = null;
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                int screenWidth = size.x;
                int screenHeight = size.y;
                myInfo = "Revo Permission Analyzer version: " + getString(R.string.fversion)
                        + "" + "\n\nBrand: " + myBrand + "\nModel: " + myModel + "\nDevice: " + myDevice + "\nDisplay: " +
                        myDisplay + "\n" + "Resolution height: " + screenHeight + "\nResolution width: " +
                        screenWidth + "\n" + "API level: " + Build.VERSION.SDK_INT;
                String subject = null;
                // The subject uses the pro or free app name, depending on the "PRO" flag, followed
                // by the saved order id, or "FREE VERSION" when no order id exists.
                Boolean pro_ver = sharedPref.getBoolean("PRO", false);
                String order_id = sharedPref.getString("ORDER_ID", "FREE VERSION");

                if (pro_ver) {
                    subject = getResources().getString(R.string.app_name_pro) + " " + order_id;
                } else {
                    subject = getResources().getString(R.string.app_name) + " " + order_id;
                }




                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The "message/rfc822" type limits the chooser to apps that handle email messages.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Translate " + subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "" + getResources().getString(R.string.settingspage_translate_mailtxt) + "\n\n_______________________\n" + myInfo.toString());

                // If no app can take the intent, the exception is caught and a short toast is
                // shown instead of the activity crashing.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(settings_page.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The order here must match both the index chain at the end of onCreate and the code
        // written for each label in setings_run. For example, French is index 9 and code "fr".
        List<String> categories = new ArrayList<String>();
        categories.add(getResources().getString(R.string.settingspage_lang_en));
        categories.add(getResources().getString(R.string.settingspage_lang_de));
        categories.add(getResources().getString(R.string.settingspage_lang_fa));
        categories.add(getResources().getString(R.string.settingspage_lang_ro));
        categories.add(getResources().getString(R.string.settingspage_lang_bg));
        categories.add(getResources().getString(R.string.settingspage_lang_es));
        categories.add(getResources().getString(R.string.settingspage_lang_it));
        categories.add(getResources().getString(R.string.settingspage_lang_nl));
        categories.add(getResources().getString(R.string.settingspage_lang_el));
        categories.add(getResources().getString(R.string.settingspage_lang_fr));


        categories.add(getResources().getString(R.string.settingspage_lang_pt));
        categories.add(getResources().getString(R.string.settingspage_lang_sv));
        categories.add(getResources().getString(R.string.settingspage_lang_ru));
        categories.add(getResources().getString(R.string.settingspage_lang_pl));
        categories.add(getResources().getString(R.string.settingspage_lang_no));
        categories.add(getResources().getString(R.string.settingspage_lang_hi));

        // The adapter shows the labels; the selected position is what gets saved as
        // "settings_lang_int".
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, categories);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinner.setAdapter(dataAdapter);
        spinner.setPopupBackgroundResource(R.color.colorPrimary);


        lang_now = sharedPref.getString("settings_lang", "en");
        switch_now = sharedPref.getBoolean("settings_anim", true);
        // Saved index of the last chosen language; declared final so the posted Runnable can
        // capture it.
        final int pos = sharedPref.getInt("settings_lang_int", 0);
        Log.d("YAS",""+pos +" "+sharedPref.getInt("settings_lang_int", 0));

      // The posted selection runs after onCreate returns, so it is applied after the code-based
      // chain below and the saved index decides the final selection. Both normally agree, since
      // setings_run writes code and index together.
      spinner.post(new Runnable() {
            @Override
            public void run(){
                spinner.setSelection(pos);
            }
        });
        // Maps the stored code to its spinner position. An unknown code leaves the spinner at its
        // default until the posted Runnable runs.
        if (lang_now.equalsIgnoreCase("en")) {
            spinner.setSelection(0);
        }
        if (lang_now.equalsIgnoreCase("de")) {
            spinner.setSelection(1);
        }
        if (lang_now.equalsIgnoreCase("fa")) {
            spinner.setSelection(2);
        }
        if (lang_now.equalsIgnoreCase("ro")) {
            spinner.setSelection(3);
        }
        if (lang_now.equalsIgnoreCase("bg")) {
            spinner.setSelection(4);
        }
        if (lang_now.equalsIgnoreCase("es")) {
            spinner.setSelection(5);
        }
        if (lang_now.equalsIgnoreCase("it")) {
            spinner.setSelection(6);
        }
        if (lang_now.equalsIgnoreCase("nl")) {
            spinner.setSelection(7);
        }
        if (lang_now.equalsIgnoreCase("el")) {
            spinner.setSelection(8);
        }
        if (lang_now.equalsIgnoreCase("fr")) {
            spinner.setSelection(9);
        }
        if (lang_now.equalsIgnoreCase("pt")) {
            spinner.setSelection(10);
        }
        if (lang_now.equalsIgnoreCase("sv")) {
            spinner.setSelection(11);
        }
        if (lang_now.equalsIgnoreCase("ru")) {
            spinner.setSelection(12);
        }
        if (lang_now.equalsIgnoreCase("pl")) {
            spinner.setSelection(13);
        }
        if (lang_now.equalsIgnoreCase("no")) {
            spinner.setSelection(14);
        }
        if (lang_now.equalsIgnoreCase("hi")) {
            spinner.setSelection(15);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow saves the settings; lang_later is assigned nowhere else.
        if (item.getItemId() == android.R.id.home) {

            setings_run();

        }

        // Unchanged language and switch: simply open homepage. equalsIgnoreCase returns false when
        // lang_later is null, so that case falls through to the relaunch branch.
        if (lang_now.equalsIgnoreCase(lang_later) && switch_multyper==switchmultypermission.isChecked()) {
            startActivity(new Intent(getApplicationContext(), homepage.class));

        } else {

            // Relaunching the launch activity with FLAG_ACTIVITY_CLEAR_TOP rebuilds the screens
            // under the newly stored locale and selection mode.
            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);


        }


        // The superclass result is returned for every item, including home.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Settings are saved before the comparison below, so lang_later and the stored preferences
        // already reflect the user's choice.
        setings_run();

        if (lang_now.equalsIgnoreCase(lang_later) && switch_multyper==switchmultypermission.isChecked()) {

            startActivity(new Intent(getApplicationContext(), homepage.class));
        } else {
            // restart the app so the new settings take effect
            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);


        }

        // Called last, so the activity finishes after the next screen has been started.
        super.onBackPressed();
    }


    public void setings_run() {
        // Reloads the preferences handle; the editor below writes to the same "Revo7012P" file
        // that onCreate read.
        sharedPref = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String translate = sharedPref.getString("settings_lang", "en");
        SharedPreferences.Editor editor = sharedPref.edit();

        // The selection is read as its displayed text and also as its position; the text picks the
        // language code, and the position is stored as the index.
        String lang = String.valueOf(spinner.getSelectedItem());
        int lang_int = spinner.getSelectedItemPosition();

        boolean checked = switchmultypermission.isChecked();


        // Either branch stores the inverse of the switch: checked saves false and unchecked saves
        // true, matching how onCreate reads the key back.
        if (checked) {

            editor.putBoolean("typeofselection", !switchmultypermission.isChecked());

        } else {
            editor.putBoolean("typeofselection", !switchmultypermission.isChecked());

        }


        // Each block compares the selected label, ignoring case, with one localized name and
        // writes that language's code and index. If no label matches, no language is written and
        // lang_later keeps its previous value.
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_en))) {

            editor.putString("settings_lang", "en");
            // Storing the position next to the code lets onCreate restore the spinner directly
            // through the posted Runnable.
            editor.putInt("settings_lang_int", lang_int);
            // The analytics event carries the spinner index under the "language" key, not the
            // language code.
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "en";
            Changes = true;
            Log.d("Jane Roe ", "lang en");

        }

        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_de))) {

            editor.putString("settings_lang", "de");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "de";
            Changes = true;
            Log.d("Jane Roe ", "lang de");
        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_fa))) {

            editor.putString("settings_lang", "fa");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "fa";
            Changes = true;
            Log.d("Jane Roe ", "lang fa");
        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_ro))) {

            editor.putString("settings_lang", "ro");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "ro";
            Changes = true;
            Log.d("Jane Roe ", "lang ro");

        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_bg))) {

            editor.putString("settings_lang", "bg");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "bg";
            Changes = true;
            Log.d("Jane Roe ", "lang bg");
        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_es))) {

            editor.putString("settings_lang", "es");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "es";
            Changes = true;
            Log.d("Jane Roe ", "lang es");
        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_it))) {


            editor.putString("settings_lang", "it");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "it";
            Changes = true;
            Log.d("Jane Roe ", "lang it");
        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_nl))) {


            editor.putString("settings_lang", "nl");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "nl";
            Changes = true;
            Log.d("Jane Roe ", "lang nl");
        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_el))) {


            editor.putString("settings_lang", "el");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "el";
            Changes = true;
            Log.d("Jane Roe ", "lang el");
        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_fr))) {


            editor.putString("settings_lang", "fr");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "fr";
            Changes = true;
            Log.d("Jane Roe ", "lang fr");
        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_pt))) {


            editor.putString("settings_lang", "pt");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "pt";
            Changes = true;
            Log.d("Jane Roe ", "lang pt");
        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_sv))) {


            editor.putString("settings_lang", "sv");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "sv";
            Changes = true;
            Log.d("Jane Roe ", "lang sv");
        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_ru))) {


            editor.putString("settings_lang", "ru");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "ru";
            Changes = true;
            Log.d("Jane Roe ", "lang ru");
        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_pl))) {


            editor.putString("settings_lang", "pl");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "pl";
            Changes = true;
            Log.d("Jane Roe ", "lang pl");
        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_no))) {


            editor.putString("settings_lang", "no");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "no";
            Changes = true;
            Log.d("Jane Roe ", "lang no");
        }
        if (lang.equalsIgnoreCase(getResources().getString(R.string.settingspage_lang_hi))) {


            editor.putString("settings_lang", "hi");
            editor.putInt("settings_lang_int", lang_int);
            click_firebase("Settings_page_language", "language", lang_int);
            lang_later = "hi";
            Changes = true;
            Log.d("Jane Roe ", "lang hi");
        }

        // commit writes synchronously, so the values are on disk before the caller restarts the
        // app and the new activity reads them.
        editor.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Rotation delivers a new configuration, and the stored language is reapplied to the
            // resources. Strings looked up afterwards therefore stay in the chosen language.
            String langlocales = sharedPref.getString("settings_lang", "en");
            Locale locale = new Locale("" + langlocales);
            Locale.setDefault(locale);
            Resources res = getResources();

            Configuration conf = new Configuration(res.getConfiguration());
            conf.locale = locale;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Same reapplication as the landscape branch; other orientation values skip it.
            String langlocales = sharedPref.getString("settings_lang", "en");
            Locale locale = new Locale("" + langlocales);
            Locale.setDefault(locale);
            Resources res = getResources();

            Configuration conf = new Configuration(res.getConfiguration());
            conf.locale = locale;
            res.updateConfiguration(conf, res.getDisplayMetrics());

        }
    }


    /**
     * Logs the named event with a single integer parameter under the given key, using the
     * analytics instance created in onCreate; calling it before onCreate would find the instance
     * unset.
     */
    public void click_firebase(String event, String key, int value) {

        Bundle params = new Bundle();
        params.putInt(key, value);
        mFBanalytics.logEvent(event, params);

    }
}
