/*
 * Supplies four fixed cloud-storage selling points. Each one pairs a drawable icon with a title
 * string and a tip string, all held as Android resource IDs.
 */
package com.torrevan.jscam1688.entity

import com.aliyun.iot.demo.R

class CloudSaleUI(val ids: Int, val info: Int, val explain: Int) {

    companion object {

        /**
         * The getter runs on every access, so each read builds a new list; changes a caller makes
         * to one list do not reach later reads.
         */
        val uis: List<CloudSaleUI>
            get() = object : ArrayList<CloudSaleUI>() {
                init {
                    // The order of the add calls sets the display order, private1 through
                    // private4.
                    var ui = CloudSaleUI(
                        R.drawable.ic_baseline_access_time_24,
                        R.string.device_cloud_private1,
                        R.string.device_cloud_private1_tip
                    )
                    add(ui)

                    ui = CloudSaleUI(
                        R.drawable.ic_baseline_cloud_upload_24,
                        R.string.device_cloud_private2,
                        R.string.device_cloud_private2_tip
                    )
                    add(ui)

                    ui = CloudSaleUI(
                        R.drawable.ic_baseline_health_and_safety_24,
                        R.string.device_cloud_private3,
                        R.string.device_cloud_private3_tip
                    )
                    add(ui)

                    ui = CloudSaleUI(
                        R.drawable.ic_baseline_play_circle_outline_24,
                        R.string.device_cloud_private4,
                        R.string.device_cloud_private4_tip
                    )
                    add(ui)
                }
            }
    }
}
