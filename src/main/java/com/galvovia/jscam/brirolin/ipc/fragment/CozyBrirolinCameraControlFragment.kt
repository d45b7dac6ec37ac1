/*
 * Reuses BrirolinCameraControlFragment but binds its view from the cozy layout, and newInstance
 * stores the device id under the devId argument.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import android.os.Bundle

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.FragmentTuyaCameraControlBinding

class CozyBrirolinCameraControlFragment : BrirolinCameraControlFragment() {
    companion object {
        private const val ARG_DEVICE_ID = "devId"

        fun newInstance(devId: String): CozyBrirolinCameraControlFragment {
            return CozyBrirolinCameraControlFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DEVICE_ID, devId)
                }
            }
        }
    }
    /**
     * Inflated once on first access with no parent, so the cozy layout must hold the views
     * FragmentTuyaCameraControlBinding expects, or bind fails.
     */
    override val mBind: FragmentTuyaCameraControlBinding by lazy {
        FragmentTuyaCameraControlBinding.bind(
            layoutInflater.inflate(
                R.layout.fragment_tuya_camera_control_cozy,
                null,
                false
            )
        )
    }
}
