/*
 * Reuses RecordPlayIntroFragment with a different layout. The cozy layout is bound through the
 * same binding class, and newInstance stores the device id and type in the arguments.
 */
package com.torrevan.jscam1688.fragment.v2

import android.os.Bundle
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2FragmentRecordPlayIntroBinding

class CozyRecordPlayIntroFragment : RecordPlayIntroFragment() {
    override val mBind: Jsc2FragmentRecordPlayIntroBinding by lazy {
        // bind requires the cozy layout to contain the views that
        // Jsc2FragmentRecordPlayIntroBinding expects, with the same ids. It throws if any are
        // missing.
        Jsc2FragmentRecordPlayIntroBinding.bind(
            layoutInflater.inflate(
                R.layout.jsc2_fragment_record_play_intro_cozy, null, false
            )
        )
    }

    companion object {
        private const val ARG_DEVICE_ID = "devId"
        private const val ARG_DEVICE_TYPE = "type"


        fun newInstance(devId: String, type: Int) =
            CozyRecordPlayIntroFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DEVICE_ID, devId)
                    putInt(ARG_DEVICE_TYPE, type)
                }
            }
    }







}
