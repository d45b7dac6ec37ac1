/*
 * Binds event query entries into rows showing time, event type, preview image and type icon.
 * AutoSize's global density conversion for the activity is applied before each row holder is
 * created and again after each bind.
 */
package com.torrevan.jscam1688.adapter

import android.app.Activity
import android.view.ViewGroup
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2AdapterEventBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.event.EventQueryRsp
import com.torrevan.jscam1688.ext.GlideExt
import me.jessyan.autosize.AutoSize

/**
 * 事件列表适配器
 */
class CardVideoAdapter(private val activity: Activity) :
    BaseQuickAdapter<EventQueryRsp.DataDTO.EventListDTO, BaseViewHolder>(R.layout.jsc2_adapter_event) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Applied before the super call inflates the row layout, so the row is inflated under the
        // activity's converted density.
        AutoSize.autoConvertDensityOfGlobal(activity)

        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Applied again after binding, so the converted density is in force once the row's content
        // is set.
        AutoSize.autoConvertDensityOfGlobal(activity)
    }
    override fun convert(baseViewHolder: BaseViewHolder, eventListDTO: EventQueryRsp.DataDTO.EventListDTO) {
        val binding = Jsc2AdapterEventBinding.bind(baseViewHolder.itemView)
        binding.textTime.setText(eventListDTO.eventTime)

        // The two fixed description strings are replaced by the move and sound message-type string
        // resources. Any other description is shown as received.
        if (eventListDTO.eventDesc == "移动侦测") {
            binding.textType.setText(R.string.device_message_type_move)
        } else if (eventListDTO.eventDesc == "声音侦测") {
            binding.textType.setText(R.string.device_message_type_sound)
        } else {
            binding.textType.setText(eventListDTO.eventDesc)
        }

        // The full picture is preferred over the thumbnail. When both are empty, the image is
        // cleared so a recycled row does not keep the previous event's picture.
        if (!eventListDTO.eventPicUrl.isNullOrEmpty()) {
            GlideExt.loadImage(binding.imagePreview, eventListDTO.eventPicUrl)
        } else if (!eventListDTO.eventPicThumbUrl.isNullOrEmpty()) {
            GlideExt.loadImage(binding.imagePreview, eventListDTO.eventPicThumbUrl)
        } else {
            binding.imagePreview.setImageDrawable(null)
        }

        // event type 2 shows the microphone icon, other types the layout's default icon
        if (eventListDTO.eventType == 2) {
            GlideExt.loadImage(binding.icIcon, R.drawable.camera_mic_push)
        } else {
            GlideExt.loadImage(binding.icIcon, R.drawable.ic_message_other_new)
        }
    }
}
