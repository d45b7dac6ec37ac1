/*
 * Binds the device-sharing screen layout to typed view references. inflate builds the
 * activity_share_qrcode tree and passes its root to bind. bind looks up three children by ID and,
 * only if all are present, builds the binding through the private constructor. Otherwise it throws
 * a NullPointerException naming the first missing resource.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;

/**
 * 分享设备
 */
public final class ActivityShareQrcodeBinding implements ViewBinding {
    /**
     * Root of the tree, exposed through getRoot for the ViewBinding contract.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView abShareDevice;

    @NonNull
    public final RecyclerView rvSharedUsers;

    @NonNull
    public final TextView tvAddShare;

    /**
     * Private, so every instance passes through bind's null checks first.
     */
    private ActivityShareQrcodeBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView abShareDevice,
                                       @NonNull RecyclerView rvSharedUsers, @NonNull TextView tvAddShare) {
        this.rootView = rootView;
        this.abShareDevice = abShareDevice;
        this.rvSharedUsers = rvSharedUsers;
        this.tvAddShare = tvAddShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareQrcodeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params; attaching happens in addView, so
        // attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.activity_share_qrcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareQrcodeBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its ID.
        int id;
        // id is updated before each search; if ab_share_device is found but rv_shared_users is
        // not, id still holds rv_shared_users when the break runs, and that name goes into the
        // message.
        missingId:
        {
            id = R.id.ab_share_device;
            ActionBarView abShareDevice = ViewBindings.findChildViewById(rootView, id);
            if (abShareDevice == null) {
                break missingId;
            }

            id = R.id.rv_shared_users;
            RecyclerView rvSharedUsers = ViewBindings.findChildViewById(rootView, id);
            if (rvSharedUsers == null) {
                break missingId;
            }

            id = R.id.tv_add_share;
            TextView tvAddShare = ViewBindings.findChildViewById(rootView, id);
            if (tvAddShare == null) {
                break missingId;
            }

            // All three lookups succeeded; the cast throws ClassCastException if the root is not a
            // LinearLayout.
            return new ActivityShareQrcodeBinding((LinearLayout) rootView, abShareDevice,
                    rvSharedUsers, tvAddShare);
        }
        // Turns the numeric ID into the resource's full name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
