package com.brirolin.core.trouble.shooting.entry

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.brirolin.core.trouble.shooting.R
import com.tg.data.media.MediaDecoderConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The debugging console as the live and playback screens attach it to their device name: a long press opens it, and
 * its two decoder boxes exclude each other in the decoder settings the next playback reads.
 */
@RunWith(RobolectricTestRunner::class)
class DebuggingAssistantTest {

    @Test
    fun longPressOpensConsoleAndDecoderChoicesExcludeEachOther() {
        MediaDecoderConfig.getInstance().apply { isUseSoftDecoder = false; isUseSystemSoftDecoder = false }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val deviceName = TextView(host).also { host.setContentView(it) }
        DebuggingAssistant.attach(host, deviceName)

        deviceName.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val decor = host.window.decorView
        assertEquals(View.VISIBLE, decor.findViewById<View>(R.id.container).visibility)

        val soft = decor.findViewById<CheckBox>(R.id.force_software_decoding_check_box)
        val system = decor.findViewById<CheckBox>(R.id.force_system_software_decoding_check_box)
        soft.performClick()
        assertTrue(MediaDecoderConfig.getInstance().isUseSoftDecoder)
        system.performClick()
        assertTrue(MediaDecoderConfig.getInstance().isUseSystemSoftDecoder)
        assertFalse(MediaDecoderConfig.getInstance().isUseSoftDecoder)
        assertFalse(soft.isChecked)
    }
}
