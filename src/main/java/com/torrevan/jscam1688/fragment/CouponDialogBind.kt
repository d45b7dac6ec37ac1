/*
 * Binds the coupon dialog: Glide loads the campaign image, and close and receive buttons are wired
 * to the fragment. Both buttons dismiss the dialog held in the fragment's weak reference, not the
 * one passed to onBind, and then clear that reference. Receive first asks the fragment to claim
 * the coupon template id.
 */
package com.torrevan.jscam1688.fragment

import android.view.View
import com.aliyun.iot.demo.databinding.DialogCouponBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.GlideExt

internal class CouponDialogBind(private val couponActivityImgUrl: String,
                                val fragment: DevicePageFragment,
                                private val couponTemplateId:Int,
                                layoutId: Int) : OnBindView<CustomDialog?>(layoutId) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        if (v == null) return
        if (dialog == null) return

        val bind = DialogCouponBinding.bind(v)
        GlideExt.loadImage(bind.ivCoupon, couponActivityImgUrl)

        bind.ivClose.setOnClickListener {
            // The safe calls mean nothing happens if the reference was already cleared or the
            // dialog was collected.
            fragment.dialogWeakReference?.get()?.dismiss()
            fragment.dialogWeakReference =null
        }
        bind.btnReceive.setOnClickListener {
            fragment.receiveCoupon(couponTemplateId)
            fragment.dialogWeakReference?.get()?.dismiss()
            fragment.dialogWeakReference =null
        }
    }
}
