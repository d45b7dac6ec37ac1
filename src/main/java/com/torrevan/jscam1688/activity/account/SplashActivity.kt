/*
 * Reads the push extras from its intent and derives one flag per source from whether that source's
 * device id is non-empty. It then lets SplashUtils choose the route. It listens on the EventBus
 * from onCreate to onDestroy. The event handler picks login or home from the saved access token
 * and finishes, so the splash leaves the back stack. Both start helpers open it in a new task; the
 * second also carries a brirolin event's fields.
 */
package com.torrevan.jscam1688.activity.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.aliyun.iot.demo.databinding.StartActivityBinding
import com.galvovia.JSBase.entity.MessageEvent
import com.galvovia.jscam.SplashUtils
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.account.JsLoginActivity
import com.galvovia.jscam.app.utils.MMKVUtils
import com.torrevan.jscam1688.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launcher: hands its push extras (OPPO's devId/timestamp, the brirolin event of a Xiaomi click) to
 * SplashUtils, which picks the next screen. When the splash ad is shown this screen stays until the ad
 * screen posts 10002 (closed) or 10003 (failed), then goes home (token saved) or to login.
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(StartActivityBinding.inflate(layoutInflater).root)
        // Registered before SplashUtils runs, so an event posted by the screen it opens is
        // received.
        EventBus.getDefault().register(this)
        // A missing extra is null; isNullOrEmpty treats null and "" alike, so the flag is false
        // for both.
        val devId = intent.getStringExtra("devId")
        val devIdBrirolin = intent.getStringExtra("devIdBrirolin")
        // startTimeBrirolin is 0 when the extra is absent.
        SplashUtils.startSomeNextActivity(
            this, !devId.isNullOrEmpty(), !devIdBrirolin.isNullOrEmpty(), devId, devIdBrirolin,
            intent.getStringExtra("timestamp"), intent.getLongExtra("startTimeBrirolin", 0L),
            intent.getStringExtra("picUrlBrirolin"), intent.getStringExtra("titleBrirolin"),
            intent.getStringExtra("tagBrirolin")
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Other message ids are ignored here.
        if (event.msgId != 10002 && event.msgId != 10003) return
        // A missing login record and an empty token both lead to login.
        if (MMKVUtils.loadLoginData()?.js_accessToken.isNullOrEmpty()) {
            JsLoginActivity.start(this)
        } else {
            MainActivity.start(this)
        }
        // Finished after either choice, so pressing back does not return to the splash.
        finish()
    }

    override fun onDestroy() {
        // Pairs with the register in onCreate; EventBus would otherwise keep referencing this
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SplashActivity::class.java)
            // NEW_TASK lets callers start it from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Writes the same keys onCreate reads. devId is stored as devIdBrirolin, so the other push
         * flag stays false.
         */
        fun start(context: Context, devId: String?, startTime: Long, picUrl: String?, title: String?, tag: String?) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("devIdBrirolin", devId)
            intent.putExtra("startTimeBrirolin", startTime)
            intent.putExtra("picUrlBrirolin", picUrl)
            intent.putExtra("titleBrirolin", title)
            intent.putExtra("tagBrirolin", tag)
            context.startActivity(intent)
        }
    }
}
