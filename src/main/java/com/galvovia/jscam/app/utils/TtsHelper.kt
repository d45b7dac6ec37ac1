/*
 * Speaks text in two ways: playTone drives the speech synthesizer SDK with settings applied by
 * setParam, while playTTSAudio posts the text to a server, parses the JSON reply into TTSResponse
 * and streams the returned URL through a MediaPlayer. One shared helper is reached through
 * getInstance, and init creates the synthesizer. PlayToneCallback reports a start when playTone
 * hands text to the synthesizer and a finish when the synthesizer listener completes. The
 * mediaPlayer field holds the current server-audio player, and release stops and frees both the
 * synthesizer and that player.
 */
package com.galvovia.jscam.app.utils

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import com.aliyun.iot.ilop.demo.DemoApplication
import com.google.gson.Gson
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.galvovia.jscam.app.device.TTSResponse
import com.galvovia.jscam.app.network.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The constructor is private, so callers must go through getInstance.
 */
class TtsHelper private constructor(context: Context) {
    private var mTts: SpeechSynthesizer? = null
    private val mTtsInitListener = InitListener { code ->
        Log.d(TAG, "mTtsInitListener init() code = $code")
    }
    private val mEngineType = "cloud"
    private var mediaPlayer: MediaPlayer? = null

    interface PlayToneCallback {
        fun onToneStarted()
        fun onToneFinished()
    }

    /**
     * The helper holds only one callback, so a later setPlayToneCallback replaces the earlier one.
     */
    private var mPlayToneCallback: PlayToneCallback? = null
    fun setPlayToneCallback(callback: PlayToneCallback) {
        mPlayToneCallback = callback
    }
    /**
     * Settings are reapplied before every utterance; onToneStarted fires as soon as the request is
     * handed off, not when sound begins, since onSpeakBegin only logs.
     */
    fun playTone(content: String) {
        Log.d(TAG, "playTone: mTts = $mTts")
        setParam()
        mTts?.startSpeaking(content, mTtsListener)
        mPlayToneCallback?.onToneStarted()
    }
    fun playTTSAudio(text: String) {
        val body = mapOf("text" to text, "character" to "en-US-AnaNeural")
        // Each call starts its own IO coroutine, so several quick calls can have requests in
        // flight at once.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.postTTS(body) { result ->
                Log.d(TAG, "postTTS: $result")
                val ttsres = Gson().fromJson(result, TTSResponse::class.java)
                // The previous player is freed before a new one is built, so audio from an earlier
                // reply stops when a newer reply arrives.
                mediaPlayer?.release()
                val player = MediaPlayer()
                player.setDataSource(ttsres.data.url)
                player.prepareAsync()
                player.setOnPreparedListener {
                    player.start()
                }
                player.setOnCompletionListener {
                    player.release()
                    // The identity check keeps a finished older player from clearing the field
                    // after a newer player has been stored.
                    if (mediaPlayer === player) mediaPlayer = null
                }
                mediaPlayer = player
            }

        }
    }

    private val mTtsListener: SynthesizerListener = object : SynthesizerListener {
        override fun onSpeakBegin() {
            Log.d(TAG, "mTtsListener onSpeakBegin: ")
        }

        override fun onSpeakPaused() {
            Log.d(TAG, "mTtsListener onSpeakPaused: ")
        }

        override fun onSpeakResumed() {
            Log.d(TAG, "mTtsListener onSpeakResumed: ")
        }

        override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String) {
            Log.d(TAG, "mTtsListener onBufferProgress: percent = $percent")
        }

        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
            Log.d(TAG, "mTtsListener onSpeakProgress: percent = $percent")
        }

        // This fires whether or not error is null, so onToneFinished means the utterance either
        // ended or failed.
        override fun onCompleted(error: SpeechError?) {
            Log.d(TAG, "mTtsListener onCompleted: error = $error")
            mPlayToneCallback?.onToneFinished()
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, bundle: Bundle?) {

        }
    }

    /**
     * The "params" key set to null first clears earlier settings, then the engine, voice, speed,
     * pitch, volume, stream and focus options are set, and synthesized PCM audio is saved to
     * tts.pcm in the app's "msc" external files folder.
     */
    private fun setParam() {
        // 清空参数
        mTts?.setParameter("params", null)
        // 根据合成引擎设置相应参数
        if (mEngineType == "cloud") {
            mTts?.setParameter("engine_type", "cloud")
            mTts?.setParameter(
                "tts_data_notify",
                "1"
            )
            // 设置在线合成发音人
            mTts?.setParameter("voice_name", "aisxping")
            mTts?.setParameter("speed", "50")
            mTts?.setParameter("pitch", "50")
            mTts?.setParameter("volume", "50")
        } else {
            mTts?.setParameter("engine_type", "local")
            mTts?.setParameter("voice_name", "")
        }
        //设置播放器音频流类型
        mTts?.setParameter("stream_type", "3")

        // 设置播放合成音频是否打断音乐播放
        mTts?.setParameter("request_audio_focus", "false")
        mTts?.setParameter("audio_format", "pcm")
        //设置音频保存路径
        mTts?.setParameter(
            "tts_audio_path",
            DemoApplication.application.getExternalFilesDir("msc")!!.absolutePath + "/tts.pcm"
        )

    }

    /**
     * This stops any speech in progress, destroys the synthesizer and frees the server-audio
     * player.
     */
    fun release() {
        mTts?.stopSpeaking()
        mTts?.destroy()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    companion object {
        private const val TAG = "TtsHelper"
        private var instance: TtsHelper? = null
        /**
         * Only the context from the first call is used to build the synthesizer; contexts passed
         * later are ignored.
         */
        fun getInstance(context: Context): TtsHelper {
            if (instance == null) {
                instance = TtsHelper(context)
            }
            return instance!!
        }
    }

    /**
     * This block comes after the property declarations, so mTtsInitListener is already set when
     * the synthesizer is created.
     */
    init {
        // 初始化 TTS
        mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener)
    }
}
