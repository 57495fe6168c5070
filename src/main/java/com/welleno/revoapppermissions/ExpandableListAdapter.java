/*
 * Feeds an expandable list where each group is a header title and its children are the strings
 * mapped to that title. Child rows show only their text. Each group row picks its icon and switch
 * image by comparing the title, case-insensitively, with string resources and one literal. For
 * rows tied to runtime permissions, the switch shows on when mycheckpermission reports that the
 * package in _pckname holds at least one of the row's permissions, queried through PackageManager
 * on every bind. Rows are recycled through convertView, so getGroupView first restores the
 * visibility of the notice widgets before the title checks run.
 */
package com.welleno.revoapppermissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Used for the layout inflater, the string resources and the package manager on each bind.
     */
    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;
    private String[] allpermisisons;
    /**
     * Package name whose permission grants decide the switch images.
     */
    private String _pckname;
    /**
     * Keeps references to the caller's list and map rather than copies, so later edits to them
     * show on the next bind.
     */
    public ExpandableListAdapter(Context context, List<String> listDataHeader,HashMap<String, List<String>> listChildData,String pckname) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this._pckname = pckname;
        allpermisisons= new String[]{"READ_CALENDAR","WRITE_CALENDAR","CAMERA","READ_CONTACTS","WRITE_CONTACTS","GET_ACCOUNTS"
                ,"ACCESS_FINE_LOCATION","ACCESS_COARSE_LOCATION","RECORD_AUDIO",
                "READ_PHONE_STATE","READ_PHONE_NUMBERS","CALL_PHONE","ANSWER_PHONE_CALLS","READ_CALL_LOG","WRITE_CALL_LOG"
                ,"ADD_VOICEMAIL","USE_SIP","PROCESS_OUTGOING_CALLS","BODY_SENSORS","SEND_SMS","RECEIVE_SMS","READ_SMS","RECEIVE_WAP_PUSH"
                ,"RECEIVE_MMS","READ_EXTERNAL_STORAGE","WRITE_EXTERNAL_STORAGE"
        };
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the group's title first, then indexes its child list. Every header must be a
        // key in the map, or get returns null and the call throws.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group, so they repeat across groups: child 0 of every
        // group has id 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // Inflates only when no recycled row is offered; a recycled row keeps its layout, and only
        // its text is replaced below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No parent is passed, so the inflated row is not attached here; the list view adds
            // it.
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Same lookup as getChild, so a header missing from the map fails here too.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Same recycling as getChildView, with the group layout.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);

        ImageView lblListIcon =    convertView
                .findViewById(R.id.lblListIcon);
        ImageView lblimgpermission    = convertView
                .findViewById(R.id.lblListIcon_permission);
        ImageView lblnotice_img     = convertView
                .findViewById(R.id.lblList_imgback);
        TextView lblnotice_button     = convertView
                .findViewById(R.id.lblList_button);
        RelativeLayout lbllayout   = convertView
                .findViewById(R.id.lblListRelativ);
        // Recycled rows may carry state from another group, so the switch is shown and the notice
        // image and button are hidden on every bind; only the BLANK row turns them back on. The
        // header icon and switch image are left as they are until a title branch sets them.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        lblimgpermission.setVisibility(View.VISIBLE);
        lblnotice_img.setVisibility(View.GONE);
        lblnotice_button.setVisibility(View.GONE);
        // runtime permission groups: switch reflects whether the package holds any of the group's permissions
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_photo))){
            // Either READ_MEDIA_VIDEO or READ_MEDIA_IMAGES turns the switch on; the || stops at
            // the first grant, so the second query runs only when the first is denied.
            lblListIcon.setImageResource(R.mipmap.p_photo_3);
            if(mycheckpermission(Manifest.permission.READ_MEDIA_VIDEO,_pckname)||mycheckpermission(Manifest.permission.READ_MEDIA_IMAGES,_pckname)){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // The music row depends on READ_MEDIA_AUDIO alone.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_music))){
            lblListIcon.setImageResource(R.mipmap.p_music_3);
            if(mycheckpermission(Manifest.permission.READ_MEDIA_AUDIO,_pckname)){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // The notification row depends on POST_NOTIFICATIONS alone.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_notification))){
            lblListIcon.setImageResource(R.mipmap.p_notification_3);
            if(mycheckpermission(Manifest.permission.POST_NOTIFICATIONS,_pckname)){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // The activity row depends on ACTIVITY_RECOGNITION alone.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_activity))){
            lblListIcon.setImageResource(R.mipmap.p_activity_3);
            if(mycheckpermission(Manifest.permission.ACTIVITY_RECOGNITION,_pckname)){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // The call log row is on when either READ_CALL_LOG or WRITE_CALL_LOG is granted; the phone
        // row below checks the same two.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_calllog))){
            lblListIcon.setImageResource(R.mipmap.p_calllog_3);
            if(mycheckpermission(Manifest.permission.READ_CALL_LOG,_pckname) ||
                    mycheckpermission(Manifest.permission.WRITE_CALL_LOG,_pckname)){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // The nearby row depends on NEARBY_WIFI_DEVICES alone.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_nearby))){
            lblListIcon.setImageResource(R.mipmap.p_nearby_3);
            if(mycheckpermission(Manifest.permission.NEARBY_WIFI_DEVICES,_pckname)){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // Calendar row: read or write access. The title checks are separate ifs, not else-ifs, so
        // each bind evaluates every condition and loads every resource string. If two resources
        // share a text, the later branch's images win.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_calendar))){
            lblListIcon.setImageResource(R.drawable.p_date_1);
            if(mycheckpermission(Manifest.permission.READ_CALENDAR,_pckname) || mycheckpermission(Manifest.permission.WRITE_CALENDAR,_pckname)){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // The camera row depends on CAMERA alone.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_camera))){
            lblListIcon.setImageResource(R.drawable.p_camera_1);
            if(mycheckpermission(Manifest.permission.CAMERA,_pckname)){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // Contacts row: any of READ_CONTACTS, WRITE_CONTACTS or GET_ACCOUNTS.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_contacts))){
            lblListIcon.setImageResource(R.drawable.p_contacts_1);
            if(mycheckpermission(Manifest.permission.READ_CONTACTS,_pckname) ||
                    mycheckpermission(Manifest.permission.WRITE_CONTACTS,_pckname)  ||
                    mycheckpermission(Manifest.permission.GET_ACCOUNTS,_pckname)  ){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // Location row: fine or coarse location.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_location))){
            lblListIcon.setImageResource(R.drawable.p_location_1);
            if(mycheckpermission(Manifest.permission.ACCESS_FINE_LOCATION,_pckname) ||
                    mycheckpermission(Manifest.permission.ACCESS_COARSE_LOCATION,_pckname) ){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }
        }
        // The microphone row depends on RECORD_AUDIO alone.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_microphone))){
            lblListIcon.setImageResource(R.drawable.p_microphone_1);
            if(mycheckpermission(Manifest.permission.RECORD_AUDIO,_pckname)){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // Phone row: any of nine permissions, including both call-log permissions, so a package
        // holding only READ_CALL_LOG shows on in both the call log row and the phone row. The
        // voicemail permission is passed as a literal string. With READ_PHONE_STATE granted, only
        // one query runs.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_phone))){
            lblListIcon.setImageResource(R.drawable.p_phone_1);
            if(mycheckpermission(Manifest.permission.READ_PHONE_STATE,_pckname) ||
                    mycheckpermission(Manifest.permission.READ_PHONE_NUMBERS,_pckname) ||
                    mycheckpermission(Manifest.permission.CALL_PHONE,_pckname) ||
                    mycheckpermission(Manifest.permission.ANSWER_PHONE_CALLS,_pckname) ||
                    mycheckpermission(Manifest.permission.READ_CALL_LOG,_pckname)  ||
                    mycheckpermission(Manifest.permission.WRITE_CALL_LOG,_pckname) ||
                    mycheckpermission("com.android.voicemail.permission.ADD_VOICEMAIL",_pckname)  ||
                    mycheckpermission(Manifest.permission.USE_SIP,_pckname) ||
                    mycheckpermission(Manifest.permission.PROCESS_OUTGOING_CALLS,_pckname)  ){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // Body sensor row: foreground or background sensor access.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_bodysensor))){
            lblListIcon.setImageResource(R.mipmap.p_body_3);
            if(mycheckpermission(Manifest.permission.BODY_SENSORS,_pckname) || mycheckpermission(Manifest.permission.BODY_SENSORS_BACKGROUND,_pckname)){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // SMS row: any of five messaging permissions.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_sms))){
            lblListIcon.setImageResource(R.drawable.p_sms_1);
            if(mycheckpermission(Manifest.permission.SEND_SMS,_pckname) ||
                    mycheckpermission(Manifest.permission.RECEIVE_SMS,_pckname) ||
                    mycheckpermission(Manifest.permission.READ_SMS,_pckname)  ||
                    mycheckpermission(Manifest.permission.RECEIVE_WAP_PUSH,_pckname) ||
                    mycheckpermission(Manifest.permission.RECEIVE_MMS,_pckname)){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // Storage row: read or write external storage.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_storage))){
            lblListIcon.setImageResource(R.drawable.p_storage_1);
            if(mycheckpermission(Manifest.permission.READ_EXTERNAL_STORAGE,_pckname) ||
                    mycheckpermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,_pckname) ){
                lblimgpermission.setImageResource(R.drawable.switch_on1);
            }else {
                lblimgpermission.setImageResource(R.drawable.switch_off1);
            }}
        // informational groups: always shown with the fixed switch icon
        if(headerTitle.equalsIgnoreCase("BLANK")){
            // A literal title, not a resource, matched case-insensitively, so "blank" matches too.
            // This is the only branch that re-shows the notice image and button hidden above.
            lblListIcon.setImageResource(R.drawable.p_ble_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
            lblnotice_img.setVisibility(View.VISIBLE);
            lblnotice_button.setVisibility(View.VISIBLE);
        }
        // Resource strings can differ by locale, so the titles passed in must come from the same
        // resources for these matches to hit.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_ble)+"")){
            lblListIcon.setImageResource(R.drawable.p_ble_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_wifi)+"")){
            lblListIcon.setImageResource(R.drawable.p_wifi_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_internet)+"")){
            lblListIcon.setImageResource(R.drawable.p_internet_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_audiom)+"")){
            lblListIcon.setImageResource(R.drawable.p_audio_m_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_nfc)+"")){
            lblListIcon.setImageResource(R.drawable.p_nfc_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_back)+"")){
            lblListIcon.setImageResource(R.drawable.p_background_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_ir)+"")){
            lblListIcon.setImageResource(R.drawable.p_ir_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_biometric)+"")){
            lblListIcon.setImageResource(R.drawable.p_biometric_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_vibration)+"")){
            lblListIcon.setImageResource(R.drawable.p_vibration_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_billing)+"")){
            lblListIcon.setImageResource(R.drawable.p_billing_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_send_sms)+"")){
            lblListIcon.setImageResource(R.drawable.p_sendsms_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_record)+"")){
            lblListIcon.setImageResource(R.drawable.p_record_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_call)+"")){
            lblListIcon.setImageResource(R.drawable.p_call_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        // This row is separate from the per_location row above, and its switch does not reflect
        // location grants.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_location)+"")){
            lblListIcon.setImageResource(R.drawable.p_pre_location_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_alert_window)+"")){
            lblListIcon.setImageResource(R.drawable.p_alert_window_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.pa_m_decr_write_settings)+"")){
            lblListIcon.setImageResource(R.drawable.p_write_settings_2);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        // The others row, matched like the rest by its resource string, gets the same fixed switch
        // image.
        if(headerTitle.equalsIgnoreCase(this._context.getResources().getString(R.string.per_others))){
            lblListIcon.setImageResource(R.drawable.others_w);
            lblimgpermission.setImageResource(R.drawable.switch_on2);
        }
        return convertView;
    }
    /**
     * Returns true only for PERMISSION_GRANTED; any other result counts as not held. Each call is
     * a fresh PackageManager query and writes a debug log line, so binding the phone row can log
     * up to nine lines.
     */
    public boolean mycheckpermission(String permisisonme,String packagename){
        PackageManager packageManager = _context.getPackageManager();
        if (packageManager.checkPermission(permisisonme, packagename) != PackageManager.PERMISSION_GRANTED) {
            Log.d("Permissions???????  ", "nooooo "+permisisonme);
            return false;
        }else {
            Log.d("Permissions???????  ", "OKKKKKK");
            return true;
        }
    }
    @Override
    public boolean hasStableIds() {
        // Ids come from positions, so they are reported as unstable.
        return false;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so child clicks reach the list's listeners.
        return true;
    }
}
