/*
 * Binds five device kinds to one shared row layout and routes each row's connect button to the
 * listener callback for that kind. getItemViewType maps an item to a type constant, and convert
 * sets the icon, name and click handler for the row. One nullable listener field is shared by all
 * rows, so clicks before setOnClickDeviceListener is called are dropped. Each callback gets the
 * position read from the holder when the click happens, not when the row was bound.
 */
package com.galvovia.jscam.tuya.connect.adapter

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.LayoutRecyclerItemBinding
import com.bhm.ble.device.BleDevice
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.ext.GlideExt.loadImage
import com.calverex.smart.activator.ui.kit.utils.getString
import com.galvovia.jscam.tuya.connect.bean.BrirolinBleBean
import com.galvovia.jscam.tuya.connect.bean.BrirolinWiredBean
import com.galvovia.jscam.tuya.connect.bean.TuyaBleBean
import com.galvovia.jscam.tuya.connect.bean.TuyaWiredBean

/**
 * Lists several device bean kinds in one row layout. Only TuyaBleBean, TuyaWiredBean,
 * BrirolinBleBean, BrirolinWiredBean and BleDevice are accepted.
 */
class BleDeviceAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_recycler_item) {

    /**
     * Every click handler reads this field when the click happens, so a listener set after rows
     * are bound still gets their clicks.
     */
    private var clickDeviceListener: OnClickDeviceListener? = null

    fun setOnClickDeviceListener(listener: OnClickDeviceListener) {
        this.clickDeviceListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // A new item kind needs a case here and in convert, or binding throws. BrirolinBleBean and
        // BleDevice share one view type.
        return when (getItem(position)) {
            is TuyaBleBean -> {
                TYPE_BLE
            }

            is TuyaWiredBean -> {
                TYPE_WIRED
            }

            is BrirolinBleBean, is BleDevice -> {
                TYPE_BRIROLIN_BLE
            }

            is BrirolinWiredBean -> {
                TYPE_BRIROLIN_WIRED
            }

            else -> {
                throw IllegalArgumentException("Invalid type of data $position")
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Recycled rows keep their old views, so each branch sets the icon, the name and the
        // button listener to stop a row from showing a previous item's state.
        val bind = LayoutRecyclerItemBinding.bind(holder.itemView)
        // There is no else branch, so an item of any other type leaves the row as it was.
        when (item) {
            is TuyaBleBean -> {
                // If icon is null, the generic webcam drawable is used. The null check and the !!
                // read the property twice, so it must not change between the two reads.
                if (null!=item.icon){
                    bind.ivRssi.loadImage(item.icon!!)
                }else{
                    bind.ivRssi.loadImage(R.drawable.ic_webcam)
                }
                // The "" prefix makes the value a String. A null name falls back to the generic
                // device name resource.
                bind.tvName.text = ""+(item.name?:getString(R.string.device_name))
                bind.btnConnect.setOnClickListener {
                    // adapterPosition is read when the click happens, so it reflects moves since
                    // binding. It can be -1 while the row is being removed.
                    clickDeviceListener?.onTuyaBleDeviceClick(holder.adapterPosition, item)
                }
            }
            is TuyaWiredBean -> {
                if (null!=item.icon){
                    bind.ivRssi.loadImage(item.icon!!)
                }else{
                    bind.ivRssi.loadImage(R.drawable.ic_webcam)
                }
                bind.tvName.text = ""+(item.name?:getString(R.string.device_name))
                bind.btnConnect.setOnClickListener {
                    clickDeviceListener?.onWiredDeviceClick(holder.adapterPosition, item)
                }
            }
            is BrirolinBleBean -> {
                // This branch uses no fields of the bean, so every such row shows the default icon
                // and the generic name.
                bind.ivRssi.loadImage(R.drawable.ic_webcam)
                bind.tvName.text = ""+(getString(R.string.device_name))
                bind.btnConnect.setOnClickListener {
                    clickDeviceListener?.onBrirolinBleDeviceClick(holder.adapterPosition,item)
                }
            }
            is BleDevice -> {
                bind.ivRssi.loadImage(R.drawable.ic_webcam)
                bind.tvName.text = ""+(getString(R.string.device_name))
                bind.btnConnect.setOnClickListener {
                    clickDeviceListener?.onBleDeviceClick(holder.adapterPosition,item)
                }
            }
            is BrirolinWiredBean -> {
                bind.ivRssi.loadImage(R.drawable.ic_webcam)
                bind.tvName.text = ""+(getString(R.string.device_name))
                bind.btnConnect.setOnClickListener {
                    // This callback gets only devId, while the others get the whole item.
                    clickDeviceListener?.onBrirolinWiredDeviceClick(holder.adapterPosition,item.devId)
                }
            }
        }
    }

    /**
     * Exactly one method fires per click, chosen by the item's type in convert.
     */
    interface OnClickDeviceListener {
        fun onTuyaBleDeviceClick(position: Int, device: TuyaBleBean)

        fun onWiredDeviceClick(position: Int, device: TuyaWiredBean)

        fun onBrirolinBleDeviceClick(position: Int, device: BrirolinBleBean)

        fun onBleDeviceClick(position: Int, device: BleDevice)

        fun onBrirolinWiredDeviceClick(position: Int, devId: String)
    }

    /**
     * These values only need to be distinct. All types inflate the same layout, so they only keep
     * the recycling pools apart.
     */
    companion object {
        private const val TYPE_BLE = 0
        private const val TYPE_WIRED = 1
        private const val TYPE_BRIROLIN_BLE = 2
        private const val TYPE_BRIROLIN_WIRED = 3
    }

}
