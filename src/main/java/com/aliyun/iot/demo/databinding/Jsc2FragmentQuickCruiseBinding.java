/*
 * Turns the jsc2_fragment_quick_cruise layout into typed view references. inflate builds the tree
 * unattached, optionally adds it to a parent, and hands it to bind. bind looks up each required
 * child by id and either returns a binding holding them all or throws naming the first id not
 * found. Callers show getRoot() and reach the children through the public final fields.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2FragmentQuickCruiseBinding implements ViewBinding {

    /**
     * Top of the inflated tree and the value of getRoot(); bind casts it to LinearLayout, so a
     * layout whose top element is another type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivEdit;

    /**
     * Not found by id: bind stores the root view itself here, so this field and getRoot() refer to
     * the same object.
     */
    @NonNull
    public final LinearLayout layPoint;

    @NonNull
    public final RecyclerView rvCruise;

    @NonNull
    public final SwipeRefreshLayout srlCruise;

    private Jsc2FragmentQuickCruiseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd, @NonNull ImageView ivEdit, @NonNull LinearLayout layPoint, @NonNull RecyclerView rvCruise, @NonNull SwipeRefreshLayout srlCruise) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.ivEdit = ivEdit;
        this.layPoint = layPoint;
        this.rvCruise = rvCruise;
        this.srlCruise = srlCruise;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static Jsc2FragmentQuickCruiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Jsc2FragmentQuickCruiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root layout params
        // while still returning the inflated view, which bind needs; addView below does the
        // attaching and throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.jsc2_fragment_quick_cruise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Jsc2FragmentQuickCruiseBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the failing id; for
        // example, if iv_add is found but iv_edit is not, the message below names iv_edit.
        missingId:
        {
            id = R.id.iv_add;
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }
            id = R.id.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }
            LinearLayout layPoint = (LinearLayout) rootView;
            id = R.id.rv_cruise;
            RecyclerView rvCruise = ViewBindings.findChildViewById(rootView, id);
            if (rvCruise == null) {
                break missingId;
            }
            id = R.id.srl_cruise;
            SwipeRefreshLayout srlCruise = ViewBindings.findChildViewById(rootView, id);
            if (srlCruise == null) {
                break missingId;
            }
            return new Jsc2FragmentQuickCruiseBinding((LinearLayout) rootView, ivAdd, ivEdit, layPoint, rvCruise, srlCruise);
        }
        // Turns the numeric id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
