/*
 * Shows two ways into recorded video for one camera, SD-card playback and cloud playback, and
 * branches on `type` between the Brirolin path (2) and the Tuya path (any other value). `onCreate`
 * reads the device id and type from the arguments. `onViewCreated` then sets button margins, loads
 * and refreshes the card state, wires both click handlers, and for type 1 checks for an expired
 * cloud service. `isSupportCard` and `isOnline` are written by query callbacks and read by the
 * click handlers, so a click that comes before a callback sees the cached or default value.
 */
package com.torrevan.jscam1688.fragment.v2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2FragmentRecordPlayIntroBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.utils.ADUtils
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.galvovia.jscam.AdControlUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.ipc.BrirolinPlaybackActivity
import com.galvovia.jscam.brirolin.ipc.player.BrirolinPlayerHelper
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.ipc.playback.TuyaPlaybackActivity
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DialogUtils
import com.galvovia.jscam.tuya.utils.HttpsUtils
import com.galvovia.jscam.tuya.utils.TuYaUIService

import me.jessyan.autosize.AutoSize

open class RecordPlayIntroFragment : BaseFragment() {
    companion object {

        private const val ARG_DEVICE_ID = "devId"
        private const val ARG_DEVICE_TYPE = "type"

        /**
         * Stores `devId` and `type` in the arguments, which survive fragment recreation and are
         * read back in `onCreate`.
         */
        fun newInstance(devId: String, type: Int) =
            RecordPlayIntroFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DEVICE_ID, devId)
                    putInt(ARG_DEVICE_TYPE, type)
                }
            }
    }

    /**
     * Set only when arguments exist, so the fragment must be built through `newInstance`;
     * otherwise the first use in `onViewCreated` throws.
     */
    private lateinit var devId: String

    /**
     * Lazily inflated from the fragment's `layoutInflater` on first access; `onCreateView` returns
     * this same binding's root.
     */
    protected open val mBind: Jsc2FragmentRecordPlayIntroBinding by lazy { Jsc2FragmentRecordPlayIntroBinding.inflate(layoutInflater) }
    private var type:Int = 1 //1 涂鸦 2 唐奇
    /**
     * Card state: -1 unknown, 0 no card, 1 card present, 3 card abnormal (Brirolin only).
     */
    private var isSupportCard = -1
    private var isSupportCloud = -1

    /**
     * Stays true unless the type 2 status callback in `checkState` reports otherwise, so a click
     * before that answer is treated as online.
     */
    var isOnline = true

    /**
     * Used only by the cloud button and updated only on accepted clicks: with clicks at 1000 ms,
     * 1800 ms and 2100 ms, the second is dropped (800 < 1000) and the third passes (1100).
     */
    private var lastClickTime = 0L

    /**
     * Set on each card click and cleared in `onResume`; this class never reads it.
     */
    var isClickCard = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            devId = it.getString(ARG_DEVICE_ID) ?: ""
            // A missing key gives 0, which takes the Tuya branches but skips the type 1 cloud
            // check.
            type = it.getInt(ARG_DEVICE_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Applies AutoSize's global density before the view is returned.
        AutoSize.autoConvertDensityOfGlobal(mActivity)
        return mBind.root
    }

    override fun onResume() {
        super.onResume()
        isClickCard = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Margins are adjusted before the listeners and queries, using only `devId` and `type`.
        changeView()

        checkState()

        mBind.llGoCard.setOnClickListener {
            Log.d(TAG, "onViewCreated: isSupportCard = $isSupportCard")
            // The card button uses the shared `HttpsUtils` debounce, while the cloud button below
            // keeps its own 1-second timer.
            if (!HttpsUtils.isDoubleClick()) {
                isClickCard = true
                if (NetworkStateUtils.isNetAvailable(mActivity)) {
                    if (type == 2) {
                        // Navigation is refused while a recording or intercom is active.
                        if (BrirolinPlayerHelper.isRecordOrIntercom()) {
                            return@setOnClickListener
                        }
                        // An offline toast depends on the status query having returned; until then
                        // this branch is taken.
                        if (isOnline) {
                            // Brirolin re-queries the card on every click instead of trusting the
                            // cached value, and navigation waits for that answer.
                            DeviceUtils.getBrirolinCardState(devId) {

                                isSupportCard = it
                                // The dialog is dismissed before routing on the fresh card value.
                                WaitDialog.dismiss()
                                goBrirolinCardBack()
                            }
                        } else {
                            APPConfig.toastMsg(R.string.device_ipc_card_playback_error)
                        }

                    } else {
                        if (!TuyaPlayerHelper.isRecordOrIntercom()) {
                            // Tuya routes on the value set synchronously in `checkState`: 1 opens
                            // playback in mode 3; 0 shows the no-card toast and still opens
                            // `goPlayback`; any other value opens `goPlayback` without a toast.
                            if (isSupportCard == 1) {
                                TuyaPlaybackActivity.start(mActivity, devId, 3)
                            } else if (isSupportCard == 0) {
                                APPConfig.toastMsg(R.string.no_sd_card_tips)
                                com.galvovia.jscam.tuya.utils.DeviceUtils.goPlayback(mActivity, devId, 3)
                            } else {
                                com.galvovia.jscam.tuya.utils.DeviceUtils.goPlayback(mActivity, devId, 3)
                            }

                        }
                    }
                } else {
                    APPConfig.toastMsg(R.string.net_error_detail)
                }
            }
        }

        mBind.llGoCloud.setOnClickListener {
            val current = System.currentTimeMillis()
            if (current - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = current
            if (NetworkStateUtils.isNetAvailable(mActivity)) {
                if (type == 2) {
                    if (!BrirolinPlayerHelper.isRecordOrIntercom()) {
                        // Brirolin cloud playback goes through `ADUtils.checkCloudPlayback`
                        // instead of opening a screen directly.
                        ADUtils.checkCloudPlayback(mActivity, devId)
                    }
                } else {
                    if (!TuyaPlayerHelper.isRecordOrIntercom()) {
                        com.galvovia.jscam.tuya.utils.DeviceUtils.goPlayback(mActivity, devId, 2)
                    }
                }
            } else {
                APPConfig.toastMsg(R.string.net_error_detail)
            }
        }

        // Only type 1 queries the cloud service, so type 0 from missing arguments gets no expiry
        // banner.
        if (type == 1){
            checkCloud()
        }


    }

    private fun checkState(){
        // The cached value is used until the query below overwrites it. On Brirolin that happens
        // asynchronously.
        isSupportCard = MMKVUtils.getCardState(devId)
        Log.d(TAG, "checkState: 缓存的isSupportCard = $isSupportCard")
        // The two Brirolin queries run independently, and nothing fixes the order in which their
        // callbacks arrive.
        if (type == 2){
            DeviceUtils.getDeviceOnlineStatus(devId) {
                isOnline = it
                Log.d(TAG, "checkState: isOnline = $isOnline")

            }
            DeviceUtils.getBrirolinCardState(devId) {
                isSupportCard = it
                Log.d(TAG, "checkState: 查询的isSupportCard = $isSupportCard")
                // Persisting the result lets the next visit start from it as the cached value.
                MMKVUtils.setCardState(devId, isSupportCard)
            }
        }else {
            // Per the existing comment, "5" means no card and becomes 0; every other result
            // becomes 1, so this path never leaves -1 or 3.
            val sdStatus = DPSettingUtils.querySDStatus(devId)
            isSupportCard = if (sdStatus == "5"){ //无卡
                0
            }else { //正常或异常
                1
            }
            Log.d(TAG, "checkState: 查询的isSupportCard = $isSupportCard")
            MMKVUtils.setCardState(devId, isSupportCard)
        }
    }


    private fun goBrirolinCardBack(){
        Log.d(TAG, "goBrirolinCardBack: isSupportCard = $isSupportCard")
        // 1 opens playback in mode 3, 3 shows the abnormal-card dialog, and 0, -1 or any other
        // value shows the no-card toast.
        if (isSupportCard == 1){
            BrirolinPlaybackActivity.start(mActivity, devId, 3)
        }else if (isSupportCard == 3){ //异常
            DialogUtils.showCardAbnormalBrirolinDialog(devId)
        }else {
            APPConfig.toastMsg(R.string.no_sd_card_tips)
        }
    }


    private fun checkCloud() {
        // Closing only hides the banner for this view; nothing is stored.
        mBind.ivClose.setOnClickListener {
            mBind.layCloudTips.visibility = View.GONE
        }
        mBind.tvCloudPay.setOnClickListener {
            TuYaUIService.goCloudService(mActivity, devId)
        }

        // If no cloud camera is created, no query runs and the banner keeps its layout visibility.
        val cloudCamera: IThingCloudCamera? = ThingIPCSdk.getCloud().createCloudCamera()
        cloudCamera?.queryCloudServiceStatus(devId, object : IThingResultCallback<CloudStatusBean> {
            override fun onSuccess(result: CloudStatusBean) {
                Log.e("queryCloudServiceStatus", "onSuccess: result.status = ${result.status}")
                // Only an expired service shows the banner. For shared devices the pay button is
                // hidden, since payment is not offered there.
                if (result.status == com.galvovia.jscam.tuya.utils.DeviceUtils.SERVICE_EXPIRED) {
                    mBind.layCloudTips.visibility = View.VISIBLE
                    val deviceBean = MMKVUtils.getDeviceById(devId)
                    if (deviceBean?.isShare == true){
                        mBind.tvCloudPay.visibility = View.GONE
                    }
                }
            }

            // Errors are only logged, and the banner stays as it was.
            override fun onError(errorCode: String, errorMessage: String) {
                Log.e("queryCloudServiceStatus", "onError:errorCode =$errorCode, $errorMessage")
            }
        })

    }

    private fun changeView(){
        // Both casts require the buttons' parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        val paramCard = mBind.llGoCard.layoutParams as LinearLayout.LayoutParams

        val paramCloud = mBind.llGoCloud.layoutParams as LinearLayout.LayoutParams

        if (type == 2){
            val isDoublePlayer = DeviceUtils.isDoublePlayer(devId)
            // Without a double player, both buttons get an 80-pixel top margin; otherwise the
            // layout's margins stay.
            if (!isDoublePlayer){
                paramCard.setMargins(0,80,0,0)
                mBind.llGoCard.layoutParams = paramCard

                paramCloud.setMargins(0,80,0,0)
                mBind.llGoCloud.layoutParams = paramCloud
            }
        }else {
            // This is the Tuya counterpart of the Brirolin branch, keyed on `isSupportVideoSP`.
            val isSupportSd = com.galvovia.jscam.tuya.utils.DeviceUtils.isSupportVideoSP(devId)
            if (!isSupportSd){
                paramCard.setMargins(0,80,0,0)
                mBind.llGoCard.layoutParams = paramCard

                paramCloud.setMargins(0,80,0,0)
                mBind.llGoCloud.layoutParams = paramCloud
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ads are released when the fragment is destroyed, not when only its view goes away.
        AdControlUtils.destroyAd()
    }


}
