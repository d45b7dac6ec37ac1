package com.galvovia.jscam.brirolin.message

import android.os.Bundle
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.FragmentBrirolinMessageLiveBinding

/**
 * 使用Cozy布局的消息直播页面
 */
class CozyBrirolinMessageLiveFragment : BrirolinMessageLiveFragment() {

    /**
     * Replaces the parent's binding so the Cozy layout is inflated instead. It is lazy, so nothing
     * is inflated until mBind is first read. The Cozy layout must contain the views
     * FragmentBrirolinMessageLiveBinding requires, or bind() throws.
     */
    override val mBind: FragmentBrirolinMessageLiveBinding by lazy {
        FragmentBrirolinMessageLiveBinding.bind(
            layoutInflater.inflate(R.layout.fragment_brirolin_message_live_cozy, null, false)
        )
    }

    companion object {
        private const val ARG_DEVICE_ID = "devId"

        /**
         * The device id is stored in the fragment arguments under ARG_DEVICE_ID.
         */
        fun newInstance(devId: String): CozyBrirolinMessageLiveFragment {
            return CozyBrirolinMessageLiveFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DEVICE_ID, devId)
                }
            }
        }
    }
}
