/*
 * Binds a mixed list of device entries and ad entries into a RecyclerView, choosing one of two
 * layouts from each item's runtime class. A device row shows its name, online state, a locally
 * cached snapshot, a network-type icon and, for cellular devices, a SIM card status. That status
 * is fetched in a background coroutine and applied only if the row's tag still holds the same
 * device id. Taps go back to the host through two optional listener interfaces as adapter
 * positions. Ad rows are passed to AdControlUtils, and AutoSize density conversion is re-applied
 * before every inflation and after every bind.
 */
package com.galvovia.jscam.ali.fragment.adapter

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemHomeDeviceBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.ext.GlideExt.loadImage
import com.brirolin.core.device.manage.DeviceInfoQuery
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.runOnUiThread
import com.galvovia.jscam.AdControlUtils
import com.galvovia.jscam.app.device.AdBean
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize

/**
 * The layout id passed to the base class is 0 because onCreateViewHolder is overridden and
 * inflates its own layout for each view type without calling super.
 */
class DeviceAdapter(private val activity: Activity) : BaseQuickAdapter<Any, BaseViewHolder>(0) {

    /**
     * Both listeners are nullable and called with safe calls, so taps are silently ignored until a
     * listener is set.
     */
    private var clickDeviceListener: OnClickDeviceListener? = null
    private var itemButtonClickListener: OnItemButtonClickListener? = null

    companion object {
        /**
         * These two ids link getItemViewType to onCreateViewHolder and must stay distinct.
         */
        private const val TYPE_DEVICE = 0
        private const val TYPE_AD = 1
    }

    fun setOnClickDeviceListener(listener: OnClickDeviceListener) {
        clickDeviceListener = listener
    }

    fun setOnItemButtonClickListener(listener: OnItemButtonClickListener) {
        itemButtonClickListener = listener
    }

    /**
     * The base call runs the library's normal bind path into convert; the global density is then
     * reset for the activity again on every bind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        AutoSize.autoConvertDensityOfGlobal(activity)
    }

    /**
     * The data list may hold only GeneralDeviceBean or AdBean; any other object, for example a
     * String at position 3, throws "Invalid type of data 3" during layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is GeneralDeviceBean -> TYPE_DEVICE
            is AdBean -> TYPE_AD
            else -> throw IllegalArgumentException("Invalid type of data $position")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Density is converted before inflating so the item layout's dimensions are resolved with
        // the adjusted metrics.
        AutoSize.autoConvertDensityOfGlobal(activity)
        return when (viewType) {
            TYPE_DEVICE -> {
                // attachToRoot is false because the RecyclerView attaches the item view itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_device, parent, false)
                BaseViewHolder(view)
            }
            TYPE_AD -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ad_frame, parent, false)
                BaseViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun convert(baseViewHolder: BaseViewHolder, item: Any) {
        when(item) {
             is GeneralDeviceBean -> {
                 // A new binding is created from the existing item view on every bind rather than
                 // being cached on the holder.
                 val mBind = ItemHomeDeviceBinding.bind(baseViewHolder.itemView)
                 // The device id stored in the tag lets the async card-status callbacks below
                 // detect that a recycled row now shows another device.
                 mBind.llCardStatus.tag = item.devId
                 mBind.tvDeviceName.text = item.name
                 // Shared devices hide share and recharge; for owned devices recharge is only
                 // switched on here when notAppStoreAccount is true, and the deviceType branches
                 // below may change it again.
                 if (item.isShare) {
                     mBind.llShare.visibility = View.GONE
                     mBind.llRecharge.visibility = View.GONE
                 } else {
                     mBind.llShare.visibility = View.VISIBLE
                     if (CommonUtils.notAppStoreAccount()) {
                         mBind.llRecharge.visibility = View.VISIBLE
                     }
                 }
                 if (item.isOnline) {
                     mBind.tvDeviceStatus.text = baseViewHolder.itemView.context.getString(R.string.device_online)
                     Glide.with(baseViewHolder.itemView.context).load(R.drawable.device_online).into(mBind.ivDeviceStatus)
                     mBind.ivDevicePlay.visibility = View.VISIBLE
                     mBind.tvDeviceOffline.visibility = View.GONE
                 } else {
                     mBind.tvDeviceStatus.text = baseViewHolder.itemView.context.getString(R.string.device_offline)
                     Glide.with(baseViewHolder.itemView.context).load(R.drawable.device_offline)
                         .into(mBind.ivDeviceStatus)
                     mBind.ivDevicePlay.visibility = View.GONE
                     mBind.tvDeviceOffline.visibility = View.VISIBLE
                     // An offline cellular device gets the no-signal icon here; offline Wi-Fi
                     // devices get their net-type icon from the deviceType branch instead.
                     if (!item.signal4G.isNullOrEmpty()) {
                         Glide.with(baseViewHolder.itemView.context).load(R.drawable.signal_no1)
                             .into(mBind.ivNetType)
                     }
                 }
                 // Only types 1 and 2 set power, snapshot, icon, net type and card status; any
                 // other value skips this block.
                 when (item.deviceType) {
                     1 -> {
                         // Fills the power text and icon for this device from its data points.
                         DPSettingUtils.showLowPower(
                                     item.devId,
                                     item.deviceType,
                                     mBind.tvPower,
                                     mBind.ivPower
                         )
                         // Devices matching either check use the second image view; the other view
                         // is hidden so only one snapshot view is visible.
                         if (DeviceUtils.isSupportVideoSP(item.devId) || DeviceUtils.isDoorbell(item.devId)) {
                             mBind.ivImage.visibility = View.GONE
                             mBind.ivImage2.visibility = View.VISIBLE
                             showDeviceBg(mBind.ivImage2, item.devId, item.isOnline)
                         } else {
                             mBind.ivImage.visibility = View.VISIBLE
                             mBind.ivImage2.visibility = View.GONE
                             showDeviceBg(mBind.ivImage, item.devId, item.isOnline)
                         }
                         Glide.with(baseViewHolder.itemView.context).load(item.iconUrl)
                             .into(mBind.ivDeviceIcon)
                         // An empty or null signal4G marks a non-cellular device, so card status
                         // and recharge are hidden and the Wi-Fi icon is shown.
                         if (item.signal4G.isNullOrEmpty()) {
                             mBind.llCardStatus.visibility = View.GONE
                             mBind.llRecharge.visibility = View.GONE
                             Glide.with(baseViewHolder.itemView.context).load(R.drawable.bi_wifi)
                                 .into(mBind.ivNetType)
                         } else {
                             if (CommonUtils.notAppStoreAccount()) {
                                 mBind.llRecharge.visibility = View.VISIBLE
                             } else {
                                 mBind.llRecharge.visibility = View.GONE
                             }
                             if (item.isOnline) {
                                 // Levels "0" to "3" pick matching drawables; any other value,
                                 // such as "7", shows the same icon as "3". Offline rows keep the
                                 // no-signal icon set earlier.
                                 when (item.signal4G) {
                                     "0" -> Glide.with(baseViewHolder.itemView.context)
                                         .load(R.drawable.signal_4g_0).into(
                                             mBind.ivNetType
                                         )

                                     "1" -> Glide.with(baseViewHolder.itemView.context)
                                         .load(R.drawable.signal_4g_1).into(
                                             mBind.ivNetType
                                         )

                                     "2" -> Glide.with(baseViewHolder.itemView.context)
                                         .load(R.drawable.signal_4g_2).into(
                                             mBind.ivNetType
                                         )

                                     "3" -> Glide.with(baseViewHolder.itemView.context)
                                         .load(R.drawable.signal_4g_3).into(
                                             mBind.ivNetType
                                         )

                                     else -> Glide.with(baseViewHolder.itemView.context)
                                         .load(R.drawable.signal_4g_3).into(
                                             mBind.ivNetType
                                         )
                                 }
                             }
                             // The card status is fetched off the main thread and the result is
                             // posted back to the UI thread. If a row bound to device A is rebound
                             // to B before A's result arrives, the tag now holds B and A's result
                             // is dropped.
                             CoroutineScope(Dispatchers.IO).launch {
                                 DPSettingUtils.getCardStatus(item.devId) { cardStatus ->
                                     runOnUiThread {
                                         if (mBind.llCardStatus.tag == item.devId) {
                                             showCardStatus(mBind, cardStatus)
                                         }
                                     }
                                 }
                             }
                         }
                     }
                     2 -> {
                         mBind.tvPower.visibility = View.GONE
                         mBind.ivPower.visibility = View.GONE
                         //#双镜头
                         val deviceAbilities = item.deviceAbilities
                         val extraDeviceAttributes = item.extraDeviceAttributes
                         // Either attribute string containing either marker makes the device
                         // dual-lens; a null string counts as false through the == true
                         // comparison.
                         val composed = deviceAbilities?.contains("cam_count:2") == true
                                 || deviceAbilities?.contains("2-composed") == true
                                 || extraDeviceAttributes?.contains("cam_count:2") == true
                                 || extraDeviceAttributes?.contains("2-composed") == true
                         if (composed) {
                             mBind.ivImage.visibility = View.GONE
                             mBind.ivImage2.visibility = View.VISIBLE
                             showDeviceBg(mBind.ivImage2, item.devId, item.isOnline)
                         } else {
                             mBind.ivImage.visibility = View.VISIBLE
                             mBind.ivImage2.visibility = View.GONE
                             showDeviceBg(mBind.ivImage, item.devId, item.isOnline)
                         }
                         // Type 2 devices always get the generic webcam icon instead of a
                         // per-device icon url.
                         Glide.with(baseViewHolder.itemView.context).load(R.drawable.ic_webcam)
                             .into(mBind.ivDeviceIcon)

                         if (item.signal4G.isNullOrEmpty()) {
                             mBind.llCardStatus.visibility = View.GONE
                             mBind.llRecharge.visibility = View.GONE
                             Glide.with(baseViewHolder.itemView.context).load(R.drawable.bi_wifi)
                                 .into(mBind.ivNetType)
                         } else {
                             if (CommonUtils.notAppStoreAccount()) {
                                 mBind.llRecharge.visibility = View.VISIBLE
                             } else {
                                 mBind.llRecharge.visibility = View.GONE
                             }
                             if (item.isOnline) {
                                 // Online cellular devices of type 2 always show the strongest
                                 // signal icon, because no level is read here.
                                 Glide.with(baseViewHolder.itemView.context).load(R.drawable.signal_4g_3)
                                     .into(mBind.ivNetType)
                             }
                             // The country code is forced non-null, so building this map throws
                             // NullPointerException when no country is saved or it has no
                             // domainAbbreviation.
                             val parameters = mapOf(
                                 "deviceId" to item.devId,
                                 "countryCode" to MMKVUtils.loadCountry()?.domainAbbreviation!!
                             )

                             CoroutineScope(Dispatchers.IO).launch {
                                 // The request runs in a new IO-dispatcher scope that is not tied
                                 // to the view's lifecycle; a failed request is only logged and
                                 // leaves the card status view unchanged.
                                 NetworkUtils.getMobileDataStatus(parameters) { success, msg, data ->
                                     Log.d(TAG, "getMobileDataStatus: success = $success, msg = $msg, data = $data")
                                     if (success) {
                                         if (mBind.llCardStatus.tag == item.devId) {
                                             // If data is null, toString yields the text "null",
                                             // which matches no case in showCardStatus and hides
                                             // the status view.
                                             showCardStatus(mBind, data?.get("cardSrvStatus").toString())
                                         }
                                     }
                                 }
                             }
                         }
                     }
                 }
                 Log.d(TAG, "onSuccess: convert IccId = ${item.iccId}")
                 // adapterPosition is read at tap time, not at bind time, so it reflects later
                 // inserts or removals and is RecyclerView.NO_POSITION (-1) if the row has been
                 // removed.
                 mBind.llContainer.setOnClickListener {
                     clickDeviceListener?.onClickDevice(baseViewHolder.adapterPosition)
                 }
                 // One lambda serves all six buttons; the host tells them apart by the tapped
                 // view's id.
                 val listener : (v: View) -> Unit = { v ->
                     itemButtonClickListener?.onItemButtonClick(v.id, baseViewHolder.adapterPosition)
                 }
                 mBind.llMessage.setOnClickListener(listener)
                 mBind.llPlayback.setOnClickListener(listener)
                 mBind.llShare.setOnClickListener(listener)
                 mBind.llRecharge.setOnClickListener(listener)
                 mBind.llSettings.setOnClickListener(listener)
                 mBind.llCardStatus.setOnClickListener(listener)
             }
            is AdBean -> {
                // Ad rows are filled entirely by AdControlUtils using the holder and its context.
                AdControlUtils.isLoadNativeAd(baseViewHolder, baseViewHolder.itemView.context)
            }
        }
    }

    /**
     * Maps a card status string to a background and label: green for NORMAL, red for expiring,
     * expired or low-data states, and gray for stock, stopped or destroyed cards. Null or any
     * unknown value hides the status view.
     */
    private fun showCardStatus(mBind: ItemHomeDeviceBinding, cardStatus: String?) {
        when (cardStatus) {
            "NORMAL" -> {
                mBind.llCardStatus.visibility = View.VISIBLE
                mBind.llCardStatus.setBackgroundResource(R.drawable.bg_green_corner_20)
                mBind.tvCardStatus.text = getString(R.string.data_normal)
            }
            "DATA_EXHAUSTED" -> {
                mBind.llCardStatus.visibility = View.VISIBLE
                mBind.llCardStatus.setBackgroundResource(R.drawable.bg_red_warn_corner_20)
                mBind.tvCardStatus.text = getString(R.string.data_depleted)
            }
            "CARD_STOCK" -> {
                mBind.llCardStatus.visibility = View.VISIBLE
                mBind.llCardStatus.setBackgroundResource(R.drawable.bg_gray_66_corner_20)
                // This label comes from a different resource package than the other cases.
                mBind.tvCardStatus.text = getString(com.example.tuyauilib.R.string.ipc_ai_fr_service_inactive)
            }
            "CARD_STOP" -> {
                mBind.llCardStatus.visibility = View.VISIBLE
                mBind.llCardStatus.setBackgroundResource(R.drawable.bg_gray_66_corner_20)
                mBind.tvCardStatus.text = getString(R.string.card_suspended)
            }
            "SERVICE_TOBE_EXPIRED" -> {
                mBind.llCardStatus.visibility = View.VISIBLE
                mBind.llCardStatus.setBackgroundResource(R.drawable.bg_red_warn_corner_20)
                mBind.tvCardStatus.text = getString(R.string.data_expiring_soon)
            }
            "SERVICE_EXPIRED" -> {
                mBind.llCardStatus.visibility = View.VISIBLE
                mBind.llCardStatus.setBackgroundResource(R.drawable.bg_red_warn_corner_20)
                mBind.tvCardStatus.text = getString(R.string.data_expired)
            }
            "DATA_TOBE_EXHAUSTED" -> {
                mBind.llCardStatus.visibility = View.VISIBLE
                mBind.llCardStatus.setBackgroundResource(R.drawable.bg_red_warn_corner_20)
                mBind.tvCardStatus.text = getString(R.string.data_running_low)
            }
            "CARD_DESTROYED" -> {
                mBind.llCardStatus.visibility = View.VISIBLE
                mBind.llCardStatus.setBackgroundResource(R.drawable.bg_gray_66_corner_20)
                mBind.tvCardStatus.text = getString(R.string.card_canceled)
            }
            else -> {
                mBind.llCardStatus.visibility = View.GONE
            }
        }
    }

    private fun showDeviceBg(ivImage: ImageView, devId: String, isOnline: Boolean) {
        // The snapshot path is picPath plus separator plus the device id and ".jpg", so device
        // "abc" reads picPath/abc.jpg.
        val filePath = TuyaPlayerHelper.picPath + File.separator + "$devId.jpg"
        val destFile = File(filePath)
        // The image load is requested whether or not the file exists; only the alpha depends on
        // existence.
        ivImage.loadImage(destFile)
        // The view is dimmed to 0.2 only when a cached snapshot exists and the device is offline;
        // with no file it stays fully opaque.
        if (!destFile.exists()) {
            ivImage.alpha = 1f
        } else {
            if (!isOnline) {
                ivImage.alpha = 0.2f
            } else {
                ivImage.alpha = 1f
            }
        }
    }

    /**
     * Fetches a thumbnail url through DeviceInfoQuery and loads it with the view's current
     * drawable as placeholder, so the old image stays visible until the new one arrives. The alpha
     * follows online state as in showDeviceBg.
     */
    private fun showDeviceBgBrirolin(ivImage: ImageView, devId: String, isOnline: Boolean) {
        DeviceInfoQuery.requireThumbnail(devId) {
            Log.d(TAG, "showDeviceBgBrirolin: $it")
            if (!isOnline) {
                // The Glide request uses the application context, so it is scoped to the
                // application rather than to this activity.
                Glide.with(DemoApplication.application)
                    .load(it.data?.url)
                    .placeholder(ivImage.drawable)
                    .into(ivImage)
                ivImage.alpha = 0.2f
            } else {
                Glide.with(DemoApplication.application)
                    .load(it.data?.url)
                    .placeholder(ivImage.drawable)
                    .into(ivImage)
                ivImage.alpha = 1f
            }
        }
    }

    /**
     * Called when a device row's container is tapped, with the row's position at tap time.
     */
    interface OnClickDeviceListener {
        fun onClickDevice(position: Int)
    }

    /**
     * Called for the message, playback, share, recharge, settings and card-status buttons, with
     * the tapped view id and the row position.
     */
    interface OnItemButtonClickListener {
        fun onItemButtonClick(viewId: Int, position: Int)
    }
}
