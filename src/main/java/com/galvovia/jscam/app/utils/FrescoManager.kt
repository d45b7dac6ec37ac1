package com.galvovia.jscam.app.utils

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.Rotate

/** Loads the event pictures of tuya cameras into their preview views (through Glide). */
object FrescoManager {
    /** Loads [url] into [view], turned by [rotate] degrees (doorbells shoot sideways: 270). */
    fun loadTuYaImage(view: ImageView, url: String, rotate: Int = 0) {
        val context = view.context
        if (context is Activity && (context.isDestroyed || context.isFinishing)) return
        val request = Glide.with(context).load(url)
        if (rotate % 360 != 0) request.transform(Rotate(rotate)).into(view) else request.into(view)
    }

    /** A cloud event's snapshot of device [deviceId]. */
    fun loadTuyaCloudImage(deviceId: String?, view: ImageView, url: String) {
        loadTuYaImage(view, url)
    }
}
