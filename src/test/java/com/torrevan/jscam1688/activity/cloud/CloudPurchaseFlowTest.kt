/*
 * Drives the cloud storage purchase screens end to end under Robolectric, against the server that
 * BackendRule runs, and checks each step by the intent the previous screen starts and by the
 * requests the server records. setUp readies MMKV, DialogX, the language code and the Retrofit
 * client before any activity is built. The helper next() polls an activity's started-intent queue
 * through backend.waitFor until an intent for the wanted class appears, so each step waits out the
 * asynchronous network answers. The first test walks from plan info through buying, paying, the
 * result screen and the order list. The second starts on an empty order list.
 */
package com.torrevan.jscam1688.activity.cloud

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.page.mine.tripartite_platform.activity.H5Activity
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.backend.BackendRule
import com.kongzue.dialogx.DialogX
import com.tencent.mmkv.MMKV
import com.torrevan.jscam1688.activity.connect.firstRow
import com.torrevan.jscam1688.adapter.OrderListAdapter
import com.torrevan.jscam1688.retrofit.RetrofitInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The legacy cloud storage purchase, started as the tuya cloud service entry starts it (CloudInfoActivity with the
 * device's "iotId"): plan info, the plans on sale, buy the one picked, pay (the payment answers unpaid), result
 * screen; and the order list.
 */
@RunWith(RobolectricTestRunner::class)
class CloudPurchaseFlowTest {
    /**
     * The rule provides the server every request here reaches, and the waitFor polling that all
     * waits use; JUnit sets it up and tears it down around each test.
     */
    @get:Rule val backend = BackendRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        DialogX.init(app)
        MMKVUtils.saveLanguageCode("en") // outside China the screen pays through the PayPal page
        RetrofitInstance.init() // the legacy services' client, now pointed at the backend replacement
    }

    /**
     * nextStartedActivity removes the intent it returns, so an intent for another class is dropped
     * and waitFor tries again; the matching Intent is what the next activity is built from.
     */
    private fun next(activity: android.app.Activity, cls: Class<*>) = backend.waitFor {
        shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == cls.name }
    }

    @Test
    fun buyingAPlanEndsUnpaidOnTheResultScreen() {
        val info = Robolectric.buildActivity(CloudInfoActivity::class.java,
            Intent(app, CloudInfoActivity::class.java).putExtra("iotId", "cam-1")).setup().get()
        // The status text is checked only once the order list request has reached the server.
        backend.waitFor { backend.server.requests.takeIf { "/portal/order/list/cloudstorage" in it } }
        backend.waitFor { info.findViewById<TextView>(R.id.tv_device_status).text.toString().takeIf { it == app.getString(R.string.device_cloud_buy_none) } }

        info.findViewById<View>(R.id.ic_buy).performClick()
        val buyCtl = Robolectric.buildActivity(CloudBuyActivity::class.java, next(info, CloudBuyActivity::class.java)).setup()
        val buy = buyCtl.get()
        // the plans on sale are listed, the first chosen; the user picks the second
        val plans = buy.findViewById<RecyclerView>(R.id.rv_cloud)
        // The plans load asynchronously, so the test polls the adapter until it holds the three
        // plans the server offers.
        backend.waitFor { plans.adapter!!.itemCount.takeIf { it == 3 } }
        // A RecyclerView that was never measured and laid out has no view holders, and
        // findViewHolderForAdapterPosition would return null; a 1080x1920 pass creates at least
        // rows 0 and 1.
        plans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        plans.layout(0, 0, 1080, 1920)
        assertEquals("Monthly", plans.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
        // Position 1 is the second row; the order the server records names plan 2.
        plans.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        buy.findViewById<View>(R.id.tv_pay).performClick()
        val page = next(buy, H5Activity::class.java)
        assertTrue(page.getStringExtra("url")!!.startsWith(backend.server.baseUrl() + "/h5/paypal"))
        assertEquals(listOf(2), backend.server.orderedPlans())

        // Pausing and resuming runs the screen's onResume without ever building the H5Activity;
        // the order stays unpaid, so the next intent is the result screen and the buy screen
        // finishes.
        buyCtl.pause().resume() // back from the PayPal page: the order is checked
        val result = next(buy, PaymentResultActivity::class.java)
        assertEquals("cam-1", result.getStringExtra("iotId"))
        assertTrue(buy.isFinishing)

        val screen = Robolectric.buildActivity(PaymentResultActivity::class.java, result).setup().get()
        // ll_fail turns visible only after the order status arrives, so it is polled before the
        // reason text is read.
        backend.waitFor { screen.findViewById<View>(R.id.ll_fail).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(app.getString(R.string.cloud_pay_status_0), screen.findViewById<TextView>(R.id.tv_reason).text.toString())

        // the order list holds the order, closed: it was never paid
        screen.findViewById<View>(R.id.tv_order_list).performClick()
        val list = Robolectric.buildActivity(CloudOrderListActivity::class.java, next(screen, CloudOrderListActivity::class.java)).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_orders)
        // The wait is on the adapter's data list, which fills when the order list answer arrives.
        backend.waitFor { (rows.adapter as OrderListAdapter).data.takeIf { it.size == 1 } }
        val row = firstRow(rows)
        // The server generates order numbers, so only the prefix is checked.
        assertTrue(row.findViewById<TextView>(R.id.tv_no).text.startsWith("CS1-"))
        assertEquals(app.getString(R.string.cloud_plan_event_resource_year_7), row.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(app.getString(R.string.order_list_status_10), row.findViewById<TextView>(R.id.tv_state).text.toString())
    }

    @Test
    fun orderListWithoutOrdersOffersToBuy() {
        val list = Robolectric.buildActivity(CloudOrderListActivity::class.java,
            Intent(app, CloudOrderListActivity::class.java).putExtra("iotId", "cam-1")).setup().get()
        backend.waitFor { backend.server.requests.takeIf { "/portal/order/list/cloudstorage" in it } }
        // findViewById may give null and isShown is false until the view and all its parents are
        // visible, so the click waits for both.
        backend.waitFor { list.findViewById<View>(R.id.ic_buy)?.takeIf { it.isShown } }.performClick()
        assertEquals("cam-1", next(list, CloudBuyActivity::class.java).getStringExtra("iotId"))
        // The order list finishes itself after starting the buy screen.
        assertTrue(list.isFinishing)
    }
}
