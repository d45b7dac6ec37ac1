/*
 * Shows a fixed list of languages, highlighting the code read from MMKVUtils, and asks for
 * confirmation when a row is tapped. Confirming saves the tapped code and restarts the app through
 * SplashActivity, then kills the current process, so the choice takes effect only after that
 * relaunch. Control runs from onCreate through initLanguageList to the adapter's click listener,
 * then to showConfirmDialog and restartApp.
 */
package com.galvovia.jscam.app.language

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityLanguageSettingBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.activity.account.SplashActivity
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.DialogExt.setDefaultMask
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils

/**
 * 语言设置
 */
class LanguageSettingActivity:BaseActivity() {

    companion object {
        private const val TAG = "LanguageSettingActivity"
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, LanguageSettingActivity::class.java)
            context.startActivity(starter)
        }
    }
    /**
     * The binding is inflated lazily on first access, which is setContentView in onCreate, so all
     * later uses share the same binding.
     */
    private val mBind by lazy { ActivityLanguageSettingBinding.inflate(layoutInflater) }
    private lateinit var adapter:LanguageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // Status-bar padding is added to the action bar container only on API level 35 and above;
        // older levels keep the layout as it is.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        initLanguageList()
        Log.d(TAG, "onCreate: systemLanguage = ${CommonUtils.getSystemLanguage()}")
    }

    private fun initLanguageList() {
        // The code is read once here and the adapter keeps it, so the highlight reflects the code
        // that was saved when the screen opened.
        val selectedLanguageCode = MMKVUtils.getLanguageCode()
        val useSystemLanguage = getString(com.example.tuyauilib.R.string.thing_debug_language_use_system_lang)
        // Order here is display order; the first entry is labelled with the use-system-language
        // string rather than a language name.
        val languages = listOf(
            LanguageBean(code = "",name = useSystemLanguage),
            LanguageBean(code = "zh",name = "简体中文"),
            LanguageBean(code = "en",name = "English"),
            LanguageBean(code = "fr",name = "Français"),
            LanguageBean(code = "de",name = "Deutsch"),
            LanguageBean(code = "ja",name = "日本語"),
            LanguageBean(code = "it",name = "Italiano"),
            LanguageBean(code = "es",name = "Español"),
            LanguageBean(code = "ru",name = "Русский"),
            LanguageBean(code = "ar",name = "العربية"),
            LanguageBean(code = "th",name = "ภาษาไทย"),

        )
        mBind.rvLanguages.layoutManager = LinearLayoutManager(this)
        adapter = LanguageAdapter(selectedLanguageCode)
        mBind.rvLanguages.adapter = adapter
        adapter.setNewData(languages.toMutableList())
        // Tapping a row never switches language directly; it only opens the confirmation dialog
        // for that row's code.
        adapter.setOnClickItemListener(object : LanguageAdapter.OnClickItemListener{
            override fun onClickItem(language: LanguageBean) {
                showConfirmDialog(language.code)
            }
        })
    }

    private fun showConfirmDialog(languageCode:String) {
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.menu_dialog_title) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    // If either argument is null, the dialog is shown without its labels or click
                    // handlers being bound.
                    val view = v ?: return
                    val customDialog = dialog ?:return
                    MenuDialogTitleBinding.bind(view).apply {
                        tvTitle.setText(R.string.user_tips)
                        tvContent.setText(com.example.tuyauilib.R.string.thing_language_switch_continue)
                        tvCancel.setOnClickListener {
                            customDialog.dismiss()
                        }
                        tvSure.setOnClickListener {
                            customDialog.dismiss()
                            // The code is saved before restartApp because the process is killed
                            // immediately afterwards.
                            MMKVUtils.saveLanguageCode(languageCode)
                            restartApp()
                        }
                    }
                }
            })
            .setAlign(CustomDialog.ALIGN.CENTER)
            .setDefaultMask().show()
    }

    //重启App
    private fun restartApp() {
        val intent = Intent(this, SplashActivity::class.java)
        // NEW_TASK with CLEAR_TASK makes the splash screen the root of a fresh task and removes
        // the existing activities, so none of them survive the restart.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        // Ending the process discards in-memory state, so the relaunched splash screen starts in a
        // new process.
        Process.killProcess(Process.myPid())
    }
}
