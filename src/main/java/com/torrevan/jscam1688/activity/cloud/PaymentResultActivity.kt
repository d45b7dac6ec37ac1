/*
 * Shows whether a cloud storage purchase went through. onCreate starts checkOrderState2(), which
 * hides the page behind a waiting dialog and waits 2.5 seconds. It then asks
 * CloudStorageService.orderStatus about the order and switches between the success and failure
 * panels according to the returned status code. Both buttons close every open CloudBuyActivity and
 * PaymentResultActivity, then open either the main screen or the order list for the same iotId.
 */
package com.torrevan.jscam1688.activity.cloud

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityPaymentResultBinding
import com.blankj.utilcode.util.ActivityUtils
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.retrofit.RetrofitInstance2
import com.torrevan.jscam1688.retrofit.api2.CloudStorageService
import com.torrevan.jscam1688.retrofit.api2.rspBody.OrderState2Rsp
import com.galvovia.jscam.app.MainActivity

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class PaymentResultActivity : BaseActivity() {

    companion object {
        /**
         * Both ids travel as extras and are read back lazily by iotId and orderId.
         */
        fun start(context: Context, iotId: String, orderId: String) {
            context.startActivity(Intent(context, PaymentResultActivity::class.java).apply {
                putExtra("iotId", iotId)
                putExtra("orderId", orderId)
            })
        }
    }

    internal val mBinding by lazy { ActivityPaymentResultBinding.inflate(layoutInflater) }
    /**
     * toString() on a null String? turns a missing extra into the text "null".
     */
    val iotId by lazy { (intent.getStringExtra("iotId") as String?).toString() }
    val orderId by lazy { (intent.getStringExtra("orderId") as String?).toString() }


    private fun showFail(reason: String) {
        mBinding.llSucess.visibility = View.GONE
        mBinding.llFail.visibility = View.VISIBLE
        mBinding.tvReason.text = reason
    }

    private fun showFail(@StringRes reason: Int) {
        mBinding.llSucess.visibility = View.GONE
        mBinding.llFail.visibility = View.VISIBLE
        mBinding.tvReason.setText(reason)
    }

    private fun showSuccess() {
        mBinding.llSucess.visibility = View.VISIBLE
        mBinding.llFail.visibility = View.GONE
    }

    private fun checkOrderState2(orderId: String) {
        // The 2500 ms timer delays the first status query. The root view stays INVISIBLE from
        // onSubscribe until the status call succeeds or fails.
        Single.timer(2500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<Long> {
                override fun onSubscribe(d: Disposable) {
                    addSubscription(d)
                    mBinding.root.visibility = View.INVISIBLE
                    WaitDialog.show(R.string.cloud_pay_checking)
                }

                override fun onSuccess(t: Long) {
                    // The status request starts only after the timer fires, and its disposable
                    // goes to addSubscription just as the timer's does.
                    RetrofitInstance2.get().create(CloudStorageService::class.java)
                        .orderStatus(orderId)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<OrderState2Rsp> {
                            override fun onSubscribe(d: Disposable) {
                                addSubscription(d)
                                WaitDialog.show(R.string.cloud_pay_checking)
                            }

                            override fun onSuccess(order: OrderState2Rsp) {
                                mBinding.root.visibility = View.VISIBLE
                                TipDialog.dismiss()
                                // Status codes come in pairs, n and 4000 + n, that share a result.
                                // Codes 2 and 5 and their 400x forms count as paid. Each other
                                // listed pair shows the matching cloud_pay_status_n text, so 4003
                                // shows cloud_pay_status_3. Any unlisted code shows request_error.
                                if (order.isSuccess) {
                                    when (order.data.status) {
                                        //支付成功
                                        2, 5, 4002, 4005 -> {
                                            showSuccess()

                                        }
                                        0, 4000 -> showFail(R.string.cloud_pay_status_0)
                                        1, 4001 -> showFail(R.string.cloud_pay_status_1)
                                        3, 4003 -> showFail(R.string.cloud_pay_status_3)
                                        4, 4004 -> showFail(R.string.cloud_pay_status_4)
                                        6, 4006 -> showFail(R.string.cloud_pay_status_6)
                                        7, 4007 -> showFail(R.string.cloud_pay_status_7)
                                        8, 4008 -> showFail(R.string.cloud_pay_status_8)
                                        9, 4009 -> showFail(R.string.cloud_pay_status_9)
                                        else -> showFail(R.string.request_error)
                                    }
                                } else {
                                    // A response that is not successful shows the most specific
                                    // message available: data.msg first, then msg, then the
                                    // literal "error".
                                    showFail(order.data?.msg ?: order.msg ?: "error")
                                }
                            }

                            override fun onError(e: Throwable) {
                                mBinding.root.visibility = View.VISIBLE
                                TipDialog.dismiss()
                                showFail(R.string.request_error)
                                e.printStackTrace()
                            }
                        })
                }

                // Reached only if the timer itself fails; in that case the status query is never
                // made.
                override fun onError(e: Throwable) {
                    TipDialog.show(e.message ?: "error", WaitDialog.TYPE.ERROR)
                    e.printStackTrace()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initToolbar(R.string.cloud_pay_result)
        checkOrderState2(orderId)
        mBinding.tvMain.setOnClickListener {
            goOuterKill()
            MainActivity.start(mActivity)
            finish()

        }
        mBinding.tvOrderList.setOnClickListener {
            goOuterKill()
            CloudOrderListActivity.start(mActivity, iotId)
            finish()
        }
    }

    /**关闭购买流程的页面*/
    private fun goOuterKill() {
        // finishActivity(Class) finishes every open instance of the class, including this one, so
        // Back from the next screen does not land in the purchase flow.
        ActivityUtils.finishActivity(CloudBuyActivity::class.java)
        ActivityUtils.finishActivity(PaymentResultActivity::class.java)
    }
}
