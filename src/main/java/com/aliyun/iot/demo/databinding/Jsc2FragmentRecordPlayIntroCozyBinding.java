/*
 * Binds the jsc2_fragment_record_play_intro_cozy layout, whose root is a RelativeLayout, to the
 * same eight child ids and view types as the non-cozy record-play intro binding. inflate creates
 * the tree without attaching, adds it to a parent if asked, and passes it to bind. bind checks
 * each id in a fixed order and returns a binding only when all eight are present. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class Jsc2FragmentRecordPlayIntroCozyBinding implements ViewBinding {
    
    /**
     * Kept private and returned as a RelativeLayout by getRoot(), which narrows the View return
     * type declared by the ViewBinding interface.
     */
    @NonNull
    private final RelativeLayout rootView;
    
    @NonNull
    public final ImageView imvError;
    
    @NonNull
    public final ImageView ivClose;
    
    @NonNull
    public final RelativeLayout layCloudTips;
    
    @NonNull
    public final LinearLayout llGoCard;
    
    @NonNull
    public final LinearLayout llGoCloud;
    
    /**
     * Typed as NestedScrollView; the view with id sl_parent must be one, or the lookup in bind
     * throws ClassCastException.
     */
    @NonNull
    public final NestedScrollView slParent;
    
    @NonNull
    public final TextView tvCloudPay;
    
    @NonNull
    public final TextView tvTips;
    
    private Jsc2FragmentRecordPlayIntroCozyBinding(@NonNull RelativeLayout rootView,
                                                   @NonNull ImageView imvError,
                                                   @NonNull ImageView ivClose,
                                                   @NonNull RelativeLayout layCloudTips,
                                                   @NonNull LinearLayout llGoCard,
                                                   @NonNull LinearLayout llGoCloud,
                                                   @NonNull NestedScrollView slParent,
                                                   @NonNull TextView tvCloudPay,
                                                   @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.imvError = imvError;
        this.ivClose = ivClose;
        this.layCloudTips = layCloudTips;
        this.llGoCard = llGoCard;
        this.llGoCloud = llGoCloud;
        this.slParent = slParent;
        this.tvCloudPay = tvCloudPay;
        this.tvTips = tvTips;
    }
    
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static Jsc2FragmentRecordPlayIntroCozyBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached tree: no parent, no attaching.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static Jsc2FragmentRecordPlayIntroCozyBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the inflated view, which bind requires to
        // be the RelativeLayout root; attaching is left to addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.jsc2_fragment_record_play_intro_cozy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static Jsc2FragmentRecordPlayIntroCozyBinding bind(@NonNull View rootView) {
        int id;
        // Every required view gets the same three steps: record its id, look it up, and break out
        // on null. Adding a view means repeating them and extending the constructor and fields.
        missingId:
                {
            id = R.id.imv_error;
            ImageView imvError = ViewBindings.findChildViewById(rootView, id);
            if (imvError == null) {
                break missingId;
            }
            
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            
            id = R.id.lay_cloud_tips;
            RelativeLayout layCloudTips = ViewBindings.findChildViewById(rootView, id);
            if (layCloudTips == null) {
                break missingId;
            }
            
            id = R.id.ll_go_card;
            LinearLayout llGoCard = ViewBindings.findChildViewById(rootView, id);
            if (llGoCard == null) {
                break missingId;
            }
            
            id = R.id.ll_go_cloud;
            LinearLayout llGoCloud = ViewBindings.findChildViewById(rootView, id);
            if (llGoCloud == null) {
                break missingId;
            }
            
            id = R.id.sl_parent;
            NestedScrollView slParent = ViewBindings.findChildViewById(rootView, id);
            if (slParent == null) {
                break missingId;
            }
            
            id = R.id.tv_cloud_pay;
            TextView tvCloudPay = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudPay == null) {
                break missingId;
            }
            
            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }
            
            // All eight lookups have succeeded here, so every constructor argument is non-null;
            // only the root cast can still fail.
            return new Jsc2FragmentRecordPlayIntroCozyBinding((RelativeLayout) rootView, imvError, ivClose, layCloudTips, llGoCard, llGoCloud, slParent, tvCloudPay, tvTips);
        }
        // Because id is assigned before each lookup, it names the view that was not found; for
        // example, a missing tv_cloud_pay leaves id at R.id.tv_cloud_pay.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
