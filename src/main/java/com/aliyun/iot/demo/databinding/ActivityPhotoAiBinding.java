/*
 * Binds the views of the activity_photo_ai layout to typed fields, including a PhotoView from the
 * chrisbanes photoview library and the RelativeLayout with id top. The inflate overloads build the
 * layout and pass the tree to bind. bind finds five children by id in a fixed order and hands
 * them, with the ConstraintLayout root, to the private constructor. All fields are final, so a
 * binding reflects one inflated tree for its whole life, and getRoot exposes that tree's root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityPhotoAiBinding implements ViewBinding {
    @NonNull
    public final ImageView icBack;
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final RelativeLayout top;
    @NonNull
    public final TextView tvAi;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this, after each lookup has returned a non-null view.
     */
    private ActivityPhotoAiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icBack, @NonNull PhotoView photoView, @NonNull RelativeLayout top, @NonNull TextView tvAi, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.icBack = icBack;
        this.photoView = photoView;
        this.top = top;
        this.tvAi = tvAi;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPhotoAiBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as the three-argument form with a null parent and no attachment, so the returned
        // root has no container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPhotoAiBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches by itself; when attachToParent is true the view is added
        // here instead, which requires a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.activity_photo_ai, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityPhotoAiBinding bind(@NonNull View view) {
        // Holds the id of the view being looked up, reported if it is missing
        int viewId = R.id.ic_back;
        // Each lookup is nested inside the previous success, so the first missing id, say
        // R.id.top, is the one left in viewId for the message.
        ImageView backView = (ImageView) ViewBindings.findChildViewById(view, viewId);
        if (backView != null) {
            viewId = R.id.photo_view;
            PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(view, viewId);
            if (photoView != null) {
                viewId = R.id.top;
                RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(view, viewId);
                if (topLayout != null) {
                    viewId = R.id.tv_ai;
                    TextView aiView = (TextView) ViewBindings.findChildViewById(view, viewId);
                    if (aiView != null) {
                        viewId = R.id.tv_title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, viewId);
                        if (titleView != null) {
                            // Casting the root to ConstraintLayout throws ClassCastException if
                            // the bound view is some other layout type.
                            return new ActivityPhotoAiBinding((ConstraintLayout) view, backView, photoView, topLayout, aiView, titleView);
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to here; the message gives the resource name of the id
        // that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
