/*
 * Shows a two-option screen where the user allows or refuses one scope for one mini app, with both
 * the app id and the scope read from the launching intent. onCreate first binds the mini app, then
 * fills the title, labels and description, and marks the stored choice without saving it. A tap on
 * either row goes through onClick to setVisibilityByState, which swaps the two check icons and
 * persists the new state. scopeName is dereferenced with !! throughout, so the intent must carry a
 * scope that getFixedScopeName turns into a non-null value.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar

/**
 * 权限同意、拒绝选择页
 */
class GZLPermissionChoiceActivity : GZLBaseActivityZero(), View.OnClickListener {
    /**
     * A missing extra becomes an empty string, which makes onCreate skip setMiniApp and leaves
     * miniApp unset for the label and status bar lookups.
     */
    private val miniAppId: String by lazy { intent.getStringExtra(INTENT_KEY_MINIAPP_ID).orEmpty() }
    /**
     * Resolved on first use in onCreate; if getFixedScopeName returns null, the first !! there
     * throws.
     */
    private val scopeName: String? by lazy {
        MiniAppScopeUtils.getFixedScopeName(
            intent.getStringExtra(
                INTENT_KEY_SCOPE_NAME,
            ),
        )
    }
    /**
     * Both icons are assigned in onCreate before the first setVisibilityByState call, which reads
     * them.
     */
    private lateinit var ivDenied: ImageView
    private lateinit var ivGranted: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_miniapp_permission_choice)

        // init miniApp
        if (!TextUtils.isEmpty(miniAppId)) {
            // This must run before the language-string and status bar calls below, because those
            // read miniApp.
            setMiniApp(GZLMiniAppManager.getInstance().getMiniApp(miniAppId))
        }

        // init navBar
        val gzlToolbar = findViewById<GZLNavigationBar>(R.id.gzlToolbar)
        gzlToolbar.setNavigationBarTitle(
            MiniAppScopeUtils.getPermissionName(scopeName!!, miniAppId),
            null,
        )
        gzlToolbar.showBackButton()
        gzlToolbar.setOnBackClickListener { onBackPressed() }

        // init ui
        ivDenied = findViewById(R.id.miniapp_iv_denied_check)
        ivGranted = findViewById(R.id.miniapp_iv_granted_check)
        findViewById<LinearLayout>(R.id.miniapp_ll_denied).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_permission_granted).text =
            GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_SELECT_AGREE")
        findViewById<TextView>(R.id.tv_permission_denied).text =
            GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE")
        findViewById<LinearLayout>(R.id.miniapp_ll_granted).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_permission_desc).text =
            MiniAppScopeUtils.getPermissionDesc(scopeName!!, miniAppId)

        // init data
        setVisibilityByState(
            PermissionStateManager.getInstance()
                .getPermissionState(scopeName!!, miniAppId) != 0,
            false,
        )

        // init statusBar and navBar
        StatusBarUtil.setStatusBarModeByMiniAppId(this, miniApp?.miniAppId)
        StatusBarUtil.setNavBarLightModeAndPaddingByMiniAppId(this, findViewById(R.id.mini_app_setting_container), miniApp?.miniAppId)
    }

    override fun getPageName(): String {
        return this.javaClass.name
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.miniapp_ll_granted) {
            // The granted row passes isDenied false, so state 0 is saved; the denied row below
            // saves -1.
            setVisibilityByState(false, true)
        } else if (v != null && v.id == R.id.miniapp_ll_denied) {
            setVisibilityByState(true, true)
        }
    }

    /**
     * onCreate calls this with isDenied set to the stored state being non-zero and andUpdateState
     * false. A stored -1 therefore shows the denied check, only 0 shows granted, and opening the
     * page saves nothing.
     */
    private fun setVisibilityByState(isDenied: Boolean, andUpdateState: Boolean) {
        // -1 is written for denied and 0 for granted, which matches the read in onCreate where
        // anything but 0 counts as denied.
        val scopeState =
            if (isDenied) -1 else 0
        ivDenied.visibility = if (isDenied) View.VISIBLE else View.INVISIBLE
        ivGranted.visibility = if (isDenied) View.INVISIBLE else View.VISIBLE
        // 更新scopeState并持久化
        if (andUpdateState && PermissionStateManager.getInstance()
                .isLegalScope(scopeName, miniAppId)
        ) {
            // Nothing is persisted unless isLegalScope accepts the scope and app pair; the icons
            // still change either way.
            PermissionStateManager.getInstance().savePermissionState(scopeName!!, scopeState, miniAppId)
        }
    }

    companion object {
        /**
         * The launching intent must use these exact keys, or the lazy properties read empty or
         * null values.
         */
        const val INTENT_KEY_MINIAPP_ID: String = "miniAppId"
        const val INTENT_KEY_SCOPE_NAME: String = "scopeName"
    }
}
