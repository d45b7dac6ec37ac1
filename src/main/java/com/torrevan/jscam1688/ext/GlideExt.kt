/*
 * Loads images through Glide into ImageView and ImageFilterView from URLs, resource IDs and files.
 * Each loader first returns early if the context is a destroyed or finishing Activity, then sets
 * caching and placeholder drawables. The plain functions at the top forward to the receiver
 * extensions below. File loads add a time-based signature so that cached results are bypassed.
 */
package com.torrevan.jscam1688.ext

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView

import androidx.constraintlayout.utils.widget.ImageFilterView

import com.aliyun.iot.demo.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey

import java.io.File

object GlideExt {

    // The screens call these as GlideExt.loadImage(view, url); each runs the receiver form below.
    @JvmName("loadImageInto") fun loadImage(view: ImageView, url: String) = if (view is ImageFilterView) view.loadImage(url) else view.loadImage(url)
    /**
     * An ImageFilterView given a resource ID goes to the overload that sets no placeholder or
     * error drawable.
     */
    @JvmName("loadImageInto") fun loadImage(view: ImageView, url: Int) = if (view is ImageFilterView) view.loadImage(url) else view.loadImage(url)
    @JvmName("loadImageInto") fun loadImage(view: ImageView, url: File) = view.loadImage(url)
    @JvmName("loadLocalImageInto") fun loadLocalImage(view: ImageView, url: String) = view.loadLocalImage(url)

    fun ImageView.loadImage(url: String) {
        // Glide.with throws for a destroyed Activity, so the load is skipped here; contexts that
        // are not an Activity always go ahead.
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isDestroyed || activity.isFinishing) return
        }

        // DiskCacheStrategy.ALL caches both the fetched data and the resized result; a light gray
        // placeholder shows until the image or the error drawable replaces it.
        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fallback(R.drawable.empty)
            .placeholder(ColorDrawable(Color.LTGRAY))
            .error(R.drawable.empty)
            .into(this)
    }

    fun ImageView.loadImage(url: Int) {
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isDestroyed || activity.isFinishing) return
        }

        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fallback(R.drawable.empty)
            .placeholder(ColorDrawable(Color.LTGRAY))
            .error(R.drawable.empty)
            .into(this)
    }

    fun ImageFilterView.loadImage(url: String) {
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isDestroyed || activity.isFinishing) return
        }

        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fallback(R.drawable.empty)
            .placeholder(ColorDrawable(Color.LTGRAY))
            .error(R.drawable.empty)
            .into(this)
    }

    fun ImageFilterView.loadImage(url: Int) {
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isDestroyed || activity.isFinishing) return
        }
        // Unlike the other loaders, this one keeps Glide's default options and sets no
        // placeholder, error drawable or cache strategy.
        Glide.with(context)
            .load(url)
            .into(this)
    }

    fun ImageView.loadLocalImage(url: String) {
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isDestroyed || activity.isFinishing) return
        }

        // Wrapping the path in a File makes Glide read local storage instead of treating the
        // string as a URL.
        val file = File(url)
        // A current-time signature makes each cache key unique, so a file rewritten at the same
        // path is reread and not served from the cache.
        Glide.with(context)
            .load(file)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fallback(R.drawable.empty)
            .placeholder(ColorDrawable(Color.LTGRAY))
            .error(R.drawable.empty)
            .signature(ObjectKey(System.currentTimeMillis()))
            .into(this)
    }

    fun ImageView.loadImage(url: File) {
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isDestroyed || activity.isFinishing) return
        }

        // Every state here, including placeholder and error, shows the offline-device background
        // in place of the empty drawable.
        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fallback(R.drawable.bg_device_offline)
            .placeholder(R.drawable.bg_device_offline)
            .error(R.drawable.bg_device_offline)
            .signature(ObjectKey(System.currentTimeMillis()))
            .into(this)
    }
}
