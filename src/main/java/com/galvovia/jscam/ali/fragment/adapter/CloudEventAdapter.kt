/*
 * Binds cloud event records into list rows that show a type title, start time, snapshot, download
 * markers, a checkbox and a progress bar sized to the row width. The adapter keeps its own copy,
 * items, which only setNewData refills; the 20-item check limit and updateDownloadStatus read it,
 * while updateProgress searches the base adapter's data. setSelectDownload switches rows into a
 * selection mode that shows checkboxes and widens the end margin, and setDownloading blocks
 * checkbox changes. Row taps and checkbox changes go out through the two listeners as adapter
 * positions.
 */
package com.galvovia.jscam.ali.fragment.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemCloudEventBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hdl.ruler.utils.DateUtils
import com.torrevan.jscam1688.ext.GlideExt
import com.galvovia.jscam.ali.fragment.bean.CloudEventData

import me.jessyan.autosize.AutoSize

class CloudEventAdapter(private val activity: Activity):BaseQuickAdapter<CloudEventData, BaseViewHolder>(R.layout.item_cloud_event) {
    private var clickContainerListener: OnClickContainerListener? = null
    private var checkboxChangedListener: OnCheckboxChangedListener? = null
    /**
     * Rebuilt only in setNewData, so lookups here see the last list passed there.
     */
    var items = mutableListOf<CloudEventData>()
    /**
     * 是否选择下载
     */
    private var isSelectDownload = false
    /**
     * While true, a checkbox tap only shows a toast and changes no item.
     */
    private var isDownloading = false

    fun setDownloading(downloading: Boolean) {
        isDownloading = downloading
    }

    fun setOnClickContainerListener(listener: OnClickContainerListener) {
        clickContainerListener = listener
    }

    fun setOnCheckboxChangedListener(listener: OnCheckboxChangedListener) {
        checkboxChangedListener = listener
    }

    /**
     * A null list leaves items empty after the clear.
     */
    override fun setNewData(data: MutableList<CloudEventData>?) {
        super.setNewData(data)
        items.clear()
        if (data != null) {
            items.addAll(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Density adaptation is applied again before creating, after binding and at the end of
        // convert.
        AutoSize.autoConvertDensityOfGlobal(activity)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        AutoSize.autoConvertDensityOfGlobal(activity)
    }

    override fun convert(holder: BaseViewHolder, item: CloudEventData) {
        val binding = ItemCloudEventBinding.bind(holder.itemView)
        // Event types other than 1, 2 and 3 show an empty title.
        if(1 == item.eventType) {
            binding.tvTitle.setText(R.string.device_message_type_move)
        }else if(2 == item.eventType){
            binding.tvTitle.setText(R.string.device_message_type_sound)
        }else if(3 == item.eventType){
            binding.tvTitle.setText(R.string.device_message_type_person)
        }else{
            binding.tvTitle.text = ""
        }

        // startTime is in seconds; the Long multiply avoids Int overflow, e.g. 1700000000 × 1000
        // exceeds Int's range.
        binding.tvDate.text = DateUtils.getDateTime(item.startTime*1000L)
        item.snapshotUrl?.let { GlideExt.loadImage(binding.ivPicture, it) }
        if (item.isWaiting) {
            binding.ivDownloadWaiting.visibility = View.VISIBLE
        } else {
            binding.ivDownloadWaiting.visibility = View.GONE
        }
        // Downloaded rows hide and disable the checkbox, though updateContainer below sets the
        // final visibility.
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
            // adapterPosition is read at click time, so the index matches the row's current place
            // in the list.
            clickContainerListener?.onClickContainer(holder.adapterPosition)
        }
        if (item.selected) {
            // 播放中的背景颜色
            binding.clContainer.setBackgroundResource(R.drawable.bg_cloud_playing)
            // The animation shows only when the row is both selected and playing.
            if (item.isPlaying) {
                binding.lottieAnimationView.visibility = View.VISIBLE
            } else {
                binding.lottieAnimationView.visibility = View.GONE
            }
        } else {
            binding.clContainer.setBackgroundResource(R.drawable.bg_white_corner_10)
            binding.lottieAnimationView.visibility = View.GONE
        }
        // Runs after the downloaded branch, so the checkbox ends visible only in selection mode on
        // a row not yet downloaded.
        updateContainer(holder, binding, item.isDownloaded)
        // 进度背景控件要到UI测量完毕后才能获取宽度
        holder.itemView.post {
            updateProgressBar(holder, item.progress)
        }
        // 选择框初始值
        if (item.isChecked) {
            binding.ivCheckIcon.setImageResource(R.drawable.ic_selected)
        } else {
            binding.ivCheckIcon.setImageResource(R.drawable.ic_not_select)
        }
        binding.ivCheckIcon.setOnClickListener {
            if (isDownloading) {
                // 视频已经在下载中
                Toast.makeText(activity, R.string.video_downloading, Toast.LENGTH_SHORT)
                    .show()
            } else {
                // 已经在下载队列的数量
                val downloadingCount = items.filter {
                    it.isChecked
                }.count()
                // With 19 checked a tap can check one more, making 20; at 20 only unchecking
                // passes, through the next branch.
                if (downloadingCount < 20) {
                    val checked = !item.isChecked
                    item.isChecked = checked
                    if (item.isChecked) {
                        binding.ivCheckIcon.setImageResource(R.drawable.ic_selected)
                    } else {
                        binding.ivCheckIcon.setImageResource(R.drawable.ic_not_select)
                    }
                    checkboxChangedListener?.onCheckboxChanged(holder.adapterPosition, checked)
                } else if (item.isChecked) {
                    // 达到了自己配置的数量，仍旧可以取消已经选中的view
                    item.isChecked = false
                    binding.ivCheckIcon.setImageResource(R.drawable.ic_not_select)
                    checkboxChangedListener?.onCheckboxChanged(holder.adapterPosition, false)
                } else {
                    Toast.makeText(activity, R.string.video_tasks_num_limit, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        AutoSize.autoConvertDensityOfGlobal(activity)
    }

    private fun updateContainer(
        holder: BaseViewHolder,
        binding: ItemCloudEventBinding,
        isDownloaded: Boolean
    ) {
        // Margin in dp, turned into pixels by density, e.g. 48 at density 3.0 gives 144 px.
        val margin = if (isSelectDownload) {
            48
        } else {
            24
        }
        val params = binding.frame.layoutParams as ViewGroup.MarginLayoutParams
        params.marginEnd = (margin * holder.itemView.context.resources.displayMetrics.density).toInt()
        binding.frame.layoutParams = params
        if (isSelectDownload) {
            if (!isDownloaded) {
                binding.ivCheckIcon.visibility = View.VISIBLE
            } else {
                binding.ivCheckIcon.visibility = View.GONE
            }
        } else {
            binding.ivCheckIcon.visibility = View.GONE
        }
    }

    /**
     * 更新进度条
     */
    fun updateProgress(item: CloudEventData, progress: Int) {
        // Found by data-class equality over all fields, so the passed item must match the stored
        // one field for field.
        val pos = data.indexOf(item)
        if (pos != -1) {
            item.isWaiting = false
            item.progress = progress
            // Rebinding clears the waiting icon and posts a new progress bar resize for that row.
            notifyItemChanged(pos)
        }
    }

    /**
     * 修改进度条的长度
     */
    private fun updateProgressBar(holder: BaseViewHolder, progress: Int) {
        val progressBar = holder.getView<View>(R.id.progress_bar)
        val containerWidth = holder.getView<ConstraintLayout>(R.id.cl_container).width
        // Progress is a percent of the container width, e.g. 45 on a 600 px row gives 270 px.
        val proportion = progress / 100.0f
        val width = (containerWidth * proportion).toInt()
        val lp = progressBar.layoutParams
        lp.width = width
        progressBar.layoutParams = lp
    }

    fun setSelectDownload(selectDownload: Boolean) {
        isSelectDownload = selectDownload
        // Every row is rebound so checkbox visibility and margins follow the new mode.
        notifyDataSetChanged()
    }

    fun updateDownloadStatus(item: CloudEventData) {
        // Searches items rather than data; clearing isChecked also removes the item from the
        // 20-item count.
        items.indexOf(item).let {
            if (it != -1) {
                item.isDownloaded = true
                item.progress = 0
                item.isChecked = false
                notifyItemChanged(it)
            }
        }
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    interface OnClickContainerListener {
        fun onClickContainer(position: Int)
    }

    /**
     * Receives the position and new checked state after a checkbox tap changes an item.
     */
    interface OnCheckboxChangedListener {
        fun onCheckboxChanged(position: Int, isChecked: Boolean)
    }
}
