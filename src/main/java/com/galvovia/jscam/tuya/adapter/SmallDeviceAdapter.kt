/*
 * Shows a mixed home list of device cards, section titles and ad slots, choosing a row layout from
 * each item's runtime class. getItemViewType maps each item to one of three private type codes,
 * onCreateViewHolder inflates the matching layout, and convert fills it in. A device card shows a
 * cached snapshot or an offline background, online or offline badges, and a device icon and
 * network image chosen from deviceType and signal4G. A tap reports the row's adapter position
 * through the listener set with setOnClickDeviceListener, and the caller maps that position back
 * into its own data.
 */
package com.galvovia.jscam.tuya.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemHomeDeviceSmallBinding
import com.aliyun.iot.demo.databinding.ItemSharedDeviceTitleBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovia.jscam.AdControlUtils
import com.galvovia.jscam.app.device.AdBean
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.device.TitleBean
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import java.io.File

/**
 * 小卡片 设备列表
 */
class SmallDeviceAdapter : BaseQuickAdapter<Any, BaseViewHolder>(0) {

    /**
     * Stays null until setOnClickDeviceListener is called, and taps made before then are ignored.
     */
    private var clickDeviceListener: OnClickDeviceListener? = null
    fun setOnClickDeviceListener(listener: OnClickDeviceListener) {
        clickDeviceListener = listener
    }

    var isAdLoaded = false

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    /**
     * Any item that is not one of the three bean classes throws, so the data list may hold only
     * those.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is GeneralDeviceBean -> TYPE_DEVICE
            is TitleBean -> TYPE_TEXT
            is AdBean -> TYPE_AD
            else -> {
                throw IllegalArgumentException("Invalid type of data $position")
            }
        }
    }

    /**
     * Each type inflates its own layout here instead of using the single layout id passed to the
     * base constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_DEVICE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_device_small, parent, false)
                BaseViewHolder(view)
            }

            TYPE_TEXT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_shared_device_title, parent, false)
                BaseViewHolder(view)
            }
            TYPE_AD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ad_frame, parent, false)
                return BaseViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun convert(baseViewHolder: BaseViewHolder, item: Any) {
        when (item) {
            is GeneralDeviceBean -> {
                val binding = ItemHomeDeviceSmallBinding.bind(baseViewHolder.itemView)
                binding.tvDeviceName.text = item.name
                // Background choice depends on whether a snapshot file exists and on the online
                // state (see showDeviceBg).
                showDeviceBg(binding.ifvPreview,item.devId,item.isOnline)

                val context = baseViewHolder.itemView.context
                // Exactly one of the two badge groups is visible, depending on isOnline.
                if (item.isOnline){
                    binding.llNetOnline.visibility = View.VISIBLE
                    binding.llNetOffline.visibility = View.GONE
                }else{
                    binding.llNetOnline.visibility = View.GONE
                    binding.llNetOffline.visibility = View.VISIBLE
                    // An offline card with signal4G set keeps this no-signal image, because the
                    // branches below change the badge only when the device is online or signal4G
                    // is empty.
                    if (!item.signal4G.isNullOrEmpty()) {
                        Glide.with(context).load(R.drawable.signal_no_white).into(binding.ivNetTypeOffline)
                    }
                }
                binding.rlContainer.setOnClickListener {
                    // adapterPosition is read at tap time, so it reflects moves made since
                    // binding; it can be NO_POSITION (-1) while the row is being removed.
                    clickDeviceListener?.onClickDevice(baseViewHolder.adapterPosition)
                }
                // deviceType 1 uses the server icon and a signal-level image, deviceType 2 a fixed
                // webcam icon, and other types get neither image set here.
                if(item.deviceType == 1) {
                    Glide.with(context).load(item.iconUrl).into(binding.ivDeviceIcon)
                    if (!item.signal4G.isNullOrEmpty()) {
                        if (item.isOnline) {
                            // Levels "0" to "3" map to their own images, and any other non-empty
                            // value, e.g. "5", falls back to the level-3 image; both badges are
                            // set so either group shows it.
                            when(item.signal4G) {
                                "0" -> {
                                    Glide.with(context).load(R.drawable.signal_4g_0_white).into(binding.ivNetTypeOnline)
                                    Glide.with(context).load(R.drawable.signal_4g_0_white).into(binding.ivNetTypeOffline)
                                }
                                "1" -> {
                                    Glide.with(context).load(R.drawable.signal_4g_1_white).into(binding.ivNetTypeOnline)
                                    Glide.with(context).load(R.drawable.signal_4g_1_white).into(binding.ivNetTypeOffline)
                                }
                                "2" -> {
                                    Glide.with(context).load(R.drawable.signal_4g_2_white).into(binding.ivNetTypeOnline)
                                    Glide.with(context).load(R.drawable.signal_4g_2_white).into(binding.ivNetTypeOffline)
                                }
                                "3" -> {
                                    Glide.with(context).load(R.drawable.signal_4g_3_white).into(binding.ivNetTypeOnline)
                                    Glide.with(context).load(R.drawable.signal_4g_3_white).into(binding.ivNetTypeOffline)
                                }
                                else -> {
                                    Glide.with(context).load(R.drawable.signal_4g_3_white).into(binding.ivNetTypeOnline)
                                    Glide.with(context).load(R.drawable.signal_4g_3_white).into(binding.ivNetTypeOffline)
                                }
                            }
                        }
                    } else{
                        // An empty or null signal4G puts the Wi-Fi icon in both badges, whether
                        // the device is online or offline.
                        Glide.with(context).load(R.drawable.ic_wifi_white).into(binding.ivNetTypeOnline)
                        Glide.with(context).load(R.drawable.ic_wifi_white).into(binding.ivNetTypeOffline)!!
                    }
                } else if(item.deviceType == 2) {
                    Glide.with(context).load(R.drawable.ic_webcam).into(binding.ivDeviceIcon)
                    // Only online cards get the level-3 image, and offline cards keep the
                    // no-signal image set above.
                    if (!item.signal4G.isNullOrEmpty()) {
                        if (item.isOnline) {
                            Glide.with(context).load(R.drawable.signal_4g_3_white).into(binding.ivNetTypeOnline)
                            Glide.with(context).load(R.drawable.signal_4g_3_white).into(binding.ivNetTypeOffline)
                        }
                    }else{
                        Glide.with(context).load(R.drawable.ic_wifi_white).into(binding.ivNetTypeOnline)
                        Glide.with(context).load(R.drawable.ic_wifi_white).into(binding.ivNetTypeOffline)!!
                    }
                }

            }

            is TitleBean -> {
                val binding = ItemSharedDeviceTitleBinding.bind(baseViewHolder.itemView)
                binding.tvTitle.text = item.text
            }

            is AdBean -> {
                // Ad rows are filled by AdControlUtils from the holder and its context.
                AdControlUtils.isLoadNativeAd(
                    baseViewHolder,
                    baseViewHolder.itemView.context
                )
            }
        }
    }

    /**
     * There are three cases: no snapshot file, a snapshot while the device is offline, and a
     * snapshot while it is online; the placeholder keeps the current image visible while the new
     * one loads.
     */
    private fun showDeviceBg(ivImage: ImageView, devId:String?, isOnline:Boolean){
        // The snapshot path is picPath/devId.jpg, and a null devId gives the file name "null.jpg".
        val deviceImage = File(TuyaPlayerHelper.picPath + File.separator + devId + ".jpg")
        if (!deviceImage.exists()){
            // The file is missing here, so the load fails and Glide shows the offline drawable
            // instead.
            Glide.with(ivImage.context).load(deviceImage).placeholder(ivImage.drawable).error(R.drawable.bg_device_offline).into(ivImage)
        } else if(!isOnline){
            // An offline device shows the offline background even when a snapshot exists; when
            // online, a time-based signature forces the snapshot to be reloaded instead of served
            // from cache.
            Glide.with(ivImage.context).load(R.drawable.bg_device_offline).placeholder(ivImage.drawable).into(ivImage)
        }else{
            // ObjectKey(System.currentTimeMillis()) 用于刷新图片缓存
            Glide.with(ivImage.context).load(deviceImage).placeholder(ivImage.drawable).signature(ObjectKey(System.currentTimeMillis())).into(ivImage)
        }
    }

    companion object {
        /**
         * These codes only need to be distinct, because the adapter both produces and consumes
         * them.
         */
        private const val TYPE_DEVICE = 0
        private const val TYPE_TEXT = 1
        private const val TYPE_AD = 2
    }

    interface OnClickDeviceListener {
        /**
         * Receives the adapter position of the tapped card, not an index into the caller's own
         * list.
         */
        fun onClickDevice(position: Int)
    }

}
