/*
 * Hosts a device's event list. onCreate picks a message fragment from the deviceType extra, adds
 * it to fragment_container only when the container is empty, and wires the back, search and
 * select-all buttons. For type 2, queryMsgType fills msgTypeList from the cloud categories, and
 * showChooseDialog shows that list in a bottom dialog. A tap in the dialog renames the title,
 * retargets the fragment through changeType and rebuilds the list with the new selection. Select
 * mode is shared state: the fragment reports it through its listener, and both back paths leave it
 * through setSelectMode before the screen can close.
 */
package com.torrevan.jscam1688.activity.event

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2ActivityFragmentEventListBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.fragment.v2.SimpleMessageMoreFragment
import com.torrevan.jscam1688.utils.APPConfig
import com.brirolin.core.cloud.message.CloudMessage
import com.galvovia.jscam.app.ai.BrirolinEventListAIActivity
import com.galvovia.jscam.app.ai.TuyaEventListAIActivity
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.message.MessageTypeSelect
import com.galvovia.jscam.brirolin.message.BrirolinMessageNewFragment
import com.galvovia.jscam.brirolin.message.BrirolinMessageTypeAdapter

import kotlin.jvm.JvmStatic

class FragmentEventListActivity : BaseActivity() {
    /**
     * The string template turns a missing extra into the text "null" rather than a Kotlin null, so
     * devId is never null; uuid below works the same way.
     */
    private val devId: String by lazy { "${intent.getStringExtra("devId")}" }

    /**
     * Defaults to 1 when the extra is absent. Only 2 selects the Brirolin message fragment, and every
     * other value gets SimpleMessageMoreFragment.
     */
    private val deviceType: Int by lazy { intent.getIntExtra("deviceType", 1) }

    private val uuid: String by lazy { "${intent.getStringExtra("uuid")}" }

    val TAG = "FragmentEventListActivity"

    private val mBind by lazy { Jsc2ActivityFragmentEventListBinding.inflate(layoutInflater) }

    /**
     * True while the fragment reports edit mode. Both back paths check it first, so one back press
     * leaves edit mode instead of closing the screen.
     */
    private var isSelectMode = false

    /**
     * Set only on the deviceType 2 path, so every later call through it does nothing for other
     * types.
     */
    private var brirolinFragment: BrirolinMessageNewFragment? = null

    /**
     * Starts empty and is filled asynchronously by queryMsgType, so a dialog opened before the
     * callback arrives shows only what has arrived by then. The item-click handler swaps in a new
     * list, which the adapter receives on the next setNewData.
     */
    var msgTypeList: MutableList<MessageTypeSelect> = mutableListOf()

    /**
     * One adapter instance is shared by every dialog; each showChooseDialog rebinds it to that
     * dialog's RecyclerView and refreshes its data.
     */
    private val mEventListAdapter by lazy { BrirolinMessageTypeAdapter(mActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        // Status bar padding is added only on API 35 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.llContainer)
        }

        var fragment: Fragment
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        // The fragment is added once here. changeType later retargets brirolinFragment through
        // setType instead of replacing it.
        when (deviceType) {
            2 -> {
                mBind.icSearch.visibility= View.VISIBLE
                // After a configuration change the fragment manager restores the fragment, so the
                // existing instance is looked up first and a second copy is not added.
                brirolinFragment = fragmentManager.findFragmentById(R.id.fragment_container) as? BrirolinMessageNewFragment
                if (brirolinFragment == null) {
                    brirolinFragment = BrirolinMessageNewFragment.newInstance(devId, "all")
                    // The non-null assertion holds because brirolinFragment was assigned on the line
                    // above.
                    transaction.add(R.id.fragment_container, brirolinFragment!!)
                    transaction.commit()
                }
            }

            else -> {
                // Same restore check as the type 2 branch. No reference is kept, because this
                // fragment has no select-mode wiring.
                if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
                    fragment = SimpleMessageMoreFragment.newInstance(devId)
                    transaction.add(R.id.fragment_container, fragment)
                    transaction.commit()
                }
            }
        }

        // Mirrors onBackPressed, so the toolbar arrow and system back behave the same.
        mBind.icBack.setOnClickListener {
            // 如果处于编辑模式，则退出编辑模式
            if (isSelectMode) {
                setSelectMode(false)
            } else {
                finish()
            }
        }

        // Only the Brirolin path loads categories and makes the title tappable. Other types keep a
        // fixed title and hide the dropdown arrow.
        if (deviceType == 2) {
            queryMsgType()
            mBind.layType.setOnClickListener {
                showChooseDialog(mActivity)
            }
        } else {
            mBind.tvTitle.text = getString(R.string.device_msg)
            mBind.imvState.visibility = View.GONE
        }

        mBind.icSearch.setOnClickListener {
            // Type 2 opens the AI list with devId only; every other type also passes uuid.
            if (deviceType == 2) {
                BrirolinEventListAIActivity.start(
                    DemoApplication.application,
                    devId,
                )
            } else {
                TuyaEventListAIActivity.start(
                    DemoApplication.application,
                    devId,
                    uuid
                )
            }
        }

        if (deviceType == 2) {
            // The fragment reports entering and leaving edit mode here, and the activity mirrors
            // that in its toolbar.
            brirolinFragment?.setOnSelectModeListener(object : BrirolinMessageNewFragment.OnSelectModeListener {
                override fun onSelectMode(isSelectMode: Boolean) {
                    this@FragmentEventListActivity.setSelectMode(isSelectMode)
                }
            })

            mBind.tvSelectAll.setOnClickListener {
                // 切换全选/取消全选状态
                brirolinFragment?.let {
                    // Acts as a toggle. With every row selected, a tap clears them; with any row
                    // unselected, a tap selects all.
                    if (it.isAllSelected()) {
                        // 当前是全选状态，取消全选
                        brirolinFragment?.clearAllSelections()
                    } else {
                        // 当前不是全选状态，切换为全选
                        brirolinFragment?.selectAllMessages()
                    }
                }
            }
        }
    }

    // 处理系统返回按钮
    override fun onBackPressed() {
        // Leaving select mode consumes the press, so the activity finishes only on a press made
        // outside select mode.
        if (isSelectMode) {
            setSelectMode(false)
        } else {
            super.onBackPressed()
        }
    }

    private fun queryMsgType() {
        CloudMessage.queryMessageCategory(devId) {
            Log.d(TAG, "queryMessageCategory: $it")
            // The "all" entry is added first and pre-selected, so it sits at position 0 ahead of
            // every cloud category, even when data is null.
            msgTypeList.add(
                MessageTypeSelect(
                    "all",
                    getString(com.example.tuyauilib.R.string.ipc_notifi_center_all),
                    true
                )
            )
            // Known labels map to local strings, and any other label falls back to the server's
            // categoryName. A null data adds nothing, which leaves only "all".
            it.data?.let { categories ->
                for (item in categories) {
                    // 运动事件：motion
                    if (item.categoryLabel == "motion") {
                        msgTypeList.add(
                            MessageTypeSelect(
                                item.categoryLabel,
                                getString(R.string.motion_detected),
                                false
                            )
                        )
                    }
                    // 声音事件：sound
                    else if (item.categoryLabel == "sound") {
                        msgTypeList.add(
                            MessageTypeSelect(
                                item.categoryLabel,
                                getString(R.string.sound_detected),
                                false
                            )
                        )
                    }
                    // 人体成像
                    else if (item.categoryLabel == "pir") {
                        msgTypeList.add(
                            MessageTypeSelect(
                                item.categoryLabel,
                                getString(R.string.pir_event_detected),
                                false
                            )
                        )
                    }
                    // 低电报警
                    else if (item.categoryLabel == "lowbattery") {
                        msgTypeList.add(
                            MessageTypeSelect(
                                item.categoryLabel,
                                getString(R.string.low_battery_detected),
                                false
                            )
                        )
                    }
                    // 人形侦测
                    else if (item.categoryLabel == "body") {
                        msgTypeList.add(
                            MessageTypeSelect(
                                item.categoryLabel,
                                getString(R.string.body_detected),
                                false
                            )
                        )
                    } else if (item.categoryLabel == "cry") {
                        msgTypeList.add(
                            MessageTypeSelect(
                                item.categoryLabel,
                                getString(R.string.cry_detected),
                                false
                            )
                        )
                    } else {
                        // The template turns a null categoryName into the text "null".
                        msgTypeList.add(
                            MessageTypeSelect(
                                item.categoryLabel,
                                "${item.categoryName}",
                                false
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the Brirolin fragment is retargeted here. The type picker that leads here is wired only
     * when deviceType is 2.
     */
    private fun changeType(type: String) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The switch happens inside setType on the existing fragment; no fragment is added or
        // replaced.
        brirolinFragment?.setType(type)
        transaction.commit()
    }

    private fun showChooseDialog(activity: Activity) {
        // Returns early, so no dialog is built for a finishing or destroyed activity.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // The arrow shows the open state while the dialog is up. The close button, cancelling and
        // picking an item switch it back.
        GlideExt.loadImage(mBind.imvState, R.drawable.msg_select)
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setOnCancelListener {
            GlideExt.loadImage(mBind.imvState, R.drawable.msg_unselect)
        }
        dialog.setContentView(R.layout.dialog_select_msg_type)

        // 设置弹窗位置和大小
        val window = dialog.window
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window?.setBackgroundDrawableResource(android.R.color.transparent) // 设置透明背景
        window?.let {
            val attributes = it.attributes
            attributes.gravity = Gravity.BOTTOM // 设置底部弹出
            it.attributes = attributes
        }

        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close_dialog)
        val rvType = dialog.findViewById<RecyclerView>(R.id.rv_type)
        rvType.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        // Attaches the shared adapter to this dialog's list before its data is set.
        mEventListAdapter.bindToRecyclerView(rvType)
        mEventListAdapter.setNewData(msgTypeList)

        // Checked again just before show, because the activity state can change while the dialog
        // is being built.
        if (!activity.isFinishing && !activity.isDestroyed) {   // 检查 Activity 状态
            dialog.show()
        }
        ivClose.setOnClickListener {
            GlideExt.loadImage(mBind.imvState, R.drawable.msg_unselect)
            dialog.dismiss()
        }

        // For example, with [all*, motion, sound], tapping position 2 sets the title to the sound
        // name, calls changeType("sound") and rebuilds the list as [all, motion, sound*].
        mEventListAdapter.setOnItemClickListener { adapter, view, position ->
            val msgType = msgTypeList[position]
            mBind.tvTitle.text = msgType.categoryName
            msgType.categoryLabel?.let { changeType(it) }
            GlideExt.loadImage(mBind.imvState, R.drawable.msg_unselect)

            // Selection is rebuilt as new MessageTypeSelect objects rather than changed in place.
            // The highlight reaches the adapter only when the next showChooseDialog calls
            // setNewData.
            val newList = mutableListOf<MessageTypeSelect>()
            msgTypeList.forEach {
                if (msgType == it) {
                    newList.add(MessageTypeSelect(it.categoryLabel,it.categoryName,true))
                } else {
                    newList.add(MessageTypeSelect(it.categoryLabel,it.categoryName,false))
                }
            }
            msgTypeList = newList
            dialog.dismiss()
        }
    }

    /**
     * Updates the toolbar in both directions, but pushes state to the fragment only when leaving
     * select mode, because entering is already reported by the fragment's listener. Disabling
     * tvTitle and layType blocks the type picker while editing. Leaving resets the title to
     * device_msg, not to the category picked earlier.
     */
    private fun setSelectMode(isSelect: Boolean) {
        isSelectMode = isSelect

        // 更新UI状态
        mBind.tvTitle.text =
            getString(if (isSelect) com.example.tuyauilib.R.string.edit else R.string.device_msg)
        mBind.tvTitle.isEnabled = !isSelect
        mBind.layType.isEnabled = !isSelect
        mBind.imvState.visibility = if (isSelect) View.GONE else View.VISIBLE
        mBind.icSearch.visibility = if (isSelect) View.GONE else View.VISIBLE
        mBind.tvSelectAll.visibility = if (isSelect) View.VISIBLE else View.GONE

        // 通知Fragment退出编辑模式
        if (!isSelect) {
            brirolinFragment?.setSelectMode(false)
            brirolinFragment?.clearAllSelections()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, devId: String, deviceType: Int, uuid: String) {
            // Only deviceType 1 is checked with MMKVUtils. If that device is missing, a toast is
            // shown and nothing starts; other types start without the check.
            if (deviceType == 1 && MMKVUtils.getDeviceById(devId) == null) {
                APPConfig.toastMsg(com.example.tuyauilib.R.string.thing_scene_device_remove_tip)
                return
            }
            val intent = Intent(context, FragmentEventListActivity::class.java)
            intent.putExtra("devId", devId)
            intent.putExtra("deviceType", deviceType)
            intent.putExtra("uuid", uuid)
            // FLAG_ACTIVITY_NEW_TASK allows start to be called with a non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
