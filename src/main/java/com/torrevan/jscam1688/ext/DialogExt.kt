/*
 * Gives CustomDialog a default mask color from an ARGB hex string, both as an extension and as a
 * plain function for callers that don't use the receiver form.
 */
package com.torrevan.jscam1688.ext

import android.graphics.Color

import com.kongzue.dialogx.dialogs.CustomDialog

object DialogExt {

    // The screens also call it as DialogExt.setDefaultMask(dialog).
    @JvmName("setDefaultMaskOf") fun setDefaultMask(dialog: CustomDialog): CustomDialog = dialog.setDefaultMask()

    fun CustomDialog.setDefaultMask(): CustomDialog {
        val defaultColor = Color.parseColor("#80000000")
        return setMaskColor(defaultColor)
    }
}
