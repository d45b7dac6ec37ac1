/*
 * Keeps the context, disposable container, inflater and device iotId. From these it builds a
 * DeviceFunctionAdapterHelper when mAdapterHelper is first accessed.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.template

import android.content.Context
import android.view.LayoutInflater
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_settings.PropTslRsp
import io.reactivex.disposables.CompositeDisposable

class DeviceFunctionDialogHelper(
    private val ctx: Context,
    private val compositeDisposable: CompositeDisposable,
    private val layoutInflater: LayoutInflater,
    private val iotId: String

) {
    /**
     * Created once on first use and then reused, so every row shares the same disposable container
     * and iotId.
     */
    private val mAdapterHelper by lazy {
        DeviceFunctionAdapterHelper(
            ctx,
            compositeDisposable,
            layoutInflater,
            iotId
        )
    }

    fun showSettingDialog(
        parentTitle: String,
        template: PropTslRsp?,
        successRunnable: Runnable
    ) {
    }
}
