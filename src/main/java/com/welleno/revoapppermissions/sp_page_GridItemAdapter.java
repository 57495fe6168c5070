/*
 * Fills a grid with permission cells by reading three lists at the same position in getView.
 * Because getItem returns null and getItemId returns 0, callers cannot get row data back through
 * the adapter. A nested comparator orders PackageInfo objects by label, first install time, or a
 * size value kept in the shared preferences file.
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

/**
 * Grid adapter for permission entries. The label, icon and summary lists are parallel and indexed
 * by position. The cell count comes from the label list, so the other two must be at least as long.
 */
public class sp_page_GridItemAdapter extends BaseAdapter {
    private final List<String> permiss;
    private final Context mContext;
    String MyPREFERENCES = "Revo7012P";
    int sharednowstate;
    List<String> shownObjects;
    SharedPreferences sharedPref;
    public SortBy savedsortedby;
    private PackageManager packageManager;
    private List<Integer> icons;
    private List<String> summaries;
    public SortBy lastSortedBy;
    private boolean sortedAscending;

    public sp_page_GridItemAdapter(Context mContext, List<String> permiss,
                                   List<Integer> icons,
                                   List<String> summaries) {
        this.mContext = mContext;
        this.permiss = permiss;
        shownObjects = new ArrayList<>();
        this.icons = icons;
        this.summaries = summaries;
        packageManager = mContext.getPackageManager();
        // Used only by the Size comparison, which reads per-package values from the same
        // "Revo7012P" file that settings_page uses.
        sharedPref = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    // Sortable categories
    public enum SortBy {
        Name, Date, Size
    }

    @Override
    public int getCount() {
        // Only the label list sets the count; see the class comment for the length requirement on
        // the other lists.
        return permiss.size();
    }

    @Override
    public Object getItem(int item) {
        return null;
    }

    @Override
    public long getItemId(int item) {
        return 0;
    }

    // fill a grid cell with the permission label, icon and summary
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_page_gridview_item, null);
        }

        TextView textView = convertView.findViewById(R.id.spp_page_gi_system_label);
        ImageView imageView = convertView.findViewById(R.id.spp_page_gi_icon);
        TextView label = convertView.findViewById(R.id.spp_page_gi_label);

        textView.setText(permiss.get(position));
        // Each entry in icons is a drawable resource ID, passed straight to setImageResource.
        imageView.setImageResource(icons.get(position));
        // The summary text is built by string concatenation, so a null entry shows as "null".
        label.setText("" + summaries.get(position));


        return convertView;
    }

    // Comparator to sort the list of packages
    public class PackageInfoComparator implements Comparator<PackageInfo> {

        private SortBy sortBy;

        public PackageInfoComparator(SortBy sortBy) {
            this.sortBy = sortBy;
        }

        @Override
        public int compare(PackageInfo p1, PackageInfo p2) {

            switch (sortBy) {
                case Name:
                    // Compares visible application labels ignoring case, so "alpha" and "Beta"
                    // sort as alpha, then Beta.
                    return packageManager.getApplicationLabel(p1.applicationInfo).toString()
                            .compareToIgnoreCase(packageManager.getApplicationLabel(p2.applicationInfo).toString());
                case Date:
                    // Older installs come first, since first install times are compared in
                    // ascending order.
                    return Long.valueOf(p1.firstInstallTime).compareTo(p2.firstInstallTime);
                case Size:
                    // The key is "Long" followed by the package name; a package with no saved
                    // value counts as 0 and sorts before any package with a positive size.
                    Long first = sharedPref.getLong("Long" + p1.packageName, 0);
                    Long second = sharedPref.getLong("Long" + p2.packageName, 0);
                    return Long.valueOf(first).compareTo(second);

                default:
                    return 0;
            }
        }
    }

    public void changebutton() {

    }

}
