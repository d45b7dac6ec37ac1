/*
 * Reuses BrirolinQuickOptFragment with its view bound from the cozy layout, and newInstance puts
 * the device id in the arguments under devId.
 */
package com.galvovia.jscam.brirolin.ipc.fragment

import android.os.Bundle

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2FragmentQuickOptBinding

class CozyBrirolinQuickOptFragment : BrirolinQuickOptFragment() {
    companion object {
        private const val ARG_DEVICE_ID = "devId"

        fun newInstance(devId: String): CozyBrirolinQuickOptFragment {
            return CozyBrirolinQuickOptFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DEVICE_ID, devId)
                }
            }
        }
    }
    /**
     * Built lazily on first use from an inflation with no parent, so the root layout params from
     * the XML are not applied.
     */
    override val mBind: Jsc2FragmentQuickOptBinding by lazy {
        Jsc2FragmentQuickOptBinding.bind(
            layoutInflater.inflate(
                R.layout.jsc2_fragment_quick_opt_cozy,
                null,
                false
            )
        )
    }
}
