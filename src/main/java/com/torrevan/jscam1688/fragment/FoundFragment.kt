/*
 * Discovery page fragment that inflates its binding lazily and applies AutoSize global density
 * before the root view is returned. After the view is created it sets the status bar text color
 * through StatusBarUtils. It then wires four entry tiles: a connection video, a help page opened
 * in the H5 activity, a dual-device video whose URL depends on region, and the cloud info screen.
 */
package com.torrevan.jscam1688.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aliyun.iot.demo.databinding.JscFragmentFoundPageBinding
import com.torrevan.jscam1688.activity.cloud.CloudInfoActivity
import com.torrevan.jscam1688.activity.ipc.VideoActivity
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.AppUtil
import com.galvovia.jscam.app.utils.StatusBarUtils
import me.jessyan.autosize.AutoSize

/**
 * @desc 发现页
 */
class FoundFragment : BaseFragment() {

    /**
     * Lazy, so the layout is inflated on first access in onCreateView and the same binding is kept
     * for the fragment's lifetime.
     */
    private val mBind by lazy { JscFragmentFoundPageBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Called before mBind.root is first read, so the lazy inflation happens with the converted
        // density.
        AutoSize.autoConvertDensityOfGlobal(mActivity)
        return mBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtils(mActivity).setTextColor(mActivity, false, true)

        mBind.layDevice1.setOnClickListener {
            VideoActivity.start(requireActivity(), APPConfig.DEVICE_CONNECT_BT_URL)
        }
        mBind.layDevice2.setOnClickListener {
            AppUtil.goH5Activity(requireActivity(), APPConfig.DEVICE_HELP_URL)
        }
        mBind.layDevice3.setOnClickListener {
            // When APPConfig.isChina() is true the default double-device URL is used; otherwise
            // the ES variant is opened.
            if (APPConfig.isChina()) {
                VideoActivity.start(requireActivity(), APPConfig.DEVICE_DOUBLE_URL)
            } else {
                VideoActivity.start(requireActivity(), APPConfig.DEVICE_DOUBLE_URL_ES)
            }
        }
        mBind.layDevice4.setOnClickListener {
            // The second argument is passed as an empty string.
            CloudInfoActivity.start(mActivity, "")
        }
    }
}
