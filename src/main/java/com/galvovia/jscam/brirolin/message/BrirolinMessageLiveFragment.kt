/*
 * Shows a device's most recent event messages for the current day in a three-column grid that does
 * not scroll, and sends each tap to a photo view or to a playback screen. Each resume reloads the
 * list from CloudMessage, unless the user is coming back from a message they opened. About 1.5
 * seconds after each resume, the fragment also refreshes the cached cloud and card states (-1
 * unknown, 0 no, 1 yes). openMsg reads these states to pick the target screen. The daily
 * highlights and daily snapshot buttons each query a service status over Retrofit before they open
 * their screen.
 */
package com.galvovia.jscam.brirolin.message

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.FragmentBrirolinMessageLiveBinding
import com.blankj.utilcode.util.ThreadUtils
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.activity.event.FragmentEventListActivity
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.brirolin.core.cloud.message.CloudMessage
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import com.galvovia.jscam.brirolin.ipc.BrirolinPlaybackActivity
import com.galvovia.jscam.brirolin.ipc.player.BrirolinPlayerHelper
import com.galvovia.jscam.brirolin.setting.BrirolinDeviceTestActivity
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto
import com.galvovia.jscam.tuya.utils.HttpsUtils
import com.galvovia.jscam.tuya.utils.MessageUtils.MessageBrirolin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 消息
open class BrirolinMessageLiveFragment : BaseFragment() {

    /**
     * Because the binding is lazy and kept in a field, onCreateView returns the same view tree
     * each time the view is created again, not a freshly inflated one.
     */
    protected open val mBind: FragmentBrirolinMessageLiveBinding by lazy {
        FragmentBrirolinMessageLiveBinding.inflate(layoutInflater)
    }
    /**
     * The adapter is created on first use and needs mActivity to be non-null at that point.
     */
    private val mEventListAdapter by lazy { BrirolinMessageLiveAdapter(mActivity!!) }
    /**
     * Set only in onCreate from the fragment arguments, so the fragment must be created through
     * newInstance; otherwise any later read of devId throws.
     */
    lateinit var devId: String
    /**
     * -1 means not yet known, 1 means a card is present, and 0 means no card or the device is
     * offline. getCardStatus fills it in.
     */
    var isSupportCard = -1
    var isSupportCloud = -1
    /**
     * This list is passed to the adapter by reference in setNewData, so the adapter shows this
     * same list object.
     */
    private val messageList: MutableList<MessageBrirolin> = mutableListOf()
    /**
     * Set to true when a message is opened, so that the next onResume skips the reload once and
     * then clears the flag.
     */
    private var fromPhotoActivity = false
    /**
     * Holds the message count from the previous successful load; the next load compares against it
     * to tell whether new messages arrived.
     */
    private var preMessageSize = 0

    private val Status_Close = 1.0
    /**
     * These are Doubles because they are compared with values taken from the parsed status maps;
     * the match holds only when that value equals 2.0 as a Double.
     */
    internal val Status_Use = 2.0
    private val Status_Over_Time = 3.0

    companion object {
        private const val ARG_DEVICE_ID = "devId"

        private const val VIEW_TYPE_MESSAGE = 0
        private const val VIEW_TYPE_MORE = 1

        /**
         * Each query asks for at most three messages, which fills one row of the three-column
         * grid.
         */
        private const val PAGE_LIMIT = 3

        /**
         * This is the only place where the device id argument that onCreate reads is set.
         */
        fun newInstance(devId: String): BrirolinMessageLiveFragment {
            val fragment = BrirolinMessageLiveFragment()
            val args = Bundle()
            args.putString(ARG_DEVICE_ID, devId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        return mBind.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A present but null argument gives an empty id rather than leaving devId
            // uninitialized.
            devId = it.getString(ARG_DEVICE_ID) ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: fromPhotoActivity = $fromPhotoActivity")
        // A normal resume forces a full reload, which resets the paging offset to zero; returning
        // from an opened message keeps the current list.
        if (!fromPhotoActivity) {
            refreshListBrirolinOld(true)
        } else {
            fromPhotoActivity = false
            Log.d(TAG, "onResume: fromPhotoActivity = $fromPhotoActivity")
        }

        // The status refresh waits 1500 ms on the UI thread; taps before it finishes leave the
        // states as they were, possibly still -1.
        ThreadUtils.runOnUiThreadDelayed(Runnable {
            getPlaybackStatus()

        }, 1500)
    }


    /**
     * Starts two independent callbacks, one for cloud storage and one for the card, so each field
     * may update at a different time.
     */
    private fun getPlaybackStatus() {

        DeviceUtils.getBrirolinCloudState(devId!!) { isCloudOpen ->
            if (isCloudOpen) {
                isSupportCloud = 1
            } else {
                isSupportCloud = 0
            }
            Log.d(TAG, "getBrirolinCloudState: success, isSupportCloud = $isSupportCloud")
        }

        getCardStatus {
            isSupportCard = it
        }

    }

    /**
     * An offline device reports 0 without querying the card; an online one reports the card state
     * unchanged, whatever integer it is.
     */
    private fun getCardStatus(isCardInsert: (Int) -> Unit) {
        DeviceUtils.getDeviceOnlineStatus(devId!!) { isOnline ->
            if (isOnline) {
                DeviceUtils.getBrirolinCardState(devId!!) { cardState ->
                    Log.d(TAG, "getBrirolinCardState: success, isSupportCard = $cardState")
                    isCardInsert(cardState)

                }
            } else {
                Log.d(TAG, "getCardStatus: success, OnlineStatus = $isOnline")
                isCardInsert(0)
            }

        }
    }

    private fun initData() {
        // Vertical scrolling is turned off, so the grid shows every loaded item inside the
        // enclosing layout.
        mBind.rvEventList.layoutManager = object : GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The view tree is reused, so the adapter may already be attached; this check keeps it
        // from being bound a second time.
        if (mBind.rvEventList.adapter != mEventListAdapter) {
            mBind.rvEventList.adapter = null
            mEventListAdapter.bindToRecyclerView(mBind.rvEventList)
        }
        (mBind.rvEventList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // INVISIBLE hides the snapshot button but keeps its space, so the layout around it does
        // not shift.
        if (DeviceUtils.getDeviceMac(devId).isEmpty()) {
            mBind.btnDailySnapshot.visibility = View.INVISIBLE
        } else {
            mBind.btnDailySnapshot.visibility = View.VISIBLE
        }
    }

    private fun initEvent() {
        mEventListAdapter.setOnClickMessageListener(object : BrirolinMessageLiveAdapter.OnClickMessageListener {
            override fun onClickMessage(position: Int) {
                // 视频正在录制或对讲，禁止点击
                val isPlayFlag = BrirolinPlayerHelper.isRecordOrIntercom()
                // Taps are ignored while the player is recording or in an intercom session.
                if (isPlayFlag) {
                    return
                }
                val messageBrirolin = mEventListAdapter.getItem(position) ?: return
                val startTime = messageBrirolin.time
                // Set before the new screen opens, so the onResume that follows the user's return
                // skips the reload.
                fromPhotoActivity = true
                Log.d(TAG, "onResume: fromPhotoActivity = $fromPhotoActivity")
                Log.d(
                    TAG,
                    "setOnItemClickListener: startTime = $startTime，picUrl = " + messageBrirolin.picUrl
                )
                openMsg(
                    this@BrirolinMessageLiveFragment.requireActivity(),
                    devId!!,
                    startTime,
                    messageBrirolin.picUrl,
                    messageBrirolin.categoryName
                )

            }
        })
        mBind.clHomeAssistant.setOnClickListener {
            FragmentEventListActivity.start(mActivity, devId!!, 2, "")
        }

        mBind.btnDeviceTest.setOnClickListener {
            BrirolinDeviceTestActivity.start(mActivity, devId)
        }
        mBind.btnDailyHighlights.setOnClickListener {
            checkAI()

        }

        mBind.btnDailySnapshot.setOnClickListener {
            checkCloud()

        }
        mBind.btnVipBenefits.setOnClickListener {
            NetworkUtils.goRechargeBrirolin(mActivity!!, devId, NetworkUtils.TYPE_BUY_VIP)
        }

    }

    /**
     * Starts the AI home screen in every outcome: true only if the reply says the AI service
     * status is Status_Use (2.0), and false for any other value, a missing body field, an HTTP
     * error or an exception.
     */
    private fun checkAI() {
        val params = mapOf(
            "deviceId" to devId
        )
        //创建service
        val service = RetrofitServiceBuilder.createJsonService(false)
        // The request runs on an IO coroutine that is not tied to the fragment's lifecycle;
        // successful results are moved to the UI thread before an activity starts.
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                service.queryVipStatus(params)
            } catch (e: Exception) {
                Log.e(TAG, "checkAI: request failed", e)
                ThreadUtils.runOnUiThread(Runnable {
                    // The safe call skips starting the screen if the fragment no longer has an
                    // activity.
                    mActivity?.let { BrirolinAIHomeActivity.start(it, devId, false) }
                })
                return@launch
            }
            if (response.isSuccessful) {
                // A successful reply with a null body starts no screen at all.
                response.body()?.let { data ->
                    ThreadUtils.runOnUiThread(Runnable {
                        val data = data.data
                        Log.d(TAG, "checkAI: $data")
                        if (data?.get("aiServiceStatus") == Status_Use) {
                            BrirolinAIHomeActivity.start(mActivity!!, devId, true)
                        } else {
                            BrirolinAIHomeActivity.start(mActivity!!, devId, false)
                        }
                    })
                }

            } else {
                val errorMessage = response.errorBody()?.string()
                Log.e(TAG, "checkAI: errorMessage = $errorMessage")
                BrirolinAIHomeActivity.start(mActivity!!, devId, false)
            }
        }
    }


    /**
     * Works the same way as checkAI, but reads storageServiceStatus and opens the time-lapse
     * screen with the resulting flag.
     */
    private fun checkCloud() {
        val params = mapOf(
            "deviceId" to devId
        )
        //创建service
        val service = RetrofitServiceBuilder.createJsonService(false)
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                service.queryCloudStatus(params)
            } catch (e: Exception) {
                Log.e(TAG, "checkCloud: request failed", e)
                ThreadUtils.runOnUiThread(Runnable {
                    mActivity?.let { BrirolinTimeLapseActivity.start(it, devId, false) }
                })
                return@launch
            }
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    ThreadUtils.runOnUiThread(Runnable {
                        val data = data.data
                        Log.e(TAG, "checkCloud: $data")
                        if (data?.get("storageServiceStatus") == Status_Use) {
                            BrirolinTimeLapseActivity.start(mActivity!!, devId, true)
                        } else {
                            BrirolinTimeLapseActivity.start(mActivity!!, devId, false)
                        }
                    })
                }

            } else {
                val errorMessage = response.errorBody()?.string()
                Log.e(TAG, "checkCloud: errorMessage = $errorMessage")
                BrirolinTimeLapseActivity.start(mActivity!!, devId, false)
            }
        }

    }

    /**
     * Requests today's messages starting at an offset equal to the current list size, taking at
     * most PAGE_LIMIT at a time. A forced refresh first empties the list, so the offset becomes 0.
     */
    private fun refreshListBrirolinOld(isForceRefresh: Boolean = true) {
        val time = System.currentTimeMillis()
        val date: String = DateTimeUtils.getDayString(time)
        if (isForceRefresh) {
            preMessageSize = 0
            messageList.clear()
            mActivity!!.runOnUiThread {
                // The adapter is cleared on the UI thread, while the list and counter are reset at
                // once on the calling thread.
                mEventListAdapter.setNewData(ArrayList())
            }
        }

        Log.d(TAG, "refreshListBrirolin: queryMessageByDate devId = ${devId}, date = $date")
        CloudMessage.queryMessageByDate(
            devId,
            date,
            null,
            messageList.size,
            PAGE_LIMIT
        ) { result ->
            Log.d(TAG, "refreshListBrirolin: queryMessageByDate-----result = $result")
            if (result.success) {
                if (result.data != null) {
                    Log.d(TAG, "refreshListBrirolin: success " + result.data)
                    if ((result.data!!.total ?: 0) > 0 && result.data!!.messages?.size != 0 && result.data!!.messages != null) {
                        for (i in result.data!!.messages!!.indices) {
                            // Messages are deduplicated by start time, so a second message with
                            // the same startTime as one already in the list is dropped.
                            if (!messageList.any { it.time == result.data!!.messages!![i].startTime }) {
                                // The server's category name is the default; known labels are
                                // replaced with localized strings, and an unknown label keeps the
                                // server name.
                                var categoryName = result.data!!.messages!![i].event?.categoryName!!
                                when (result.data!!.messages!![i].event?.categoryLabel) {
                                    "motion" -> categoryName = getString(R.string.motion_detected)
                                    "body" -> categoryName = getString(R.string.body_detected)
                                    "sound" -> categoryName = getString(R.string.sound_detected)
                                    "pir" -> categoryName = getString(R.string.pir_event_detected)
                                    "lowbattery" -> categoryName = getString(R.string.low_battery_detected)
                                    "cry" -> categoryName = getString(R.string.cry_detected)

                                }
                                messageList.add(
                                    MessageBrirolin(
                                        devId,
                                        result.data!!.messages!![i].id,
                                        result.data!!.messages!![i].startTime!!,
                                        result.data!!.messages!![i].image,
                                        categoryName,
                                        result.data!!.messages!![i].event?.categoryLabel!!,
                                        false
                                    )
                                )
                            }

                        }
                        mActivity!!.runOnUiThread {
                            mEventListAdapter.setNewData(messageList)
                        }
                        Log.d(TAG, "refreshListBrirolin: messageList = ${messageList.size}")
                        // Example: first load returns 3 new items, so the count goes from 0 to 3
                        // and loading continues. If a later load adds nothing, 3 equals 3, so
                        // loading ends and the counter goes back to 0.
                        if (messageList.size == preMessageSize) {
                            preMessageSize = 0
                            mEventListAdapter.loadMoreEnd()
                        } else {
                            preMessageSize = messageList.size
                            mEventListAdapter.loadMoreComplete()
                        }
                    } else {
                        // A successful reply with no total or no messages ends paging, while a
                        // null data field changes nothing.
                        mEventListAdapter.loadMoreEnd()
                    }
                }

            } else {
                Log.d(
                    TAG,
                    "refreshListBrirolin: failed code = ${result.code}, message = ${result.message}"
                )
                // A failed query only marks loading as complete, which leaves paging open for
                // another try.
                mEventListAdapter.loadMoreComplete()
            }

        }
    }

    /**
     * 跳转PlayCam 或者 Photo
     *
     * @param activity
     * @param deviceId
     * @param startTime
     * @param picUrl
     * @param title
     */
    private fun openMsg(
        activity: Activity,
        deviceId: String,
        startTime: Long,
        picUrl: String?,
        title: String?
    ) {

        Log.d(TAG, "openMsg: isSupportCard = $isSupportCard, isSupportCloud = $isSupportCloud")
        // A repeated tap within the double-click window returns before any routing happens.
        if (HttpsUtils.isDoubleClick()) {
            Log.d(TAG, "openMsg: isDoubleClick")
            return
        }

        val currentTime = System.currentTimeMillis()
        // 距当前时间小于2分钟，跳转相册
        if (currentTime - startTime < 2 * 60 * 1000) {
            Log.d(TAG, "openMsg: currentTime = $currentTime")
            goPhoto(activity, deviceId, picUrl, title)
        } else {
            // This cloud query only writes the field when its callback runs; the check below reads
            // whatever value the field holds at that moment.
            if (isSupportCloud == -1) {
                DeviceUtils.getBrirolinCloudState(deviceId) { hasCloud ->
                    if (hasCloud) {
                        isSupportCloud = 1
                    } else {
                        isSupportCloud = 0
                    }
                }
            }

            // Cloud playback uses mode 2 and card playback uses mode 3; when neither is available,
            // the photo view opens instead.
            if (isSupportCloud == 1) {
                BrirolinPlaybackActivity.start(activity!!, deviceId, 2, startTime, picUrl)
            } else {
                if (isSupportCard == 1) {
                    BrirolinPlaybackActivity.start(activity!!, deviceId, 3, startTime, picUrl)

                } else if (isSupportCard == -1) {
                    // The wait dialog shows no text and closes itself after 3000 ms even if the
                    // card query has not answered; the callback closes it as well.
                    WaitDialog.show("" as CharSequence?)
                    ThreadUtils.runOnUiThreadDelayed(Runnable {
                        WaitDialog.dismiss()
                    }, 3000)
                    getCardStatus {
                        WaitDialog.dismiss()
                        isSupportCard = it
                        if (isSupportCard == 1) {
                            BrirolinPlaybackActivity.start(activity!!, deviceId, 3, startTime, picUrl)
                        } else {
                            goPhoto(activity, deviceId, picUrl, title)
                        }
                    }

                } else {
                    goPhoto(activity, deviceId, picUrl, title)
                }
            }
        }
    }


}
