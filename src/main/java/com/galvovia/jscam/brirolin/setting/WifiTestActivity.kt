/*
 * Runs a three-step network check on one screen and shows the outcome as one of seven numbered
 * view states. onCreate builds the layout and starts initView, which first requires the active
 * network to be Wi‑Fi and then pings a server after a one-second delay. A successful ping leads to
 * an upload speed test, and a successful upload leads to a download test whose measured figure is
 * sorted into good, poor or abnormal. Each step either advances by switching the next step's
 * progress indicators or ends by calling showView with a failure status. The retest button
 * restarts the whole chain from status 0.
 */
package com.galvovia.jscam.brirolin.setting

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityWifiTestBinding
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.ImageDownloader
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WifiTestActivity : BaseActivity() {
    /**
     * Inflated on first access, which happens in onCreate's setContentView call; every later view
     * lookup goes through this same binding instance.
     */
    private val mBind: ActivityWifiTestBinding by lazy { ActivityWifiTestBinding.inflate(layoutInflater) }

    companion object {
        private const val TAG = "WifiTestActivity"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, WifiTestActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.dark_green)
        // Status bar padding is added only on API 35 and above; on lower versions the action bar
        // container keeps its laid-out position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        // initView runs after setContentView, so the binding's views are already attached when
        // showView toggles them; initEvent only wires the retest button.
        initView()
        initEvent()
    }

    /**
     * Resets every indicator through status 0 before deciding, so a retest starts from the testing
     * panel with only step 1's spinner showing.
     */
    private fun initView() {
        showView(0)
        if (isWifiConnected(mActivity)) {
            // The server check is deferred by 1000 ms on the main looper; during that time the
            // step 1 spinner from status 0 stays on screen.
            Handler(Looper.getMainLooper()).postDelayed({
                checkServerConnect()
            }, 1000)
        } else {
            // Any active network without the Wi‑Fi transport, or no network at all, ends the test
            // at once with status -1, and no ping is attempted.
            showView(-1)
        }
    }


    private fun initEvent() {
        // Each tap reruns the whole sequence from status 0, including the Wi‑Fi check.
        mBind.btnRetest.setOnClickListener {
            initView()
        }
    }

    /**
     * Returns true only when an active network exists, its capabilities can be read, and they
     * include the Wi‑Fi transport; either null lookup yields false instead of throwing.
     */
    private fun isWifiConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    private fun checkServerConnect() {
        // Launched in lifecycleScope, so the ping coroutine is cancelled when the activity is
        // destroyed, and its result then never reaches showView.
        lifecycleScope.launch {
            // This is step 1, server reachability. Only a true result moves on to the upload test.
            // The server host comes from a setting (the app's server unless "brirolin.ping.host" names another).
            val isUpTG = async { NetworkStateUtils.pingHostAsync(System.getProperty("brirolin.ping.host") ?: "ep.brirolin365.com") }.await()
            Log.d(TAG, "checkServerConnect: isUpTG = $isUpTG")
            // A false ping shows status 1, which marks step 1 as failed and hides the speed row.
            if (isUpTG) {
                checkUploadSpeed()
            } else {
                showView(1)
            }
        }
    }

    /**
     * Marks step 1 as passed and shows the step 2 spinner, then waits 2000 ms on the main looper
     * before starting the upload measurement.
     */
    private fun checkUploadSpeed() {
        mBind.ivProgress1Success.visibility = View.VISIBLE
        mBind.ivProgress1Failed.visibility = View.GONE
        mBind.progress1.visibility = View.GONE
        mBind.ivProgress2Success.visibility = View.GONE
        mBind.ivProgress2Failed.visibility = View.GONE
        mBind.progress2.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            upload()
        }, 2000)
    }

    private fun upload() {
        // Uses a fresh scope on the IO dispatcher rather than lifecycleScope, so this job is not
        // tied to the activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkUtils.startNetworkSpeedTest() { success, speed ->
                if (success) {
                    Log.d(TAG, "upload: speed = $speed")
                    // The reported speed is shown as given, with a KB/s up-arrow suffix; no
                    // rounding or conversion happens here.
                    mBind.tvUploadSpeed.text = "$speed KB/s ↑"
                    // Only a successful upload leads on to step 3; a failure stops the chain with
                    // status 2, which shows step 1 passed and step 2 failed.
                    checkNetworkSpeed()
                } else {
                    showView(2)  // Network abnormal
                }
            }
        }
    }

    /**
     * Marks steps 1 and 2 as passed, shows the step 3 spinner, and starts the download straight
     * away, with no delay before it as the earlier steps have.
     */
    private fun checkNetworkSpeed() {
        mBind.ivProgress1Success.visibility = View.VISIBLE
        mBind.ivProgress1Failed.visibility = View.GONE
        mBind.progress1.visibility = View.GONE
        mBind.ivProgress2Success.visibility = View.VISIBLE
        mBind.ivProgress2Failed.visibility = View.GONE
        mBind.progress2.visibility = View.GONE
        mBind.ivProgress3Success.visibility = View.GONE
        mBind.ivProgress3Failed.visibility = View.GONE
        mBind.progress3.visibility = View.VISIBLE
        startDownload()
    }

    private fun startDownload() {
        // A new downloader is created for every run, so nothing is reused between retests.
        val downloader = ImageDownloader()

        lifecycleScope.launch {
            // Start the download speed test
            val result = downloader.downloadImage(MMKVUtils.getTestDownloadUrl())
            // Integer division drops the remainder: a result of 101 gives 50, and a result of 130
            // gives 65.
            val speed = (result.toInt() / 2)
            mBind.tvDownloadSpeed.text="$speed KB/s ↓"
            // Sorts the halved figure: 65 is above 50 and gives status 5; 50 or 20 falls in 10..50
            // and gives status 3; 9, 0 or a negative figure gives status 4. The text is set before
            // this check, so the number stays visible in all three outcomes, which all show the
            // speed row.
            if (speed > 50) {
                showView(5) //Network good
            } else if (speed in 10..50) {
                showView(3)  //Network poor
            } else {
                showView(4)  //Network abnormal
            }
        }
    }

    /**
     *
     * -1 not connect wifi
     * 0 checking
     * 1 unable connect to the server
     * 2 network abnormal
     * 3 network poor
     * 4 network abnormal (slow download)
     * 5 network good
     */
    private fun showView(status: Int) {
        // A status outside -1..5 matches no branch and leaves the screen unchanged. Each listed
        // branch sets all nine step indicators, so the result does not depend on the previous
        // state.
        when (status) {
            // Status 0 shows the testing panel with only the step 1 spinner and hides the location
            // error layout; no other branch touches that layout.
            0 -> {
                mBind.clTesting.visibility = View.VISIBLE
                mBind.clTested.visibility = View.GONE
                mBind.layLocationError.visibility = View.GONE

                mBind.ivProgress1Success.visibility = View.GONE
                mBind.ivProgress1Failed.visibility = View.GONE
                mBind.progress1.visibility = View.VISIBLE
                mBind.ivProgress2Success.visibility = View.GONE
                mBind.ivProgress2Failed.visibility = View.GONE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.GONE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE

                mBind.actionBar.llContainer.setBackgroundResource(R.color.dark_green)
                StatusBarUtils(this).setColor(R.color.dark_green)
            }

            -1 -> {
                // Statuses -1 and 1 set the same views and differ only in the status text: step 1
                // failed, steps 2 and 3 blank, and the speed row hidden.
                mBind.clTesting.visibility = View.GONE
                mBind.clTested.visibility = View.VISIBLE
                mBind.llSpeed.visibility = View.GONE

                mBind.ivProgress1Success.visibility = View.GONE
                mBind.ivProgress1Failed.visibility = View.VISIBLE
                mBind.progress1.visibility = View.GONE
                mBind.ivProgress2Success.visibility = View.GONE
                mBind.ivProgress2Failed.visibility = View.GONE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.GONE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE

                mBind.actionBar.llContainer.setBackgroundResource(R.color.primaryColor)
                mBind.clTested.setBackgroundResource(R.color.primaryColor)
                mBind.ivNetworkStatus.setBackgroundResource(R.drawable.ic_network_abnormal)
                mBind.tvNetworkStatus.text = getString(R.string.wifi_not_connected)
                StatusBarUtils(this).setColor(R.color.primaryColor)
            }

            1 -> {
                mBind.clTesting.visibility = View.GONE
                mBind.clTested.visibility = View.VISIBLE
                mBind.llSpeed.visibility = View.GONE

                mBind.ivProgress1Success.visibility = View.GONE
                mBind.ivProgress1Failed.visibility = View.VISIBLE
                mBind.progress1.visibility = View.GONE
                mBind.ivProgress2Success.visibility = View.GONE
                mBind.ivProgress2Failed.visibility = View.GONE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.GONE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE

                mBind.actionBar.llContainer.setBackgroundResource(R.color.primaryColor)
                mBind.clTested.setBackgroundResource(R.color.primaryColor)
                mBind.ivNetworkStatus.setBackgroundResource(R.drawable.ic_network_abnormal)
                mBind.tvNetworkStatus.text = getString(R.string.unable_connect_to_server)
                StatusBarUtils(this).setColor(R.color.primaryColor)
            }

            2 -> {
                // Status 2 hides the speed row because the upload failed and the download never
                // ran, so no speed was measured.
                mBind.clTesting.visibility = View.GONE
                mBind.clTested.visibility = View.VISIBLE
                mBind.llSpeed.visibility = View.GONE

                mBind.ivProgress1Success.visibility = View.VISIBLE
                mBind.ivProgress1Failed.visibility = View.GONE
                mBind.progress1.visibility = View.GONE
                mBind.ivProgress2Success.visibility = View.GONE
                mBind.ivProgress2Failed.visibility = View.VISIBLE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.GONE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE

                mBind.actionBar.llContainer.setBackgroundResource(R.color.primaryColor)
                mBind.clTested.setBackgroundResource(R.color.primaryColor)
                mBind.ivNetworkStatus.setBackgroundResource(R.drawable.ic_network_abnormal)
                mBind.tvNetworkStatus.text = getString(R.string.network_abnormal)
                StatusBarUtils(this).setColor(R.color.primaryColor)
            }

            3 -> {
                // Statuses 3, 4 and 5 all mark every step as passed and show the speed row; they
                // differ only in colors, icon and text.
                mBind.clTesting.visibility = View.GONE
                mBind.clTested.visibility = View.VISIBLE
                mBind.llSpeed.visibility = View.VISIBLE

                mBind.ivProgress1Success.visibility = View.VISIBLE
                mBind.ivProgress1Failed.visibility = View.GONE
                mBind.progress1.visibility = View.GONE
                mBind.ivProgress2Success.visibility = View.VISIBLE
                mBind.ivProgress2Failed.visibility = View.GONE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.VISIBLE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE

                mBind.actionBar.llContainer.setBackgroundResource(R.color.primaryColor)
                mBind.clTested.setBackgroundResource(R.color.primaryColor)
                mBind.ivNetworkStatus.setBackgroundResource(R.drawable.ic_network_poor_yellow)
                mBind.tvNetworkStatus.text = getString(R.string.network_poor)
                StatusBarUtils(this).setColor(R.color.primaryColor)
            }

            4 -> {
                mBind.clTesting.visibility = View.GONE
                mBind.clTested.visibility = View.VISIBLE
                mBind.llSpeed.visibility = View.VISIBLE

                mBind.ivProgress1Success.visibility = View.VISIBLE
                mBind.ivProgress1Failed.visibility = View.GONE
                mBind.progress1.visibility = View.GONE
                mBind.ivProgress2Success.visibility = View.VISIBLE
                mBind.ivProgress2Failed.visibility = View.GONE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.VISIBLE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE

                mBind.actionBar.llContainer.setBackgroundResource(R.color.primaryColor)
                mBind.clTested.setBackgroundResource(R.color.primaryColor)
                // Status 4 pairs the abnormal icon with the network_abnormal text, while status 3
                // pairs the yellow icon with the network_poor text.
                mBind.ivNetworkStatus.setBackgroundResource(R.drawable.ic_network_abnormal)
                mBind.tvNetworkStatus.text = getString(R.string.network_abnormal)
                StatusBarUtils(this).setColor(R.color.primaryColor)
            }

            5 -> {
                // Only statuses 5 and 0 use dark green for the action bar and status bar; every
                // failure or poor result switches them to the primary color.
                mBind.clTesting.visibility = View.GONE
                mBind.clTested.visibility = View.VISIBLE
                mBind.llSpeed.visibility = View.VISIBLE

                mBind.ivProgress1Success.visibility = View.VISIBLE
                mBind.ivProgress1Failed.visibility = View.GONE
                mBind.progress1.visibility = View.GONE
                mBind.ivProgress2Success.visibility = View.VISIBLE
                mBind.ivProgress2Failed.visibility = View.GONE
                mBind.progress2.visibility = View.GONE
                mBind.ivProgress3Success.visibility = View.VISIBLE
                mBind.ivProgress3Failed.visibility = View.GONE
                mBind.progress3.visibility = View.GONE

                mBind.actionBar.llContainer.setBackgroundResource(R.color.dark_green)
                mBind.clTested.setBackgroundResource(R.color.dark_green)
                mBind.ivNetworkStatus.setBackgroundResource(R.drawable.ic_network_good)
                mBind.tvNetworkStatus.text = getString(R.string.network_good)
                StatusBarUtils(this).setColor(R.color.dark_green)
            }
        }
    }
}
