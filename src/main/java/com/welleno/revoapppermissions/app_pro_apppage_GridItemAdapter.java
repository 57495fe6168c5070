/*
 * Binds each grid position to one icon and one text, taken at the same index from two lists
 * supplied by the caller. Views are inflated only when no recycled one is given. The nested
 * comparator orders PackageInfo objects by first install time, by application label, or by a size
 * value stored in shared preferences. Because it is an inner class, it reads the adapter's
 * packageManager and sharedPref.
 */
package com.welleno.revoapppermissions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Comparator;
import java.util.List;

/**
 * Fills the permission grid. descriptions holds the description texts and myicon the drawable
 * ids; both lists must have the same order and length.
 */
public class app_pro_apppage_GridItemAdapter extends BaseAdapter {


    private final Context mContext;
    private final List<String> descriptions;
    private final List<Integer> myicon;
    int sharednowstate;
    private boolean sortedAscending;
    public SortBy lastSortedBy;
    public SortBy savedsortedby;
    SharedPreferences sharedPref;

    private PackageManager packageManager;


    String MyPREFERENCES = "Revo7012P";


    /**
     * The lists are kept by reference, so later changes the caller makes to them show up once the
     * grid redraws.
     */
    public app_pro_apppage_GridItemAdapter(Context context, List<String> descriptions, List<Integer> icons) {
        // get the references for the application context and list of descriptions
        this.mContext = context;
        this.descriptions = descriptions;
        this.myicon = icons;
        packageManager = (context).getPackageManager();
        sharedPref = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


    }

    public int getCount() {

        // The count comes from the icon list, so descriptions needs at least as many entries or
        // getView throws IndexOutOfBoundsException.
        return myicon.size();
    }

    public Object getItem(int position) {

        return null;
    }

    public long getItemId(int position) {

        return 0;
    }

    // create a view and bind it with a list item
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled views are reused as they are, and the lines below always reset both the icon
        // and the text. This keeps a recycled cell from showing an earlier position's content.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.app_pro_apppage_gridview_item, null);
        }

        final ImageView iconView = convertView.findViewById(R.id.app_pro_apppage_gi_icon);
        final TextView LabelView = convertView.findViewById(R.id.app_pro_apppage_gi_label);



        Log.d("JANE DOE", "iconView " + position);
        iconView.setImageResource(myicon.get(position));


        // The empty-string concatenation turns a null entry into the text "null" rather than
        // throwing.
        LabelView.setText("" + descriptions.get(position));


        return convertView;

    }


    public void changebutton() {

    }


    public enum SortBy {
        Name, Date, Size
    }


    /**
     * This comparator has to be created through an adapter instance, because it uses that
     * adapter's packageManager and sharedPref.
     */
    public class PackageInfoComparator implements Comparator<PackageInfo> {
        private SortBy sortBy;

        public PackageInfoComparator(SortBy sortBy) {
            this.sortBy = sortBy;
        }

        public int compare(PackageInfo a, PackageInfo b) {
            int toReturn = 0;
            switch (sortBy) {
                case Date:
                    // Ascending order, so the earliest installed package sorts first.
                    toReturn = Long.valueOf(a.firstInstallTime).compareTo(Long.valueOf(b.firstInstallTime));
                    break;
                case Name:
                    // Labels are compared ignoring case, so "alpha" sorts before "Beta".
                    toReturn = packageManager.getApplicationLabel(a.applicationInfo).toString().compareToIgnoreCase(packageManager.getApplicationLabel(b.applicationInfo).toString());
                    break;
                case Size:
                    // Packages with no stored size default to 0 and sort before any package with a
                    // recorded size.
                    Long sizea = sharedPref.getLong("Long" + a.packageName, 0);
                    Long sizeb = sharedPref.getLong("Long" + b.packageName, 0);
                    toReturn = Long.valueOf(sizea).compareTo(Long.valueOf(sizeb));
                    break;
            }
            // All three SortBy values are handled. A null sortBy throws NullPointerException at
            // the switch.
            return toReturn;
        }
    }

}
