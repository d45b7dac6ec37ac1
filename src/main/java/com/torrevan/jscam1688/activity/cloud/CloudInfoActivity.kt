/*
 * Shows one device's cloud-storage plan. onCreate picks Chinese or English banner images by
 * APPConfig.isChina, wires the back, buy and order-list buttons, and hides the device section when
 * iotId is empty. Each onResume with a non-empty iotId fetches the order list through
 * PaymentService on the io scheduler. The last order's plan name and end time are then shown on
 * the main thread.
 */
package com.torrevan.jscam1688.activity.cloud

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityCloudInfoBinding
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.entity.StorageOrderJSList
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.retrofit.PaymentService
import com.torrevan.jscam1688.retrofit.RetrofitInstance2
import com.torrevan.jscam1688.utils.APPConfig
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CloudInfoActivity : BaseActivity() {
    companion object {
        private const val TAG = "CloudInfoActivity"
        /**
         * Passes the device id under the "iotId" extra key, which onCreate reads back with the
         * same key.
         */
        fun start(context: Context, iotId: String) {
            val intent = Intent(context, CloudInfoActivity::class.java)
            intent.putExtra("iotId", iotId)
            context.startActivity(intent)
        }
    }

    /**
     * The binding is inflated lazily on first access, so setContentView in onCreate is what
     * creates it.
     */
    val mBind: ActivityCloudInfoBinding by lazy { ActivityCloudInfoBinding.inflate(layoutInflater) }
    private lateinit var iotId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        // Calling toString on the nullable extra always yields a non-null String, so this lateinit
        // field is set before onResume reads it.
        iotId = (intent.getStringExtra("iotId") as String?).toString()
        if (APPConfig.isChina()) {
            GlideExt.loadImage(mBind.icCloudSmart, R.drawable.ic_cloud_smart)
            GlideExt.loadImage(mBind.icCloudScene, R.drawable.ic_cloud_scene)
        } else {
            GlideExt.loadImage(mBind.icCloudSmart, R.drawable.ic_cloud_smart_en)
            GlideExt.loadImage(mBind.icCloudScene, R.drawable.ic_cloud_scene_en)
        }
        mBind.icBack.setOnClickListener { finish() }
        mBind.icBuy.setOnClickListener {
            // The buy and order-list screens get the same iotId, which they need to query or
            // purchase for this device.
            CloudBuyActivity.start(mActivity, iotId)
        }
        mBind.icBuyList.setOnClickListener {
            CloudOrderListActivity.start(mActivity, iotId)
        }
        // Without a device id there is nothing to buy or list. The order-list button uses
        // INVISIBLE, so it keeps its layout space, while the others use GONE.
        if (TextUtils.isEmpty(iotId)) {
            mBind.layDevice.visibility = View.GONE
            mBind.icBuy.visibility = View.GONE
            mBind.icBuyList.visibility = View.INVISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, not only at creation, so the status is reloaded each
        // time the screen returns to the foreground, for example after the purchase screen closes.
        if (!TextUtils.isEmpty(iotId)) {
            queryDeviceInfo()
            getOrderData()
        }
    }

    private fun queryDeviceInfo() {

    }

    private fun getOrderData() {
        RetrofitInstance2.get().create(PaymentService::class.java)
            .queryOrderList(iotId, "0", "100")
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<StorageOrderJSList> {
                override fun onSubscribe(d: Disposable) {
                    addSubscription(d)

                }

                override fun onSuccess(t: StorageOrderJSList) {
                    runOnUiThread {
                        // A null or empty order list shows the "none bought" text and hides the
                        // end-time line.
                        if (t.data?.orderList == null || t.data?.orderList?.size == 0) {
                            mBind.tvDeviceStatus.setText(R.string.device_cloud_buy_none)
                            mBind.tvDeviceTime.visibility = View.GONE
                        } else {
                            val orderList = t.data.orderList
                            // Only the final element of the list is displayed; the elvis return
                            // covers a null list.
                            val dto = orderList?.last() ?: return@runOnUiThread
                            // Each known specification string maps to one plan label; for example,
                            // "eventResource_30" shows cloud_plan_event_resource_30. An unmatched
                            // value leaves the status text unchanged.
                            if ("eventResource_7" == dto.specification) {
                                mBind.tvDeviceStatus.setText(R.string.cloud_plan_event_resource_7)
                            } else if ("eventResource_30" == dto.specification) {
                                mBind.tvDeviceStatus.setText(R.string.cloud_plan_event_resource_30)
                            } else if ("eventResource_7_year" == dto.specification) {
                                mBind.tvDeviceStatus.setText(R.string.cloud_plan_event_resource_year_7)
                            } else if ("eventResource_30_year" == dto.specification) {
                                mBind.tvDeviceStatus.setText(R.string.cloud_plan_event_resource_year_30)
                            }
                            mBind.tvDeviceTime.visibility = View.VISIBLE
                            // The end-time label resource is followed directly by the raw endTime
                            // value, with no formatting.
                            mBind.tvDeviceTime.text =
                                (this@CloudInfoActivity.getString(R.string.device_cloud_buy_endTime) + dto.endTime)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Failures are only printed, so the status and time views keep whatever they
                    // showed before.
                    e.printStackTrace()
                }
            })
    }
}
