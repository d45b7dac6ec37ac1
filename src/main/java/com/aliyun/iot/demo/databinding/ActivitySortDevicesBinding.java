/*
 * Binds the device-sorting screen layout to typed view references. inflate builds the
 * activity_sort_devices tree and passes its root to bind. bind looks up three children by ID,
 * takes llContainer from the root itself, and passes them to the private constructor. A missing
 * child makes bind throw a NullPointerException naming it, and a root that is not a LinearLayout
 * makes the casts fail.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * 调整设备排序的界面
 */
public final class ActivitySortDevicesBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot; bind passes the same object as llContainer.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ConstraintLayout clTop;

    /**
     * Holds the root itself rather than a looked-up child, so it matches getRoot().
     */
    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final RecyclerView rvSortDevices;

    /**
     * Private, so instances exist only after bind has found every required child.
     */
    private ActivitySortDevicesBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
                                       @NonNull ConstraintLayout clTop, @NonNull LinearLayout llContainer,
                                       @NonNull RecyclerView rvSortDevices) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.clTop = clTop;
        this.llContainer = llContainer;
        this.rvSortDevices = rvSortDevices;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySortDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySortDevicesBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies the root's layout params here; the addView below does the
        // attaching, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_sort_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A failed lookup in bind throws after the root may already have been added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivitySortDevicesBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its ID.
        int id;
        // id changes before each lookup, so the break reports the failing one; e.g. if btn_confirm
        // and cl_top resolve but rv_sort_devices does not, the message names rv_sort_devices.
        missingId:
        {
            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.cl_top;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            // findChildViewById searches only below the root, so the root-level container is taken
            // by a cast instead; id is left at cl_top but is overwritten before the next check.
            LinearLayout llContainer = (LinearLayout) rootView;

            id = R.id.rv_sort_devices;
            RecyclerView rvSortDevices = ViewBindings.findChildViewById(rootView, id);
            if (rvSortDevices == null) {
                break missingId;
            }

            // Every lookup succeeded; the cast throws ClassCastException if the root is not a
            // LinearLayout.
            return new ActivitySortDevicesBinding((LinearLayout) rootView, btnConfirm, clTop,
                    llContainer, rvSortDevices);
        }
        // Resolves the numeric ID to its full resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
