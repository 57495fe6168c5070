/*
 * Binds permission labels and their images into RecyclerView rows for a permission_page, and keeps
 * that page's myselected list in step with taps. Each position indexes four parallel arrays: mData
 * for the shown and reported label, mDataADD for the key stored in myselected, and mImg or
 * mImgselected for the plain or selected image. A tap on either the label or the image updates
 * myselected, reports additions through click_firebase and asks the page to reload. The reload
 * uses loadlistoneselect when the stored "typeofselection" flag is true and loadlist otherwise,
 * and the row at firstopen is preselected once while it is bound.
 */
package com.welleno.revoapppermissions;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class permission_page_listadapter extends RecyclerView.Adapter<permission_page_listadapter.ViewHolder> {

    private String[] mData;
    private String[] mDataADD;
    private int[] mImg;
    private int[] mImgselected;
    /**
     * -1 matches no position, so no row is preselected.
     */
    private int firstopen = -1;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    permission_page mycontext;



    // data is passed into the constructor
    permission_page_listadapter(permission_page context, String[] data, String[] dataADD, int[] img, int[] imgselected, int firstopen1) {
        // The arrays are kept as given, and getItemCount reads only mData, so the other three must
        // be at least as long.
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mDataADD = dataADD;
        this.mImg = img;
        this.mImgselected = imgselected;
        this.mycontext = context;
        this.firstopen=firstopen1;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout parameters and leaves
        // attaching to the RecyclerView.
        View view = mInflater.inflate(R.layout.permission_page_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Starts from the plain image, and the branches below switch to the selected image where
        // the key is chosen.
        int fromimg= mImg[position];
        String label = mData[position];
        // Read once per bind and captured by both click listeners, so a changed flag reaches a row
        // only after that row is bound again.
        final boolean typeofselection = mycontext.sharedPref.getBoolean("typeofselection", false);
        Log.e("YAS", "typeofselection " + typeofselection);
        Log.d("JOHN DOE", "position !!!!!!!!! " + position);


        // Preselects the firstopen row: adds its key to myselected, reports it through
        // click_firebase and reloads the list. firstopen is cleared before the reload, so a later
        // binding of the row does not preselect again.
        if(firstopen==position) {
            fromimg= mImgselected[position];
            mycontext.myselected.add(mDataADD[position]);
            mycontext.click_firebase("PermissionPage_icon", "" + mycontext.mtextIds[firstopen], 1);
            firstopen=-1;


            if(typeofselection==true){
                mycontext.loadlistoneselect(true, false);
            }else {
            mycontext.loadlist(true);}
        }
        else
        if(mycontext.myselected.size()>0) {
            // Rows whose mDataADD key is in myselected show the selected image, and the size check
            // only skips the lookup when nothing is chosen.
            if (mycontext.myselected.contains(mDataADD[position]) == true)
            {
                fromimg= mImgselected[position];
            }


        }

        holder.myTextView.setText(label);
        holder.myImageView.setImageResource(fromimg);

        // The label listener and the image listener perform the same steps, so a change to one
        // must be made in the other too.
        holder.myTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("John Doe", "on clocl " + holder.myImageView.getId() + " " + mImg[position]);
                String dataadd_text = mDataADD[position];
                // The selected image is set before branching, and the removal branch below puts
                // the plain image back.
                holder.myImageView.setImageResource(mImgselected[position]);

                if(typeofselection==true){
                    // Single-select replaces myselected with a new list that holds only this key:
                    // with A chosen, tapping B leaves just B, and tapping A again keeps A.
                    mycontext.myselected = new ArrayList<>();
                    holder.myImageView.setImageResource(mImgselected[position]);
                    mycontext.myselected.add(dataadd_text);
                    mycontext.click_firebase("PermissionPage_icon", "" + mData[position], 1);
                    mycontext.loadlistoneselect(true, true);
                } else {
                    // Multi-select toggles the key: a chosen key is removed and its plain image
                    // restored, while an unchosen one is added and reported, so only additions
                    // reach click_firebase.
                    if (mycontext.myselected.contains(dataadd_text) == true) {
                        holder.myImageView.setImageResource(mImg[position]);
                        mycontext.myselected.remove(dataadd_text);
                    } else {
                        holder.myImageView.setImageResource(mImgselected[position]);
                        mycontext.myselected.add(dataadd_text);
                        mycontext.click_firebase("PermissionPage_icon", "" + mData[position], 1);
                    }
                    // The page reloads after every tap, whichever branch ran.
                    mycontext.loadlist(true);
                }
            }
        });



        holder.myImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("John Doe", "on clocl " + holder.myImageView.getId() + " " + mImg[position]);
                String dataadd_text = mDataADD[position];
                holder.myImageView.setImageResource(mImgselected[position]);
                Log.e("YAS", "typeofselection " + typeofselection );

                if(typeofselection==true){
                    mycontext.myselected = new ArrayList<>();
                    holder.myImageView.setImageResource(mImgselected[position]);

                    mycontext.myselected.add(dataadd_text);
                    mycontext.click_firebase("PermissionPage_icon", "" + mData[position], 1);
                    mycontext.loadlistoneselect(true, true);
                } else {
                    if (mycontext.myselected.contains(dataadd_text) == true) {
                        holder.myImageView.setImageResource(mImg[position]);
                        mycontext.myselected.remove(dataadd_text);
                    } else {
                        holder.myImageView.setImageResource(mImgselected[position]);

                        mycontext.myselected.add(dataadd_text);
                        mycontext.click_firebase("PermissionPage_icon", "" + mData[position], 1);
                    }
                    mycontext.loadlist(true);
                }
            }
        });


    }


    // total number of rows
    @Override
    public int getItemCount() {

        // The row count comes from mData alone.
        return mData.length;
    }



    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder  {
        TextView myTextView;
        ImageView myImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            myTextView = itemView.findViewById(R.id.permission_page_item_text);
            myImageView = itemView.findViewById(R.id.permission_page_item_image);

        }

    }

    // convenience method for getting data at click position
    String getItem(int id) {
        // Returns the label, not the mDataADD key, and an id outside mData throws
        // ArrayIndexOutOfBoundsException.
        return mData[id];
    }

    // stores a click listener
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for item clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
