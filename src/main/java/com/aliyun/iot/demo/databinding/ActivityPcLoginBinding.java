/*
 * Binds the views of the activity_pc_login layout to typed fields, so callers reach them without
 * looking them up again. Either inflate overload builds the layout and hands the resulting tree to
 * bind. bind finds the back icon and four text views by id and passes them, with the LinearLayout
 * root, to the private constructor. Every field is final, so a binding always reflects the single
 * tree it was built from, and getRoot returns that tree's root.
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

public final class ActivityPcLoginBinding implements ViewBinding {
    @NonNull
    public final ImageView icBack;
    @NonNull
    public final TextView tvActionCancel;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private so that instances come only from bind, which has already checked that every view is
     * present.
     */
    private ActivityPcLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView icBack, @NonNull TextView tvActionCancel, @NonNull TextView tvLogin, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.icBack = icBack;
        this.tvActionCancel = tvActionCancel;
        this.tvLogin = tvLogin;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPcLoginBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPcLoginBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the root's layout parameters are built for it, but never lets the
        // inflater attach; attaching is done below, and parent must be non-null when
        // attachToParent is true or addView throws.
        View inflate = layoutInflater.inflate(R.layout.activity_pc_login, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityPcLoginBinding bind(@NonNull View view) {
        // Holds the id of the view being looked up, reported if it is missing
        int viewId = R.id.ic_back;
        // Lookups run in a fixed order and stop at the first missing view; for example, if
        // tv_login is absent, viewId still holds R.id.tv_login and the exception below names that
        // resource.
        ImageView backView = (ImageView) ViewBindings.findChildViewById(view, viewId);
        if (backView != null) {
            viewId = R.id.tv_action_cancel;
            TextView actionCancelView = (TextView) ViewBindings.findChildViewById(view, viewId);
            if (actionCancelView != null) {
                viewId = R.id.tv_login;
                TextView loginView = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (loginView != null) {
                    viewId = R.id.tv_tips;
                    TextView tipsView = (TextView) ViewBindings.findChildViewById(view, viewId);
                    if (tipsView != null) {
                        viewId = R.id.tv_title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, viewId);
                        if (titleView != null) {
                            // The root is cast to LinearLayout, so binding a view whose top
                            // element is another type fails with ClassCastException.
                            return new ActivityPcLoginBinding((LinearLayout) view, backView, actionCancelView, loginView, tipsView, titleView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
