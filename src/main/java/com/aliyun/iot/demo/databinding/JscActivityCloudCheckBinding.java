/*
 * Binds the jsc_activity_cloud_check layout, whose root is a LinearLayout, to ten required child
 * views: two images, three radio buttons, two radio groups, a RecyclerView, a RelativeLayout and a
 * text view. inflate creates the tree unattached, adds it to a parent when asked, and passes it to
 * bind. bind looks up the ten ids in a fixed order and stops at the first one that is absent,
 * reporting its resource name in a NullPointerException. The binding is built only when all ten
 * are found, and callers show getRoot() and use the public final fields for the rest.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;

public final class JscActivityCloudCheckBinding implements ViewBinding {
    
    /**
     * Top of the tree returned by getRoot(); obtained by casting the view passed to bind, not by
     * an id lookup.
     */
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final ImageView icBack;
    
    @NonNull
    public final ImageView icBuyList;
    
    @NonNull
    public final RadioButton rbAliPay;
    
    @NonNull
    public final RadioButton rbPaypal;
    
    @NonNull
    public final RadioButton rbWechatPay;
    
    @NonNull
    public final RadioGroup rgDomestic;
    
    @NonNull
    public final RadioGroup rgInternational;
    
    @NonNull
    public final RecyclerView rvCloud;
    
    /**
     * Typed as RelativeLayout, so the view with id toolbar_black must be one, or the lookup in
     * bind throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout toolbarBlack;
    
    @NonNull
    public final TextView tvPay;
    
    /**
     * Private, so every instance comes from bind with all eleven references non-null.
     */
    private JscActivityCloudCheckBinding(@NonNull LinearLayout rootView, @NonNull ImageView icBack,
                                         @NonNull ImageView icBuyList, @NonNull RadioButton rbAliPay,
                                         @NonNull RadioButton rbPaypal, @NonNull RadioButton rbWechatPay,
                                         @NonNull RadioGroup rgDomestic, @NonNull RadioGroup rgInternational,
                                         @NonNull RecyclerView rvCloud, @NonNull RelativeLayout toolbarBlack,
                                         @NonNull TextView tvPay) {
        this.rootView = rootView;
        this.icBack = icBack;
        this.icBuyList = icBuyList;
        this.rbAliPay = rbAliPay;
        this.rbPaypal = rbPaypal;
        this.rbWechatPay = rbWechatPay;
        this.rgDomestic = rgDomestic;
        this.rgInternational = rgInternational;
        this.rvCloud = rvCloud;
        this.toolbarBlack = toolbarBlack;
        this.tvPay = tvPay;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static JscActivityCloudCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the tree with no parent and does not attach it.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static JscActivityCloudCheckBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params while the call still
        // returns the inflated view; addView below needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.jsc_activity_cloud_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static JscActivityCloudCheckBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order decides which id is reported: if both rb_paypal and tv_pay are missing, the
        // break happens at rb_paypal and tv_pay is never checked.
        missingId:
                {
            id = R.id.ic_back;
            ImageView icBack = ViewBindings.findChildViewById(rootView, id);
            if (icBack == null) {
                break missingId;
            }
            
            id = R.id.ic_buy_list;
            ImageView icBuyList = ViewBindings.findChildViewById(rootView, id);
            if (icBuyList == null) {
                break missingId;
            }
            
            id = R.id.rb_ali_pay;
            // The generic lookup casts to RadioButton, so a differently typed view under this id
            // throws ClassCastException instead of breaking out.
            RadioButton rbAliPay = ViewBindings.findChildViewById(rootView, id);
            if (rbAliPay == null) {
                break missingId;
            }
            
            id = R.id.rb_paypal;
            RadioButton rbPaypal = ViewBindings.findChildViewById(rootView, id);
            if (rbPaypal == null) {
                break missingId;
            }
            
            id = R.id.rb_wechat_pay;
            RadioButton rbWechatPay = ViewBindings.findChildViewById(rootView, id);
            if (rbWechatPay == null) {
                break missingId;
            }
            
            id = R.id.rg_domestic;
            RadioGroup rgDomestic = ViewBindings.findChildViewById(rootView, id);
            if (rgDomestic == null) {
                break missingId;
            }
            
            id = R.id.rg_international;
            RadioGroup rgInternational = ViewBindings.findChildViewById(rootView, id);
            if (rgInternational == null) {
                break missingId;
            }
            
            id = R.id.rv_cloud;
            RecyclerView rvCloud = ViewBindings.findChildViewById(rootView, id);
            if (rvCloud == null) {
                break missingId;
            }
            
            id = R.id.toolbar_black;
            RelativeLayout toolbarBlack = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBlack == null) {
                break missingId;
            }
            
            id = R.id.tv_pay;
            TextView tvPay = ViewBindings.findChildViewById(rootView, id);
            if (tvPay == null) {
                break missingId;
            }
            
            // Reached only when all ten lookups returned views; the root cast to LinearLayout is
            // the last step that can fail.
            return new JscActivityCloudCheckBinding((LinearLayout) rootView, icBack,
                    icBuyList, rbAliPay, rbPaypal, rbWechatPay, rgDomestic, rgInternational,
                    rvCloud, toolbarBlack, tvPay);
        }
        // id still holds the id assigned just before the failing lookup, which getResourceName
        // turns into text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
