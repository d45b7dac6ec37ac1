/*
 * Queries a device's storage card over a connection and stores the reported state as a signed code
 * in cardState, also showing a dialog when the card is abnormal.
 */
package com.galvovia.jscam.brirolin.utils

import android.util.Log
import com.brirolin.core.universal.instructions.StorageInstruction

object DialogUtils  {

     /**
      * Null until a state arrives; 1 normal, 0 absent, -1 abnormal, -2 read-only, -3 formatting,
      * -4 initializing.
      */
     var cardState: Int? = null

    fun checkStorage( deviceId:String) {
        val startTime = System.currentTimeMillis()
        DeviceUtils.connectTG(deviceId) {
            // On a failed connection nothing runs, so cardState keeps its old value.
            if (it.connected()) {
                val storageInstruction = StorageInstruction(it)
                storageInstruction.state {
                    Log.d(
                        "checkStorage",
                        "耗时${System.currentTimeMillis() - startTime}，initEvent: storage state = $it"
                    )
                    // Null data or an unlisted state leaves cardState unchanged.
                    when (it.data?.state) {
                        StorageInstruction.State.NOT_EXIST -> cardState = 0
                        StorageInstruction.State.NORMAL -> cardState = 1
                        StorageInstruction.State.ABNORMAL -> {
                            cardState = -1
                            com.galvovia.jscam.tuya.utils.DialogUtils.showCardAbnormalBrirolinDialog(deviceId)
                        }
                        StorageInstruction.State.READ_ONLY -> cardState = -2
                        StorageInstruction.State.FORMATING -> cardState = -3
                        StorageInstruction.State.INITIALIZING -> cardState = -4
                        else -> {}
                    }
                }
            }
        }
    }

}
