/*
 * Pages through a list of files, loading images with Glide and giving videos their own layout. The
 * type comes from the file extension, both in getItemViewType and again in convert, so both give
 * the same result for one file. The adapter reads from its own mediaFiles list through the
 * overridden getItemCount and getItem, not from the base adapter's data. updateFiles swaps that
 * list and redraws every page.
 */
package com.galvovia.jscam.tuya.album.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemMediaImageBinding
import com.aliyun.iot.demo.databinding.ItemMediaVideoBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.io.File

class MediaPagerAdapter(
    private val context: Context,
    private var mediaFiles: List<File>,
) : BaseQuickAdapter<File, BaseViewHolder>(0) {

    // 图片或视频类型
    private companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1
    }

    // 视频文件扩展名
    private fun isVideoFile(file: File): Boolean =
        when (file.extension.lowercase()) {
            "mp4", "3gp", "avi", "mkv", "mov" -> true
            else -> false
        }

    override fun getItemViewType(position: Int): Int =
        if (isVideoFile(mediaFiles[position])) TYPE_VIDEO else TYPE_IMAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            TYPE_IMAGE -> {
                BaseViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_media_image, parent, false)
                )
            }
            TYPE_VIDEO -> {
                BaseViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_media_video, parent, false)
                )
            }
            else -> {
                throw IllegalArgumentException("Invalid view type: $viewType")
            }
        }

    override fun convert(holder: BaseViewHolder, item: File) {
        // The type is worked out again from the file being bound.
        when (if (isVideoFile(item)) TYPE_VIDEO else TYPE_IMAGE) {
            TYPE_IMAGE -> {
                val mediaImageBinding = ItemMediaImageBinding.bind(holder.itemView)
                Glide.with(context).load(item).into(mediaImageBinding.photoView)
            }
            TYPE_VIDEO -> {
                // The video layout is only bound; nothing is loaded into it here.
                ItemMediaVideoBinding.bind(holder.itemView)
            }
        }
    }

    override fun getItemCount(): Int = mediaFiles.size
    override fun getItem(position: Int): File = mediaFiles[position]

    fun updateFiles(newFiles: List<File>) {
        mediaFiles = newFiles
        // The whole list is replaced without a diff, so every page is rebound.
        notifyDataSetChanged()
    }
}
