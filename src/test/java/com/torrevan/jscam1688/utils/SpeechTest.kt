/*
 * Checks two speech paths. A BaseActivity's speaking call must reach Android's TextToSpeech once
 * the engine reports it is ready. TtsHelper's playTone must report through its callback that the
 * tone started and then finished.
 */
package com.torrevan.jscam1688.utils

import android.Manifest
import android.app.Application
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import com.galvovia.jscam.app.utils.TtsHelper
import com.torrevan.jscam1688.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.concurrent.TimeUnit

/** Speech: a screen's spoken tip goes to the phone's speech engine (TTSManager); the add-device tips
 *  go through the cloud synthesizer (TtsHelper), which reports the tone started and finished. */
@RunWith(RobolectricTestRunner::class)
class SpeechTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun screenTipIsSpokenOnceTheEngineIsReady() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        screen.speaking("Camera added")
        // idleFor advances the looper's clock, so delayed work runs as well as work that is
        // already queued.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS) // past the permission request's 2 s busy flag
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The test fires onInit with SUCCESS itself to make the engine ready; the text given
        // before that must then be the last one spoken.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("Camera added", engine.lastSpokenText)
    }

    @Test
    fun addDeviceTipRunsThroughTheSynthesizer() {
        val steps = mutableListOf<String>()
        val tts = TtsHelper.getInstance(app)
        tts.setPlayToneCallback(object : TtsHelper.PlayToneCallback {
            override fun onToneStarted() { steps += "started" }
            override fun onToneFinished() { steps += "finished" }
        })
        tts.playTone("Scan the QR code with the camera")
        shadowOf(Looper.getMainLooper()).idle()
        // Order matters here: the list must hold "started" before "finished", each of them exactly
        // once.
        assertEquals(listOf("started", "finished"), steps)
    }
}
