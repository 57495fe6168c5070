/*
 * Draws one grid cell per package name in the list it is given, taking the icon from the package
 * manager and the label and user/system type from the shared preferences file. It holds the
 * caller's list itself, so it reflects the caller's in-place sorting once it is attached again. It
 * also declares a SortBy enum and a PackageInfo comparator for name, install date or stored size.
 */
package com.welleno.revoapppermissions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class app_pro_applistpage_GridItemAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list instance, not a copy; getCount and getView read it live.
     */
    private final List<String> packages;
    private PackageManager packageManager;


    SharedPreferences sharedPref;
    String MyPREFERENCES = "Revo7012P";
    int sharednowstate;
    public SortBy lastSortedBy;
    public SortBy savedsortedby;





    private boolean sortedAscending;

    public app_pro_applistpage_GridItemAdapter(Context context,  List<String> packages) {
        this.mContext = context;
        this.packages = packages;
        this.shownObjects = new ArrayList<String>();
        packageManager = context.getPackageManager();
        sharedPref = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

    }



    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public long getItemId(int position) {
        // getItemId and getItem carry no data, so click handlers must look up their own list by
        // position.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Recycled cells are reused, and only inflated when the grid has none to give.
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.app_pro_applist_gridview_item, null);
        }

        final ImageView appimage = view
                .findViewById(R.id.pro_grid_item_image);
        final ImageView appimagelogo = view
                .findViewById(R.id.pro_grid_item_end_logo);

        final TextView appname = view.findViewById(R.id.pro_grid_item_label);
        final TextView typetext = view.findViewById(R.id.pro_type);





        try {
            // If the package is not installed, the image view gets the default icon.
            Drawable icon = packageManager.getApplicationIcon(packages.get(position));
            appimage.setImageDrawable(icon);}catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); appimage.setImageDrawable(packageManager.getDefaultActivityIcon());}
         // A missing label shows as "no".
         String name = sharedPref.getString(packages.get(position)+"_label","no");

        appname.setText(name);

        // Type 1 draws the system badge and type 0 the user badge; any other value keeps whatever
        // a recycled cell showed before.
        int type = sharedPref.getInt(packages.get(position)+"_type",0);
        if (type == 1) {
            appimagelogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pro_system));
            typetext.setText(mContext.getResources().getString(R.string.pro_app_page_type_system));


        }
        if (type == 0) { appimagelogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pro_user));
            typetext.setText(mContext.getResources().getString(R.string.pro_app_page_type_user));      }





        return view;
    }
    List<String> shownObjects;

    public void changebutton (){

    }




    public enum SortBy {  Name, Date, Size  }

    /**
     * Name compares application labels ignoring case, Date compares firstInstallTime ascending,
     * and Size compares the long stored under "Long" plus the package name, with 0 when missing.
     */
    public class PackageInfoComparator implements Comparator<PackageInfo> {
        private SortBy sortBy;
        public PackageInfoComparator(           SortBy      sortBy) {
            this.sortBy = sortBy;
        }
        @Override
        public int compare(PackageInfo packageInfo, PackageInfo packageInfo1) {
            switch (sortBy) {
                case  Name: return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString().compareToIgnoreCase(packageManager.getApplicationLabel(packageInfo1.applicationInfo).toString());
                case Date: return Long.valueOf(packageInfo.firstInstallTime).compareTo(Long.valueOf(packageInfo1.firstInstallTime));
                case Size:
                    Long a = sharedPref.getLong ("Long"+packageInfo.packageName,0);
                    Long b = sharedPref.getLong ("Long"+packageInfo1.packageName,0);
                    return a.compareTo(b);
                default: return 0;
            }
        }
    }
}
