/*
 * Exposes the views of the device-information screen as typed fields: an action bar, eight
 * SettingItemView rows, a Wi-Fi icon and label, and a container. inflate builds the tree from
 * R.layout.activity_tuya_device_info and passes it to bind. bind searches for eleven child ids in
 * order and throws a NullPointerException naming the first one not found. Unlike the other
 * lookups, llContainer is not searched for: it is the root itself, cast to LinearLayout. That
 * field and getRoot therefore always return the same object.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.SettingItemView;

public final class ActivityTuyaDeviceInfoBinding implements ViewBinding {
    /**
     * Same object as llContainer, because bind passes the cast root for both.
     */
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final ActionBarView actionBar;
    
    @NonNull
    public final SettingItemView itemActivationTime;
    
    @NonNull
    public final SettingItemView itemDeviceId;
    
    @NonNull
    public final SettingItemView itemDeviceTimeZone;
    
    @NonNull
    public final SettingItemView itemFirmwareVersion;
    
    @NonNull
    public final SettingItemView itemIccid;
    
    @NonNull
    public final SettingItemView itemImei;
    
    @NonNull
    public final SettingItemView itemMacAddress;
    
    @NonNull
    public final SettingItemView itemWifiSsid;
    
    @NonNull
    public final ImageView ivWifi;
    
    /**
     * Filled from the root view, not from a child lookup. Changes to its children or layout params
     * therefore apply to the whole screen root.
     */
    @NonNull
    public final LinearLayout llContainer;
    
    @NonNull
    public final TextView tvWifi;
    
    /**
     * The order follows the bind call. Eight adjacent SettingItemView parameters mean a swapped
     * pair would compile and bind rows to the wrong fields.
     */
    private ActivityTuyaDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
            @NonNull SettingItemView itemActivationTime, @NonNull SettingItemView itemDeviceId,
            @NonNull SettingItemView itemDeviceTimeZone, @NonNull SettingItemView itemFirmwareVersion,
            @NonNull SettingItemView itemIccid, @NonNull SettingItemView itemImei,
            @NonNull SettingItemView itemMacAddress, @NonNull SettingItemView itemWifiSsid,
            @NonNull ImageView ivWifi, @NonNull LinearLayout llContainer, @NonNull TextView tvWifi) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.itemActivationTime = itemActivationTime;
        this.itemDeviceId = itemDeviceId;
        this.itemDeviceTimeZone = itemDeviceTimeZone;
        this.itemFirmwareVersion = itemFirmwareVersion;
        this.itemIccid = itemIccid;
        this.itemImei = itemImei;
        this.itemMacAddress = itemMacAddress;
        this.itemWifiSsid = itemWifiSsid;
        this.ivWifi = ivWifi;
        this.llContainer = llContainer;
        this.tvWifi = tvWifi;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityTuyaDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with no parent and no attach, so the root has no
        // container-derived layout params.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityTuyaDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the new root rather than the
        // parent, which bind requires. Attaching is done manually afterwards. If attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_tuya_device_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ActivityTuyaDeviceInfoBinding bind(@NonNull View rootView) {
        // Records the id being looked up so the code after the labelled block can name it in the
        // error.
        int id;
        missingId: {
            id = R.id.action_bar;
            // findChildViewById searches beneath rootView, so the root's own id is never matched
            // by these lookups. This is why llContainer is taken from the root directly.
            ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            
            id = R.id.item_activation_time;
            SettingItemView itemActivationTime = ViewBindings.findChildViewById(rootView, id);
            if (itemActivationTime == null) {
                break missingId;
            }
            
            id = R.id.item_device_id;
            SettingItemView itemDeviceId = ViewBindings.findChildViewById(rootView, id);
            if (itemDeviceId == null) {
                break missingId;
            }
            
            id = R.id.item_device_time_zone;
            SettingItemView itemDeviceTimeZone = ViewBindings.findChildViewById(rootView, id);
            if (itemDeviceTimeZone == null) {
                break missingId;
            }
            
            id = R.id.item_firmware_version;
            SettingItemView itemFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
            if (itemFirmwareVersion == null) {
                break missingId;
            }
            
            id = R.id.item_iccid;
            SettingItemView itemIccid = ViewBindings.findChildViewById(rootView, id);
            if (itemIccid == null) {
                break missingId;
            }
            
            id = R.id.item_imei;
            SettingItemView itemImei = ViewBindings.findChildViewById(rootView, id);
            if (itemImei == null) {
                break missingId;
            }
            
            id = R.id.item_mac_address;
            SettingItemView itemMacAddress = ViewBindings.findChildViewById(rootView, id);
            if (itemMacAddress == null) {
                break missingId;
            }
            
            id = R.id.item_wifi_ssid;
            SettingItemView itemWifiSsid = ViewBindings.findChildViewById(rootView, id);
            if (itemWifiSsid == null) {
                break missingId;
            }
            
            // A null here, or at any earlier lookup, skips the remaining lookups and the return,
            // landing on the error path with id still set to the failed one.
            id = R.id.iv_wifi;
            ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
            if (ivWifi == null) {
                break missingId;
            }
            
            // No null check is needed here: the root itself is taken, and the cast throws
            // ClassCastException if the root is not a LinearLayout.
            LinearLayout llContainer = (LinearLayout) rootView;
            
            id = R.id.tv_wifi;
            TextView tvWifi = ViewBindings.findChildViewById(rootView, id);
            if (tvWifi == null) {
                break missingId;
            }
            
            // rootView is cast a second time for the root field. Both casts yield the same
            // instance as llContainer.
            return new ActivityTuyaDeviceInfoBinding((LinearLayout) rootView, actionBar, itemActivationTime,
                    itemDeviceId, itemDeviceTimeZone, itemFirmwareVersion, itemIccid, itemImei, itemMacAddress,
                    itemWifiSsid, ivWifi, llContainer, tvWifi);
        }
        // Converts the failed id to a name of the form package:id/iv_wifi, so the thrown message
        // identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
