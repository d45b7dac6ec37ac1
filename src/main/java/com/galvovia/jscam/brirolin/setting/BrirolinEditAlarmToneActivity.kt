/*
 * Lists ten fixed alarm tones, highlights the one the device reports as current, and lets the user
 * preview a tone's text through iFlytek speech synthesis. Each onResume connects through
 * DeviceUtils.connectTG, keeps the DeviceFacade and queries the device's audio settings. Their
 * currentAlarmToneId picks the selected row. A preview calls setParam, then startSpeaking. A start
 * result of 0 disables the play buttons until the synthesizer's onCompleted enables them again.
 * The synthesizer is created in onCreate and stopped and destroyed in onDestroy. Row taps go to
 * updateAlarmTone; play taps go to playTone.
 */
package com.galvovia.jscam.brirolin.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinEditAlarmToneBinding
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.kongzue.dialogx.dialogs.WaitDialog
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.AlarmInstruction
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.brirolin.setting.adapter.BrirolinAlarmToneAdapter
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity

/**
 * 报警铃声
 */
class BrirolinEditAlarmToneActivity : BasicSettingActivity() {
    private val mBind: ActivityBrirolinEditAlarmToneBinding by lazy {
        ActivityBrirolinEditAlarmToneBinding.inflate(layoutInflater)
    }

    private annotation class HandlerMessage {
        companion object {
            const val WAITDIALOG_TIMEOUT = 1 // WaitDialog超时
        }
    }

    /**
     * Assigned only in the connectTG callback in onResume; queryCurrent reads it, so it must not
     * run before that callback.
     */
    private lateinit var deviceFacade: DeviceFacade
    /**
     * Replaced in initHandler with a main-looper handler before any message is posted.
     */
    private var mHandler: Handler = Handler()
    /**
     * Built lazily; initView binds it to the list and fills it, and initEvent adds its listeners.
     */
    private val alarmToneAdapter: BrirolinAlarmToneAdapter by lazy {
        BrirolinAlarmToneAdapter()
    }

    // 文本合成
    private var mTts: SpeechSynthesizer? = null

    // 引擎类型
    private val mEngineType = SpeechConstant.TYPE_CLOUD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)

        StatusBarUtils(this).setColor(R.color.primaryColor) // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { // Android 15  以上版本
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer) // 覆盖状态栏
        }
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener)

        initView()
        initHandler()
        initEvent()

    }

    override fun onResume() {
        super.onResume()
        // The facade is fetched again on every resume, and the current tone is queried again each
        // time.
        DeviceUtils.connectTG(devId) {
            deviceFacade = it
            refreshView()
        }
    }

    override fun onPause() {
        super.onPause()

        // A queued timeout is dropped here and, unlike the volume screen, not restored on resume.
        mHandler.removeMessages(HandlerMessage.WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        // Speaking stops before the synthesizer is destroyed, so no playback continues after the
        // screen closes.
        mTts?.stopSpeaking()
        // 退出时释放资源
        mTts?.destroy()
        super.onDestroy()
    }

    private fun initView() {
        mBind.rvAlarmTone.layoutManager = LinearLayoutManager(this)
        alarmToneAdapter.bindToRecyclerView(mBind.rvAlarmTone)

        // The numbers 0 to 9 are matched against currentAlarmToneId from the device; the text is
        // what the preview speaks.
        val list = ArrayList<AlarmTone>()
        list.add(AlarmTone(0, "警铃声（默认）"))
        list.add(AlarmTone(1, "您好，欢迎光临"))
        list.add(AlarmTone(2, "你已进入监控区域"))
        list.add(AlarmTone(3, "警戒区域，尽快离开"))
        list.add(AlarmTone(4, "危险区域，请勿靠近"))
        list.add(AlarmTone(5, "贵重物品，请勿碰触"))
        list.add(AlarmTone(6, "私人领域，禁止入内"))
        list.add(AlarmTone(7, "高处危险，请勿攀爬"))
        list.add(AlarmTone(8, "水深危险，注意安全"))
        list.add(AlarmTone(9, "此区域禁止停车"))
        alarmToneAdapter.setNewData(list)
    }

    private fun initHandler() {
        // Handler收到消息时，在主线程处理
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    HandlerMessage.WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        // When the timeout fires, the selection is queried from the device again
                        // and the WaitDialog is closed.
                        refreshView()
                        mHandler.removeMessages(HandlerMessage.WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    // 各种事件监听的初始化
    private fun initEvent() {
        alarmToneAdapter.setOnClickItemListener(object : BrirolinAlarmToneAdapter.OnClickItemListener {
            override fun onClickItem(alarmTone: AlarmTone) {
                updateAlarmTone(alarmTone)
            }
        })
        alarmToneAdapter.setOnPlayListener(object : BrirolinAlarmToneAdapter.OnPlayListener {
            override fun onPlay(alarmTone: AlarmTone) {
                // Only the tone's text is passed on; the preview is synthesised on the phone, not
                // played by the device.
                playTone(alarmTone.content)
            }
        })

    }

    /**
     * 刷新
     */
    private fun refreshView() {
        queryCurrent()
    }

    /**
     * 获取当前设置
     */
    private fun queryCurrent() {
        // Needs deviceFacade to be set, which is only true after the first connectTG callback.
        val alarmAudioInstruction = AlarmInstruction(deviceFacade)
        alarmAudioInstruction.supportedAudioFormat {
            Log.d(TAG, "queryCurrent: supportedAudioFormat = $it")
            val code = it.code
            if (code != null && code == 0 && it.data != null) {
                val data = it.data
                // A missing currentAlarmToneId is passed as -1; a reported 3 selects the row with
                // id 3.
                alarmToneAdapter.updateSelectedAlarmTone(data?.currentAlarmToneId ?: -1)
            }
            // Runs whatever the result code is, so a failed query still closes the dialog and
            // clears the timeout.
            WaitDialog.dismiss()
            mHandler.removeMessages(HandlerMessage.WAITDIALOG_TIMEOUT)
        }
    }

    private fun updateAlarmTone(alarmTone: AlarmTone) {
    }

    private fun playTone(content: String) { // content 播放试听内容
        Log.d(TAG, "playTone: mTts = $mTts")

        // Parameters are reset and set again before every preview.
        setParam()
        // The result is null when mTts is null; only an exact 0 disables the buttons, so a failed
        // start leaves them usable.
        val code = mTts?.startSpeaking(content, mTtsListener)
        if (code == 0) {
            alarmToneAdapter.setPlayToneEnabled(false)
        }
    }


    /**
     * Only logs the init result; playTone does not check it before speaking.
     */
    private val mTtsInitListener = InitListener { code ->
        Log.d(TAG, "mTtsInitListener init() code = $code")
    }

    /**
     * 合成回调监听。
     */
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
            // 合成进度
            Log.d(TAG, "mTtsListener onBufferProgress: percent = $percent")
        }

        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
            // 播放进度
            Log.d(TAG, "mTtsListener onSpeakProgress: percent = $percent")
        }

        // Called with or without an error, so the play buttons always come back after a preview
        // that started.
        override fun onCompleted(error: SpeechError?) {
            Log.d(TAG, "mTtsListener onCompleted: error = $error")
            alarmToneAdapter.setPlayToneEnabled(true)

        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        }
    }

    private fun setParam() {
        // 清空参数
        mTts?.setParameter(SpeechConstant.PARAMS, null)
        // 根据合成引擎设置相应参数
        if (mEngineType == SpeechConstant.TYPE_CLOUD) {
            // On the cloud path the speed, pitch and volume are all set to "50".
            mTts?.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD)
            mTts?.setParameter(SpeechConstant.TTS_DATA_NOTIFY, "1")
            // 设置发音人
            mTts?.setParameter(SpeechConstant.VOICE_NAME, "aisxping")

            //设置合成语速
            mTts?.setParameter(SpeechConstant.SPEED, "50")
            //设置合成音调
            mTts?.setParameter(SpeechConstant.PITCH, "50")
            //设置合成音量
            mTts?.setParameter(SpeechConstant.VOLUME, "50")
        } else {
            mTts?.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL)
            // 本地合成不设置语调、音量、语速，使用默认设置即可

            // 设置发音人
            mTts?.setParameter(SpeechConstant.VOICE_NAME, "")
        }

        //设置播放器音频流类型
        mTts?.setParameter(SpeechConstant.STREAM_TYPE, "3")
        // 该参数需要设置为TRUE（缺省值），才能与媒体音量、通话音量、铃声音量分开控制
        mTts?.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "false")

        // Synthesised audio is written as PCM to tts.pcm under the app's external "msc" folder;
        // every preview overwrites the same file.
        mTts?.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm")
        //设置合成音频保存路径
        mTts?.setParameter(
            SpeechConstant.TTS_AUDIO_PATH,
            getExternalFilesDir("msc")!!.absolutePath + "/tts.pcm"
        )
    }


    companion object {
        private const val TAG = "BrirolinEditAlarmToneActivity"

        @JvmStatic
        fun start(context: Context, devId: String) {
            // The device id travels under the "devId" extra, the same key the volume screen uses.
            val starter = Intent(context, BrirolinEditAlarmToneActivity::class.java).putExtra("devId", devId)
            context.startActivity(starter)
        }
    }
}
