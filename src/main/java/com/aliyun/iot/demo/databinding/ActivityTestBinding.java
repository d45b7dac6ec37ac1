/*
 * Binds the test layout, exposing its LinearLayout root both through getRoot and as llRoot, along
 * with a ruler view that is looked up by id.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.hdl.ruler.RulerView;

/**
 * Only one lookup can fail, so the only view bind can report as missing is tr_line.
 */
public final class ActivityTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final RulerView trLine;

    private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
            @NonNull RulerView trLine) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.trLine = trLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // The root is cast before any id is assigned, so a root of the wrong type throws
            // ClassCastException instead of reaching the missing-view path.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.tr_line;
            RulerView trLine = ViewBindings.findChildViewById(rootView, id);
            if (trLine == null) {
                break missingId;
            }

            // rootView and llRoot are the same object, so getRoot() and llRoot are
            // interchangeable.
            return new ActivityTestBinding((LinearLayout) rootView, llRoot, trLine);
        }
        // Reached only when tr_line is absent, so id is always R.id.tr_line here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
