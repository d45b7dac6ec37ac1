/*
 * Hosts the main bottom-navigation screen and turns launch and push-click intents into device
 * message screens. The companion start overloads pack extras. onCreate wires navigation, reads
 * those extras directly and through handleIntent, then starts authentication, registers the
 * process lifecycle observer and fetches the EDP service config. onNewIntent re-runs the same
 * intent parsing for a reused instance, and onResume keeps showing the device-removed dialog while
 * isShowDialog stays true. Push payloads are parsed by handleJumpMsg, which opens a message only
 * when the link names messageCenter and devId and a ts value exists.
 */
package com.galvovia.jscam.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.View

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.MenuDialogSingleBinding
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.UpdateAsyncTask
import com.tencent.mmkv.MMKV
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.EDPRequest
import com.galvovia.jscam.app.utils.AppLifecycleObserver
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {
    /**
     * Read lazily from the launching intent on first access in onCreate, so an intent later
     * delivered to onNewIntent never changes these values.
     */
    private val devId: String? by lazy { intent.getStringExtra("devId") }
    private val timestamp: String? by lazy { intent.getStringExtra("timestamp") }

    /**
     * Set from the extra in onCreate and onNewIntent, read in onResume, and cleared only by the
     * dialog's confirm button.
     */
    var isShowDialog = false

    // add AppLifecycleObserver
    private val appLifecycleObserver = AppLifecycleObserver()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }

        fun start(context: Context, isShowDialog: Boolean) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("isShowDialog", isShowDialog)
            context.startActivity(intent)
        }

        // The timestamp travels as a String and onCreate parses it with toLong, so a non-numeric
        // value throws inside onCreate's try and skips authentication, observer registration and
        // the EDP fetch.
        fun start(context: Context, devId: String?, timestamp: String?) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("devId", devId)
            intent.putExtra("timestamp", timestamp)
            context.startActivity(intent)
        }

        fun start(
            context: Context,
            devIdBrirolin: String?,
            startTimeBrirolin: Long?,
            picUrlBrirolin: String?,
            titleBrirolin: String?,
            tagBrirolin: String?
        ) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("devIdBrirolin", devIdBrirolin)
            // The cast selects the Serializable overload because Long? has no nullable primitive
            // overload; a null start time is read back by getLongExtra as its default, the current
            // time.
            intent.putExtra("startTimeBrirolin", startTimeBrirolin as Serializable?)
            intent.putExtra("picUrlBrirolin", picUrlBrirolin)
            intent.putExtra("titleBrirolin", titleBrirolin)
            intent.putExtra("tagBrirolin", tagBrirolin)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Any exception ends the remaining setup steps and is only logged, leaving the activity
        // open in a partly initialised state.
        try {
            setContentView(R.layout.activity_main)
            val navView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
                ?: throw IllegalStateException("BottomNavigationView not found")

            // Look up the NavController from the NavHostFragment
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
            val navController = navHostFragment?.navController
                ?: throw IllegalStateException("NavController not found")

            // Set up navigation
            navView.setupWithNavController(navController)

            // Read before handleIntent so the first onResume already sees the flag.
            isShowDialog = intent.getBooleanExtra("isShowDialog", false)
            handleIntent(intent)
            // Both extras must be present; ts.toLong() throws on non-numeric text, which lands in
            // the catch below.
            devId?.let { id ->
                timestamp?.let { ts ->
                    DeviceUtils.openMsg(mActivity, id, ts.toLong(), null, "")
                }
            }

            configureAuthentication()

            // add AppLifecycleObserver
            ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
            saveEDPService()
        } catch (e: Exception) {
            Log.e("MainActivity", "onCreate: failed, e = ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Supplies the bottom navigation bar as the inset target; findViewById returns null if the
     * layout lacks that id.
     */
    override fun getInsetTargetView(): View? {
        return findViewById(R.id.bottom_navigation)
    }

    private fun configureAuthentication() {
        // Push initialisation runs in the callback whatever authSuccess reports.
        NetworkUtils.configureAuthentication { authSuccess ->
            Log.d("MainActivity", "configureAuthentication: authSuccess = $authSuccess")
            CommonUtils.initPushTuya(mActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // remove AppLifecycleObserver
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
    }

    private fun checkVersion() {
        val currentTime = System.currentTimeMillis()
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, so the update task runs only when the stored open
        // time is over a day old; the open time is rewritten on every call.
        if (currentTime - MMKVUtils.getOpenTime() > 24 * 60 * 60 * 1000) UpdateAsyncTask(this).execute()
        MMKVUtils.setOpenTime(currentTime)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getIntent is not replaced here, so only this new intent is parsed, while devId and
        // timestamp keep their launch values.
        isShowDialog = intent.getBooleanExtra("isShowDialog", false)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Set from the launching intent or onNewIntent and cleared only by the dialog's confirm
        // button, so the dialog shows on every resume until confirmed.
        if (isShowDialog) {
            showRemoveDialog()
        }
        // reset the click_unbind flag after 1 second
        Handler().postDelayed({
            MMKV.defaultMMKV().putBoolean("click_unbind", false)
        }, 1000)
    }

    private fun handleIntent(intent: Intent) {
        Log.d("MainActivity", "handleIntent: extras = ${intent.extras}")
        Log.d("MainActivity", "handleIntent: custom = ${intent.getStringExtra("custom")}")
        Log.d("MainActivity", "handleIntent: skipContent = ${intent.getStringExtra("skipContent")}")
        Log.d("MainActivity", "handleIntent: hw_link = ${intent.getStringExtra("hw_link")}")
        val devIdBrirolin = intent.getStringExtra("devIdBrirolin")
        if (devIdBrirolin != null) {
            // When the extra is absent, the current time stands in as the start time.
            val startTimeBrirolin = intent.getLongExtra("startTimeBrirolin", System.currentTimeMillis())
            val picUrlBrirolin = intent.getStringExtra("picUrlBrirolin")
            val titleBrirolin = intent.getStringExtra("titleBrirolin")
            val tagBrirolin = intent.getStringExtra("tagBrirolin")
            Log.d("MainActivity", "handleIntent: devIdBrirolin = $devIdBrirolin, startTimeBrirolin = $startTimeBrirolin, picUrlBrirolin = $picUrlBrirolin, titleBrirolin = $titleBrirolin, tagBrirolin = $tagBrirolin")
            lifecycleScope.launch {
                // The coroutine is tied to lifecycleScope, and this guard skips the work if the
                // activity is already finishing.
                if (isFinishing || isDestroyed) return@launch
                val (isSupportCard, isSupportCloud) =
                    com.galvovia.jscam.brirolin.utils.DeviceUtils.checkDeviceSupport(devIdBrirolin)
                Log.d("MainActivity", "isSupportCard: $isSupportCard, isSupportCloud: $isSupportCloud")
                com.galvovia.jscam.brirolin.utils.DeviceUtils.openBrirolinMsg(mActivity,devIdBrirolin,startTimeBrirolin,picUrlBrirolin,titleBrirolin,isSupportCloud,isSupportCard,tagBrirolin)
            }
        }
        // handle OPPO push msg click
        val oppoMessage = intent.getStringExtra("custom")
        // OPPO payloads are only logged; no screen is opened for them.
        if (oppoMessage != null && oppoMessage.isNotEmpty()) {
            Log.d("MainActivity", "handleIntent OPPO: message = $oppoMessage")
        }
        // handle vivo push msg click
        val vivoMessage = intent.getStringExtra("skipContent")
        if (vivoMessage != null && vivoMessage.isNotEmpty()) {
            Log.d("MainActivity", "handleIntent vivo: message = $vivoMessage")
            handleJumpMsg(vivoMessage)
        }
        // handle huawei push msg click
        val huaweiMessage = intent.getStringExtra("hw_link")
        if (huaweiMessage != null && huaweiMessage.isNotEmpty()) {
            // Malformed Base64 makes decode throw IllegalArgumentException, which onCreate's try
            // catches but nothing catches when called from onNewIntent.
            val decodeData = Base64.decode(huaweiMessage.toByteArray(), Base64.DEFAULT)
            // String(ByteArray) uses the platform default charset, UTF-8 on Android.
            val decodeMessage = String(decodeData)
            Log.d("MainActivity", "handleIntent huawei: decodeMessage = $decodeMessage")
            handleJumpMsg(decodeMessage)
        }
    }

    private fun handleJumpMsg(message: String) {
        val decodedUrl = CommonUtils.decodeUrl(message)
        Log.d("MainActivity", "handleJumpMsg: decodedUrl = $decodedUrl")
        // A missing or empty link ends handling silently.
        val link = decodedUrl["link"] ?: return
        if (link.isEmpty()) return
        if (link.contains("messageCenter") && link.contains("devId")) {
            // extract the devId query value from the link
            val devId = Regex("devId=([^&]+)").find(link)?.groupValues?.get(1)
            val timestamp = decodedUrl["ts"]
            Log.d("MainActivity", "handleJumpMsg: devId = $devId, timestamp = $timestamp")
            if (devId != null && timestamp != null) {
                // A non-numeric ts throws NumberFormatException here.
                DeviceUtils.openMsg(mActivity, devId, timestamp.toLong(), null, "")
            }
        }
    }

    private fun showRemoveDialog() {
        Log.d("MainActivity", "showRemoveDialog: ")
        DialogExt.setDefaultMask(
            CustomDialog.build()
                .setCustomView(object : OnBindView<CustomDialog?>(R.layout.menu_dialog_single) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        if (v == null) return
                        if (dialog == null) return
                        val menuDialogSingleBinding: MenuDialogSingleBinding = MenuDialogSingleBinding.bind(v)
                        // The title string comes from the tuyauilib module's resources, not this
                        // app's R.
                        menuDialogSingleBinding.tvTitle.setText(com.example.tuyauilib.R.string.panel_caller_device_removed)
                        // Only this button clears isShowDialog; dismissing the dialog any other
                        // way leaves it true, so it reappears on the next resume.
                        menuDialogSingleBinding.tvSure.setOnClickListener { _: View? ->
                            isShowDialog = false
                            dialog.dismiss()
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
        )
            .show()
    }

    private fun saveEDPService() {
        val country = MMKVUtils.loadCountry()
        // Falls back to "CN" when no country is stored or it has no abbreviation.
        val abbreviation = country?.domainAbbreviation ?: "CN"
        val locale = CommonUtils.getSystemLanguage()
        val request = EDPRequest(false, abbreviation, locale)
        // This standalone IO scope is not tied to the activity lifecycle, so the request and its
        // callback continue after the activity is destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.getEDPService(request) { success, msg, data ->
                Log.d("MainActivity", "getEDPService: success = $success, msg = $msg, data = $data")
                if (success && data != null) {
                    MMKVUtils.saveEDPService(data)
                } else {
                    // On failure or null data, any open wait dialog is dismissed and a
                    // login-failure toast is shown; nothing is saved.
                    WaitDialog.dismiss()
                    APPConfig.toastMsg(R.string.login_fail_to_try)
                }
            }
        }
    }
}
