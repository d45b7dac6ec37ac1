/*
 * Holds typed references to the views of the cruise-setting screen so an activity can reach them
 * without repeated lookups. Callers either use inflate, which builds the tree from
 * R.layout.activity_tuya_cruise_setting and passes it to bind, or call bind on a tree they already
 * have. bind looks up each required child id in a fixed order. It either builds the binding with
 * all eight views or throws at the first one that is absent, so a constructed instance never holds
 * a null field. getRoot returns the LinearLayout under which every lookup was made.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.SettingDescribeItemView;
import com.galvovia.jscam.app.view.SettingItemView;

/**
 * 涂鸦摄像机巡航设置Binding
 */
public final class ActivityTuyaCruiseSettingBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts it to LinearLayout, so a layout whose root is another
     * type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * 标题栏
     */
    @NonNull
    public final ActionBarView actionBar;

    /**
     * 巡航模式 - 全景扫描
     */
    @NonNull
    public final SettingDescribeItemView itemCruiseModeFull;

    /**
     * 巡航模式 - 记忆巡航
     */
    @NonNull
    public final SettingDescribeItemView itemCruiseModeMemory;

    /**
     * 巡航开关
     */
    @NonNull
    public final SettingItemView itemCruiseSwitch;

    /**
     * 巡航时间 - 全天
     */
    @NonNull
    public final SettingDescribeItemView itemCruiseTimeAllday;

    /**
     * 巡航时间 - 自定义时段
     */
    @NonNull
    public final SettingDescribeItemView itemCruiseTimeSchedule;

    /**
     * 巡航模式选择标签
     */
    @NonNull
    public final TextView tvCruiseModeSelect;

    /**
     * 巡航时间选择标签
     */
    @NonNull
    public final TextView tvCruiseTimeSelect;

    /**
     * Private so that instances come only from bind, which has already null-checked every argument
     * before calling this.
     */
    private ActivityTuyaCruiseSettingBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
            @NonNull SettingDescribeItemView itemCruiseModeFull, @NonNull SettingDescribeItemView itemCruiseModeMemory,
            @NonNull SettingItemView itemCruiseSwitch, @NonNull SettingDescribeItemView itemCruiseTimeAllday,
            @NonNull SettingDescribeItemView itemCruiseTimeSchedule, @NonNull TextView tvCruiseModeSelect,
            @NonNull TextView tvCruiseTimeSelect) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.itemCruiseModeFull = itemCruiseModeFull;
        this.itemCruiseModeMemory = itemCruiseModeMemory;
        this.itemCruiseSwitch = itemCruiseSwitch;
        this.itemCruiseTimeAllday = itemCruiseTimeAllday;
        this.itemCruiseTimeSchedule = itemCruiseTimeSchedule;
        this.tvCruiseModeSelect = tvCruiseModeSelect;
        this.tvCruiseTimeSelect = tvCruiseTimeSelect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTuyaCruiseSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTuyaCruiseSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. The parent is still
        // used to build the root's layout params, and inflate then returns the new root instead of
        // the parent, which is the view bind needs. If attachToParent is true and parent is null,
        // addView below throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_tuya_cruise_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTuyaCruiseSettingBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the error path after a break can still see which
        // id was being looked up when it failed.
        int id;
        missingId:
        {
            id = R.id.action_bar;
            // Lookups run in this fixed order, and the first null result breaks out of the block.
            // Only the first missing id is reported, even if several are absent.
            ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.item_cruise_mode_full;
            SettingDescribeItemView itemCruiseModeFull = ViewBindings.findChildViewById(rootView, id);
            if (itemCruiseModeFull == null) {
                break missingId;
            }

            id = R.id.item_cruise_mode_memory;
            SettingDescribeItemView itemCruiseModeMemory = ViewBindings.findChildViewById(rootView, id);
            if (itemCruiseModeMemory == null) {
                break missingId;
            }

            id = R.id.item_cruise_switch;
            SettingItemView itemCruiseSwitch = ViewBindings.findChildViewById(rootView, id);
            if (itemCruiseSwitch == null) {
                break missingId;
            }

            id = R.id.item_cruise_time_allday;
            SettingDescribeItemView itemCruiseTimeAllday = ViewBindings.findChildViewById(rootView, id);
            if (itemCruiseTimeAllday == null) {
                break missingId;
            }

            id = R.id.item_cruise_time_schedule;
            SettingDescribeItemView itemCruiseTimeSchedule = ViewBindings.findChildViewById(rootView, id);
            if (itemCruiseTimeSchedule == null) {
                break missingId;
            }

            id = R.id.tv_cruise_mode_select;
            TextView tvCruiseModeSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvCruiseModeSelect == null) {
                break missingId;
            }

            id = R.id.tv_cruise_time_select;
            TextView tvCruiseTimeSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvCruiseTimeSelect == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned a view.
            return new ActivityTuyaCruiseSettingBinding((LinearLayout) rootView, actionBar, itemCruiseModeFull,
                    itemCruiseModeMemory, itemCruiseSwitch, itemCruiseTimeAllday, itemCruiseTimeSchedule,
                    tvCruiseModeSelect, tvCruiseTimeSelect);
        }
        // Turns the numeric id of the failed lookup into its resource name. For example, if the
        // switch lookup failed, the name has the form package:id/item_cruise_switch, so the
        // message identifies the view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
