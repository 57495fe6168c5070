/*
 * Adapter for the permission grid: each cell shows a description, icon and app count taken by
 * position from three parallel lists supplied by the activity, plus a pro badge while the free
 * tier is active. A pro flag fixed at construction decides badge visibility. Preferences and the
 * package manager are held for the nested comparator, which orders packages by stored size,
 * install date or label.
 */
package com.welleno.revoapppermissions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class app_pro_GridItemAdapter extends BaseAdapter {


    private final List<String> permiss;
    private final Context mContext;
    private List<Integer> icons;
    private List<Integer> allcounts;
    SharedPreferences sharedPref;
    List < String > shownObjects;
    String MyPREFERENCES = "Revo7012P";
    private PackageManager packageManager;

    private final Boolean proversion;
    public SortBy savedsortedby;

    private boolean sortedAscending;
    public SortBy lastSortedBy;

    int sharednowstate;

    /**
     * Keeps the caller's lists by reference; permiss, icons and allcounts must have the same
     * length, since getCount uses permiss and getView indexes all three by position.
     */
    public app_pro_GridItemAdapter( Context context, List<String> permiss, List<Integer> icons, List<Integer> allcounts, Boolean proversion)
    {
        this.mContext = context;
        this.permiss = permiss;
        this.shownObjects = new ArrayList<>();

        this.icons = icons;
        this.allcounts =allcounts;
        this.proversion = proversion;

        packageManager = context.getPackageManager();
        sharedPref = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

    }


    @Override
    public int getCount() {
        return permiss.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A recycled cell is reused when given, so every view below is set on each call to
        // overwrite the previous cell's values.
        if(view == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.app_pro_gridview_item, null);
        }

        final TextView cardName = view.findViewById(R.id.app_pro_gi_system_label);

        final ImageView cardIcon = view.findViewById(R.id.app_pro_gi_icon);
        final ImageView cardPROICON = view.findViewById(R.id.app_pro_gi_pro);

        final TextView cardcount = view.findViewById(R.id.app_pro_gi_label);


        cardName.setText(permiss.get(position));
        cardIcon.setImageResource(icons.get(position));

        // Without pro, positions 0 to 2 show no badge and later ones do, matching the activity's
        // rule that only the first three cells open for free users.
        if (proversion) {
            cardPROICON.setVisibility(View.GONE);
        } else {

            if(position < 3) {
                cardPROICON.setVisibility(View.GONE);
            } else {
                cardPROICON.setVisibility(View.VISIBLE);
            }
        }

        // Exactly 1 takes the singular label; 0 or any larger count takes the plural.
        if(allcounts.get(position) == 1) {
            cardcount.setText(String.valueOf(allcounts.get(position)) +" " + mContext.getResources().getString(R.string.pro_app_app));
        } else {
            cardcount.setText(String.valueOf(allcounts.get(position)) +" " + mContext.getResources().getString(R.string.pro_app_apps));
        }

        return view;
    }

    public void changebutton(){
    }

    /**
     * Sort keys understood by PackageInfoComparator.
     */
    public enum SortBy {
        Name,
        Date,
        Size
    }

    /**
     * Orders packages in ascending order by the chosen key. Size reads sharedPref.
     */
    public class PackageInfoComparator implements Comparator<PackageInfo> {

        private SortBy sortBy;

        public PackageInfoComparator(SortBy sortBy) {
            this.sortBy = sortBy;
        }

        @Override
        public int compare(PackageInfo pp1, PackageInfo pp2) {

            int cp = 0;

            // Size compares values stored under "Long" + package name, a package with no stored
            // value counting as 0; Date compares first install time; Name compares application
            // labels ignoring case.
            switch (this.sortBy) {

                case Size:

                    long size1 = sharedPref.getLong("Long" + pp1.packageName, 0);

                    long size2 = sharedPref.getLong("Long" + pp2.packageName, 0);

                    cp = Long.valueOf(size1).compareTo(size2);

                    break;

                case Date:

                    cp = Long.valueOf(pp1.firstInstallTime).compareTo(pp2.firstInstallTime);

                    break;

                case Name:

                    String name1 = packageManager.getApplicationLabel(pp1.applicationInfo).toString();
                    String name2 = packageManager.getApplicationLabel(pp2.applicationInfo).toString();

                    cp = name1.compareToIgnoreCase(name2);

                    break;

            } return cp;
        }
    }
}
