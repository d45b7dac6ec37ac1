/*
 * Binds the web view screen's layout: a LinearLayout root with a toolbar, a title, three image
 * buttons, a nested container and a WebView. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up all seven children in a fixed order and either builds the
 * binding or throws naming the first id it could not find.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

/**
 * Binding for R.layout.activity_brirolin_web_view. Fields are non-null for the same reason as the
 * other bindings: bind builds the object only after all seven lookups have succeeded.
 */
public final class ActivityBrirolinWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icBack;

    @NonNull
    public final ImageView icClose;

    @NonNull
    public final ImageView ivPurchaseHistory;

    /**
     * Unlike the time-lapse binding's field of the same name, this is a separate child found by
     * id, not the root.
     */
    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final WebView mineWebview;

    @NonNull
    public final ConstraintLayout toolbar;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only assigns fields; the non-null guarantee comes from bind, which is the sole caller.
     */
    private ActivityBrirolinWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icBack,
            @NonNull ImageView icClose, @NonNull ImageView ivPurchaseHistory,
            @NonNull LinearLayout llContainer, @NonNull WebView mineWebview,
            @NonNull ConstraintLayout toolbar, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.icBack = icBack;
        this.icClose = icClose;
        this.ivPurchaseHistory = ivPurchaseHistory;
        this.llContainer = llContainer;
        this.mineWebview = mineWebview;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBrirolinWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrirolinWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, inflate returns the inflated root rather than parent, which
        // is the view bind must cast to LinearLayout.
        View root = inflater.inflate(R.layout.activity_brirolin_web_view, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, because addView is called on
            // parent without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBrirolinWebViewBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        // The block exits at the first null lookup, so id names the first view in this order that
        // is absent from the layout.
        missingId: {
            id = R.id.ic_back;
            ImageView icBack = ViewBindings.findChildViewById(rootView, id);
            if (icBack == null) {
                break missingId;
            }

            id = R.id.ic_close;
            ImageView icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose == null) {
                break missingId;
            }

            id = R.id.iv_purchase_history;
            ImageView ivPurchaseHistory = ViewBindings.findChildViewById(rootView, id);
            if (ivPurchaseHistory == null) {
                break missingId;
            }

            // Looked up below the root like the other children. A layout whose root carried this
            // id but had no such child would fail here, because the lookup covers only views below
            // rootView.
            id = R.id.ll_container;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.mine_webview;
            // The WebView is only found here, not configured; any loading or settings are left to
            // the caller.
            WebView mineWebview = ViewBindings.findChildViewById(rootView, id);
            if (mineWebview == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the cast fails with ClassCastException
            // if the root is not a LinearLayout.
            return new ActivityBrirolinWebViewBinding((LinearLayout) rootView, icBack, icClose,
                    ivPurchaseHistory, llContainer, mineWebview, toolbar, tvTitle);
        }
        // For example, if the toolbar is missing but the four views before it are found, id is
        // R.id.toolbar and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
