/*
 * Callback that receives the OTAListData of a tapped OTA list row.
 */
package com.galvovia.jscam.ali.ota.adapter

import com.galvovia.jscam.ali.ota.bean.OTAListData

interface OnOTAItemClickListener {
    fun onItemClick(item: OTAListData)
}
