/*
 * Fills a grid with one cell per package name, taking each app's icon from PackageManager and its
 * label, score and type from the "Revo7012P" preferences under keys built from the package name.
 * getView maps the score to a level from 0 to 3. It then uses the index fixed at construction to
 * choose which family of end drawables draws that level, and the type to choose a system or user
 * logo. The nested comparator sorts PackageInfo objects by label, cached size or install time,
 * reading the adapter's packageManager and sharedPref, so it has to be created from an adapter
 * instance.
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

import java.util.Comparator;
import java.util.List;

public class permisssion_GridItemAdapter extends BaseAdapter {

    /**
     * Same preferences file as pa_GridItemAdapter, and the per-package _label, _incex_end, _type
     * and Long entries read here all come from it.
     */
    String MyPREFERENCES = "Revo7012P";
    SharedPreferences sharedPref;
    int sharednowstate;

   /**
    * Chooses the drawable family for every cell: getView handles 0 to 4, and any other value sets
    * no end image.
    */
   int index;
    private final Context mContext;

    /**
     * Kept as given, not copied, and getCount reads its size on each call.
     */
    private final List<String> packages;
    private PackageManager packageManager;

    public permisssion_GridItemAdapter(Context context, List<String> mpackages, int mindex) {
        mContext = context;
        packages = mpackages;
        index = mindex;
        packageManager = context.getPackageManager();
        sharedPref = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

    }

    @Override
    public int getCount() {
        return packages.size();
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
        View gridViewList = convertView;

        // A recycled cell is reused when one is offered, so its icon, label and end image are set
        // again below.
        if (gridViewList == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            gridViewList = inflater.inflate(R.layout.gridview_item, null);
        }

        ImageView appIcon = gridViewList.findViewById(R.id.grid_item_image);
        ImageView appIconBack = gridViewList.findViewById(R.id.grid_item_image_back);
        ImageView endIcon = gridViewList.findViewById(R.id.grid_item_end);
        ImageView endIconlogo = gridViewList.findViewById(R.id.grid_item_end_logo);
        TextView appName = gridViewList.findViewById(R.id.grid_item_label);

        // Stays 0 unless the score mapping below raises it to 1, 2 or 3.
        int endlevel = 0;

        // If the package is not found, the stack trace is printed and appIcon gets the default
        // icon, not another app's icon left on a recycled view.
        try {
            appIcon.setImageDrawable(packageManager.getApplicationIcon(packages.get(position)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appIcon.setImageDrawable(packageManager.getDefaultActivityIcon());
        }
        // A missing score defaults to -1. Scores up to 1, -1 included, skip the mapping and leave
        // endlevel at 0. For example 25 gives 1, 26 and 50 give 2, and 51 gives 3.
        int score = sharedPref.getInt(packages.get(position) + "_incex_end", -1);
        // Falls back to the text "no" when no label is stored for the package.
        appName.setText(sharedPref.getString(packages.get(position) + "_label", "no"));
        // Type 0, which is also the default when nothing is stored, selects the user logo and 1
        // selects the system logo, while other values set no logo in this call.
        int type = sharedPref.getInt(packages.get(position) + "_type",0);
        // map the stored score to a level from 1 to 3
        if (score > 1) {
            if (score < 26) {
                endlevel = 1;
            } else {
                if (score < 51) {
                    endlevel = 2;
                } else {
                    endlevel = 3;
                }
            }

        }

        // Each case draws the level with its own drawable family and then applies the same type
        // logo.
        switch (index){
            case (0):
                if (endlevel == 3) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endgreen3));
                } else if (endlevel == 2) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endgreen2));
                } else if (endlevel == -1) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endgreen0));
                }else if (endlevel == 0) {
                    // In this family levels 0 and 1 share endgreen1, whereas the other families
                    // give level 0 its own drawable.
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endgreen1));
                } else if (endlevel == 1) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endgreen1));
                }

                if (type == 1) {
                    endIconlogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.system));
                }
                if (type == 0) {
                    endIconlogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user));
                }
                break;
            case (1):
                // Same level mapping using the endyellow drawables, from level 0 to endyellow0
                // through level 3 to endyellow3.
                if (endlevel == 0) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endyellow0));
                } else if (endlevel == 1) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endyellow1));
                } else if (endlevel == 2) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endyellow2));
                }else if (endlevel == 3) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endyellow3));
                }

                if (type == 1) {
                    endIconlogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.system));
                }
                if (type == 0) {
                    endIconlogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user));
                }
                break;
            case (2):
                // The endorange drawables, one per level from 0 to 3.
                if (endlevel == 0) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endorange0));
                } else if (endlevel == 1) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endorange1));
                } else if (endlevel == 2) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endorange2));
                } else if (endlevel == 3) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endorange3));
                }

                if (type == 1) {
                    endIconlogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.system));
                }
                if (type == 0) {
                    endIconlogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user));
                }
                break;
            case (3):
                // The endred drawables, one per level from 0 to 3.
                if (endlevel == 0) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endred0));
                } else if (endlevel == 1) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endred1));
                } else if (endlevel == 2) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endred2));
                } else if (endlevel == 3) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endred3));
                }

                if (type == 1) {
                    endIconlogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.system));
                }
                if (type == 0) {
                    endIconlogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user));
                }
                break;
            case (4):

                // The endblue drawables, one per level from 0 to 3.
                if (endlevel == 0) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endblue0));
                } else if (endlevel == 1) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endblue1));
                } else if (endlevel == 2) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endblue2));
                } else if (endlevel == 3) {
                    endIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.endblue3));
                }

                if (type == 1) {
                    endIconlogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.system));
                }
                if (type == 0) {
                    endIconlogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user));
                }
                break;
        }






// The cell is returned whether it was inflated or recycled.
return gridViewList;
    }

    /**
     * Sort options are taken from applistpage_GridItemAdapter.SortBy.
     */
    public class PackageInfoComparator implements Comparator<PackageInfo> {

        private applistpage_GridItemAdapter.SortBy sortBy;

        public PackageInfoComparator(applistpage_GridItemAdapter.SortBy sortBy) {
            this.sortBy = sortBy;
        }

        @Override
        public int compare(PackageInfo pi1, PackageInfo pi2) {

            // Stays 0, meaning equal, for any sortBy value the switch does not list.
            int compare = 0;

            switch (sortBy) {
                case  Name:
                    // Labels are looked up again on every comparison and compared ignoring case,
                    // so "camera" and "Camera" count as equal.
                    compare = packageManager.getApplicationLabel(pi1.applicationInfo).toString().compareToIgnoreCase(packageManager.getApplicationLabel(pi2.applicationInfo).toString());
                    break;
                case  Size:
                    // Sizes come from the "Long" + packageName entries, with 0 for a package that
                    // has none, so a cached 2048 against no entry puts the uncached package first.
                    long size1 = sharedPref.getLong("Long" + pi1.packageName, 0);
                    long size2 = sharedPref.getLong("Long" + pi2.packageName, 0);
                    // Long.compareTo returns the sign directly, with no subtraction that could
                    // overflow.
                    compare = ((Long) size1).compareTo(size2);
                    break;
                case  Date:
                    // Ascending by firstInstallTime, so the earliest installed app comes first.
                    compare = ((Long) pi1.firstInstallTime).compareTo(pi2.firstInstallTime);
                    break;
            }


            return compare;

        }

    }



}
