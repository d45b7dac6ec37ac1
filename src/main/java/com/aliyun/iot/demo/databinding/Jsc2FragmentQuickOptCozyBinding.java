/*
 * Follows the same pattern as the quick-opt binding but for the jsc2_fragment_quick_opt_cozy
 * layout: a LinearLayout root that must hold a RecyclerView with id rv_quick_opt. inflate builds
 * the tree and hands it to bind, which wraps both views or throws with the resource name of the
 * missing id.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2FragmentQuickOptCozyBinding implements ViewBinding {
    
    /**
     * Returned by getRoot(); it is the view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final RecyclerView rvQuickOpt;
    
    private Jsc2FragmentQuickOptCozyBinding(@NonNull LinearLayout rootView,
                                            @NonNull RecyclerView rvQuickOpt) {
        this.rootView = rootView;
        this.rvQuickOpt = rvQuickOpt;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static Jsc2FragmentQuickOptCozyBinding inflate(@NonNull LayoutInflater inflater) {
        // Yields a detached tree whose root has no layout params from a parent.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static Jsc2FragmentQuickOptCozyBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // attachToRoot is false, so the call returns the inflated view rather than parent; a true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.jsc2_fragment_quick_opt_cozy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static Jsc2FragmentQuickOptCozyBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.rv_quick_opt;
            RecyclerView rvQuickOpt = ViewBindings.findChildViewById(rootView, id);
            if (rvQuickOpt == null) {
                break missingId;
            }
            
            return new Jsc2FragmentQuickOptCozyBinding((LinearLayout) rootView, rvQuickOpt);
        }
        // Reached only by the break above, so id is R.id.rv_quick_opt here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
