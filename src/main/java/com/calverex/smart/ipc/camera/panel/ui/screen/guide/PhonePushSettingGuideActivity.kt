/*
 * Shows the last guide step, with two theme-dependent images, a back button and a finish button.
 * Tapping finish shows a progress dialog at 100 with a success message. Two seconds later it
 * dismisses the dialog and finishes this screen along with any earlier guide screens still held in
 * their static instance fields. Theme setup in onCreate must come before setContentView, and
 * initToolbar and initView both need the inflated layout.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen.guide

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.messagecenter.utils.ThingCameraTheme
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog
import com.calverex.smart.utils.CommonUtil

class PhonePushSettingGuideActivity : BaseCameraActivity() {
    /**
     * Built on the first finish tap and reset to null when the delayed close runs, so a later tap
     * builds a fresh dialog.
     */
    private var progressDialog: IProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val themeResId = CameraUIThemeUtils.getCurrentThemeResId()
        ThingCameraTheme.setTheme(themeResId == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme)
        setTheme(themeResId)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_push_setting_guide)
        initToolbar()
        initView()
    }

    override fun initSystemBarColor() {
        // Same status-bar coloring as the other guide screen: the resolved theme attribute
        // supplies the color.
        val isDark = CameraUIThemeUtils.getCurrentThemeId() == 1
        val typedValue = TypedValue()
        theme.resolveAttribute(com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_container_background, typedValue, true)
        val color = typedValue.data
        CommonUtil.initSystemBarColor(this, color, true, !isDark)
    }

    override fun getPageName(): String {
        return "PhonePushSettingGuideActivity"
    }



    private fun initView() {
        // 设置图片
        val isOldTheme = CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme

        // The old theme picks the "white" images, any other theme the "blank" ones.
        val image1Res = if (isOldTheme) R.drawable.camera_phone_screen_off_white else R.drawable.camera_phone_screen_off_blank
        val image2Res = if (isOldTheme) R.drawable.camera_exit_white else R.drawable.camera_exit_blank

        findViewById<ImageView>(R.id.iv_phone_image1).setImageResource(image1Res)
        findViewById<ImageView>(R.id.iv_phone_image2).setImageResource(image2Res)

        // 设置标题
        findViewById<TextView>(R.id.tb_title_view)?.apply {
            text = getString(R.string.phone_push_setting_title)
        }

        // 上一步
        findViewById<TextView>(R.id.btn_last_step)?.setOnClickListener {
            // Uses standard back handling rather than finish, so the press acts like the system
            // back key.
            onBackPressed()
        }

        // 完成
        findViewById<TextView>(R.id.btn_finish)?.setOnClickListener {
            // 显示 loading
            if (progressDialog == null) {
                // Only built when no dialog is currently held; an existing one is reused.
                progressDialog = CameraDialogUtil.getInstance().getProgressDialog(
                    this@PhonePushSettingGuideActivity,
                    null,
                    true,
                    false,
                    true,
                    null
                )
            }
            progressDialog?.show()
            // Progress jumps straight to 100 with the success text; no work is awaited before the
            // delayed close.
            progressDialog?.setProgress(100, this@PhonePushSettingGuideActivity.getString(R.string.ipc_push_success))

            // 延迟2秒后关闭所有页面
            Handler(Looper.getMainLooper()).postDelayed({
                progressDialog?.dismiss()
                progressDialog = null

                // 关闭所有指引页面
                PushPermissionGuideActivity.instance?.finish()
                ScreenPermissionGuideActivity.instance?.finish()
                OtherPermissionGuideActivity.instance?.finish()
                finish() // 关闭当前 Activity
            }, 2000)
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        val isOldTheme = CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme
        val backIconRes = if (isOldTheme) com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_white else com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_black

        findViewById<Toolbar>(com.calverex.smart.ipc.camera.ui.R.id.toolbar_top_view)?.apply {
            setNavigationIcon(backIconRes)
            setNavigationOnClickListener { finish() }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item finishes directly, matching the toolbar navigation click.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
