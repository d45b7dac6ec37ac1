/*
 * Builds a configurable input row from a layout. XML attributes choose the hint and which of these
 * are shown: the leading icons, the country code, the eye, the arrow, the country label and the
 * send-code button. A text watcher shows the clear icon only while the field has text, and tapping
 * that icon empties the field. handlePasswordVisibility flips masking on demand. startCountDown
 * runs a 60-second timer that keeps the send-code text disabled until the timer finishes or the
 * view leaves the window.
 */
package com.galvovia.jscam.app.view

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.aliyun.iot.demo.R

class EditTextView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Child views are looked up lazily, so each one resolves on first access. The init block makes
     * that happen only after the layout is inflated.
     */
    val llCountryCode by lazy {
        findViewById<LinearLayout>(R.id.ll_country_code)
    }

    val ivUserPhone by lazy {
        findViewById<ImageView>(R.id.iv_user_phone)
    }

    val ivUserMail by lazy {
        findViewById<ImageView>(R.id.iv_user_mail)
    }

    val ivPassword by lazy {
        findViewById<ImageView>(R.id.iv_password)
    }

    val ivVerify by lazy {
        findViewById<ImageView>(R.id.iv_verify)
    }

    val ivLocation by lazy {
        findViewById<ImageView>(R.id.iv_location)
    }

    val ivClearText by lazy {
        findViewById<ImageView>(R.id.iv_clear_text)
    }

    val ivEye by lazy {
        findViewById<ImageView>(R.id.iv_eye)
    }

    val ivArrowDown by lazy {
        findViewById<ImageView>(R.id.iv_arrow_down)
    }

    val llSendVerifyCode by lazy {
        findViewById<LinearLayout>(R.id.ll_send_verify_code)
    }

    val editText by lazy { findViewById<EditText>(R.id.edit_text) }
    val tvCountry by lazy { findViewById<TextView>(R.id.tv_country) }
    val tvSendVerifyCode by lazy { findViewById<TextView>(R.id.tv_send_verify_code) }

    /**
     * Created once in init and reused by every startCountDown call.
     */
    private lateinit var countDownTimer: CountDownTimer

    init {
        inflate(context, R.layout.layout_edit_text, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.EditTextView, -1, 0)
        val showCountryCode = array.getBoolean(R.styleable.EditTextView_show_country_code, false)
        val showPhoneIcon = array.getBoolean(R.styleable.EditTextView_show_phone_icon, false)
        val showMailIcon = array.getBoolean(R.styleable.EditTextView_show_mail_icon, false)
        val showPasswordIcon = array.getBoolean(R.styleable.EditTextView_show_password_icon, false)
        val showVerifyIcon = array.getBoolean(R.styleable.EditTextView_show_verify_icon, false)
        val showLocationIcon = array.getBoolean(R.styleable.EditTextView_show_location_icon, false)
        // Unlike the other flags, this defaults to true, so the clear icon follows the text unless
        // the attribute turns it off.
        val showClearTextIcon =
            array.getBoolean(R.styleable.EditTextView_show_clear_text_icon, true)
        val showEyeIcon = array.getBoolean(R.styleable.EditTextView_show_eye_icon, false)
        val showArrowDownIcon =
            array.getBoolean(R.styleable.EditTextView_show_arrow_down_icon, false)
        val showSendVerifyCode =
            array.getBoolean(R.styleable.EditTextView_show_send_verify_code, false)
        val editTextHint = array.getString(R.styleable.EditTextView_edit_text_hint)
        val showCountry = array.getBoolean(R.styleable.EditTextView_show_country, false)
        array.recycle()
        // The timer is built during construction so startCountDown can always rely on it being
        // initialized.
        setupCountDownTimer()
        llCountryCode.visibility = if (showCountryCode) View.VISIBLE else View.GONE
        ivUserPhone.visibility = if (showPhoneIcon) View.VISIBLE else View.GONE
        ivUserMail.visibility = if (showMailIcon) View.VISIBLE else View.GONE
        ivPassword.visibility = if (showPasswordIcon) View.VISIBLE else View.GONE
        ivVerify.visibility = if (showVerifyIcon) View.VISIBLE else View.GONE
        ivLocation.visibility = if (showLocationIcon) View.VISIBLE else View.GONE
        ivEye.visibility = if (showEyeIcon) View.VISIBLE else View.GONE
        ivArrowDown.visibility = if (showArrowDownIcon) View.VISIBLE else View.GONE
        llSendVerifyCode.visibility = if (showSendVerifyCode) View.VISIBLE else View.GONE
        editText.hint = editTextHint
        // The country label and the edit field are exclusive: with show_country set, the label
        // replaces the field entirely.
        tvCountry.visibility = if (showCountry) View.VISIBLE else View.GONE
        editText.visibility = if (showCountry) View.GONE else View.VISIBLE
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // When the attribute is false, this never changes the clear icon's visibility, so
                // the icon keeps whatever the layout defines.
                if (showClearTextIcon) {
                    if (text.isNullOrEmpty()) {
                        ivClearText.visibility = View.GONE
                    } else {
                        ivClearText.visibility = View.VISIBLE
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        ivClearText.setOnClickListener {
            // Setting empty text fires onTextChanged, which hides the clear icon again.
            editText.setText("")
        }
    }

    fun handlePasswordVisibility() {
        // The cursor position is saved because changing the transformation method resets the
        // cursor. It is restored afterwards.
        val selection = editText.selectionStart

        // Toggle between masked and plain text, keeping the eye icon in sync
        if (editText.transformationMethod is PasswordTransformationMethod) {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            ivEye.setImageResource(R.drawable.ic_eye_open_dark)
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            ivEye.setImageResource(R.drawable.ic_eye_close_dark)
        }

        editText.setSelection(selection)
        // Focus and the soft keyboard are requested so the user can keep typing after tapping the
        // eye.
        editText.requestFocus()

        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, 0)
    }

    private fun setupCountDownTimer() {
        // Ticks every 1000 ms over 60000 ms. For example, 59400 ms left shows "59s" because
        // integer division truncates.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvSendVerifyCode.setTextColor(resources.getColor(R.color.text_dark))
                tvSendVerifyCode.text = "${millisUntilFinished / 1000}s"
            }

            // Restores the blue send-code text and re-enables it. onDetachedFromWindow also calls
            // this directly.
            override fun onFinish() {
                tvSendVerifyCode.setTextColor(resources.getColor(R.color.text_blue))
                tvSendVerifyCode.text = resources.getText(R.string.register_send_sms_code_text)
                tvSendVerifyCode.isEnabled = true
            }
        }
    }

    fun startCountDown() {
        countDownTimer.start()
        // The disabled state doubles as the running flag that onDetachedFromWindow checks. It also
        // blocks further taps, so the countdown cannot be restarted while it runs.
        tvSendVerifyCode.isEnabled = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A countdown still running is stopped and the send button is restored to its idle state.
        if (!tvSendVerifyCode.isEnabled) {
            countDownTimer.cancel()
            // onFinish is called by hand to reset the text, because cancel does not invoke it.
            countDownTimer.onFinish()
        }
    }
}
