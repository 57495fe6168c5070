/*
 * Renders a grid of permission tiles from parallel arrays handed over by a permission_analyser,
 * and holds a comparator for sorting PackageInfo lists. getView picks each tile's icon from
 * iconsselected when the context's myselected contains the permission string at that position, and
 * from icons otherwise. It also badges tiles from position 6 on unless a PRO flag is stored in the
 * "Revo7012P" preferences. The comparator reads the same preferences and the PackageManager that
 * the constructor sets up, so it has to be created from an adapter instance.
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

public class pa_GridItemAdapter extends BaseAdapter {

    /**
     * Preferences file name also used by permisssion_GridItemAdapter, so both adapters'
     * comparators read the same "Long" size entries.
     */
    String MyPREFERENCES = "Revo7012P";
    SharedPreferences sharedPref;
    int sharednowstate;
    List<String> shownObjects;
    public app_pro_applistpage_GridItemAdapter.SortBy lastSortedBy;
    public app_pro_applistpage_GridItemAdapter.SortBy savedsortedby;
    private boolean sortedAscending;

    private final permission_analyser mContext;

    private int[] icons;

    private int[] iconsselected;
    private  String[] desc;
    private PackageManager packageManager;
    private String[] myper;

    /**
     * The arrays are stored as given, not copied, and are all indexed by the same position, so
     * desc, permissions and logosselected must each be at least as long as logos.
     */
    public pa_GridItemAdapter(permission_analyser context,String[] desciption, String[] permissions, int[] logos, int[] logosselected ) {
        mContext = context;
        icons = logos;
        iconsselected = logosselected;
        desc = desciption;
        myper = permissions;
        shownObjects = new ArrayList<String>();
        packageManager = context.getPackageManager();
        sharedPref = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }





    @Override
    public int getCount() {
        // The tile count comes from icons alone, so a shorter desc, myper or iconsselected makes
        // getView throw ArrayIndexOutOfBoundsException at the first missing position.
        return icons.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // A recycled row is reused when one is offered, so every view below is set again on each
        // call.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.pa_list_item, null);
        }

        ImageView icon = rowView.findViewById(R.id.pa_grid_item_image);
        ImageView proicon = rowView.findViewById(R.id.pa_grid_item_pro);
        TextView name = rowView.findViewById(R.id.pa_grid_item_label);

    int iconId;
        // Membership is checked on each bind, so a change to myselected shows once the grid
        // redraws.
        if( mContext.myselected.contains(myper[position]) )
    {

        iconId = iconsselected[position];

    }else{
        iconId = icons[position];

    }


    boolean pro = sharedPref.getBoolean("PRO", false);
        boolean prokey = sharedPref.getBoolean("MYKEY_PRO", false);
        // items after the sixth are marked as PRO unless a PRO flag is set
        if (position > 5) {
            // Either flag being true hides the badge: position 6 with both flags false shows it,
            // while position 5 never does.
            if (pro == false && prokey == false) {
                proicon.setVisibility(View.VISIBLE);
            } else {
                proicon.setVisibility(View.GONE);
            }
        } else {
            // Visibility is set in every branch because a recycled row may still show the badge
            // from a later position.
            proicon.setVisibility(View.GONE);
        }

        proicon.setImageResource(R.drawable.p_pro3);



        icon.setImageResource(iconId);
        name.setText(desc[position]);

        return rowView;
    }

    public void changebutton(){

    }

    /**
     * Inner rather than static, so each comparator uses the enclosing adapter's packageManager and
     * sharedPref.
     */
    public class PackageInfoComparator implements Comparator<PackageInfo> {

        private app_pro_applistpage_GridItemAdapter.SortBy sortBy;

        public PackageInfoComparator(app_pro_applistpage_GridItemAdapter.SortBy sortBy) {
            this.sortBy = sortBy;
        }

        /**
         * Name compares application labels ignoring case. Size compares values cached under "Long"
         * + packageName, where a missing entry counts as 0 and sorts first. Date compares
         * firstInstallTime in ascending order.
         */
        @Override
        public int compare(PackageInfo pi1, PackageInfo pi2) {

            int compare = 0;

            switch (sortBy) {
                case  Name:
                    compare = packageManager.getApplicationLabel(pi1.applicationInfo).toString().compareToIgnoreCase(packageManager.getApplicationLabel(pi2.applicationInfo).toString());
                    break;
                case  Size:
                    long size1 = sharedPref.getLong("Long" + pi1.packageName, 0);
                    long size2 = sharedPref.getLong("Long" + pi2.packageName, 0);
                    // Long.compareTo yields the sign without subtracting, so sizes far apart
                    // cannot overflow.
                    compare = ((Long) size1).compareTo(size2);
                    break;
                case  Date:
                    compare = ((Long) pi1.firstInstallTime).compareTo(pi2.firstInstallTime);
                    break;
            }


            return compare;

        }

    }

    /**
     * Declared here, yet PackageInfoComparator and the two sort fields use
     * app_pro_applistpage_GridItemAdapter.SortBy instead.
     */
    public enum SortBy {

        Name,
        Date,
        Size

    }



}
