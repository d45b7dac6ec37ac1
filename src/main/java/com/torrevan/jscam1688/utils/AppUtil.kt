/*
 * Small stateless wrappers over platform and library calls, shared by several screens. They open
 * WebViewActivity, check installs through utilcode's AppUtils and check Google Play services.
 * After a scan they give feedback with the default notification sound and a short vibration.
 * quickTint walks a view tree recursively and colours each TextView and ImageView it reaches.
 */
package com.torrevan.jscam1688.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.galvovia.jscam.app.WebViewActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/** App-level helpers: web pages, installed apps, scan feedback and tab tinting. */
object AppUtil {
    fun goH5Activity(activity: Activity, url: String) {
        WebViewActivity.start(activity, url)
    }

    fun isInstallAPP(packageName: String): Boolean = AppUtils.isAppInstalled(packageName)

    /**
     * Only SUCCESS counts, so a missing, disabled or outdated Play services install gives false.
     */
    fun isGoogleLoginAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /** The notification sound, after a code is scanned. */
    fun playScanBee(context: Context) {
        // When there is no default notification tone, the method returns without sound.
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ?: return
        RingtoneManager.getRingtone(context, uri)?.play()
    }

    fun phoneVibrate(activity: Activity) {
        // The as? cast means a missing vibrator service ends the call without vibrating.
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        // Both branches vibrate for 100 ms. VibrationEffect exists only from Android O, and the
        // older call is deprecated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(100)
        }
    }

    /** Colours a tab: its texts and icons, through every child. */
    fun quickTint(view: View, color: Int) {
        // TextView is tested before ViewGroup, so subclasses such as Button are coloured as text,
        // and views of other kinds are left alone. Each ViewGroup recurses into every child, so
        // nested layouts are tinted at any depth.
        when (view) {
            is TextView -> view.setTextColor(color)
            is ImageView -> view.imageTintList = ColorStateList.valueOf(color)
            is ViewGroup -> for (i in 0 until view.childCount) quickTint(view.getChildAt(i), color)
        }
    }
}
