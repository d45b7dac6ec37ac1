/*
 * Lets the user pick a cloud-storage plan for one device and pay for it with Alipay, WeChat Pay or
 * PayPal, then passes the resulting order id to PaymentResultActivity. onCreate loads the
 * published plans into a two-column grid. onResume shows the payment group for the region, and
 * through the radio listeners that also sets payMode. The pay button creates an order on the
 * server: domestic orders go straight to the Alipay SDK or the WeChat API, and the WeChat outcome
 * comes back as an EventBus message, while PayPal opens an approval page in H5Activity and the
 * order is captured on the next onResume. The fields orderId, payMode, goodId and the two flags
 * carry state between these callbacks.
 */
package com.torrevan.jscam1688.activity.cloud

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.JscActivityCloudCheckBinding
import com.aliyun.iot.ilop.page.mine.tripartite_platform.activity.H5Activity
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.adapter.CloudPrice2Adapter
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.event.MessageEvent
import com.torrevan.jscam1688.retrofit.RetrofitInstance2
import com.torrevan.jscam1688.retrofit.api2.CloudStorageService
import com.torrevan.jscam1688.retrofit.api2.reqBody.BuyRequest
import com.torrevan.jscam1688.retrofit.api2.reqBody.CloudBody
import com.torrevan.jscam1688.retrofit.api2.reqBody.PayPalBuyRequest
import com.torrevan.jscam1688.retrofit.api2.rspBody.BuyRsp
import com.torrevan.jscam1688.retrofit.api2.rspBody.ProduceRsp
import com.torrevan.jscam1688.utils.APPConfig
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudBuyActivity : BaseActivity() {
    /**
     * Inflated lazily on first use, which is the setContentView call in onCreate.
     */
    val mBind: JscActivityCloudCheckBinding by lazy {
        JscActivityCloudCheckBinding.inflate(layoutInflater)
    }
    private lateinit var iotId: String
    private lateinit var mTvPay: TextView
    private lateinit var mRvCloud: RecyclerView
    private val mAdapter = CloudPrice2Adapter()
    /**
     * Id of the selected plan, sent with every order request; it stays 0 until the plan list loads
     * with at least one published record.
     */
    var goodId: Int = 0

    // 已打开paypal支付页面标记
    private var isOpenPaypalURL = false
    /**
     * Set by onMessageEvent when WeChat reports cancel or error, and cleared on the next onResume.
     */
    private var fromWechatPay = false

    /**
     * paypal Web REQUEST_CODE_PAYMENT
     */
    private val REQUEST_CODE_PAYMENT = 23456

    /**
     * 支付方式
     * PAY_MODE_ALI
     */
    private val PAY_MODE_ALI = 1
    /**
     * These values are stored in payMode and also sent to the server as the pay type in
     * BuyRequest.
     */
    private val PAY_MODE_WECHAT = 2
    private val PAY_MODE_PAYPAL = 3

    /**
     * Set only by item clicks, not by the initial selection made in getCloudPlan.
     */
    private var price = ""
    var paypalDes = "商品"
    var payMode = PAY_MODE_ALI  //默认支付宝
    /**
     * Holds the id from the last order request: the server order id for Alipay and WeChat, or the
     * PayPal order id, which buyPaypalCloud later sends back.
     */
    var orderId = ""

    /**
     * Listeners are attached in initEvent before onResume runs, so the radio checks made in
     * onResume reach them. EventBus registration is undone in onDestroy, so WeChat results are
     * received only while this activity exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBind.root)
        // Calling toString on the nullable extra turns a missing "iotId" into the text "null".
        iotId = (intent.getStringExtra("iotId") as String?).toString()
        mTvPay = findViewById(R.id.tv_pay)
        mRvCloud = findViewById(R.id.rv_cloud)
        mRvCloud.layoutManager = GridLayoutManager(mActivity, 2)
        mRvCloud.adapter = mAdapter

        initEvent()
        getCloudPlan()

        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initEvent() {
        mBind.icBack.setOnClickListener {
            finish()
        }
        mBind.icBuyList.setOnClickListener {
            CloudOrderListActivity.start(mActivity, iotId)
        }

        // Keeps a single selection by walking every row: a selected row other than the clicked one
        // is cleared, and the clicked row is selected only if it was not already, so clicking the
        // selected row changes nothing. For rows [A selected, B] and a click on position 1, A is
        // cleared and B becomes selected, with its id and price copied.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var i = 0
            for (dto in mAdapter.data) {
                if (dto?.selected == true && position != i) {
                    dto.selected = false
                    mAdapter.notifyItemChanged(i)
                } else if (dto.selected == false && position == i) {
                    dto.selected = true
                    goodId = dto.id
                    price = dto.price
                    mAdapter.notifyItemChanged(i)
                }
                i++
            }
        }


        // Only changes payMode in China mode; a checked id other than Alipay or WeChat leaves
        // payMode as it was.
        mBind.rgDomestic.setOnCheckedChangeListener { group, checkedId ->
            if (APPConfig.isChina()) {
                if (checkedId == mBind.rbAliPay.id) {
                    payMode = PAY_MODE_ALI
                } else if (checkedId == mBind.rbWechatPay.id) {
                    payMode = PAY_MODE_WECHAT
                }
            }
            Log.d(TAG, "initEvent: rgDomestic payMode = $payMode")
        }

        // In non-China mode PayPal is the only mode this listener can set.
        mBind.rgInternational.setOnCheckedChangeListener { group, checkedId ->
            if (!APPConfig.isChina()) {
                if (checkedId == mBind.rbPaypal.id) {
                    payMode = PAY_MODE_PAYPAL
                }
            }
            Log.d(TAG, "initEvent: rgInternational payMode = $payMode")
        }

        // Alipay and WeChat share one order endpoint; any other payMode, which the listeners can
        // only set to PayPal, goes through the PayPal order endpoint.
        mTvPay.setOnClickListener {
            if (payMode == PAY_MODE_ALI || payMode == PAY_MODE_WECHAT) {
                requestDomesticOrder()
            } else {
                //paypal 购买
                requestInternationalOrder()
            }
        }
    }

    /**
     * 打开paypal Web支付页面
     */
    private fun goPayPalWeb(url: String) {
        // The flag set after startActivity makes the next onResume, when the user comes back from
        // H5Activity, capture the PayPal order. The "startCode" value is only passed in the
        // bundle, because startActivity is used and no result is read back here.
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putInt("startCode", REQUEST_CODE_PAYMENT)
        val intent = Intent(this, H5Activity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        isOpenPaypalURL = true
    }

    /**
     * Runs on first show and whenever the user returns from a payment screen. Changing a radio
     * check fires the group listeners from initEvent, so payMode becomes WeChat in China mode and
     * PayPal elsewhere. Both China branches select WeChat, and the fromWechatPay branch also
     * clears that flag.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: isChina = ${APPConfig.isChina()}, fromWechatPay = $fromWechatPay")
        if (APPConfig.isChina()) {
            mBind.rgDomestic.visibility = View.VISIBLE
            mBind.rgInternational.visibility = View.GONE
            // 设置RadioButton的启用状态
            mBind.rbAliPay.isEnabled = true
            mBind.rbWechatPay.isEnabled = true
            mBind.rbPaypal.isEnabled = false
            if (fromWechatPay) {
                mBind.rbAliPay.isChecked = false
                mBind.rbWechatPay.isChecked = true
                mBind.rbPaypal.isChecked = false
                fromWechatPay = false
            } else {
                mBind.rbAliPay.isChecked = false
                mBind.rbWechatPay.isChecked = true
                mBind.rbPaypal.isChecked = false
            }
        } else {
            mBind.rgDomestic.visibility = View.GONE
            mBind.rgInternational.visibility = View.VISIBLE
            mBind.rbAliPay.isEnabled = false
            mBind.rbWechatPay.isEnabled = false
            mBind.rbPaypal.isEnabled = true
            mBind.rbAliPay.isChecked = false
            mBind.rbWechatPay.isChecked = false
            mBind.rbPaypal.isChecked = true
        }
        Log.d(TAG, "onResume: payMode = $payMode")
        // Only a return after goPayPalWeb with PayPal still selected captures the order. The flag
        // is cleared first so that a later resume does not capture it again.
        if (isOpenPaypalURL && payMode == PAY_MODE_PAYPAL) {
            isOpenPaypalURL = false
            buyPaypalCloud()
        }
    }

    //从服务器获取云存储套餐
    private fun getCloudPlan() {
        // Requests the plans for this device on the IO scheduler and handles the reply on the main
        // thread, with the Disposable handed to addSubscription. A reply with isSuccess false
        // leaves the grid unchanged and shows nothing, while a network or parsing error shows its
        // message as a toast.
        val service = RetrofitInstance2.get().create(CloudStorageService::class.java)
        service.productList(CloudBody(iotId, CloudBody.PageConditionDTO()))
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<ProduceRsp?> {
                override fun onSubscribe(d: Disposable) {
                    addSubscription(d);
                }

                override fun onSuccess(t: ProduceRsp) {
                    if (!t.isSuccess) {
                        return;
                    }
                    //只保留 publishStatus 为 1 的商品
                    val list = ArrayList<ProduceRsp.DataDTO.RecordsDTO>()
                    val records = t.data?.records
                    if (records != null) {
                        for (record in records) {
                            if (record.publishStatus == 1) {
                                list.add(record)
                            }
                        }
                    }
                    // The first published plan is pre-selected and its id becomes goodId, so
                    // paying without a click buys that plan; price is not set here. If no plan is
                    // published, goodId keeps its earlier value.
                    if (list.size > 0) {
                        list[0].selected = true
                        goodId = list[0].id
                    }
                    mAdapter.setNewData(list)
                }

                override fun onError(e: Throwable) {
                    Toast.makeText(this@CloudBuyActivity, e.message, Toast.LENGTH_SHORT).show();
                }
            });
    }

    //国内下单
    private fun requestDomesticOrder() {
        // Sends the device, "me", goodId and payMode to orderBuy. The reply carries either an
        // Alipay order string or the WeChat prepay fields. Errors are only printed, and a reply
        // with isSuccess false returns without a message.
        val service = RetrofitInstance2.get().create(CloudStorageService::class.java)
        service.orderBuy(BuyRequest(iotId, "me", goodId, payMode))
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<BuyRsp?> {
                override fun onSubscribe(d: Disposable) {
                    addSubscription(d);
                }

                override fun onSuccess(t: BuyRsp) {
                    if (!t.isSuccess) {
                        return
                    }
                    if (t.data == null) {
                        APPConfig.toastMsg(R.string.request_error)
                        return
                    }
                    // Stored before paying because the WeChat result arrives later through
                    // onMessageEvent, which needs this id for checkOrderState.
                    orderId = t.data!!.orderId
                    if (payMode == PAY_MODE_ALI) {
                        requestALiPayment(t.data!!.orderId, t.data!!.orderStr)
                    } else if (payMode == PAY_MODE_WECHAT) {
                        val prepayId = t.data!!.prepayid
                        val nonceStr = t.data!!.noncestr
                        val timeStamp = t.data!!.timestamp
                        val sign = t.data!!.paySign
                        requestWeChatPayment(prepayId, nonceStr, timeStamp, sign)
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }

    fun requestWeChatPayment(
            prepayId: String,
            nonceStr: String,
            timeStamp: String,
            sign: String,
    ) {
        // Builds a PayReq from the fields signed by the server plus the app and partner ids from
        // the companion, with packageValue fixed to "Sign=WXPay". sendReq only hands the request
        // to WeChat; the outcome comes back as a MessageEvent.
        val api: IWXAPI = WXAPIFactory.createWXAPI(this, WXPAY_APPID)
        // 将该app注册到微信
        api.registerApp(WXPAY_APPID)
        val req = PayReq()
        req.appId = WXPAY_APPID
        req.partnerId = WXPAY_PARTNERID
        req.prepayId = prepayId
        req.packageValue = "Sign=WXPay"
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign
        Log.d(TAG, "requestWeChatPayment: ")
        api.sendReq(req)
    }

    // This method will be called when a MessageEvent is posted (in the UI thread)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // "WECHAT_PAYMENT_OK" moves on to the result page with the stored orderId. Cancel or error
        // only sets fromWechatPay for the next onResume, and any other message is ignored.
        Log.d(TAG, "onMessageEvent: message = ${event.message}")
        if (event.message == "WECHAT_PAYMENT_OK") {
            checkOrderState(orderId)
        } else if (event.message == "WECHAT_PAYMENT_CANCEL" || event.message == "WECHAT_PAYMENT_ERROR") {
            fromWechatPay = true
        }
    }

    fun requestALiPayment(orderId: String, orderInfo: String) {
        // payV2 blocks until the Alipay flow ends, so it runs inside Single.create on the IO
        // scheduler and the result map is handled on the main thread. Only a resultStatus of
        // "9000" leads to checkOrderState; any other status shows the "memo" value with "。"
        // removed, or an empty toast when memo is absent.
        Single.create(SingleOnSubscribe<Map<String, String>?> { emitter ->
            val alipay = PayTask(mActivity)
            emitter.onSuccess(alipay.payV2(orderInfo, true))
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Map<String, String>?> {
                override fun onSubscribe(d: Disposable) {
                    addSubscription(d);
                }

                override fun onSuccess(map: Map<String, String>) {
                    val resultStatus = map["resultStatus"]
                    if(resultStatus == "9000") {
                        checkOrderState(orderId)
                    }else{
                        Toast.makeText(mActivity, map["memo"].orEmpty().replace("。", ""), Toast.LENGTH_SHORT).show();
                    }
                }

                override fun onError(e: Throwable) {
                    Log.w("payDebug", "onError requestPayment")
                    e.printStackTrace()
                }
            })
    }

    //国外下单
    private fun requestInternationalOrder() {
        // A wait dialog is shown when the subscription starts and dismissed on both success and
        // error. On success the PayPal order id replaces orderId and the approveUrl is opened
        // through goPayPalWeb.
        val service = RetrofitInstance2.get().create(CloudStorageService::class.java)
        service.createPayPal(BuyRequest(iotId, "me", goodId, payMode))
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<BuyRsp?> {
                override fun onSubscribe(d: Disposable) {
                    addSubscription(d);

                    WaitDialog.show(R.string.app_loading)
                }

                override fun onSuccess(t: BuyRsp) {
                    WaitDialog.dismiss()
                    if (!t.isSuccess) {
                        return
                    }
                    if (t.data == null) {
                        APPConfig.toastMsg(R.string.request_error)
                        return
                    }
                    orderId = t.data!!.paypalOrderId
                    goPayPalWeb(t.data!!.approveUrl)
                }

                override fun onError(e: Throwable) {
                    WaitDialog.dismiss()
                    e.printStackTrace()
                }
            })
    }

    /**
     * Sends the stored PayPal order id back to the server after the user returns from the approval
     * page. The order id in this reply, not the PayPal one, goes to checkOrderState, and a missing
     * or empty id shows the request_error toast.
     */
    private fun buyPaypalCloud() {
        val service = RetrofitInstance2.get().create(CloudStorageService::class.java)

        service.buyPayPalCloud(PayPalBuyRequest(orderId))
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<BuyRsp?> {
                override fun onSubscribe(d: Disposable) {
                    addSubscription(d);

                    WaitDialog.show("")
                }

                override fun onSuccess(t: BuyRsp) {
                    WaitDialog.dismiss()

                    if (!t.isSuccess) {
                        return
                    }
                    if (t.data == null || TextUtils.isEmpty(t.data!!.orderId)) {
                        APPConfig.toastMsg(R.string.request_error)
                        return
                    }
                    checkOrderState(t.data!!.orderId)
                }

                override fun onError(e: Throwable) {
                    WaitDialog.dismiss()
                    e.printStackTrace()
                }
            })
    }

    /**
     * Opens PaymentResultActivity for this device and order, then finishes, so pressing back does
     * not return to the purchase screen.
     */
    private fun checkOrderState(orderId: String) {
        PaymentResultActivity.start(mActivity, iotId, orderId)
        finish()
    }

    companion object {
        private const val TAG = "CloudBuyActivity"
        private const val WXPAY_APPID = "YOUR_WECHAT_APP_ID"
        private const val WXPAY_PARTNERID = "YOUR_WECHAT_PARTNER_ID"

        /**
         *
         * @param iotId 设备的iotId
         */
        @JvmStatic
        fun start(context: Context, iotId: String) {
            // Builds the explicit intent with the "iotId" extra that onCreate reads.
            val intent = Intent(context, CloudBuyActivity::class.java)
            intent.putExtra(
                "iotId",
                iotId
            )
            context.startActivity(intent)
        }
    }

}
