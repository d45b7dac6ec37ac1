/*
 * Gives the detection-settings screen typed access to sixteen child views: the action bar, twelve
 * SettingItemView rows and three TextView section labels. inflate builds the tree from
 * R.layout.activity_tuya_detection_setting and delegates to bind, which is also usable on an
 * existing tree. bind resolves each id in turn, then passes all views to the private constructor
 * in one call. Any absent id aborts the whole bind with a NullPointerException naming that id, so
 * the binding is never built partially. After construction the fields are final, and getRoot hands
 * back the same LinearLayout the lookups searched.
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
import com.galvovia.jscam.app.view.SettingItemView;

/**
 * 涂鸦摄像机侦测设置Binding
 */
public final class ActivityTuyaDetectionSettingBinding implements ViewBinding {
    /**
     * Root that bind received. It is cast to LinearLayout, so the layout's root element must be a
     * LinearLayout or bind throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * 标题栏
     */
    @NonNull
    public final ActionBarView actionBar;

    /**
     * 自动鸣笛开关
     */
    @NonNull
    public final SettingItemView itemAutoSirenSwitch;

    /**
     * 啼哭检测开关
     */
    @NonNull
    public final SettingItemView itemCryDetectionSwitch;

    /**
     * 编辑告警音
     */
    @NonNull
    public final SettingItemView itemEditAlarmTone;

    /**
     * 人形过滤开关
     */
    @NonNull
    public final SettingItemView itemHumanoidFilterSwitch;

    /**
     * 移动侦测区域设置
     */
    @NonNull
    public final SettingItemView itemMotionAreaSettings;

    /**
     * 运动区域开关
     */
    @NonNull
    public final SettingItemView itemMotionAreaSwitch;

    /**
     * 移动侦测开关
     */
    @NonNull
    public final SettingItemView itemMotionDetectionSwitch;

    /**
     * 移动侦测灵敏度
     */
    @NonNull
    public final SettingItemView itemMotionSensitivity;

    /**
     * 移动追踪开关
     */
    @NonNull
    public final SettingItemView itemMotionTrackingSwitch;

    /**
     * 物体轮廓开关
     */
    @NonNull
    public final SettingItemView itemObjectOutlineSwitch;

    /**
     * 声音侦测开关
     */
    @NonNull
    public final SettingItemView itemSoundDetectionSwitch;

    /**
     * 声音侦测灵敏度
     */
    @NonNull
    public final SettingItemView itemSoundSensitivity;

    /**
     * 联动标签
     */
    @NonNull
    public final TextView tvAssociation;

    /**
     * 移动侦测标签
     */
    @NonNull
    public final TextView tvMotionDetection;

    /**
     * 声音侦测标签
     */
    @NonNull
    public final TextView tvSoundDetection;

    /**
     * The argument order must match the call at the end of bind exactly. Twelve parameters share
     * the SettingItemView type, so swapping two of them still compiles but silently binds the
     * wrong rows to the wrong fields.
     */
    private ActivityTuyaDetectionSettingBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
            @NonNull SettingItemView itemAutoSirenSwitch, @NonNull SettingItemView itemCryDetectionSwitch,
            @NonNull SettingItemView itemEditAlarmTone, @NonNull SettingItemView itemHumanoidFilterSwitch,
            @NonNull SettingItemView itemMotionAreaSettings, @NonNull SettingItemView itemMotionAreaSwitch,
            @NonNull SettingItemView itemMotionDetectionSwitch, @NonNull SettingItemView itemMotionSensitivity,
            @NonNull SettingItemView itemMotionTrackingSwitch, @NonNull SettingItemView itemObjectOutlineSwitch,
            @NonNull SettingItemView itemSoundDetectionSwitch, @NonNull SettingItemView itemSoundSensitivity,
            @NonNull TextView tvAssociation, @NonNull TextView tvMotionDetection, @NonNull TextView tvSoundDetection) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.itemAutoSirenSwitch = itemAutoSirenSwitch;
        this.itemCryDetectionSwitch = itemCryDetectionSwitch;
        this.itemEditAlarmTone = itemEditAlarmTone;
        this.itemHumanoidFilterSwitch = itemHumanoidFilterSwitch;
        this.itemMotionAreaSettings = itemMotionAreaSettings;
        this.itemMotionAreaSwitch = itemMotionAreaSwitch;
        this.itemMotionDetectionSwitch = itemMotionDetectionSwitch;
        this.itemMotionSensitivity = itemMotionSensitivity;
        this.itemMotionTrackingSwitch = itemMotionTrackingSwitch;
        this.itemObjectOutlineSwitch = itemObjectOutlineSwitch;
        this.itemSoundDetectionSwitch = itemSoundDetectionSwitch;
        this.itemSoundSensitivity = itemSoundSensitivity;
        this.tvAssociation = tvAssociation;
        this.tvMotionDetection = tvMotionDetection;
        this.tvSoundDetection = tvSoundDetection;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTuyaDetectionSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload for callers with no container, such as an activity passing the
        // result's root to setContentView. No parent means no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTuyaDetectionSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater size the root for that container
        // while still returning the root itself; attaching is then done by hand. A true
        // attachToParent with a null parent reaches addView and throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_tuya_detection_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing id throws only once the root is already a child
        // of parent.
        return bind(root);
    }

    @NonNull
    public static ActivityTuyaDetectionSettingBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it is the id that came back null,
        // and the error path after the block reads it.
        int id;
        missingId:
        {
            id = R.id.action_bar;
            // Each lookup follows the same three steps: set id, search the descendants of
            // rootView, break on null. Adding a view means repeating all three and extending the
            // constructor call.
            ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            // The twelve row lookups all produce SettingItemView, so a wrong id constant here
            // still compiles. Only the id ties each local variable to its field.
            id = R.id.item_auto_siren_switch;
            SettingItemView itemAutoSirenSwitch = ViewBindings.findChildViewById(rootView, id);
            if (itemAutoSirenSwitch == null) {
                break missingId;
            }

            id = R.id.item_cry_detection_switch;
            SettingItemView itemCryDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (itemCryDetectionSwitch == null) {
                break missingId;
            }

            id = R.id.item_edit_alarm_tone;
            SettingItemView itemEditAlarmTone = ViewBindings.findChildViewById(rootView, id);
            if (itemEditAlarmTone == null) {
                break missingId;
            }

            id = R.id.item_humanoid_filter_switch;
            SettingItemView itemHumanoidFilterSwitch = ViewBindings.findChildViewById(rootView, id);
            if (itemHumanoidFilterSwitch == null) {
                break missingId;
            }

            id = R.id.item_motion_area_settings;
            SettingItemView itemMotionAreaSettings = ViewBindings.findChildViewById(rootView, id);
            if (itemMotionAreaSettings == null) {
                break missingId;
            }

            id = R.id.item_motion_area_switch;
            SettingItemView itemMotionAreaSwitch = ViewBindings.findChildViewById(rootView, id);
            if (itemMotionAreaSwitch == null) {
                break missingId;
            }

            id = R.id.item_motion_detection_switch;
            SettingItemView itemMotionDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (itemMotionDetectionSwitch == null) {
                break missingId;
            }

            id = R.id.item_motion_sensitivity;
            SettingItemView itemMotionSensitivity = ViewBindings.findChildViewById(rootView, id);
            if (itemMotionSensitivity == null) {
                break missingId;
            }

            id = R.id.item_motion_tracking_switch;
            SettingItemView itemMotionTrackingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (itemMotionTrackingSwitch == null) {
                break missingId;
            }

            id = R.id.item_object_outline_switch;
            SettingItemView itemObjectOutlineSwitch = ViewBindings.findChildViewById(rootView, id);
            if (itemObjectOutlineSwitch == null) {
                break missingId;
            }

            id = R.id.item_sound_detection_switch;
            SettingItemView itemSoundDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (itemSoundDetectionSwitch == null) {
                break missingId;
            }

            id = R.id.item_sound_sensitivity;
            SettingItemView itemSoundSensitivity = ViewBindings.findChildViewById(rootView, id);
            if (itemSoundSensitivity == null) {
                break missingId;
            }

            // The three section labels are checked last. A layout missing only a label still fails
            // the whole bind, after every row lookup has already succeeded.
            id = R.id.tv_association;
            TextView tvAssociation = ViewBindings.findChildViewById(rootView, id);
            if (tvAssociation == null) {
                break missingId;
            }

            id = R.id.tv_motion_detection;
            TextView tvMotionDetection = ViewBindings.findChildViewById(rootView, id);
            if (tvMotionDetection == null) {
                break missingId;
            }

            id = R.id.tv_sound_detection;
            TextView tvSoundDetection = ViewBindings.findChildViewById(rootView, id);
            if (tvSoundDetection == null) {
                break missingId;
            }

            // Only reached when none of the sixteen lookups broke out. The argument list must stay
            // in the constructor's order.
            return new ActivityTuyaDetectionSettingBinding((LinearLayout) rootView, actionBar, itemAutoSirenSwitch,
                    itemCryDetectionSwitch, itemEditAlarmTone, itemHumanoidFilterSwitch, itemMotionAreaSettings,
                    itemMotionAreaSwitch, itemMotionDetectionSwitch, itemMotionSensitivity, itemMotionTrackingSwitch,
                    itemObjectOutlineSwitch, itemSoundDetectionSwitch, itemSoundSensitivity, tvAssociation,
                    tvMotionDetection, tvSoundDetection);
        }
        // getResourceName gives a name of the form package:id/tv_sound_detection, so the exception
        // message names the view that was not found instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
