/*
 * Shows a three-column grid of quick shortcuts for one device, identified by an iotId and an
 * ownership flag that are kept in the fragment arguments. refreshOptList builds the items from
 * four int state fields and hands them to QuickOptAdapter. In those fields, -1 hides an item, 0
 * selects the plain icon and any other value selects the _open icon. A tap either passes the
 * item's functionName to checkFunction, for template items, or runs the item's Runnable. onResume
 * calls loadProperties each time the page becomes visible, and the cruise dialog's callback calls
 * it again.
 */
package com.torrevan.jscam1688.fragment.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2AdapterQuickOptBinding
import com.aliyun.iot.demo.databinding.Jsc2FragmentQuickOptBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kongzue.dialogx.dialogs.TipDialog
import com.torrevan.jscam1688.activity.connect.ShareQRCodeActivity
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.template.DeviceFunctionDialogHelper
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.template.DeviceFunctionTemplateHelper
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.view.RecyclerViewItemDecoration
import com.galvovia.jscam.ali.view.LoadingDialog
import java.util.Locale

/**
 * 快捷设置页面. The iotId and owned are kept in the arguments, so the fragment survives being recreated.
 */
class QuickOptFragment() : BaseFragment() {

    /**
     * Writes the values into arguments rather than fields, so the system can restore them when it
     * recreates the fragment through the no-argument constructor.
     */
    constructor(iotId: String, owned: Int) : this() {
        arguments = bundleOf("iotId" to iotId, "owned" to owned)
    }

    /**
     * Read on every access; requireArguments throws if no arguments were set, and a missing key
     * yields an empty string.
     */
    private val iotId: String get() = requireArguments().getString("iotId").orEmpty()

    /**
     * getInt returns 0 for a missing key, which counts as not owned.
     */
    private val owned: Int get() = requireArguments().getInt("owned")

    /**
     * Because the binding is lazy, the same view hierarchy is returned if onCreateView runs again.
     */
    private val mBind by lazy { Jsc2FragmentQuickOptBinding.inflate(layoutInflater) }

    private val mAdapter by lazy { QuickOptAdapter() }

    private val loadingDialog by lazy { LoadingDialog(mActivity) }

    /**
     * -1 means unknown, so refreshOptList leaves the item out; for example, alarmValue = 1 adds
     * the alarm item with its _open icon.
     */
    var alarmValue = -1

    var trackValue = -1

    var dayNightValue = -1

    var cruiseValue = -1

    /**
     * Cleared and refilled on each refresh rather than replaced.
     */
    var optList: MutableList<QuickOptItem> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mBind.root

    private fun getStr(resId: Int): String {
        return DemoApplication.application.getString(resId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLocale()
        mBind.rvQuickOpt.layoutManager = GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false)
        mBind.rvQuickOpt.addItemDecoration(RecyclerViewItemDecoration(8))
        mAdapter.bindToRecyclerView(mBind.rvQuickOpt)
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position) ?: return@setOnItemClickListener
            // Template items go through checkFunction; all others only run their runnable, which
            // may be null.
            if (item.isTemplate) {
                checkFunction(item.functionName)
            } else {
                item.runnable?.run()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadProperties()
    }

    private fun initLocale() {
        // Sets the JVM default locale to the first configured app locale before the template
        // helper is initialized.
        Locale.setDefault(resources.configuration.getLocales()[0])
        DeviceFunctionTemplateHelper.initialize(requireContext())
    }

    fun refreshOptList() {
        optList.clear()
        if (dayNightValue != -1) {
            optList.add(
                QuickOptItem(
                    getString(R.string.setting_day_night_mode_title),
                    if (dayNightValue == 0) R.drawable.ic_day_night_3d else R.drawable.ic_day_night_3d_open,
                    "DayNightMode",
                )
            )
        }
        if (trackValue != -1) {
            optList.add(
                QuickOptItem(
                    getString(R.string.setting_title_alarm_intelligent),
                    if (trackValue == 0) R.drawable.ic_track_3d else R.drawable.ic_track_3d_open,
                    "AutoTrackSwitch",
                )
            )
        }
        if (alarmValue != -1) {
            optList.add(
                QuickOptItem(
                    getString(R.string.setting_alarm_switch_title),
                    if (alarmValue == 0) R.drawable.ic_message_3d else R.drawable.ic_message_3d_open,
                    "AlarmSwitch",
                )
            )
        }
        if (cruiseValue != -1) {
            optList.add(
                QuickOptItem(
                    getString(R.string.setting_cruise_setting_title),
                    if (cruiseValue == 0) R.drawable.ic_cruise_3d else R.drawable.ic_cruise_switch_open,
                    "CruiseSwitch",
                    false,
                    Runnable {
                        goCruisePage()
                    }
                )
            )
        }

        optList.add(
            QuickOptItem(
                getString(R.string.pan_tilt_calibration),
                R.drawable.ic_dp_pan,
                "",
                false,
                Runnable {
                })
        )

        val shareItem = QuickOptItem(getString(R.string.setting_share_title),
            R.drawable.ic_share_3d,
            "",
            false,
            Runnable {

            // Ownership is checked again on tap, although the item is only added for owners.
            if (owned != 1) {
                TipDialog.show(R.string.device_setting_share_no_own)
                return@Runnable
            }

            ShareQRCodeActivity.start(mActivity, iotId)
        })
        // 只有设备拥有者才显示分享入口
        if (owned == 1) {
            optList.add(shareItem)
        }

        // The same list instance is passed on every refresh, so the adapter shares optList.
        mAdapter.setNewData(optList)
    }

    //跳转云台设置页面
    private fun goCruisePage() {
        // A new helper is built on each tap, using the fragment's composite disposable and this
        // device's iotId.
        val helper = DeviceFunctionDialogHelper(
            mActivity,
            mCompositeDisposable,
            layoutInflater,
            iotId
        )
        helper.showSettingDialog(
            DeviceFunctionTemplateHelper.titleCruiseSettings, null
        ) {
            loadProperties()
        }
    }

    private fun checkFunction(functionName: String) {
    }

    private fun loadProperties() {
    }

    class QuickOptAdapter : BaseQuickAdapter<QuickOptItem, BaseViewHolder>(R.layout.jsc2_adapter_quick_opt) {
        override fun convert(holder: BaseViewHolder, item: QuickOptItem) {
            // Binds to the recycled item view on each convert instead of caching the binding in
            // the holder.
            val bind = Jsc2AdapterQuickOptBinding.bind(holder.itemView)
            bind.ifvIcon.setImageResource(item.displayIcon)
            bind.tvName.text = item.displayName

        }
    }

    class QuickOptItem(
        val displayName: String,
        val displayIcon: Int,
        val functionName: String,
        val isTemplate: Boolean = true,
        val runnable: Runnable? = null,
    )

}
