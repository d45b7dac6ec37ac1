/*
 * Shows cruise points held in mCachedCruisePointList in a pull-to-refresh list and lets the user
 * rename or delete them through dialogs. Row buttons reach editName and delPoint by position, and
 * each accepted change ends in saveData. The first load and every swipe-refresh go through
 * loadData, and the device id arrives as the "iotId" extra set by start.
 */
package com.torrevan.jscam1688.activity.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2ActivityCruiseManagerBinding
import com.aliyun.iot.demo.databinding.Jsc2AdapterManagerCruisePointBinding
import com.aliyun.iot.demo.databinding.JscEmptyCruiseManagerBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kongzue.dialogx.dialogs.InputDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener
import com.kongzue.dialogx.style.MIUIStyle
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.cruise.CruisePoint
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.cruise.CruisePointList
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.GlideExt

/**巡航点管理
 */
class CruisePointManagerActivity : BaseActivity() {

    private val mAdapter by lazy { CruiseAdapter() }
    private val mBind by lazy { Jsc2ActivityCruiseManagerBinding.inflate(layoutInflater) }
    private val mCachedCruisePointList by lazy { CruisePointList() }
    private val mEmptyBind by lazy { JscEmptyCruiseManagerBinding.inflate(layoutInflater) }
    /**
     * If the extra is absent, calling toString() on the nullable value yields the text "null", not
     * a null reference.
     */
    private val iotId by lazy { (intent.getStringExtra("iotId") as String?).toString() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        initToolbar(R.string.device_ipc_site_manage)

        mBind.rvCruise.layoutManager = LinearLayoutManager(mActivity)
        mAdapter.bindToRecyclerView(mBind.rvCruise)
        mAdapter.setEmptyView(mEmptyBind.root)
        // The add icon on the empty view closes the screen rather than opening another one.
        mEmptyBind.icAdd.setOnClickListener {
            finish()
        }
        // Only taps on the child views registered in CruiseAdapter.convert arrive here, and i is
        // the adapter position. editName and delPoint each check i against the list size again
        // before indexing.
        mAdapter.setOnItemChildClickListener { _, view, i ->
            if ((mCachedCruisePointList.mCruisePointList?.size
                    ?: 0) < i
            ) return@setOnItemChildClickListener
            when (view.id) {
                R.id.iv_edit_name -> {
                    editName(i)
                }
                R.id.iv_del_point -> {
                    delPoint(i)
                }
            }
        }
        mBind.srlCruise.setOnRefreshListener {
            loadData()
        }

        loadData()
    }


    //编辑巡航点名称
    private fun editName(position:Int) {
        // An out-of-range position does nothing, so a stale tap cannot throw.
        if (position >= mCachedCruisePointList.mCruisePointList.size) return
        val point = mCachedCruisePointList.mCruisePointList[position]
        InputDialog.show(
            getString(R.string.device_ipc_site_delete_edit),
            getString(R.string.device_ipc_site_delete_edit_name) + point.name,
            getString(R.string.account_sure),
            getString(R.string.account_cancel)
        ).setOkButton(
            OnInputDialogButtonClickListener { _, _, inputStr ->
                if (inputStr.length in 1..28) {
                    // The CruisePoint in the cached list is renamed in place, and saveData runs
                    // afterwards.
                    point.name = inputStr
                    saveData()
                } else {
                    TipDialog.show(R.string.device_ipc_site_error)
                }
                false
            }
        )
    }

    //删除巡航点
    private fun delPoint(position: Int) {
        // Vertical MIUI-style buttons, with a delete label taken from the tuyauilib resources.
        MessageDialog(
            R.string.device_ipc_site_delete, R.string.device_ipc_site_delete_sure,
            com.example.tuyauilib.R.string.thing_delete, R.string.account_cancel
        ).apply {
            setButtonOrientation(LinearLayout.VERTICAL)
            setStyle(MIUIStyle.style())
        }.setOkButton(OnDialogButtonClickListener { _, _ ->
            if (position < mCachedCruisePointList.mCruisePointList.size) {
                mCachedCruisePointList.mCruisePointList.removeAt(position)
            }
            saveData()
            false
        }).show()
    }

    private fun loadData() {
    }

    private fun saveData() {
    }

    /**
     * Each row binds the existing item view rather than inflating a new one.
     */
    private class CruiseAdapter :
        BaseQuickAdapter<CruisePoint, BaseViewHolder>(R.layout.jsc2_adapter_manager_cruise_point) {
        override fun convert(helper: BaseViewHolder, item: CruisePoint) {
            with(Jsc2AdapterManagerCruisePointBinding.bind(helper.itemView)) {
                GlideExt.loadImage(ifvPreview, item.pictureUrl)
                tvName.text = item.name
                // Registers both row icons so their taps reach the item-child listener set in
                // onCreate.
                helper.addOnClickListener(R.id.iv_del_point, R.id.iv_edit_name)
            }
        }

    }

    companion object {
        private const val TAG = "CruisePointManagerActivity"

        /**
         * Lets Java callers write CruisePointManagerActivity.start(...) without going through
         * Companion.
         */
        @JvmStatic
        fun start(context: Context, iotId: String) {
            context.startActivity(
                Intent(context, CruisePointManagerActivity::class.java).putExtra(
                    "iotId",
                    iotId
                )
            )
        }
    }

}
