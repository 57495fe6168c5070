/*
 * Binds each package name of one page to a grid cell showing the app icon, the stored label, a
 * level image and a user/system badge, read from the same preference file applistpage writes.
 * getCount follows the list handed in, so a reorder made by the activity shows once it sets a
 * fresh adapter. The level image is picked by bucketing the stored "_incex_end" score into four
 * steps and then choosing the colour set for the page index. PackageInfoComparator orders
 * PackageInfo objects by label, first install time or a stored size, using this adapter's
 * packageManager and sharedPref.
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

public class applistpage_GridItemAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Holds the caller's list by reference, not a copy, so its order is the activity's current
     * sort.
     */
    private final List<String> packages;
    List<String> shownObjects;
    private PackageManager packageManager;
    SharedPreferences sharedPref;
    /**
     * Modes read only by PackageInfoComparator.
     */
    public enum SortBy
    {
        Name,
        Date,
        Size
    }
    public SortBy savedsortedby;
    int sharednowstate;
    private boolean sortedAscending;
    public SortBy lastSortedBy;
    String MyPREFERENCES = "Revo7012P";
    /**
     * Picks the colour set: 3 red, 2 orange, 1 yellow, 0 green images.
     */
    int index;


    public applistpage_GridItemAdapter(Context context, List<String> packages,int index) {
        this.mContext = context;
        this.packages = packages;
        shownObjects=new ArrayList<>();
        this.index = index;
        packageManager = context.getPackageManager();
        sharedPref = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View gridView;

        // A recycled cell is reused, so every image and text below is set again to overwrite what
        // the previous package left.
        if (convertView == null) {
            // inflate the grid item layout
            gridView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, null);
        } else {
            gridView = convertView;
        }




        ImageView icon = gridView.findViewById(R.id.grid_item_image);
        ImageView icon_back = gridView.findViewById(R.id.grid_item_image_back);
        ImageView end = gridView.findViewById(R.id.grid_item_end);

        ImageView end_logo = gridView.findViewById(R.id.grid_item_end_logo);
        TextView label = gridView.findViewById(R.id.grid_item_label);

        // A package that is no longer installed gets the default icon, not the one a recycled
        // cell held.
        try {
            icon.setImageDrawable(packageManager.getApplicationIcon(packages.get(position)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            icon.setImageDrawable(packageManager.getDefaultActivityIcon());
        }


        // -1 when no score was stored; it falls into the lowest bucket below.
        int finallevel = sharedPref.getInt(packages.get(position) +"_incex_end",-1);
        String names = sharedPref.getString((packages.get(position))+"_label","no");
        label.setText(names);
        // 1 shows the system badge and 0 the user badge; the default 0 shows the user badge for a
        // package with no stored type.
        int typeofapp = sharedPref.getInt((packages.get(position))+"_type",0);
        // Buckets: up to 1 gives 0 (this includes -1 and 0), 2-25 gives 1, 26-50 gives 2, and 51
        // or more gives 3. For example 29 lands in 2, 15 in 1 and the maximum 150 in 3.
        int fl = 0;

        // map the stored score to one of four level images
        if (finallevel <= 1)
        {fl = 0;}else if (finallevel<26){fl = 1;}else if (finallevel<51){fl = 2;}else{fl = 3;}

        switch (index){

            case 3:
                if (fl == 0)
                {end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endred0));
                } if (fl == 1)
                { end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endred1));
                }   if (fl == 2)
                { end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endred2));
                }  if (fl == 3)
                { end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endred3));
                }
                if (typeofapp == 1)
                {end_logo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.system));
                }if (typeofapp == 0)
            {end_logo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user));
            }
                break;
            case 2 :
                if (fl == 0)
                {end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endorange0));
                } if (fl == 1)
            { end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endorange1));
            }   if (fl == 2)
            { end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endorange2));
            }  if (fl == 3)
            { end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endorange3));
            }
                if (typeofapp == 1)
                {end_logo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.system));
                }if (typeofapp == 0)
            {end_logo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user));
            }

                break;
            case 1:

                if (fl == 0)
                {end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endyellow0));//yellow0
                } if (fl == 1)
            { end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endyellow1));//y1
            }   if (fl == 2)
            { end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endyellow2));//y2
            }  if (fl == 3)
            { end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endyellow3));//y3
            }
                    if (typeofapp == 1)
                {end_logo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.system));
                }if (typeofapp == 0)
            {end_logo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user));
                }



                break;
            case 0:

                // In the green set both bucket 0 and bucket 1 show endgreen1.
                if (fl == 3)
                { end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endgreen3));}
                if (fl == 2)  {end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endgreen2));}
                    if (fl == -1)
                    {end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endgreen0));}
                        if (fl == 0) {            end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endgreen1));}
                            if (fl == 1) {
                            end.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endgreen1));
                            }
                if (typeofapp == 1)
                    {end_logo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.system));
                    }if (typeofapp == 0)
                    {end_logo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user));
                }




                break;

        }

        return gridView;
    }
    public void changebutton(){

    }


    /**
     * Name compares application labels case-insensitively, Date orders by firstInstallTime oldest
     * first, and Size compares the long stored under "Long" + package name, where a missing entry
     * counts as 0.
     */
    public class PackageInfoComparator implements Comparator<PackageInfo> {

        private SortBy sortBy;

        public PackageInfoComparator(SortBy sortType)
        {
            super();
            this.sortBy=sortType;
        }

        @Override
        public int compare(PackageInfo o1, PackageInfo o2) {

            int diff;
            switch (sortBy)
            {
                case Name:
                    // The labels are looked up through PackageManager on every comparison instead
                    // of being read from the stored "_label" values.
                    String packageName = packageManager.getApplicationLabel(o1.applicationInfo).toString();
                    String oPackageName = packageManager.getApplicationLabel(o2.applicationInfo).toString();
                    diff=packageName.compareToIgnoreCase(oPackageName);
                    break;
                case Date:
                    diff = Long.valueOf(o1.firstInstallTime).compareTo(o2.firstInstallTime);
                    break;
                case Size:
                    long size = sharedPref.getLong("Long"+o1.packageName,0);
                    long osize =  sharedPref.getLong("Long"+o2.packageName,0);
                    diff = Long.valueOf(size).compareTo(osize);
                    break;
                default:
                    diff=0;
                    break;
            }

            return diff;
        }
    }
}
