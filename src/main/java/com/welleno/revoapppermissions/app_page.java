package com.welleno.revoapppermissions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Shows one app ("page_package"): its icon, label, package name and user/system type, and a list
 * of the permission groups it asks for and the single permissions it holds, from the levels the
 * homepage scan stored.
 */
public class app_page extends AppCompatActivity {

    // per_* titles of homepage.GROUPS, in the same order.
    private static final int[] GROUP_TITLES = {R.string.per_calendar, R.string.per_camera, R.string.per_contacts,
            R.string.per_location, R.string.per_microphone, R.string.per_phone, R.string.per_bodysensor, R.string.per_sms,
            R.string.per_storage, R.string.per_nearby, R.string.per_calllog, R.string.per_activity, R.string.per_notification,
            R.string.per_music, R.string.per_photo};
    // pa_m_decr_* titles of homepage.SINGLES, in the same order.
    private static final int[] SINGLE_TITLES = {R.string.pa_m_decr_biometric, R.string.pa_m_decr_record,
            R.string.pa_m_decr_location, R.string.pa_m_decr_billing, R.string.pa_m_decr_send_sms, R.string.pa_m_decr_call,
            R.string.pa_m_decr_alert_window, R.string.pa_m_decr_write_settings, R.string.pa_m_decr_ble,
            R.string.pa_m_decr_wifi, R.string.pa_m_decr_internet, R.string.pa_m_decr_audiom, R.string.pa_m_decr_nfc,
            R.string.pa_m_decr_back, R.string.pa_m_decr_ir, R.string.pa_m_decr_vibration};

    SharedPreferences sharedPref;
    String MyPREFERENCES = "Revo7012P";
    private String[] requested;
    private List<String> headers;
    private HashMap<String, List<String>> children;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = this.getSharedPreferences(
                MyPREFERENCES, Context.MODE_PRIVATE);

        String languageToLoad  = sharedPref.getString("settings_lang", "en"); // your language
        Locale locale = new Locale("" + languageToLoad);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        setContentView(R.layout.app_page);

        String packagename = getIntent().getStringExtra("page_package");
        String label = sharedPref.getString(packagename + "_label", "no");
        String pagelabel = getIntent().getStringExtra("page_label");
        setTitle(pagelabel != null ? pagelabel : label);

        ((TextView) findViewById(R.id.app_page_label)).setText(label);
        ((TextView) findViewById(R.id.app_page_package)).setText(packagename);
        ((TextView) findViewById(R.id.app_page_type)).setText(getResources().getString(
                sharedPref.getInt(packagename + "_type", 0) == 1 ? R.string.pro_app_page_type_system : R.string.pro_app_page_type_user));

        // A package that is gone keeps the layout's icon and has no asked permissions to list.
        PackageManager packageManager = getPackageManager();
        requested = new String[0];
        try {
            String[] asked = packageManager.getPackageInfo(packagename, PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) {
                requested = asked;
            }
            ((ImageView) findViewById(R.id.app_page_icon)).setImageDrawable(packageManager.getApplicationIcon(packagename));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        headers = new ArrayList<>();
        children = new HashMap<>();

        // One header for each runtime group, then OTHERS, that the app asks for (key present).
        for (int g = 0; g < homepage.GROUPS.length; g++) {
            addgroup(packagename + homepage.GROUPS[g], GROUP_TITLES[g], homepage.GROUP_PERMISSIONS[g]);
        }
        addgroup(packagename + "OTHERS", R.string.per_others, null);

        // One header for each single permission that the app holds.
        for (int s = 0; s < homepage.SINGLES.length; s++) {
            if (sharedPref.getInt(packagename + homepage.SINGLES[s], -1) > 0) {
                String title = getResources().getString(SINGLE_TITLES[s]);
                headers.add(title);
                children.put(title, Collections.singletonList(homepage.SINGLE_PERMISSIONS[s]));
            }
        }

        ExpandableListView listView = findViewById(R.id.app_page_list);
        listView.setAdapter(new ExpandableListAdapter(this, headers, children, packagename));
    }

    /**
     * Adds a header titled title when key is stored, its children the app's asked permissions out
     * of permissions (null: those in none of the runtime groups).
     */
    private void addgroup(String key, int title, String[] permissions) {
        if (sharedPref.contains(key)) {
            List<String> asked = new ArrayList<>();
            for (String permission : requested) {
                if (homepage.ingroup(permission, permissions)) {
                    asked.add(permission);
                }
            }
            String name = getResources().getString(title);
            headers.add(name);
            children.put(name, asked);
        }
    }
}
