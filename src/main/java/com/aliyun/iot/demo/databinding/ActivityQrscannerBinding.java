/*
 * Binds the QR-scanner screen layout to typed view references. inflate builds the
 * activity_qrscanner tree and passes its root to bind. bind finds twelve child views by ID and
 * passes them, with the root, to the private constructor, which sets every final field once. A
 * binding object exists only when all of those children were found. A missing child makes bind
 * throw a NullPointerException that names the resource, and a root of another type makes the casts
 * throw ClassCastException.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 扫描二维码的界面
 *
 */
public final class ActivityQrscannerBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and returned by getRoot as ViewBinding requires;
     * bind passes the same object as llContainer.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView icBack;

    @NonNull
    public final ImageView icPhoto;

    @NonNull
    public final ImageView imvLight;

    @NonNull
    public final LinearLayoutCompat layAdd4g;

    @NonNull
    public final LinearLayoutCompat layAddOther;

    @NonNull
    public final LinearLayoutCompat layAddWifi;

    @NonNull
    public final LinearLayoutCompat layLight;

    @NonNull
    public final RelativeLayout layScan;

    @NonNull
    public final LinearLayoutCompat layTeach;

    /**
     * Not looked up by ID: bind stores the root itself here, so this field and getRoot() refer to
     * one view.
     */
    @NonNull
    public final LinearLayoutCompat llContainer;

    @NonNull
    public final RelativeLayout toolbarBlack;

    @NonNull
    public final TextView tvLight;

    /**
     * Scanning view from the ZXing embedded barcode library; bind requires it like every other
     * child.
     */
    @NonNull
    public final DecoratedBarcodeView zxingBarcodeScanner;

    /**
     * Private, so the only way to get an instance is through bind, after each argument has passed
     * its null check.
     */
    private ActivityQrscannerBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView icBack,
                                     @NonNull ImageView icPhoto, @NonNull ImageView imvLight,
                                     @NonNull LinearLayoutCompat layAdd4g,
                                     @NonNull LinearLayoutCompat layAddOther,
                                     @NonNull LinearLayoutCompat layAddWifi,
                                     @NonNull LinearLayoutCompat layLight,
                                     @NonNull RelativeLayout layScan,
                                     @NonNull LinearLayoutCompat layTeach,
                                     @NonNull LinearLayoutCompat llContainer,
                                     @NonNull RelativeLayout toolbarBlack,
                                     @NonNull TextView tvLight,
                                     @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
        this.rootView = rootView;
        this.icBack = icBack;
        this.icPhoto = icPhoto;
        this.imvLight = imvLight;
        this.layAdd4g = layAdd4g;
        this.layAddOther = layAddOther;
        this.layAddWifi = layAddWifi;
        this.layLight = layLight;
        this.layScan = layScan;
        this.layTeach = layTeach;
        this.llContainer = llContainer;
        this.toolbarBlack = toolbarBlack;
        this.tvLight = tvLight;
        this.zxingBarcodeScanner = zxingBarcodeScanner;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQrscannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQrscannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, while false leaves
        // attaching to the addView below; attachToParent true with a null parent therefore throws
        // a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_qrscanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a lookup fails the root is already attached to parent
        // when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ActivityQrscannerBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its ID.
        int id;
        // id is assigned before each search, so when a break leaves the block it holds the ID that
        // was not found; e.g. if ic_back and ic_photo resolve but imv_light does not, the message
        // names imv_light.
        missingId:
        {
            id = R.id.ic_back;
            ImageView icBack = ViewBindings.findChildViewById(rootView, id);
            if (icBack == null) {
                break missingId;
            }

            id = R.id.ic_photo;
            ImageView icPhoto = ViewBindings.findChildViewById(rootView, id);
            if (icPhoto == null) {
                break missingId;
            }

            id = R.id.imv_light;
            ImageView imvLight = ViewBindings.findChildViewById(rootView, id);
            if (imvLight == null) {
                break missingId;
            }

            id = R.id.lay_add_4g;
            LinearLayoutCompat layAdd4g = ViewBindings.findChildViewById(rootView, id);
            if (layAdd4g == null) {
                break missingId;
            }

            id = R.id.lay_add_other;
            LinearLayoutCompat layAddOther = ViewBindings.findChildViewById(rootView, id);
            if (layAddOther == null) {
                break missingId;
            }

            id = R.id.lay_add_wifi;
            LinearLayoutCompat layAddWifi = ViewBindings.findChildViewById(rootView, id);
            if (layAddWifi == null) {
                break missingId;
            }

            id = R.id.lay_light;
            LinearLayoutCompat layLight = ViewBindings.findChildViewById(rootView, id);
            if (layLight == null) {
                break missingId;
            }

            id = R.id.lay_scan;
            RelativeLayout layScan = ViewBindings.findChildViewById(rootView, id);
            if (layScan == null) {
                break missingId;
            }

            id = R.id.lay_teach;
            LinearLayoutCompat layTeach = ViewBindings.findChildViewById(rootView, id);
            if (layTeach == null) {
                break missingId;
            }

            // findChildViewById searches only below the root, so the container that is the root
            // itself is taken by a cast instead of a lookup; id is left at lay_teach here and is
            // overwritten before the next check.
            LinearLayoutCompat llContainer = (LinearLayoutCompat) rootView;

            id = R.id.toolbar_black;
            RelativeLayout toolbarBlack = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBlack == null) {
                break missingId;
            }

            id = R.id.tv_light;
            TextView tvLight = ViewBindings.findChildViewById(rootView, id);
            if (tvLight == null) {
                break missingId;
            }

            id = R.id.zxing_barcode_scanner;
            DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
            if (zxingBarcodeScanner == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the layout's top element is not a LinearLayoutCompat.
            return new ActivityQrscannerBinding((LinearLayoutCompat) rootView, icBack, icPhoto, imvLight,
                    layAdd4g, layAddOther, layAddWifi, layLight, layScan, layTeach, llContainer,
                    toolbarBlack, tvLight, zxingBarcodeScanner);
        }
        // getResourceName turns the integer ID into its full package:type/entry name, so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
