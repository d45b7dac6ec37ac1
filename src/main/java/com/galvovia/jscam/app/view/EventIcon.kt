/*
 * Maps an event category label to a bundled drawable and loads it into the given ImageView through
 * GlideExt. Matching is exact and case-sensitive, and any other label gets the generic message
 * icon.
 */
package com.galvovia.jscam.app.view

import android.widget.ImageView

import com.aliyun.iot.demo.R
import com.torrevan.jscam1688.ext.GlideExt

object EventIcon {
    fun loadEventIcon(categoryLabel: String, icon: ImageView) {
        when (categoryLabel) {
            "motion" -> GlideExt.loadImage(icon, R.drawable.ic_message_move)
            "car" -> GlideExt.loadImage(icon, R.drawable.ic_message_car)
            "cry" -> GlideExt.loadImage(icon, R.drawable.ic_message_cry)
            "pet" -> GlideExt.loadImage(icon, R.drawable.ic_message_pet)
            "body" -> GlideExt.loadImage(icon, R.drawable.ic_message_people)
            "sound" -> GlideExt.loadImage(icon, R.drawable.ic_message_sound)
            else -> GlideExt.loadImage(icon, R.drawable.ic_message_other_new)
        }
    }
}
