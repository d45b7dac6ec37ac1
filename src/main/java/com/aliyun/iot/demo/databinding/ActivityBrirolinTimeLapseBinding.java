/*
 * Binds the time-lapse screen's layout to typed view references so the screen can use its views
 * without casting. Both inflate overloads inflate the layout and pass its root to bind, and
 * callers holding an already inflated root call bind directly. bind looks up seventeen views by
 * id, reuses the root itself as llContainer, and hands all of them to the private constructor. It
 * throws instead of returning a partly filled object. The root must be a LinearLayout, because
 * bind casts it to one.
 */
package com.aliyun.iot.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.iot.demo.R;
import com.android.iplayer.widget.VideoPlayer;
import com.galvovia.jscam.app.view.ActionBarView;
import com.galvovia.jscam.app.view.PrimaryColorProgressView;

/**
 * Binding for R.layout.activity_brirolin_time_lapse. The constructor is private and only bind calls
 * it, after every lookup has returned non-null, so every public field is non-null. The references
 * are fixed for the object's lifetime, so a freshly inflated layout needs a new binding.
 */
public final class ActivityBrirolinTimeLapseBinding implements ViewBinding {
    /**
     * Private, and exposed only through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final LinearLayout btnDownload;

    @NonNull
    public final TextView btnGo;

    @NonNull
    public final ConstraintLayout clSettings;

    @NonNull
    public final ConstraintLayout clTimeLapsePage;

    @NonNull
    public final PrimaryColorProgressView downloadProgress;

    @NonNull
    public final ImageView ivCalendar;

    @NonNull
    public final ImageView ivDateArrowDown;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final LinearLayout llCalendar;

    /**
     * Same object as rootView: bind passes the root itself here instead of looking up a child, so
     * changes to llContainer are changes to the root.
     */
    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final LinearLayout llStartPage;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDownloadProgress;

    @NonNull
    public final TextView tvNoVideo;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final VideoPlayer videoPlayer;

    /**
     * Only stores references and checks nothing; bind is the one place that guarantees each
     * argument is non-null.
     */
    private ActivityBrirolinTimeLapseBinding(@NonNull LinearLayout rootView,
            @NonNull ActionBarView actionBar, @NonNull LinearLayout btnDownload,
            @NonNull TextView btnGo, @NonNull ConstraintLayout clSettings,
            @NonNull ConstraintLayout clTimeLapsePage,
            @NonNull PrimaryColorProgressView downloadProgress, @NonNull ImageView ivCalendar,
            @NonNull ImageView ivDateArrowDown, @NonNull ImageView ivDownload,
            @NonNull LinearLayout llCalendar, @NonNull LinearLayout llContainer,
            @NonNull LinearLayout llStartPage, @NonNull FrameLayout playerContainer,
            @NonNull TextView tvDate, @NonNull TextView tvDownloadProgress,
            @NonNull TextView tvNoVideo, @NonNull TextView tvTips, @NonNull VideoPlayer videoPlayer) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.btnDownload = btnDownload;
        this.btnGo = btnGo;
        this.clSettings = clSettings;
        this.clTimeLapsePage = clTimeLapsePage;
        this.downloadProgress = downloadProgress;
        this.ivCalendar = ivCalendar;
        this.ivDateArrowDown = ivDateArrowDown;
        this.ivDownload = ivDownload;
        this.llCalendar = llCalendar;
        this.llContainer = llContainer;
        this.llStartPage = llStartPage;
        this.playerContainer = playerContainer;
        this.tvDate = tvDate;
        this.tvDownloadProgress = tvDownloadProgress;
        this.tvNoVideo = tvNoVideo;
        this.tvTips = tvTips;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBrirolinTimeLapseBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrirolinTimeLapseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes inflate return the layout's own root rather than parent,
        // which bind must receive to cast it. Parent is still passed so it can supply layout
        // params for the root.
        View root = inflater.inflate(R.layout.activity_brirolin_time_lapse, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBrirolinTimeLapseBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        // Lookups run in the order written, so when several views are missing, the earliest one
        // here is the one reported. A successful pass returns from inside the block and never
        // reaches the throw below.
        missingId: {
            id = R.id.action_bar;
            // findChildViewById returns null when no view below rootView has this id. Its result
            // is generic and is assigned without a check, so a view of another type under this id
            // fails with ClassCastException here, not with the missing-view exception.
            ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.btn_download;
            LinearLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.btn_go;
            TextView btnGo = ViewBindings.findChildViewById(rootView, id);
            if (btnGo == null) {
                break missingId;
            }

            id = R.id.cl_settings;
            ConstraintLayout clSettings = ViewBindings.findChildViewById(rootView, id);
            if (clSettings == null) {
                break missingId;
            }

            id = R.id.cl_time_lapse_page;
            ConstraintLayout clTimeLapsePage = ViewBindings.findChildViewById(rootView, id);
            if (clTimeLapsePage == null) {
                break missingId;
            }

            id = R.id.download_progress;
            PrimaryColorProgressView downloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgress == null) {
                break missingId;
            }

            id = R.id.iv_calendar;
            ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
            if (ivCalendar == null) {
                break missingId;
            }

            id = R.id.iv_date_arrow_down;
            ImageView ivDateArrowDown = ViewBindings.findChildViewById(rootView, id);
            if (ivDateArrowDown == null) {
                break missingId;
            }

            id = R.id.iv_download;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.ll_calendar;
            LinearLayout llCalendar = ViewBindings.findChildViewById(rootView, id);
            if (llCalendar == null) {
                break missingId;
            }

            // No lookup and no change to id: the root is cast and reused. A root that is not a
            // LinearLayout therefore fails with ClassCastException at this point.
            LinearLayout llContainer = (LinearLayout) rootView;

            id = R.id.ll_start_page;
            LinearLayout llStartPage = ViewBindings.findChildViewById(rootView, id);
            if (llStartPage == null) {
                break missingId;
            }

            id = R.id.player_container;
            FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_download_progress;
            TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadProgress == null) {
                break missingId;
            }

            id = R.id.tv_no_video;
            TextView tvNoVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvNoVideo == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.video_player;
            VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned non-null, which is what lets every
            // public field be declared non-null.
            return new ActivityBrirolinTimeLapseBinding((LinearLayout) rootView, actionBar, btnDownload,
                    btnGo, clSettings, clTimeLapsePage, downloadProgress, ivCalendar,
                    ivDateArrowDown, ivDownload, llCalendar, llContainer, llStartPage,
                    playerContainer, tvDate, tvDownloadProgress, tvNoVideo, tvTips, videoPlayer);
        }
        // id still holds the last value assigned before the break. For example, if action_bar is
        // found but btn_download is not, id is R.id.btn_download, and getResourceName returns its
        // full name in the form package:id/btn_download.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view raises the same exception type, so only the message tells which id
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
