package com.brirolin.core.trouble.shooting.entry

import com.blankj.utilcode.util.ToastUtils

/** Short toasts of the console. */
internal object T {
    fun show(message: String) {
        ToastUtils.showShort(message)
    }
}
