/*
 * Collects the Rx subscriptions passed to addSubscription into one CompositeDisposable and clears
 * them in onDestroy, so unfinished async work cannot deliver results to a destroyed activity.
 */
package com.torrevan.jscam1688.activity.v2

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**activity基类，提供异步执行的任务管理
 */
open class RxBaseActivity : AppCompatActivity() {

    private val mCompositeDisposable = CompositeDisposable()

    protected fun addSubscription(disposable: Disposable?) {
        // A null Disposable is ignored.
        disposable?.let { mCompositeDisposable.add(it) }
    }

    private fun onUnSubscribe() {
        // clear() disposes the current subscriptions but keeps the container usable for later
        // adds, whereas dispose() would cancel every later add immediately.
        mCompositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        onUnSubscribe()
    }
}
