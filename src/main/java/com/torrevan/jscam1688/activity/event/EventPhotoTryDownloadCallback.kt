/*
 * Handles the result of EventPhotoActivity's downloadEncryptedImg request. A non-null bitmap is
 * saved to TuyaPlayerHelper.filePath under a fresh UUID .jpg name, and a null one is ignored. An
 * error is logged with its code and shown as a toast.
 */
package com.torrevan.jscam1688.activity.event

import android.graphics.Bitmap
import android.util.Log
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.FileUtils
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import java.util.UUID

class EventPhotoTryDownloadCallback(private val activity: EventPhotoActivity) : IThingResultCallback<Bitmap?> {
    override fun onSuccess(result: Bitmap?) {
        result?.let {
            val fileName = UUID.randomUUID().toString() + ".jpg"
            FileUtils.saveImageToGallery(
                activity, it, fileName, TuyaPlayerHelper.filePath
            )
        }
    }

    override fun onError(errorCode: String, errorMessage: String) {
        Log.e("tryDownload", "onError: errorCode = " +                errorCode+",errorMessage = "+errorMessage)
        APPConfig.toastMsg(errorMessage)
    }

}
