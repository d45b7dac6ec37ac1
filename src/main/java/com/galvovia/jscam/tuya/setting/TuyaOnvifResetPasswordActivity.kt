/*
 * Lets the user set or change a device password through data points. On a first reset the
 * current-password field is hidden, and Confirm is enabled only once the needed fields hold text.
 * On Confirm it publishes a JSON object with the old and new passwords to data point "237", then
 * shows a wait dialog with an 8-second timeout held in mHandler. The timeout is parked in onPause
 * and re-armed in onResume. Any data-point update from the DPSettingUtils listener dismisses the
 * dialog and cancels the timeout, and a "237" reply with res "ok" or "failed" then decides the
 * toast and whether the screen closes.
 */
package com.galvovia.jscam.tuya.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityTuyaOnvifResetPasswordBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.utils.APPConfig
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils

import org.json.JSONObject

class TuyaOnvifResetPasswordActivity : BasicSettingActivity() {
    companion object {
        private const val TAG = "TuyaOnvifResetPasswordActivity"
        private const val WAITDIALOG_TIMEOUT = 1

        /**
         * Starts this screen for devId. isFirstReset selects set-password mode, in which the
         * current-password row is hidden and a fixed default is sent as the old password.
         */
        @JvmStatic
        fun start(context: Context, devId: String, isFirstReset: Boolean) {
            val intent = Intent(context, TuyaOnvifResetPasswordActivity::class.java)
            intent.putExtra("devId", devId)
            intent.putExtra("isFirstReset", isFirstReset)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later view
     * reference uses that same binding.
     */
    private val mBind: ActivityTuyaOnvifResetPasswordBinding by lazy {
        ActivityTuyaOnvifResetPasswordBinding.inflate(layoutInflater)
    }

    /**
     * Read lazily from the launch intent. A missing extra gives false, which is change-password
     * mode.
     */
    private val isFirstReset: Boolean by lazy {
        intent.getBooleanExtra("isFirstReset", false)
    }

    /**
     * Replaced by a main-looper handler in initHandler. onCreate runs that before any timeout can
     * be queued, because timeouts are only scheduled from resetPassword or onResume.
     */
    private var mHandler: Handler = Handler()
    /**
     * True when onPause removed a still-queued timeout, so onResume can schedule it again.
     */
    private var mTimeoutPending = false
    /**
     * Limits toasts to one per request. resetPassword clears it and handleDpUpdate sets it before
     * toasting, so repeated "237" updates for the same request do not toast again.
     */
    private var haveToast: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // Extra status-bar padding is only added on API level 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }
        initView()
        initHandler()
        initEvent()

        // Registered after initHandler so that a reply can already cancel the handler's timeout.
        // onDestroy unregisters it.
        DPSettingUtils.listenDPALllUpdate(
            devId,
            this,
            object : DPSettingUtils.DPCallback {
                override fun callback(obj: Any) {
                    handleDpUpdate(obj.toString())
                }
            })
    }

    override fun onResume() {
        super.onResume()
        if (mTimeoutPending) {
            mTimeoutPending = false
            // A re-armed timeout gets a full 8 seconds, not the time left at pause. For example,
            // if the app is paused 5 s into the wait, the dialog can stay up about 8 more seconds
            // after resume.
            mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 1000 * 8)
        }
    }

    override fun onPause() {
        super.onPause()
        // Recorded before removing, because hasMessages would return false after removeMessages.
        mTimeoutPending = mHandler.hasMessages(WAITDIALOG_TIMEOUT)
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        DPSettingUtils.unRegisterListener()
    }

    /**
     * Every update dismisses the dialog, even one without "237". The value of "237" is itself a
     * JSON string and is parsed a second time, for example {"res":"failed","errcode":1}. A missing
     * "res", or a missing "errcode" on failure, makes getString or getInt throw JSONException.
     */
    private fun handleDpUpdate(mapString: String) {
        WaitDialog.dismiss()
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        val map = JSONObject(mapString)
        if (map.has("237")) {
            val innerJsonStr = map.getString("237")
            Log.d(TAG, "handleDpUpdate: innerJsonStr = $innerJsonStr")

            val innerJsonObj = JSONObject(innerJsonStr)
            val res = innerJsonObj.getString("res")
            when (res) {
                "ok" -> {
                    // On a first reset, success also publishes true to data point "234" before the
                    // screen closes.
                    if (isFirstReset) {
                        DPSettingUtils.publishDps(devId, "234", true)
                    }
                    if (!haveToast) {
                        haveToast = true
                        APPConfig.toastMsg(R.string.onvif_reset_pwd_success)
                    }
                    // Only the "ok" case closes the screen. On "failed" it stays open so the user
                    // can edit the fields and retry.
                    finish()
                }
                "failed" -> {
                    val errCode = innerJsonObj.getInt("errcode")
                    // errcode 1 toasts the current-password error and 2 the new-password error.
                    // Any other code, or any other res value, only gets the dialog dismissal
                    // above.
                    when (errCode) {
                        1 -> {
                            if (!haveToast) {
                                haveToast = true
                                APPConfig.toastMsg(R.string.onvif_reset_current_pwd_error)
                            }
                        }
                        2 -> {
                            if (!haveToast) {
                                haveToast = true
                                APPConfig.toastMsg(R.string.onvif_reset_new_pwd_error)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initHandler() {
        val mainLooper: Looper = Looper.getMainLooper()
        // Bound to the main looper so handleMessage runs on the UI thread, where the dialog is
        // dismissed.
        mHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // The timeout only closes the dialog and shows no toast. A later reply to the
                    // same request is still handled by handleDpUpdate.
                    WAITDIALOG_TIMEOUT -> {
                        Log.d(TAG, "handleMessage: WAITDIALOG_TIMEOUT")
                        WaitDialog.dismiss()
                        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
                    }
                }
            }
        }
    }

    private fun initView() {
        // On a first reset, the current-password label and row are hidden and the set-password
        // title is used. Otherwise they are shown with the change-password title.
        if (isFirstReset) {
            mBind.tvCurrentPwd.visibility = View.GONE
            mBind.llCurrentPwd.visibility = View.GONE
            mBind.actionBar.tvTitle.text =
                getString(com.example.tuyauilib.R.string.thing_set_password)
        } else {
            mBind.tvCurrentPwd.visibility = View.VISIBLE
            mBind.llCurrentPwd.visibility = View.VISIBLE
            mBind.actionBar.tvTitle.text =
                getString(com.example.tuyauilib.R.string.ipc_settings_onvif_change_pwd)
        }
        // Both fields start masked with the closed-eye icon. This matches the toggles, which test
        // for PasswordTransformationMethod to decide which way to switch.
        mBind.etCurrentPwd.transformationMethod =
            PasswordTransformationMethod.getInstance()
        mBind.ivEyeCurrentPwd.setImageResource(R.drawable.ic_eye_close)
        mBind.etNewPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        mBind.ivEyeNewPwd.setImageResource(R.drawable.ic_eye_close)
    }

    private fun initEvent() {
        mBind.etCurrentPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The clear icon's visibility doubles as the "field has text" flag that both watchers
            // read when enabling Confirm. This watcher requires text in both fields.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    mBind.ivClearTextCurrentPwd.visibility = View.GONE
                } else {
                    mBind.ivClearTextCurrentPwd.visibility = View.VISIBLE
                }
                mBind.btnConfirm.isEnabled = (
                        mBind.ivClearTextCurrentPwd.visibility == View.VISIBLE
                                && mBind.ivClearTextNewPwd.visibility == View.VISIBLE
                        )
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mBind.etNewPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    mBind.ivClearTextNewPwd.visibility = View.GONE
                } else {
                    mBind.ivClearTextNewPwd.visibility = View.VISIBLE
                }

                // On a first reset the current-password field is hidden, so only the new password
                // decides whether Confirm is enabled.
                if (isFirstReset) {
                    mBind.btnConfirm.isEnabled = (
                            mBind.ivClearTextNewPwd.visibility == View.VISIBLE
                            )
                } else {
                    mBind.btnConfirm.isEnabled = (
                            mBind.ivClearTextCurrentPwd.visibility == View.VISIBLE
                                    && mBind.ivClearTextNewPwd.visibility == View.VISIBLE
                            )
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // setText("") fires the watcher, which hides the clear icon and re-evaluates Confirm.
        mBind.ivClearTextCurrentPwd.setOnClickListener {
            mBind.etCurrentPwd.setText("")
        }
        mBind.ivClearTextNewPwd.setOnClickListener {
            mBind.etNewPwd.setText("")
        }

        mBind.ivEyeCurrentPwd.setOnClickListener {
            handleCurrentPwdVisibility()
        }
        mBind.ivEyeNewPwd.setOnClickListener {
            handleNewPwdVisibility()
        }

        mBind.btnConfirm.setOnClickListener {
            // Length is counted in UTF-16 chars, and 1 to 32 proceeds. For example, 33 chars shows
            // the placeholder toast instead.
            if (mBind.etNewPwd.text.toString().length in 1..32) {
                resetPassword()
            } else {
                APPConfig.toastMsg(R.string.onvif_password_placeholder)
            }
        }
    }

    /**
     * Toggles masking by swapping the transformation method, which can move the cursor, so the
     * saved selectionStart is restored. Focus and the soft keyboard are then requested so typing
     * can continue.
     */
    private fun handleCurrentPwdVisibility() {
        val cursorPositionCurrentPwd = mBind.etCurrentPwd.selectionStart
        if (mBind.etCurrentPwd.transformationMethod is PasswordTransformationMethod) {
            // set as visible
            mBind.etCurrentPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            mBind.ivEyeCurrentPwd.setImageResource(R.drawable.ic_eye_open)
        } else {
            // set as invisible
            mBind.etCurrentPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            mBind.ivEyeCurrentPwd.setImageResource(R.drawable.ic_eye_close)
        }
        mBind.etCurrentPwd.setSelection(cursorPositionCurrentPwd)
        mBind.etCurrentPwd.requestFocus()
        val inputMethodManager =
            mBind.etCurrentPwd.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(mBind.etCurrentPwd, 0)
        }
    }

    /**
     * Same toggle as handleCurrentPwdVisibility, applied to the new-password field and its eye
     * icon.
     */
    private fun handleNewPwdVisibility() {
        val cursorPositionNewPwd = mBind.etNewPwd.selectionStart
        if (mBind.etNewPwd.transformationMethod is PasswordTransformationMethod) {
            // set as visible
            mBind.etNewPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            mBind.ivEyeNewPwd.setImageResource(R.drawable.ic_eye_open)
        } else {
            // set as invisible
            mBind.etNewPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            mBind.ivEyeNewPwd.setImageResource(R.drawable.ic_eye_close)
        }
        mBind.etNewPwd.setSelection(cursorPositionNewPwd)
        mBind.etNewPwd.requestFocus()
        val inputMethodManager =
            mBind.etNewPwd.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(mBind.etNewPwd, 0)
        }
    }

    /**
     * Builds {"oldpwd":…,"newpwd":…}. On a first reset, oldpwd is a fixed default rather than the
     * hidden field's text. The Editable values are written out as their text by toString().
     */
    private fun resetPassword() {
        // Reset for each request so that this request's reply can show one toast.
        haveToast = false
        val formattedPassword = JSONObject()
        if (isFirstReset) {
            formattedPassword.put("oldpwd", "admin")
        } else {
            formattedPassword.put("oldpwd", mBind.etCurrentPwd.text)
        }
        formattedPassword.put("newpwd", mBind.etNewPwd.text)

        Log.d(TAG, "resetPassword: sending password reset request")
        WaitDialog.show("")
        // Removing first keeps only one pending timeout if Confirm is tapped again while one is
        // queued.
        mHandler.removeMessages(WAITDIALOG_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(WAITDIALOG_TIMEOUT, 1000 * 8)
        // Published last, after the dialog and timeout exist, so even a fast reply has something
        // to dismiss and cancel.
        DPSettingUtils.publishDps(devId, "237", formattedPassword.toString())
    }
}
