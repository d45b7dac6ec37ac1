/*
 * Speaks text aloud through one shared TextToSpeech engine held by this singleton. speak first
 * asks for audio permission, then init shuts down any earlier engine and builds a new one. Once
 * the engine's init callback reports success, it applies the default locale, normal pitch and
 * normal rate, and then speaks. stop halts speech and releases the engine.
 */
package com.torrevan.jscam1688.utils

import android.speech.tts.TextToSpeech
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.aliyun.iot.ilop.demo.DemoApplication
import java.util.Locale

object TTSManager {
    private var tts: TextToSpeech? = null

    fun speak(activity: FragmentActivity, text: String) {
        PermissionXUtils.checkAudioPermission(activity) {
            if (it) {
                init(text)
            }
        }
    }

    private fun speaking(text: String) {
        // QUEUE_FLUSH drops anything still queued, so only the newest text plays; "1" is the
        // utterance id, and the returned code is only logged.
        val code = tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null,"1")
        Log.d("ss", "speaking: code $code")
    }

    fun stop() {
        tts?.stop()
        tts?.shutdown()
    }

    fun init(text: String){
        tts?.shutdown()
        tts = TextToSpeech(
            DemoApplication.application
        ) { status ->
            val engine = tts?.Engine()
            val engines = tts?.engines
            Log.d("ss", "initTextToSpeech  ----onInit: status = $status,"
                    + "当前引擎： " + engine + ",引擎列表： " + engines);
            if (status == TextToSpeech.SUCCESS) {
                val language = Locale.getDefault()

                // 设置tts的语言
                tts?.language = language

                // 设置tts的语音变调
                tts?.setPitch(1f)
                // 设置播放的速度
                tts?.setSpeechRate(1.0f)
                // 朗读一段文本

                speaking(text)

            }
        }

    }
}
