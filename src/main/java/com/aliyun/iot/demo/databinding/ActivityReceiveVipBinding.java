/*
 * Binds the VIP-claim screen layout to typed view references. inflate builds the
 * activity_receive_vip tree and hands its root to bind. bind finds seven children by ID and gives
 * them, with the root, to the private constructor. An instance exists only when every child was
 * found; otherwise bind throws a NullPointerException naming the first missing resource. bind
 * casts the root, so the layout's top element must be a LinearLayout.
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
import com.galvovia.jscam.app.view.ActionBarView;

/**
 * VIP领取的界面
 */
public final class ActivityReceiveVipBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot to meet the ViewBinding contract.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Custom action bar view, found by ID like the other children.
     */
    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final TextView btnGiveUp;

    @NonNull
    public final TextView btnReceiveForFree;

    @NonNull
    public final ImageView ivBenefit;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTopic;

    @NonNull
    public final TextView tvYouWillGet;

    /**
     * Private, so instances come only from bind, after every lookup has returned a view.
     */
    private ActivityReceiveVipBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
                                      @NonNull TextView btnGiveUp, @NonNull TextView btnReceiveForFree,
                                      @NonNull ImageView ivBenefit, @NonNull TextView tvContent,
                                      @NonNull TextView tvTopic, @NonNull TextView tvYouWillGet) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.btnGiveUp = btnGiveUp;
        this.btnReceiveForFree = btnReceiveForFree;
        this.ivBenefit = ivBenefit;
        this.tvContent = tvContent;
        this.tvTopic = tvTopic;
        this.tvYouWillGet = tvYouWillGet;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReceiveVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReceiveVipBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params for the root here; attaching is done below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_receive_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root that was attached above stays in parent.
        return bind(root);
    }

    @NonNull
    public static ActivityReceiveVipBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its ID.
        int id;
        // id is set before every lookup, so after a break it names the one that failed: if
        // action_bar, btn_give_up and btn_receive_for_free resolve but iv_benefit does not, the
        // exception reports iv_benefit.
        missingId:
        {
            id = R.id.action_bar;
            ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.btn_give_up;
            TextView btnGiveUp = ViewBindings.findChildViewById(rootView, id);
            if (btnGiveUp == null) {
                break missingId;
            }

            id = R.id.btn_receive_for_free;
            TextView btnReceiveForFree = ViewBindings.findChildViewById(rootView, id);
            if (btnReceiveForFree == null) {
                break missingId;
            }

            id = R.id.iv_benefit;
            ImageView ivBenefit = ViewBindings.findChildViewById(rootView, id);
            if (ivBenefit == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_topic;
            TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
            if (tvTopic == null) {
                break missingId;
            }

            id = R.id.tv_you_will_get;
            TextView tvYouWillGet = ViewBindings.findChildViewById(rootView, id);
            if (tvYouWillGet == null) {
                break missingId;
            }

            // All seven views were found; the cast throws ClassCastException if the root is not a
            // LinearLayout.
            return new ActivityReceiveVipBinding((LinearLayout) rootView, actionBar, btnGiveUp,
                    btnReceiveForFree, ivBenefit, tvContent, tvTopic, tvYouWillGet);
        }
        // The numeric ID becomes its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
