/*
 * Supplies a ServiceFragment variant that shows the cozy service layout and is created with a
 * device id stored in its arguments.
 */
package com.torrevan.jscam1688.fragment

import android.os.Bundle
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.FragmentBrirolinServiceBinding

class CozyServiceFragment : ServiceFragment() {

    /**
     * The layout is inflated once, at the first read of mBind, and that binding is reused
     * afterwards.
     */
    private val bindLazy = lazy {
        FragmentBrirolinServiceBinding.bind(layoutInflater.inflate(R.layout.fragment_brirolin_service_cozy, null, false))
    }

    override val mBind: FragmentBrirolinServiceBinding get() = bindLazy.value

    companion object {
        private const val ARG_DEVICE_ID = "devId"

        /**
         * The id is stored under the devId key.
         */
        fun newInstance(devId: String): CozyServiceFragment {
            val fragment = CozyServiceFragment()
            val args = Bundle()
            args.putString(ARG_DEVICE_ID, devId)
            fragment.arguments = args
            return fragment
        }
    }
}
