/*
 * Binds event message rows in a recycled list. Each row shows the formatted time, the type text,
 * an icon chosen by message code and a preview picture. The preview's layout depends on whether
 * the message's device is a doorbell. Because a row can be reused for either kind, convert resets
 * the height, the visibility and the image on both branches every time. rowHeight is taken from
 * the inflated layout and put back on non-doorbell rows. AutoSize density conversion runs before
 * each holder is created and after each bind.
 */
package com.galvovia.jscam.tuya.message.adapter

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemTuyaMessageBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.calverex.smart.activator.ui.kit.utils.dp2Int
import com.galvovia.jscam.app.utils.FrescoManager
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.MessageUtils

import me.jessyan.autosize.AutoSize

class TuyaMessageAdapter(private val activity: Activity) :
    BaseQuickAdapter<MessageUtils.MessageTuya, BaseViewHolder>(R.layout.item_tuya_message) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Density adaptation is applied before inflation, so the row's dimensions are resolved
        // against the adapted density.
        AutoSize.autoConvertDensityOfGlobal(activity)
        return super.onCreateViewHolder(parent, viewType)
    }

    /** The row height the layout gives, restored when a doorbell row is reused for another device. */
    private var rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Each new holder overwrites rowHeight with the height from the same item layout, so the value
     * stays the layout's own height.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        super.onCreateDefViewHolder(parent, viewType).also { rowHeight = it.itemView.layoutParams.height }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        AutoSize.autoConvertDensityOfGlobal(activity)
    }

    override fun convert(baseViewHolder: BaseViewHolder, messageTuya: MessageUtils.MessageTuya) {

        // This binds to the existing row view rather than inflating a new one.
        val binding =  ItemTuyaMessageBinding.bind(baseViewHolder.itemView)

        binding.textTime.text = DateTimeUtils.getPreciseTimeFormat(
            messageTuya.time
        )
        binding.textType.text = messageTuya.typeContent
        val isDoorbell = DeviceUtils .isDoorbell(messageTuya.devId )
        if(isDoorbell){
            // Doorbell items use a taller row with the large preview
            val layoutParams: ViewGroup.LayoutParams =  baseViewHolder.itemView.layoutParams
            // This sets 160 dp, converted to pixels, and it stays on the row until a non-doorbell
            // bind restores rowHeight.
            layoutParams.height = dp2Int(160f);

            baseViewHolder.itemView.layoutParams = layoutParams
            binding.doorbellImagePreview.visibility = View.VISIBLE
            binding.layCardView.visibility = View.GONE
            messageTuya.picUrl?.let {
                FrescoManager.loadTuYaImage(
                    binding.doorbellImagePreview,
                    it,
                    270
                )

            }
            // Clearing the image stops a reused row from still showing another message's picture.
            if (messageTuya.picUrl == null) {
                binding.doorbellImagePreview.setImageDrawable(null)
            }

        }else{
            val layoutParams: ViewGroup.LayoutParams =  baseViewHolder.itemView.layoutParams
            // This undoes any doorbell height left by an earlier bind of this recycled row.
            layoutParams.height = rowHeight
            baseViewHolder.itemView.layoutParams = layoutParams
            binding.doorbellImagePreview.visibility = View.GONE
            binding.layCardView.visibility = View.VISIBLE
            messageTuya.picUrl?.let {
                binding.imagePreview.visibility = View.VISIBLE
                FrescoManager.loadTuYaImage(
                    binding.imagePreview,
                    it
                )
            } ?: run {


                // With no picture URL, the small preview is hidden so the row does not show a
                // stale image.
                binding.imagePreview.visibility = View.GONE
            }

        }

        Log.d(TAG, "convert: ${messageTuya.msgCode } ，${messageTuya.typeContent}")
        // Each known code gets its own icon. Any other code, including null, falls through to the
        // generic icon.
        when (messageTuya.msgCode ) {
            "ipc_bang"->{

                GlideExt.loadImage(
                    binding.icIcon,
                    R.drawable.ic_message_sound
                )
            }
            "ipc_car"->{

                GlideExt.loadImage(
                    binding.icIcon,
                    R.drawable.ic_message_car
                )
            }
            "ipc_human"->{

                GlideExt.loadImage(
                    binding.icIcon,
                    R.drawable.ic_message_people
                )
            }
            "ipc_cat"->{

                GlideExt.loadImage(
                    binding.icIcon,
                    R.drawable.ic_message_pet
                )
            }
            "ipc_baby_cry"->{

                GlideExt.loadImage(
                    binding.icIcon,
                    R.drawable.ic_message_cry
                )
            }
            "ipc_motion"->{

                GlideExt.loadImage(
                    binding.icIcon,
                    R.drawable.ic_message_move
                )
            }
            else ->{

                GlideExt.loadImage(
                    binding.icIcon,
                    R.drawable.ic_message_other_new
                )
            }
        }
    }
}
