/*
 * Loads an image from a URL or an absolute file path into an ImageView with Glide, and does
 * nothing for empty input or for an Activity that is finishing or destroyed.
 */
package com.brirolin.base.image.load

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

object Image {

  fun load(context: Context, iv: ImageView, url: String?) {
    if (TextUtils.isEmpty(url)) {
      return
    }
    var diskCacheStrategy = DiskCacheStrategy.RESOURCE
    var skipMemoryCache = false
    url?.apply {
      // A value starting with "/" is treated as a local file: memory and disk caching are both
      // turned off, so every call reads the file again.
      if (url.startsWith("/")) {
        diskCacheStrategy = DiskCacheStrategy.NONE
        skipMemoryCache = true
      }
      val requestOptions =
        RequestOptions().skipMemoryCache(skipMemoryCache).diskCacheStrategy(diskCacheStrategy)
          .dontAnimate()
      // Skips the request before it starts when the Activity context is already closing.
      if (context is Activity) {
        val activity = context as Activity
        if (activity.isFinishing || activity.isDestroyed) {
          return
        }
      }
      // thumbnail(0.5f) first shows a half-size version; a custom target sets the drawable itself
      // so it can check the Activity state.
      Glide.with(context).load(this).thumbnail(0.5f).apply(requestOptions)
        .into(object : SimpleTarget<Drawable>() {
          override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
          ) {

            if (context !is Activity) {
              iv.setImageDrawable(resource)
            } else {
              val activity = context as Activity
              // Checked again because the Activity may have closed while the image was loading.
              if (activity.isFinishing || activity.isDestroyed) {
                return
              }
              iv.setImageDrawable(resource)
            }
          }
        })
    }
  }
}
