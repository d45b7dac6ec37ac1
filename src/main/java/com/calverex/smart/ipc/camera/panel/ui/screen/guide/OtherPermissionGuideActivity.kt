/*
 * Shows a guide screen with four phone-brand rows that each open a help page, plus a button that
 * moves on to the push-setting guide. onCreate applies the camera theme before inflating the
 * layout. initToolbar and initView then pick old-theme or other drawables and wire the clicks.
 * Each help row builds a URL from a fixed root, a two-letter language and a per-row document id,
 * and gotoWebView hands it to the router. The static instance lets the later guide screen close
 * this one when the flow ends.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen.guide

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.messagecenter.utils.ThingCameraTheme
import com.calverex.smart.utils.CommonUtil
import java.util.Locale

/**
 * 针对华为、小米、OPPO、VIVO手机的指引界面
 */
class OtherPermissionGuideActivity : BaseCameraActivity() {

    /**
     * Each help document id is appended after the language segment of the root URL.
     */
    companion object {
        private const val HELP_DOC_ID_HUAWEI = "Kfd39z52j6m2b"
        private const val HELP_DOC_ID_XIAOMI = "Kfd3bbg3w8ppa"
        private const val HELP_DOC_ID_OPPO = "Kfd3c6ipkaxht"
        private const val HELP_DOC_ID_VIVO = "Kfd3d4z15b9yf"
        private const val MINI_APP_HELP_CENTER_ROOT_URL = "godzilla://tynxbsaqmkp28eanwp/pages/commonDetails/index?answer=/app-helpcenter/"
        /**
         * Holds the live screen so PhonePushSettingGuideActivity can finish it; set in onCreate
         * and cleared in onDestroy.
         */
        var instance: OtherPermissionGuideActivity? = null

        /**
         * Any Chinese locale gives "zh" and every other locale gives "en", e.g. French yields
         * "en", so only these two help paths are ever requested.
         */
        private fun getRealLanguage(): String {
            val language = Locale.getDefault().language
            return if (language.startsWith("zh")) "zh" else "en"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before the layout is inflated so themed attributes and drawables
        // resolve against it; ThingCameraTheme gets true only for the old theme.
        val themeResId = CameraUIThemeUtils.getCurrentThemeResId()
        ThingCameraTheme.setTheme(themeResId == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme)
        setTheme(themeResId)
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(R.layout.activity_other_permission_guide)
        // Runs after setContentView because it looks up views in the inflated layout.
        initToolbar()
        initView()
    }

    override fun initSystemBarColor() {
        val isDark = CameraUIThemeUtils.getCurrentThemeId() == 1
        val typedValue = TypedValue()
        // With resolveRefs true the attribute is followed to its final value, whose data is then
        // used directly as the bar color.
        theme.resolveAttribute(com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_container_background, typedValue, true)
        val color = typedValue.data
        CommonUtil.initSystemBarColor(this, color, true, !isDark)
    }

    override fun getPageName(): String {
        return "OtherPermissionGuideActivity"
    }

    private fun initView() {
        // The old theme uses the "white" drawables and any other theme the "blank" ones.
        val isOldTheme = CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme

        val ivIllustration = findViewById<ImageView>(R.id.iv_illustration)
        val illustrationRes = if (isOldTheme) R.drawable.camera_phone_other_white else R.drawable.camera_phone_other_blank
        ivIllustration.setImageResource(illustrationRes)

        val arrowRes = if (isOldTheme) R.drawable.camera_phone_back_white else R.drawable.camera_phone_back_blank
        findViewById<ImageView>(R.id.iv_arrow_huawei).setImageResource(arrowRes)
        findViewById<ImageView>(R.id.iv_arrow_xiaomi).setImageResource(arrowRes)
        findViewById<ImageView>(R.id.iv_arrow_oppo).setImageResource(arrowRes)
        findViewById<ImageView>(R.id.iv_arrow_vivo).setImageResource(arrowRes)

        findViewById<TextView>(R.id.btn_go_test).apply {
            setOnClickListener {
                val intent = Intent(this@OtherPermissionGuideActivity, PhonePushSettingGuideActivity::class.java)
                val bundle = Bundle().apply {
                    putString("extra_camera_uuid", mDevId)
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

        findViewById<LinearLayout>(R.id.ll_huawei).setOnClickListener {
            // The language is read at click time, giving e.g. the root followed by "en/" and this
            // row's id.
            gotoWebView("$MINI_APP_HELP_CENTER_ROOT_URL${getRealLanguage()}/$HELP_DOC_ID_HUAWEI")
        }

        findViewById<LinearLayout>(R.id.ll_xiaomi).setOnClickListener {
            gotoWebView("$MINI_APP_HELP_CENTER_ROOT_URL${getRealLanguage()}/$HELP_DOC_ID_XIAOMI")
        }

        findViewById<LinearLayout>(R.id.ll_oppo).setOnClickListener {
            gotoWebView("$MINI_APP_HELP_CENTER_ROOT_URL${getRealLanguage()}/$HELP_DOC_ID_OPPO")
        }

        findViewById<LinearLayout>(R.id.ll_vivo).setOnClickListener {
            gotoWebView("$MINI_APP_HELP_CENTER_ROOT_URL${getRealLanguage()}/$HELP_DOC_ID_VIVO")
        }
    }

    /**
     * The composed address goes to the "miniApp" router target in the "url" extra; the result is
     * not checked.
     */
    private fun gotoWebView(url: String) {
        val bundle = Bundle().apply {
            putString("url", url)
        }
        UrlRouter.execute(UrlBuilder(this, "miniApp").putExtras(bundle))
    }

    override fun initToolbar() {
        super.initToolbar()
        val isOldTheme = CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme
        val backIconRes = if (isOldTheme) com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_white else com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_black

        // Row icons are set here too, so this method also needs the content view to exist.
        val itemIconRes = if (isOldTheme) R.drawable.camera_phone_item_day else R.drawable.camera_phone_item
        findViewById<ImageView>(R.id.iv_icon1).setImageResource(itemIconRes)
        findViewById<ImageView>(R.id.iv_icon2).setImageResource(itemIconRes)
        findViewById<ImageView>(R.id.iv_icon3).setImageResource(itemIconRes)
        findViewById<ImageView>(R.id.iv_icon4).setImageResource(itemIconRes)

        // Null-safe, so a layout without this toolbar just skips the custom back icon.
        findViewById<Toolbar>(com.calverex.smart.ipc.camera.ui.R.id.toolbar_top_view)?.apply {
            setNavigationIcon(backIconRes)
            setNavigationOnClickListener { finish() }
        }
    }

    /**
     * The home item closes the screen the same way the toolbar navigation click does.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Clears the reference only if it still points here, so a newer instance created before
        // this one is destroyed stays reachable.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }
}
