/*
 * Binds cloud storage recordings into rows. The begin time goes into the time text and the end
 * time into the type text, and the snapshot is loaded through GlideExt.
 */
package com.torrevan.jscam1688.adapter

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2AdapterCloudVideoBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.cloud.CloudStorageQueryRsp
import com.torrevan.jscam1688.ext.GlideExt

/**
 * 云存储录像列表适配器
 */
class CloudVideoAdapter : BaseQuickAdapter<CloudStorageQueryRsp.DataDTO.RecordListDTO, BaseViewHolder>(R.layout.jsc2_adapter_cloud_video) {
    override fun convert(baseViewHolder: BaseViewHolder, recordListDTO: CloudStorageQueryRsp.DataDTO.RecordListDTO) {
        val binding = Jsc2AdapterCloudVideoBinding.bind(baseViewHolder.itemView)
        binding.textTime.setText(recordListDTO.beginTime)
        // The view named for the type shows the recording's end time.
        binding.textType.setText(recordListDTO.endTime)

        GlideExt.loadImage(binding.imagePreview, recordListDTO.snapshotUrl)
    }
}
