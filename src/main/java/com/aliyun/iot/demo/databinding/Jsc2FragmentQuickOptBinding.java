/*
 * Binds the jsc2_fragment_quick_opt layout, whose root must be a LinearLayout containing a
 * RecyclerView with id rv_quick_opt. inflate creates the tree and passes it to bind, which returns
 * a binding holding both views or throws naming the missing id.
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

public final class Jsc2FragmentQuickOptBinding implements ViewBinding {
    
    @NonNull
    private final LinearLayout rootView;
    
    /**
     * Set only by bind, after the lookup by rv_quick_opt has returned a non-null view.
     */
    @NonNull
    public final RecyclerView rvQuickOpt;
    
    private Jsc2FragmentQuickOptBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvQuickOpt) {
        this.rootView = rootView;
        this.rvQuickOpt = rvQuickOpt;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static Jsc2FragmentQuickOptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static Jsc2FragmentQuickOptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is always the inflated view; addView below attaches
        // it instead and throws NullPointerException if attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.jsc2_fragment_quick_opt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static Jsc2FragmentQuickOptBinding bind(@NonNull View rootView) {
        int id;
        missingId:
                {
                    id = R.id.rv_quick_opt;
                    RecyclerView rvQuickOpt = ViewBindings.findChildViewById(rootView, id);
                    if (rvQuickOpt == null) {
                        break missingId;
                    }
                    
                    // The LinearLayout cast runs only after the lookup succeeds, so a wrong root
                    // type surfaces as ClassCastException, not as the missing-id message.
                    return new Jsc2FragmentQuickOptBinding((LinearLayout) rootView, rvQuickOpt);
                }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
