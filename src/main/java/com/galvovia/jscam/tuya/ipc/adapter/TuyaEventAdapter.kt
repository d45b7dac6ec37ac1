/*
 * Binds CloudEventData rows for a cloud event list: title, time, snapshot, progress bar,
 * downloaded and waiting marks, and a checkbox for picking events to download. Besides the base
 * adapter's data it keeps its own items list, refilled by setNewData, which the checkbox limit
 * counts over and updateDownloadStatus searches. Two flags set from outside shape every bind:
 * isSelectDownload widens the margin and shows checkboxes on items not yet downloaded, and
 * isDownloading blocks checkbox taps. Row clicks and checkbox changes are reported by adapter
 * position through the two listener interfaces.
 */
package com.galvovia.jscam.tuya.ipc.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemCloudEventBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hdl.ruler.utils.DateUtils
import com.galvovia.jscam.ali.fragment.bean.CloudEventData
import com.galvovia.jscam.app.utils.FrescoManager
import me.jessyan.autosize.AutoSize

class TuyaEventAdapter(
    private val activity: Activity
): BaseQuickAdapter<CloudEventData, BaseViewHolder>(R.layout.item_cloud_event) {

    /**
     * setItems swaps in the caller's list itself, and later setNewData calls clear and refill
     * whichever list is held.
     */
    private var items: MutableList<CloudEventData> = mutableListOf()
    private var isDownloading = false
    private var isSelectDownload = false


    fun getItems(): List<CloudEventData> {
        return items
    }

    fun setItems(items: MutableList<CloudEventData>) {
        this.items = items
    }

    fun setDownloading(isDownloading: Boolean) {
        this.isDownloading = isDownloading
    }

    fun setOnClickContainerListener(listener: OnClickContainerListener) {
        clickContainerListener = listener
    }
    fun setOnCheckboxChangedListener(listener: OnCheckboxChangedListener) {
        checkboxChangedListener = listener
    }

    interface OnClickContainerListener {
        fun onClickContainer(position: Int)
    }

    private var clickContainerListener: OnClickContainerListener? = null

    interface OnCheckboxChangedListener {
        fun onCheckboxChanged(position: Int, isChecked: Boolean)
    }

    private var checkboxChangedListener: OnCheckboxChangedListener? = null

    /**
     * The base call replaces data first; items then gets the same elements, so both share item
     * objects and index order; null leaves items empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun setNewData(data: MutableList<CloudEventData>?) {
        super.setNewData(data)
        items.clear()
        if (data != null) {
            items.addAll(data)
        }
    }

    /**
     * AutoSize re-applies its density to the activity before inflation and again on each bind, so
     * row dimensions use the adapted density.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        AutoSize.autoConvertDensityOfGlobal(activity)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        AutoSize.autoConvertDensityOfGlobal(activity)
    }

    override fun convert(holder: BaseViewHolder, item: CloudEventData) {
        val binding = ItemCloudEventBinding.bind(holder.itemView)
        binding.tvTitle.text = item.describe
        // startTime is treated as seconds and scaled to milliseconds for formatting.
        binding.tvDate.text = DateUtils.getDateTime(item.startTime * 1000L)
        item.snapshotUrl?.let {
            val deviceId = item.deviceId
            FrescoManager.loadTuyaCloudImage(deviceId, binding.imagePreview, it)
        }
        Log.d(TAG, "convert: loadTuYaImage = ${item.snapshotUrl}")
        if (item.isWaiting) {
            binding.ivDownloadWaiting.visibility = View.VISIBLE
        } else {
            binding.ivDownloadWaiting.visibility = View.GONE
        }
        // updateContainer runs after this and decides the final check-icon visibility; only
        // isEnabled set here stays.
        if (item.isDownloaded) {
            binding.ivDownloaded.visibility = View.VISIBLE
            binding.ivCheckIcon.visibility = View.GONE
            binding.ivCheckIcon.isEnabled = false
        } else {
            binding.ivDownloaded.visibility = View.GONE
            binding.ivCheckIcon.visibility = View.VISIBLE
            binding.ivCheckIcon.isEnabled = true
        }
        binding.clContainer.setOnClickListener {
            // adapterPosition is read at click time, so the listener gets the row's current
            // position, not the one at bind.
            clickContainerListener?.onClickContainer(holder.adapterPosition)
        }
        // The animation shows only when the item is both selected and playing.
        if (item.selected) {
            binding.clContainer.setBackgroundResource(R.drawable.bg_cloud_playing)
            if (item.isPlaying) {
                binding.lottieAnimationView.visibility = View.VISIBLE
            } else {
                binding.lottieAnimationView.visibility = View.GONE
            }
        } else {
            binding.clContainer.setBackgroundResource(R.drawable.bg_white_corner_10)
            binding.lottieAnimationView.visibility = View.GONE
        }
        updateContainer(holder, binding, item.isDownloaded)
        // Posted so updateProgressBar runs after layout, when the container has a measured width
        // to scale against.
        holder.itemView.post {
            updateProgressBar(holder, item.progress)
        }
        if (item.isChecked) {
            binding.ivCheckIcon.setImageResource(R.drawable.ic_selected)
        } else {
            binding.ivCheckIcon.setImageResource(R.drawable.ic_not_select)
        }
        binding.ivCheckIcon.setOnClickListener {
            if (isDownloading) {
                Toast.makeText(activity, R.string.video_downloading, Toast.LENGTH_SHORT).show()
            } else {
                // At most 20 items may be checked; below that, toggle this item
                val count = items.count { it.isChecked }
                if (count < 20) {
                    item.isChecked = !item.isChecked
                    if (item.isChecked) {
                        binding.ivCheckIcon.setImageResource(R.drawable.ic_selected)
                    } else {
                        binding.ivCheckIcon.setImageResource(R.drawable.ic_not_select)
                    }
                    checkboxChangedListener?.onCheckboxChanged(holder.adapterPosition, item.isChecked)
                } else if (item.isChecked) {
                    item.isChecked = false
                    binding.ivCheckIcon.setImageResource(R.drawable.ic_not_select)
                    checkboxChangedListener?.onCheckboxChanged(holder.adapterPosition, item.isChecked)
                } else {
                    Toast.makeText(activity, R.string.video_tasks_num_limit, Toast.LENGTH_SHORT).show()
                }
            }
        }
        AutoSize.autoConvertDensityOfGlobal(activity)
    }

    private fun updateContainer(holder: BaseViewHolder, binding: ItemCloudEventBinding, isDownloaded: Boolean) {
        // Converted to pixels below, e.g. 48 dp at density 2.0 gives 96 px.
        val marginEndDp = if (isSelectDownload) 48 else 24
        val params = binding.frame.layoutParams as ViewGroup.MarginLayoutParams
        // margin
        params.marginEnd = (marginEndDp * holder.itemView.context.resources.displayMetrics.density).toInt()
        binding.frame.layoutParams = params
        // Check icons show only in select mode and only on items not yet downloaded.
        if (isSelectDownload && !isDownloaded) {
            binding.ivCheckIcon.visibility = View.VISIBLE
        } else {
            binding.ivCheckIcon.visibility = View.GONE
        }
    }

    /**
     * update progress
     */
    fun updateProgress(item: CloudEventData, progress: Int) {
        // Searches the base adapter's data; an item not found is left untouched. Setting progress
        // also clears the waiting mark.
        val position = data.indexOf(item)
        if (position != -1) {
            item.isWaiting = false
            item.progress = progress
            notifyItemChanged(position) // 刷新指定位置的项
        }
    }

    private fun updateProgressBar(holder: BaseViewHolder, progress: Int) {
        val progressBar = holder.getView<View>(R.id.progress_bar)
        val constraintLayout = holder.getView<ConstraintLayout>(R.id.cl_container)

        // 计算新的宽度
        val newWidth = (progress.toFloat() / 100) * constraintLayout.width
        val layoutParams = progressBar.layoutParams
        layoutParams.width = newWidth.toInt()
        progressBar.layoutParams = layoutParams
    }

    fun setSelectDownload(isSelectDownload: Boolean) {
        this.isSelectDownload = isSelectDownload
        // Full rebind, because margin and check-icon visibility depend on this flag in every row.
        notifyDataSetChanged()
    }

    fun updateDownloadStatus(item: CloudEventData) {
        // Position comes from items, which matches data order as filled by setNewData. Progress
        // resets so the bar empties, and unchecking stops the item counting toward the limit of
        // 20.
        val position = items.indexOf(item)
        if (position != -1) {
            item.isDownloaded = true
            item.progress = 0
            item.isChecked = false
            notifyItemChanged(position) // updated position
        }
    }

}
