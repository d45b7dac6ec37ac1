/*
 * Shows a three-column grid: the first cell adds a point, and the other cells are the device's
 * saved points. The list is fetched from the PTZ instance of devId on every resume. It is fetched
 * again after each successful add, delete or view through the shared reload callback, so the grid
 * mirrors the device rather than local edits. Adding asks for a name and deleting asks for
 * confirmation. Failures only show a toast and leave the shown list unchanged.
 */
package com.galvovia.jscam.tuya.ipc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.TuyaAdapterCruisePointBinding
import com.bumptech.glide.Glide
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.kongzue.dialogx.dialogs.InputDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener
import com.torrevan.jscam1688.base.BaseFragment
import com.torrevan.jscam1688.utils.APPConfig

/**
 * PTZ preset points of one device: the first cell adds a point at the camera's current position,
 * a tap turns the camera to a point, a long press deletes it.
 */
class TuyaPointManagerFragment : BaseFragment() {

    companion object {
        private const val ARG_DEVICE_ID = "devId"
        /**
         * The device id travels in the arguments, which survive fragment re-creation; onCreate
         * reads it back.
         */
        fun newInstance(devId: String): TuyaPointManagerFragment {
            val fragment = TuyaPointManagerFragment()
            fragment.arguments = Bundle().apply { putString(ARG_DEVICE_ID, devId) }
            return fragment
        }
    }

    /**
     * Stays empty if the argument is absent.
     */
    private var devId: String = ""
    /**
     * Holds the last fetched list; the adapter reads it directly, one cell after the add cell.
     */
    private val points = mutableListOf<CollectionPointBean>()
    /**
     * A fragment field, so the same adapter and its list are reused when the view is created
     * again.
     */
    private val adapter = PointAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        devId = arguments?.getString(ARG_DEVICE_ID) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            // The grid is built in code, three cells per row.
            layoutManager = GridLayoutManager(inflater.context, 3)
            adapter = this@TuyaPointManagerFragment.adapter
        }
    }

    /**
     * Refetches each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        loadPoints()
    }

    private fun loadPoints() {
        ThingIPCSdk.getPTZInstance(devId).requestCollectionPointList(object : IThingResultCallback<List<CollectionPointBean>> {
            // A null result leaves only the add cell.
            override fun onSuccess(result: List<CollectionPointBean>?) {
                points.clear()
                result?.let { points.addAll(it) }
                adapter.notifyDataSetChanged()
            }

            override fun onError(errorCode: String, errorMessage: String) {
                APPConfig.toastMsg(R.string.request_error)
            }
        })
    }

    /**
     * Shared by add, delete and view: success refetches the whole list, and failure only shows a
     * toast.
     */
    private val reload = object : IResultCallback {
        override fun onSuccess() {
            loadPoints()
        }

        override fun onError(code: String, error: String) {
            APPConfig.toastMsg(R.string.request_error)
        }
    }

    private fun addPoint() {
        // Only names of 1 to 28 characters are sent; an empty or longer name shows an error tip
        // and sends nothing.
        InputDialog.show(
            getString(R.string.device_ipc_site_manage), "",
            getString(R.string.account_sure), getString(R.string.account_cancel)
        ).setOkButton(OnInputDialogButtonClickListener { _, _, inputStr ->
            if (inputStr.length in 1..28) {
                ThingIPCSdk.getPTZInstance(devId).addCollectionPoint(inputStr, reload)
            } else {
                TipDialog.show(R.string.device_ipc_site_error)
            }
            // Returning false lets the dialog close after either branch.
            false
        })
    }

    /**
     * Deletion sends a one-element list and reloads on success.
     */
    private fun deletePoint(point: CollectionPointBean) {
        MessageDialog.show(
            getString(R.string.device_ipc_site_delete), getString(R.string.device_ipc_site_delete_sure),
            getString(com.example.tuyauilib.R.string.thing_delete), getString(R.string.account_cancel)
        ).setOkButton(OnDialogButtonClickListener { _, _ ->
            ThingIPCSdk.getPTZInstance(devId).deleteCollectionPoints(listOf(point), reload)
            false
        })
    }

    /**
     * As an inner class, it reads points and devId and opens the fragment's dialogs directly.
     */
    private inner class PointAdapter : RecyclerView.Adapter<PointAdapter.Holder>() {
        inner class Holder(val bind: TuyaAdapterCruisePointBinding) : RecyclerView.ViewHolder(bind.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(TuyaAdapterCruisePointBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        // Position 0 is the add cell; the points follow it.
        override fun getItemCount() = points.size + 1

        /**
         * Holders are reused between the add cell and point cells, so each branch resets the views
         * and both listeners it uses.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bind = holder.bind
            if (position == 0) {
                bind.imvAdd.visibility = View.VISIBLE
                bind.layPoint.visibility = View.GONE
                bind.tvPointName.text = ""
                bind.root.setOnClickListener { addPoint() }
                // Removes a long-press delete left behind by a point cell that used this holder
                // before.
                bind.root.setOnLongClickListener(null)
                return
            }
            // Shifted by one for the add cell: position 3 shows points[2].
            val point = points[position - 1]
            bind.imvAdd.visibility = View.GONE
            bind.layPoint.visibility = View.VISIBLE
            bind.tvPointName.text = point.name
            // An empty picture clears the image, so a recycled holder does not show another
            // point's preview.
            if (point.pic.isNotEmpty()) Glide.with(bind.imagePreview).load(point.pic).into(bind.imagePreview)
            else Glide.with(bind.imagePreview).clear(bind.imagePreview)
            bind.root.setOnClickListener {
                // Asks the device to view this point; success also refetches the list.
                ThingIPCSdk.getPTZInstance(devId).viewCollectionPoint(point, reload)
            }
            bind.root.setOnLongClickListener {
                deletePoint(point)
                // true consumes the long press, so the tap action does not also run.
                true
            }
        }
    }
}
