/*
 * Receives the decrypted bitmap from ThingIPCSdk's downloadEncryptedImg and saves it under
 * TuyaPlayerHelper.filePath with a random .jpg name. It then records that path on
 * EventPhotoAiActivity for its AI button; errors are logged and shown as a toast.
 */
package com.torrevan.jscam1688.activity.event

import android.graphics.Bitmap
import android.util.Log
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.FileUtils
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import java.util.UUID

class EventPhotoAiTryDownloadCallback(private val activity: EventPhotoAiActivity) : IThingResultCallback<Bitmap?> {
    override fun onSuccess(result: Bitmap?) {
        result?.let {
            // A random UUID name keeps repeated downloads from overwriting one another.
            val fileName = UUID.randomUUID().toString() + ".jpg"
            FileUtils.saveImageToGallery(
                activity, it, fileName, TuyaPlayerHelper.filePath
            )
            activity.imageLocalUrl = TuyaPlayerHelper.filePath + fileName
        }
    }

    override fun onError(errorCode: String, errorMessage: String) {
        Log.e("tryDownload", "onError: errorCode = " +                errorCode+",errorMessage = "+errorMessage)
        APPConfig.toastMsg(errorMessage)
    }

}
