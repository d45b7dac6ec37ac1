/*
 * Lists the cloud-storage orders of one device in a RecyclerView with pull-to-refresh. getData
 * runs once at creation and again on each refresh gesture. It fetches orders through
 * PaymentService on the io scheduler, shows the refresh spinner for the length of the request, and
 * hands the result to OrderListAdapter. The adapter's empty view offers a button into
 * CloudBuyActivity.
 */
package com.torrevan.jscam1688.activity.cloud

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityCloudOrderListBinding
import com.aliyun.iot.demo.databinding.LayoutOrderEmptyBinding
import com.torrevan.jscam1688.adapter.OrderListAdapter
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.entity.StorageOrderJSList
import com.torrevan.jscam1688.retrofit.PaymentService
import com.torrevan.jscam1688.retrofit.RetrofitInstance2
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CloudOrderListActivity : BaseActivity() {
    lateinit var mBinding: ActivityCloudOrderListBinding
    lateinit var mEmptyBinding: LayoutOrderEmptyBinding
    /**
     * Read lazily from the "iotId" extra; toString makes the value non-null even if the extra is
     * absent.
     */
    val iotId: String by lazy { (intent.getStringExtra("iotId") as String?).toString() }
    val mAdapter: OrderListAdapter by lazy {
        OrderListAdapter()
    }

    companion object {
        fun start(context: Context, iotId: String) {
            val intent = Intent(context, CloudOrderListActivity::class.java)
            intent.putExtra("iotId", iotId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCloudOrderListBinding.inflate(layoutInflater)
        // The empty-state layout is inflated without a parent so it can be handed to the adapter
        // as its empty view.
        mEmptyBinding = LayoutOrderEmptyBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mBinding.rvOrders.layoutManager = LinearLayoutManager(mActivity)
        mBinding.rvOrders.adapter = mAdapter
        mAdapter.setEmptyView(mEmptyBinding.root)
        // After opening the purchase screen, finish removes this list from the back stack.
        mEmptyBinding.icBuy.setOnClickListener {
            CloudBuyActivity.start(mActivity, iotId)
            finish()
        }
        // A pull gesture calls getData again, which clears the spinner when the request ends.
        mBinding.srlOrders.setOnRefreshListener { getData() }
        initToolbar(R.string.jsc_cloud_order_list)
        getData()
    }

    fun getData() {
        RetrofitInstance2.get().create(PaymentService::class.java)
            .queryOrderList(iotId, "0", "100")
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<StorageOrderJSList> {
                override fun onSubscribe(d: Disposable) {
                    // The spinner is switched on at subscription, which also covers the first load
                    // started from onCreate.
                    mBinding.srlOrders.isRefreshing = true
                    addSubscription(d)

                }

                override fun onSuccess(t: StorageOrderJSList) {
                    mBinding.srlOrders.isRefreshing = false
                    // The spinner is stopped before this early return, so a null list hides it but
                    // keeps the adapter's previous data.
                    val orderList = t.data?.orderList ?: return
                    // setNewData replaces the whole list rather than appending to it.
                    mAdapter.setNewData(orderList)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // Errors are printed and the spinner is stopped, so the user can pull to
                    // retry.
                    mBinding.srlOrders.isRefreshing = false
                }
            })
    }
}
