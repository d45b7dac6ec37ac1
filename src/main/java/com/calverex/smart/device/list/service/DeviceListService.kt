/*
 * Acts as the device list's service front: scroll, container visibility, room list, item view and
 * data apply events are handed to lazily built listener managers, and style and room queries go to
 * the DeviceInfoHolder installed through setStyleHolder. It also orders startup. Each provider
 * creation, observed at its lifecycle's onCreate, queues a Runnable in pendingAction that is
 * chained onto any earlier one. That chain runs at once if initialized is already true, or is
 * posted to the main looper when setDeviceConfigBuilder sets the flag. Style, room and UI calls do
 * nothing, or return false or null, until a holder or updater has been set.
 */
package com.calverex.smart.device.list.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DeviceListLogic
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ProviderState
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.manager.DevListViewChangeListenerManager
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class DeviceListService : AbsDeviceListService() {
    // Work deferred until the device list pipeline has been initialized
    private var pendingAction: Runnable? = null
    /**
     * Set only by setDeviceConfigBuilder and never reset; it decides whether onDeviceListCreated
     * runs its queued work now or leaves it for later.
     */
    private var initialized: Boolean = false

    /**
     * The listener managers below are built by lazy on first access, so each one exists only once
     * something registers with it or dispatches through it.
     */
    private val scrollListenerManager: ScrollListenerManager by lazy {
        ScrollListenerManager()
    }

    private val containerVisibilityHandler: ContainerVisibilityHandler by lazy {
        ContainerVisibilityHandler()
    }

    private val roomChangeListenerManager: RoomChangeListenerManager by lazy {
        RoomChangeListenerManager()
    }

    private val dataApplyListenerManager: DataApplyListenerManager by lazy {
        DataApplyListenerManager()
    }

    private val devListViewChangeListenerManager: DevListViewChangeListenerManager by lazy {
        DevListViewChangeListenerManager()
    }

    /**
     * Stays null until setStyleHolder supplies a holder; until then the style and room methods
     * below fall back to a no-op, false or null.
     */
    private var mDeviceInfoHolder: DeviceInfoHolder? = null
    private var uiUpdater: IUIUpdater? = null

    override fun setUiUpdater(updater: IUIUpdater?) {
        uiUpdater = updater
    }

    override fun isGridStyle(): Boolean {
       return mDeviceInfoHolder?.styleManager?.isGridStyle() ?: false
    }

    override fun changeStyle() {
        mDeviceInfoHolder?.styleManager?.change()
    }

    override fun getSelectedRoom(): IRoomUIBean? {
        return mDeviceInfoHolder?.currentRoom
    }

    override fun switchToRoom(roomId: Long) {
        mDeviceInfoHolder?.switchToRoom(roomId)
    }

    override fun updateUI() {
        // Passes false to IUIUpdater.updateUI; nothing happens until setUiUpdater has supplied an
        // updater.
        uiUpdater?.updateUI(false)
    }

    override fun getDeviceListConfig(): DeviceListConfig {
        // The !! assertion throws NullPointerException if no AbsDeviceInitializeService is found,
        // and the queued startup work calls this too.
        val config = serviceOf<AbsDeviceInitializeService>()!!.listConfig.config
        return config
    }

    override fun setDeviceConfigBuilder(config: DeviceListConfig.Builder) {
        // Marks the pipeline ready; any work queued by onDeviceListCreated before this point is
        // posted to the main thread rather than run inline.
        initialized = true
        if (pendingAction != null) {
            Handler(Looper.getMainLooper()).post(Runnable {
                // Taking and clearing the field before running it means a queued chain runs once
                // even if several posts were scheduled, since later posts find null.
                val action = pendingAction
                pendingAction = null
                action?.run()
            })
        }
    }

    internal fun onDeviceListCreated(context: Context, lifecycleOwner: LifecycleOwner, instanceCount: Int) {
        // DeviceListLogic is registered on every creation, before the lookup of
        // AbsHomeCommonLogicService.
        DeviceListLogic().register(context, lifecycleOwner)
        logDevList("DeviceListService => onDeviceListCreated")
        // When AbsHomeCommonLogicService cannot be found, nothing is queued or run for this
        // provider.
        serviceOf<AbsHomeCommonLogicService>()?.let { service ->
            val previousAction = pendingAction
            // The new action runs the earlier queued one first, so providers created before
            // initialization replay in creation order; for example counts 1 then 2 give a chain
            // that announces provider 1, attaches the data service, then announces provider 2.
            pendingAction = Runnable {
                previousAction?.run()
                service.executeBlockEx(
                    "device_list_provider_created",
                    ProviderState(context, lifecycleOwner, getDeviceListConfig(), instanceCount)
                )

                // Only an instance count of 0 or 1 attaches the data service to this lifecycle;
                // later instances only announce themselves.
                if (instanceCount <= 1) {
                    serviceOf<AbsDeviceDataService>()?.let { dataService ->
                        dataService.attachToLifecycle(context, getDeviceListConfig(), lifecycleOwner)
                    }
                }
            }

            // When already initialized, the service-created block fires before the
            // provider-created block queued above.
            if (initialized) {
                logDevList("DeviceListService => init after provider created")
                service.executeBlockEx(
                    "device_list_service_created",
                    DeviceListConfig.Builder()
                )
            }

            // If not initialized, the chain stays in pendingAction until setDeviceConfigBuilder
            // posts it.
            if (initialized) {
                pendingAction?.run()
                pendingAction = null
            } else {
                logDevList("DeviceListService => pipeline is not initialized")
            }
        }
    }

    override fun providerCreated(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        holder: ListenersHolder,
        instanceCount: Int
    ) {
        // Startup is deferred until the owner reaches ON_CREATE; an observer added to an owner
        // already past that state still has onCreate delivered by the lifecycle library.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                onDeviceListCreated(context, lifecycleOwner, instanceCount)
            }
        })
    }

    override fun providerCreated(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        holder: ListenersHolder
    ) {
        // The count returned by DeviceListInstanceCount.onDeviceListCreated feeds the
        // instanceCount <= 1 check in onDeviceListCreated.
        providerCreated(
            context,
            lifecycleOwner,
            holder,
            DeviceListInstanceCount.onDeviceListCreated()
        )
    }

    override fun containerVisible(visible: Boolean) {
        logDevList("DeviceListService => containerVisible:$visible")
        containerVisibilityHandler.containerVisible(visible)
    }

    override fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        scrollListenerManager.registerListener(listener)
    }

    override fun removeOnScrollListener(listener: RecyclerView.OnScrollListener) {
        scrollListenerManager.unregisterListener(listener)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollListenerManager.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollListenerManager.onScrolled(recyclerView, dx, dy)
    }

    override fun registerContainerVisibilityListener(listener: IContainerVisibilityListener) {
        containerVisibilityHandler.registerListener(listener)
    }

    override fun unregisterContainerVisibilityListener(listener: IContainerVisibilityListener) {
        containerVisibilityHandler.unregisterListener(listener)
    }

    override fun registerRoomListChangeListener(listener: IRoomListChangeListener) {
        roomChangeListenerManager.registerListener(listener)
    }

    override fun unregisterRoomListChangeListener(listener: IRoomListChangeListener) {
        roomChangeListenerManager.unregisterListener(listener)
    }

    override fun addDevItemViewChangeListener(listener: IDevListViewChangeListener) {
        devListViewChangeListenerManager.registerListener(listener)
    }

    override fun removeDevItemViewChangeListener(listener: IDevListViewChangeListener) {
        devListViewChangeListenerManager.unregisterListener(listener)
    }

    override fun notifyDevItemViewChange(
        isAttach: Boolean,
        uiBean: IHomeUIItem
    ) {
        // Chooses attach or detach notification for one item; the list overload below does the
        // same for several items at once.
        if (isAttach) {
            devListViewChangeListenerManager.notifyItemViewAttached(uiBean)
        } else {
            devListViewChangeListenerManager.notifyItemViewDetached(uiBean)
        }
    }

    override fun notifyDevListItemViewChange(
        isAttach: Boolean,
        uiBean: List<IHomeUIItem>
    ) {
        if (isAttach) {
            devListViewChangeListenerManager.notifyItemViewAttached(uiBean)
        } else {
            devListViewChangeListenerManager.notifyItemViewDetached(uiBean)
        }
    }

    override fun registerDataApplyListener(listener: IDeviceDataApplyListener) {
        dataApplyListenerManager.registerListener(listener)
    }

    override fun unregisterDataApplyListener(listener: IDeviceDataApplyListener) {
        dataApplyListenerManager.unregisterListener(listener)
    }

    override fun onRoomListChanged(list: List<IRoomUIBean>) {
        roomChangeListenerManager.onRoomChanged(list)
    }

    override fun setStyleHolder(
        deviceInfoHolder: DeviceInfoHolder?
    ) {
        mDeviceInfoHolder = deviceInfoHolder
        // Installing the manager as the holder's data apply listener lets data apply events raised
        // through the holder reach listeners registered via registerDataApplyListener.
        deviceInfoHolder?.listenerHolder?.dataApplyListener = dataApplyListenerManager
    }

}
