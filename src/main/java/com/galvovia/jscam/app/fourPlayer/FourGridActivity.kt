/*
 * Shows the user's own and shared devices in a full-screen grid of two rows that scrolls sideways,
 * with the cells played by FourGridAdapter. Each onResume reloads the list from MMKVUtils through
 * showPlayer and restarts the adapter's countdown, and onPause pauses the players, so playback
 * follows the screen's visibility. Network callbacks from the base class switch between the grid
 * and an error layout whose retry button checks connectivity first. Tapping a cell checks that the
 * device is online and then opens the live player that matches its type.
 */
package com.galvovia.jscam.app.fourPlayer

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityFourGridBinding
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.ipc.BrirolinLiveLansActivity
import com.galvovia.jscam.tuya.ipc.playlive.TuyaPlayLiveActivity
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import me.jessyan.autosize.internal.CustomAdapt

class FourGridActivity : BaseActivity(), CustomAdapt {

    private val mBind by lazy {
        ActivityFourGridBinding.inflate(layoutInflater)
    }
    /**
     * Cleared and refilled on every showPlayer call, and this same instance is passed to
     * setNewData each time.
     */
    val deviceList: MutableList<GeneralDeviceBean> = mutableListOf()
    private val mAdapter by lazy { FourGridAdapter() }
    // -2: no network state received yet
    var netStatus: Int = -2
    private var gestureDetector: GestureDetector? = null
    /**
     * Assigned in initView, so updateArrowVisibility must not run before onCreate has called
     * initView.
     */
    private lateinit var layoutManager: GridLayoutManager
    /**
     * The full display width in pixels, used as the distance of one page scroll.
     */
    private var screenWidth: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen awake while the streams are on view.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(mBind.root)
        showSystemFull()
        initView()
        initEvent()
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause: -----")
        mAdapter.pausePlayers()
    }
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: -----")
        // The first load also happens here, right after onCreate, so returning from a live player
        // rebuilds the grid as well.
        showPlayer()
    }
    override fun onRestart() {
        super.onRestart()
        // 当Activity重新开始交互时调用
        Log.d(TAG, "onRestart: -----")
    }
    private fun initView() {
        screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // A span count of 2 with horizontal orientation lays the items out in two rows and adds
        // columns sideways.
        layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        mBind.rvLive.layoutManager = layoutManager
        mBind.rvLive.adapter = mAdapter
    }
    override fun onNetChange(netMobile: Int) {
        super.onNetChange(netMobile)
        Log.d(TAG, "onNetChange: netMobile = $netMobile")
        // The first callback only records the state and returns, so the grid that onResume set up
        // is left alone. netStatus is written only while it is -2. For example, a first report of
        // -1 is stored without showing the error layout, and a later -1 shows it.
        if (netStatus == -2) {
            netStatus = netMobile
            return
        }
        // -1 counts as no network; any other value is treated as connected and reloads the
        // players.
        if (netMobile != -1) {
            mBind.layError.visibility = View.GONE
            mBind.rvLive.visibility = View.VISIBLE
            showPlayer()
        } else {
            mBind.layError.visibility = View.VISIBLE
            mBind.rvLive.visibility = View.GONE
            // The listener is set again on each drop. A tap rechecks NetworkStateUtils rather than
            // trusting the last callback.
            mBind.tvAction.setOnClickListener {
                if (!NetworkStateUtils.isNetAvailable(mActivity)) {
                    APPConfig.toastMsg(R.string.net_error_detail)
                } else {
                    mBind.layError.visibility = View.GONE
                    mBind.rvLive.visibility = View.VISIBLE
                    showPlayer()
                }
            }
        }
    }

    /**
     * 初始化播放器列表
     */
    fun showPlayer() {
        // 加载设备列表
        deviceList.clear()
        val myDevice = MMKVUtils.getMyDeviceList()
        val sharedDevice = MMKVUtils.getSharedDeviceList()
        deviceList.addAll(myDevice)
        deviceList.addAll(sharedDevice)
        Log.d(TAG, "showPlayer: 开始加载 deviceList  = ${deviceList.size}")
        // The data is set before the countdown starts, so the countdown runs over the freshly
        // loaded list.
        mAdapter.setNewData(deviceList)
        mAdapter.startCountDown()
    }

    private fun initEvent() {
        // 注册播放事件监听
        mAdapter.setOnClickPlayerListener(object : FourGridAdapterTuya.OnClickPlayerListener {
            override fun onClickPlayer(position: Int) {
                Log.d(TAG, "initEvent: item click")
                val item = mAdapter.getItem(position)
                // A missing item or a null devId ends the click without any message.
                if (item?.devId == null) {
                    return
                }
                val devId: String = item.devId
                val isOnline: Boolean = item.isOnline
                // 检查设备是否在线
                if (!isOnline) {
                    APPConfig.toastMsg(R.string.device_offline)
                    return
                }
                // deviceType 1 opens the Tuya live player; every other type opens the Brirolin player
                // with its extra attributes.
                if (item.deviceType == 1) {
                    // 检查设备是否睡眠
                    val isSleeping: Boolean =
                        DPSettingUtils.queryValueByDPID(devId, "105") == true
                    // Only a query result of exactly true counts as sleeping. Null or false lets
                    // the Tuya player open.
                    if (isSleeping) {
                        APPConfig.toastMsg(R.string.device_sleeping)
                        return
                    }
                    TuyaPlayLiveActivity.start(mActivity, devId, true)
                } else {
                    // A null extraDeviceAttributes is passed as an empty string.
                    BrirolinLiveLansActivity.start(
                        mActivity,
                        devId,
                        true,
                        true,
                        item.extraDeviceAttributes ?: ""
                    )
                }
            }
        })
        mBind.ivBack.setOnClickListener { finish() }
    }

    /**
     * 滑动到下一页
     */
    private fun scrollToNextPage() {
        // A positive dx moves the horizontal grid forward by one screen width.
        mBind.rvLive.smoothScrollBy(screenWidth, 0)
    }

    /**
     * 滑动到上一页
     */
    private fun scrollToPreviousPage() {
        // A negative dx moves it back by the same width.
        mBind.rvLive.smoothScrollBy(-screenWidth, 0)
    }

    // 获取当前可见的第一个和最后一个子视图位置
    /**
     * 更新左右箭头的可见性
     */
    private fun updateArrowVisibility() {
        // Cells that are only partly shown at either edge are not counted as completely visible.
        val firstVisibleItemPosition: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()
        val totalItemCount: Int = layoutManager.itemCount
    }

    /**
     * 初始化滑动监听器
     */
    private fun initRecyclerViewScrollListener() {
        // onScrolled fires on every scroll step, so the arrow update runs many times during one
        // fling.
        mBind.rvLive.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 更新左右箭头的可见性
                updateArrowVisibility()
            }
        })
    }

    /**
     * With isBaseOnWidth true, AutoSize scales layouts so that the screen width equals 812 dp.
     */
    override fun getSizeInDp(): Float {
        return 812f
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }



    companion object {
        private const val TAG = "FourGridActivity"

        @JvmStatic
        fun start(context: Context) {
            // No extras are sent, because the screen loads its own device list from storage.
            context.startActivity(Intent(context, FourGridActivity::class.java))
        }
    }
}
