/*
 * Wraps the inflated activity_brirolin_screen_settings view tree in an object whose public fields
 * point at its named child views. Callers either pass an already-inflated root to bind, or call
 * inflate, which inflates the layout, optionally adds it to a parent, and then delegates to bind.
 * bind looks up every required id in a fixed order under the root. It stops at the first id it
 * cannot find and throws with that id's resource name; otherwise it passes every view to the
 * private constructor. getRoot returns the same root that was bound, typed as LinearLayout.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.SettingDescribeItemView;
import com.galvovia.jscam.app.view.SettingItemView;
import com.galvovia.jscam.app.view.ZoomableViewGroup;

/**
 * Typed handles to the views of activity_brirolin_screen_settings, each found once by bind so callers
 * don't repeat lookups. Instances exist only through bind, which throws before construction if any
 * listed view is absent, so every public field is non-null for the object's lifetime.
 */
public final class ActivityBrirolinScreenSettingsBinding implements ViewBinding {
  /**
   * This is the exact view passed to bind, held as LinearLayout because bind casts it. If the
   * layout's top element stops being a LinearLayout, bind fails with ClassCastException even when
   * every child id is present.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The declared type must match the widget class the layout uses for this id. findChildViewById
   * returns it through an unchecked generic cast, so a mismatch appears as ClassCastException at
   * the matching assignment inside bind, not at the lookup.
   */
  @NonNull
  public final ActionBarView abvScreenSettings;

  /**
   * cameraVideoView1, cameraVideoView2, playerBrirolin and playerBrirolinDouble all share the
   * ZoomableViewGroup type, and each is tied to its own id only by the lookup in bind. Swapping
   * two ids there, or two arguments in the constructor call, would still compile but point a field
   * at the other view.
   */
  @NonNull
  public final ZoomableViewGroup cameraVideoView1;

  @NonNull
  public final ZoomableViewGroup cameraVideoView2;

  @NonNull
  public final ConstraintLayout clBright;

  @NonNull
  public final ConstraintLayout clContrast;

  @NonNull
  public final ConstraintLayout clNightVision;

  @NonNull
  public final ConstraintLayout clPlayer;

  @NonNull
  public final ConstraintLayout clScreenAdjust;

  @NonNull
  public final ConstraintLayout clSharp;

  /**
   * The three anti-flicker rows, the three dual night-vision rows and the three night-vision rows
   * are nine independent SettingItemView handles. This class keeps no selection state among them,
   * so anything like one-of-three behaviour lives outside the binding.
   */
  @NonNull
  public final SettingItemView itemAntiFlicker50hz;

  @NonNull
  public final SettingItemView itemAntiFlicker60hz;

  @NonNull
  public final SettingItemView itemAntiFlickerClose;

  /**
   * itemCalibration is a SettingDescribeItemView rather than a SettingItemView, as are
   * itemImageFlip and itemTimeWatermark. Changing the widget class in the layout means changing
   * the type here, in the constructor and in bind together.
   */
  @NonNull
  public final SettingDescribeItemView itemCalibration;

  @NonNull
  public final SettingItemView itemDualNightVisionClose;

  @NonNull
  public final SettingItemView itemDualNightVisionSmart;

  @NonNull
  public final SettingItemView itemDualtNightVisionInfrared;

  @NonNull
  public final SettingDescribeItemView itemImageFlip;

  @NonNull
  public final SettingItemView itemNightVisionAuto;

  @NonNull
  public final SettingItemView itemNightVisionOff;

  @NonNull
  public final SettingItemView itemNightVisionOn;

  @NonNull
  public final SettingDescribeItemView itemTimeWatermark;

  @NonNull
  public final ConstraintLayout layDoubleCamera;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final LinearLayout layLoading;

  @NonNull
  public final LinearLayout llAntiFlicker;

  @NonNull
  public final LinearLayout llDualNightVisionModes;

  @NonNull
  public final LinearLayout llNightVisionModes;

  @NonNull
  public final ProgressBar pbState;

  @NonNull
  public final ZoomableViewGroup playerBrirolin;

  @NonNull
  public final ZoomableViewGroup playerBrirolinDouble;

  /**
   * The three SeekBars are paired by name with tvBrightPercentage, tvContrastPercentage and
   * tvSharpPercentage. The binding only exposes both halves of each pair; nothing here keeps a
   * bar's progress and its text in step.
   */
  @NonNull
  public final SeekBar seekbarBright;

  @NonNull
  public final SeekBar seekbarContrast;

  @NonNull
  public final SeekBar seekbarSharp;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvAntiFlicker;

  @NonNull
  public final TextView tvAntiFlickerTips;

  @NonNull
  public final TextView tvBrightPercentage;

  @NonNull
  public final TextView tvContrastPercentage;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvNightVisionMode;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvScreenAdjust;

  @NonNull
  public final TextView tvSharpPercentage;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTips;

  /**
   * The constructor only stores references and checks nothing, because bind has already rejected
   * any missing view. The parameter order must match bind's call exactly. With twelve TextViews,
   * nine SettingItemViews and seven ConstraintLayouts in the list, a reordered argument compiles
   * cleanly and binds the wrong view.
   */
  private ActivityBrirolinScreenSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView abvScreenSettings, @NonNull ZoomableViewGroup cameraVideoView1,
      @NonNull ZoomableViewGroup cameraVideoView2, @NonNull ConstraintLayout clBright,
      @NonNull ConstraintLayout clContrast, @NonNull ConstraintLayout clNightVision,
      @NonNull ConstraintLayout clPlayer, @NonNull ConstraintLayout clScreenAdjust,
      @NonNull ConstraintLayout clSharp, @NonNull SettingItemView itemAntiFlicker50hz,
      @NonNull SettingItemView itemAntiFlicker60hz, @NonNull SettingItemView itemAntiFlickerClose,
      @NonNull SettingDescribeItemView itemCalibration,
      @NonNull SettingItemView itemDualNightVisionClose,
      @NonNull SettingItemView itemDualNightVisionSmart,
      @NonNull SettingItemView itemDualtNightVisionInfrared,
      @NonNull SettingDescribeItemView itemImageFlip, @NonNull SettingItemView itemNightVisionAuto,
      @NonNull SettingItemView itemNightVisionOff, @NonNull SettingItemView itemNightVisionOn,
      @NonNull SettingDescribeItemView itemTimeWatermark,
      @NonNull ConstraintLayout layDoubleCamera, @NonNull LinearLayout layError,
      @NonNull LinearLayout layLoading, @NonNull LinearLayout llAntiFlicker,
      @NonNull LinearLayout llDualNightVisionModes, @NonNull LinearLayout llNightVisionModes,
      @NonNull ProgressBar pbState, @NonNull ZoomableViewGroup playerBrirolin,
      @NonNull ZoomableViewGroup playerBrirolinDouble, @NonNull SeekBar seekbarBright,
      @NonNull SeekBar seekbarContrast, @NonNull SeekBar seekbarSharp, @NonNull TextView tvAction,
      @NonNull TextView tvAntiFlicker, @NonNull TextView tvAntiFlickerTips,
      @NonNull TextView tvBrightPercentage, @NonNull TextView tvContrastPercentage,
      @NonNull TextView tvLearnMore, @NonNull TextView tvNightVisionMode,
      @NonNull TextView tvReset, @NonNull TextView tvScreenAdjust,
      @NonNull TextView tvSharpPercentage, @NonNull TextView tvState, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.abvScreenSettings = abvScreenSettings;
    this.cameraVideoView1 = cameraVideoView1;
    this.cameraVideoView2 = cameraVideoView2;
    this.clBright = clBright;
    this.clContrast = clContrast;
    this.clNightVision = clNightVision;
    this.clPlayer = clPlayer;
    this.clScreenAdjust = clScreenAdjust;
    this.clSharp = clSharp;
    this.itemAntiFlicker50hz = itemAntiFlicker50hz;
    this.itemAntiFlicker60hz = itemAntiFlicker60hz;
    this.itemAntiFlickerClose = itemAntiFlickerClose;
    this.itemCalibration = itemCalibration;
    this.itemDualNightVisionClose = itemDualNightVisionClose;
    this.itemDualNightVisionSmart = itemDualNightVisionSmart;
    this.itemDualtNightVisionInfrared = itemDualtNightVisionInfrared;
    this.itemImageFlip = itemImageFlip;
    this.itemNightVisionAuto = itemNightVisionAuto;
    this.itemNightVisionOff = itemNightVisionOff;
    this.itemNightVisionOn = itemNightVisionOn;
    this.itemTimeWatermark = itemTimeWatermark;
    this.layDoubleCamera = layDoubleCamera;
    this.layError = layError;
    this.layLoading = layLoading;
    this.llAntiFlicker = llAntiFlicker;
    this.llDualNightVisionModes = llDualNightVisionModes;
    this.llNightVisionModes = llNightVisionModes;
    this.pbState = pbState;
    this.playerBrirolin = playerBrirolin;
    this.playerBrirolinDouble = playerBrirolinDouble;
    this.seekbarBright = seekbarBright;
    this.seekbarContrast = seekbarContrast;
    this.seekbarSharp = seekbarSharp;
    this.tvAction = tvAction;
    this.tvAntiFlicker = tvAntiFlicker;
    this.tvAntiFlickerTips = tvAntiFlickerTips;
    this.tvBrightPercentage = tvBrightPercentage;
    this.tvContrastPercentage = tvContrastPercentage;
    this.tvLearnMore = tvLearnMore;
    this.tvNightVisionMode = tvNightVisionMode;
    this.tvReset = tvReset;
    this.tvScreenAdjust = tvScreenAdjust;
    this.tvSharpPercentage = tvSharpPercentage;
    this.tvState = tvState;
    this.tvTips = tvTips;
  }

  /**
   * This returns the same object bind received, so attaching it to a window or parent displays
   * exactly the views the fields point at.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent, so layout_* attributes on the root that need a parent's
   * LayoutParams are not applied. The caller is responsible for attaching the returned root.
   */
  @NonNull
  public static ActivityBrirolinScreenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrirolinScreenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, even when a parent is given. The
    // parent then only supplies LayoutParams for the root, so the inflater returns the layout root
    // itself rather than the parent, which is what bind expects as its argument.
    View root = inflater.inflate(R.layout.activity_brirolin_screen_settings, parent, false);
    // Attaching manually after inflating keeps root pointing at the layout root. attachToParent
    // true requires a non-null parent; with a null parent, addView here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // inflate throws the same missing-view exception as bind when the inflated layout lacks any
    // id. When attachToParent was true, the root has already been added to the parent before that
    // exception is thrown.
    return bind(root);
  }

  /**
   * bind works on any already-inflated tree whose root is a LinearLayout and which contains every
   * listed id, not only on trees produced by inflate.
   */
  @NonNull
  public static ActivityBrirolinScreenSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block stands in for deeply nested ifs. Each failed lookup breaks out with id still
    // holding the id just tried, which lets the code after the block report that id. Only the
    // first missing view is reported, and ids after it are never looked up.
    missingId: {
      // Lookups run in field order. That order changes nothing on success and only decides which
      // id is reported when several views are absent.
      id = R.id.abv_screen_settings;
      // findChildViewById searches beneath rootView and returns null instead of throwing when no
      // view carries the id, which is why each lookup is followed by an explicit null check.
      ActionBarView abvScreenSettings = ViewBindings.findChildViewById(rootView, id);
      if (abvScreenSettings == null) {
        break missingId;
      }

      id = R.id.camera_video_view1;
      ZoomableViewGroup cameraVideoView1 = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView1 == null) {
        break missingId;
      }

      id = R.id.camera_video_view2;
      ZoomableViewGroup cameraVideoView2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView2 == null) {
        break missingId;
      }

      id = R.id.cl_bright;
      ConstraintLayout clBright = ViewBindings.findChildViewById(rootView, id);
      if (clBright == null) {
        break missingId;
      }

      id = R.id.cl_contrast;
      ConstraintLayout clContrast = ViewBindings.findChildViewById(rootView, id);
      if (clContrast == null) {
        break missingId;
      }

      id = R.id.cl_night_vision;
      ConstraintLayout clNightVision = ViewBindings.findChildViewById(rootView, id);
      if (clNightVision == null) {
        break missingId;
      }

      id = R.id.cl_player;
      ConstraintLayout clPlayer = ViewBindings.findChildViewById(rootView, id);
      if (clPlayer == null) {
        break missingId;
      }

      id = R.id.cl_screen_adjust;
      ConstraintLayout clScreenAdjust = ViewBindings.findChildViewById(rootView, id);
      if (clScreenAdjust == null) {
        break missingId;
      }

      id = R.id.cl_sharp;
      ConstraintLayout clSharp = ViewBindings.findChildViewById(rootView, id);
      if (clSharp == null) {
        break missingId;
      }

      id = R.id.item_anti_flicker_50hz;
      SettingItemView itemAntiFlicker50hz = ViewBindings.findChildViewById(rootView, id);
      if (itemAntiFlicker50hz == null) {
        break missingId;
      }

      id = R.id.item_anti_flicker_60hz;
      SettingItemView itemAntiFlicker60hz = ViewBindings.findChildViewById(rootView, id);
      if (itemAntiFlicker60hz == null) {
        break missingId;
      }

      id = R.id.item_anti_flicker_close;
      SettingItemView itemAntiFlickerClose = ViewBindings.findChildViewById(rootView, id);
      if (itemAntiFlickerClose == null) {
        break missingId;
      }

      id = R.id.item_calibration;
      SettingDescribeItemView itemCalibration = ViewBindings.findChildViewById(rootView, id);
      if (itemCalibration == null) {
        break missingId;
      }

      id = R.id.item_dual_night_vision_close;
      SettingItemView itemDualNightVisionClose = ViewBindings.findChildViewById(rootView, id);
      if (itemDualNightVisionClose == null) {
        break missingId;
      }

      id = R.id.item_dual_night_vision_smart;
      SettingItemView itemDualNightVisionSmart = ViewBindings.findChildViewById(rootView, id);
      if (itemDualNightVisionSmart == null) {
        break missingId;
      }

      id = R.id.item_dualt_night_vision_infrared;
      SettingItemView itemDualtNightVisionInfrared = ViewBindings.findChildViewById(rootView, id);
      if (itemDualtNightVisionInfrared == null) {
        break missingId;
      }

      id = R.id.item_image_flip;
      SettingDescribeItemView itemImageFlip = ViewBindings.findChildViewById(rootView, id);
      if (itemImageFlip == null) {
        break missingId;
      }

      id = R.id.item_night_vision_auto;
      SettingItemView itemNightVisionAuto = ViewBindings.findChildViewById(rootView, id);
      if (itemNightVisionAuto == null) {
        break missingId;
      }

      id = R.id.item_night_vision_off;
      SettingItemView itemNightVisionOff = ViewBindings.findChildViewById(rootView, id);
      if (itemNightVisionOff == null) {
        break missingId;
      }

      id = R.id.item_night_vision_on;
      SettingItemView itemNightVisionOn = ViewBindings.findChildViewById(rootView, id);
      if (itemNightVisionOn == null) {
        break missingId;
      }

      id = R.id.item_time_watermark;
      SettingDescribeItemView itemTimeWatermark = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeWatermark == null) {
        break missingId;
      }

      id = R.id.lay_double_camera;
      ConstraintLayout layDoubleCamera = ViewBindings.findChildViewById(rootView, id);
      if (layDoubleCamera == null) {
        break missingId;
      }

      id = R.id.lay_error;
      LinearLayout layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }

      id = R.id.lay_loading;
      LinearLayout layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }

      id = R.id.ll_anti_flicker;
      LinearLayout llAntiFlicker = ViewBindings.findChildViewById(rootView, id);
      if (llAntiFlicker == null) {
        break missingId;
      }

      id = R.id.ll_dual_night_vision_modes;
      LinearLayout llDualNightVisionModes = ViewBindings.findChildViewById(rootView, id);
      if (llDualNightVisionModes == null) {
        break missingId;
      }

      id = R.id.ll_night_vision_modes;
      LinearLayout llNightVisionModes = ViewBindings.findChildViewById(rootView, id);
      if (llNightVisionModes == null) {
        break missingId;
      }

      id = R.id.pb_state;
      ProgressBar pbState = ViewBindings.findChildViewById(rootView, id);
      if (pbState == null) {
        break missingId;
      }

      id = R.id.player_brirolin;
      ZoomableViewGroup playerBrirolin = ViewBindings.findChildViewById(rootView, id);
      if (playerBrirolin == null) {
        break missingId;
      }

      id = R.id.player_brirolin_double;
      ZoomableViewGroup playerBrirolinDouble = ViewBindings.findChildViewById(rootView, id);
      if (playerBrirolinDouble == null) {
        break missingId;
      }

      id = R.id.seekbar_bright;
      SeekBar seekbarBright = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBright == null) {
        break missingId;
      }

      id = R.id.seekbar_contrast;
      SeekBar seekbarContrast = ViewBindings.findChildViewById(rootView, id);
      if (seekbarContrast == null) {
        break missingId;
      }

      id = R.id.seekbar_sharp;
      SeekBar seekbarSharp = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSharp == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_anti_flicker;
      TextView tvAntiFlicker = ViewBindings.findChildViewById(rootView, id);
      if (tvAntiFlicker == null) {
        break missingId;
      }

      id = R.id.tv_anti_flicker_tips;
      TextView tvAntiFlickerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAntiFlickerTips == null) {
        break missingId;
      }

      id = R.id.tv_bright_percentage;
      TextView tvBrightPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightPercentage == null) {
        break missingId;
      }

      id = R.id.tv_contrast_percentage;
      TextView tvContrastPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvContrastPercentage == null) {
        break missingId;
      }

      id = R.id.tv_learn_more;
      TextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tv_night_vision_mode;
      TextView tvNightVisionMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNightVisionMode == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_screen_adjust;
      TextView tvScreenAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenAdjust == null) {
        break missingId;
      }

      id = R.id.tv_sharp_percentage;
      TextView tvSharpPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvSharpPercentage == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // This line is reached only after all 45 lookups return non-null. The (LinearLayout) cast is
      // checked here, after every lookup, so a root of another type fails with ClassCastException
      // instead of the missing-view message.
      return new ActivityBrirolinScreenSettingsBinding((LinearLayout) rootView, abvScreenSettings,
          cameraVideoView1, cameraVideoView2, clBright, clContrast, clNightVision, clPlayer,
          clScreenAdjust, clSharp, itemAntiFlicker50hz, itemAntiFlicker60hz, itemAntiFlickerClose,
          itemCalibration, itemDualNightVisionClose, itemDualNightVisionSmart,
          itemDualtNightVisionInfrared, itemImageFlip, itemNightVisionAuto, itemNightVisionOff,
          itemNightVisionOn, itemTimeWatermark, layDoubleCamera, layError, layLoading,
          llAntiFlicker, llDualNightVisionModes, llNightVisionModes, pbState, playerBrirolin,
          playerBrirolinDouble, seekbarBright, seekbarContrast, seekbarSharp, tvAction, tvAntiFlicker,
          tvAntiFlickerTips, tvBrightPercentage, tvContrastPercentage, tvLearnMore,
          tvNightVisionMode, tvReset, tvScreenAdjust, tvSharpPercentage, tvState, tvTips);
    }
    // The numeric id left by the break is turned into a readable name in package:type/entry form.
    // For example, if tv_reset is absent, the 40 lookups before it succeed, id equals
    // R.id.tv_reset at the break, and the message ends in id/tv_reset.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so no caller ever receives a partly
    // filled binding. Nothing in this class catches the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
