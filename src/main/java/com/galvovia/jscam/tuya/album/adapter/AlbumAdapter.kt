/*
 * Shows a mixed album list in which each item is an AlbumMediaBean thumbnail or an AlbumDateBean
 * heading. getItemViewType maps the item's class to a view type, onCreateViewHolder inflates the
 * matching layout, and convert binds the item by checking its class again, so all three must
 * agree. Tapping a media item passes its adapter position and file path to the
 * OnClickMediaListener. Long presses are consumed on every row.
 */
package com.galvovia.jscam.tuya.album.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemAlbumDateBinding
import com.aliyun.iot.demo.databinding.ItemAlbumMediaBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvovia.jscam.tuya.ipc.bean.AlbumDateBean
import com.galvovia.jscam.tuya.ipc.bean.AlbumMediaBean

class AlbumAdapter() : BaseQuickAdapter<Any, BaseViewHolder>(0) {

    companion object {
        const val TYPE_MEDIA = 0
        const val TYPE_DATE = 1
    }

    private var clickMediaListener: OnClickMediaListener? = null

    fun setOnClickMediaListener(listener: OnClickMediaListener) {
        clickMediaListener = listener
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Returning true consumes the long press for each bound row. It is set after super so it
        // applies to every view type.
        holder.itemView.setOnLongClickListener { true }
    }

    override fun getItemViewType(position: Int): Int {
        // Any other item class throws, so the data list may hold only these two bean types.
        return when (getItem(position)) {
            is AlbumMediaBean -> TYPE_MEDIA
            is AlbumDateBean -> TYPE_DATE
            else -> throw IllegalArgumentException("Invalid type of data " + position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_MEDIA -> {
                BaseViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_album_media, parent, false)
                )
            }
            TYPE_DATE -> {
                BaseViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_album_date, parent, false)
                )
            }
            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    override fun convert(baseViewHolder: BaseViewHolder, item: Any) {
        when (item) {
            is AlbumMediaBean -> {
                // The view was inflated from item_album_media because the same class check chose
                // TYPE_MEDIA, so this binding matches it.
                val albumMediaBinding = ItemAlbumMediaBinding.bind(baseViewHolder.itemView)
                Glide.with(albumMediaBinding.ivPic.context).load(item.filePath).into(albumMediaBinding.ivPic)
                if (item.isVideo) {
                    albumMediaBinding.tvDuration.visibility = View.VISIBLE
                    albumMediaBinding.tvDuration.text = item.duration
                    albumMediaBinding.ivPlay.visibility = View.VISIBLE
                } else {
                    albumMediaBinding.tvDuration.visibility = View.GONE
                    albumMediaBinding.ivPlay.visibility = View.GONE
                }
                baseViewHolder.itemView.setOnClickListener {
                    // The position is read at tap time, so it follows later moves. filePath must
                    // be non-null or the tap throws.
                    clickMediaListener?.onClickMedia(baseViewHolder.adapterPosition, item.filePath!!)
                }
            }
            is AlbumDateBean -> {
                val albumDateBinding = ItemAlbumDateBinding.bind(baseViewHolder.itemView)
                albumDateBinding.tvTitleDate.text = item.date
            }
        }
    }

    interface OnClickMediaListener {
        fun onClickMedia(position: Int, filePath: String)
    }
}
