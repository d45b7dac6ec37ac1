/*
 * Turns one HomeItemUIBean device or group entry into the state of a home device card by calling
 * setters on an IHomeDeviceCardUIBean. setDataToDeviceCardUIBean picks the path: with no payloads,
 * update runs every refresh step, and with payloads, applyPayloads runs only the steps whose keys
 * appear both in a Bundle payload and in the item's attrsSet. Each update step reads the bean and
 * writes visibility, text, icon font keys, colors and click listeners, and the listeners send
 * clicks back to IDeviceListController. setItemBackgroundStyle picks between onlineUpdate and
 * offlineUpdate. A tap on a switch of type -2 starts a cross-fade animation on views found by
 * walking up to the enclosing IHomeDeviceCard.
 */
package com.calverex.smart.device.list.impl

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import com.airbnb.lottie.SimpleColorFilter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.CrossFadeDrawable
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.util.getIconFont
import com.calverex.smart.device.list.util.getMonitorTypeface
import com.calverex.smart.device.list.util.getSenseInfo
import com.calverex.smart.device.list.util.getSenseStateType
import com.calverex.smart.device.list.util.isBleAndXActivation
import com.calverex.smart.device.list.util.isDeviceOnline
import com.calverex.smart.device.list.util.isShowUsualFunctions
import com.calverex.smart.device.list.util.vibrate
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener
import com.calverex.smart.utils.ThingColorUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.util.concurrent.TimeUnit

/**
 * Open class whose refresh steps are mostly open, so a subclass can replace single steps while
 * setDataToDeviceCardUIBean and applyPayloads still decide which steps run and in what order.
 */
open class DataToDeviceCardConvertImpl : IDataToDeviceCardConvert {

    @Deprecated("use the one with context ", ReplaceWith("update(context, bean, uiBean, controller)"))
    override fun setDataToDeviceCardUIBean(
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?,
        controller: IDeviceListController?
    ) {
        // No context is passed in, so the application context from MicroContext is used and the
        // call then behaves exactly like the context overload.
        val context = MicroContext.getApplication()
        setDataToDeviceCardUIBean(
            context, homeItemUIBean, deviceCardUIBean, payloads, controller
        )
    }

    /**
     * Resolves a color resource against the activity held by the device list controller in
     * AbsDeviceListService, and returns 0 when no activity is attached; the !! throws
     * NullPointerException if the service cannot be found.
     */
    private fun getColor(res: Int): Int {
        return serviceOf(AbsDeviceListService::class)!!.deviceListConfig.deviceListController.activity?.let {
            ContextCompat.getColor(it, res)
        } ?: 0
    }

    /**
     * 更新UI
     */
    override fun setDataToDeviceCardUIBean(
        context: Context,
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?,
        controller: IDeviceListController?
    ) {
        // Only a non-null, non-empty payload list takes the partial path; a null list and an empty
        // list both fall through to a full update.
        if (payloads?.isNotEmpty() == true) {
            applyPayloads(context, homeItemUIBean, deviceCardUIBean, payloads, controller)
        } else {
            update(context, homeItemUIBean, deviceCardUIBean, controller)
        }
    }
    @Deprecated("use the one with context ", ReplaceWith("update(context, bean, uiBean, controller)"))
    open fun update(bean: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?) {
        val context = MicroContext.getApplication()
        update(context, bean, uiBean, controller)
    }
    /**
     * 不设置 payload  的情况下 更新UI
     */
    open fun update(context: Context,
            bean: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        // Full refresh. setItemBackgroundStyle runs after updateSwitchButtonStatus and
        // updateFunctionArrowStatus and calls them again through onlineUpdate or offlineUpdate, so
        // for an offline or upgrading device its result is the one left on the switch and the
        // function area.
        updateName(bean, uiBean)
        updateIcon(bean, uiBean)
        updateGroupIcon(bean, uiBean)
        updateRoomName(bean, uiBean)
        updateSwitchButtonStatus(bean, uiBean, controller)
        updateDeviceSceneRecommendText(bean, uiBean, controller)
        updateSensorState(bean, uiBean)
        updateFunctionArrowStatus(context, bean, uiBean, controller)
        setItemBackgroundStyle(context, bean, uiBean, controller)
        updateHideTagStatus(bean, uiBean)
    }

    /**
     * 设备是否隐藏
     */
    private fun updateHideTagStatus(bean: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        // Logs the hide flag each time the hide tag is refreshed.
        logDevList("updateHideTagStatus:${bean.isHide}")
        if (bean.isHide) {
            uiBean.setDevHideTagVisibility(View.VISIBLE)
        } else {
            uiBean.setDevHideTagVisibility(View.GONE)
        }
    }

    /**
     * 更新名称
     */
    open fun updateName(bean: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        uiBean.setDeviceNameViewText(bean.title)
    }

    /**
     * 更新设备感叹号
     */
    open fun updateGroupIcon(bean: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        // A group always shows the group icon key and has no click listeners on the icon or the
        // name, even when the item carries a hint.
        if (bean.isGroup) {
            uiBean.setGroupIconViewVisible(View.VISIBLE)
            uiBean.setGroupIconViewIconFontKey("home_card_group_IC1_N6")
            uiBean.setDeviceNameClickListener(null)
            uiBean.setGroupIconClickListener(null)
        } else {
            // For a single device the same icon view becomes a hint marker: non-empty hint text
            // shows the exclamation key and makes the icon and the name clickable, while a null
            // deviceCardHint, a null hint or empty text hides it and clears the key and both
            // listeners.
            if (bean.deviceCardHint?.hint?.isNotEmpty() == true) {
                uiBean.setGroupIconViewVisible(View.VISIBLE)
                uiBean.setGroupIconViewIconFontKey("home_card_exclamation")
                // One listener instance is shared by the icon and the device name, so a click on
                // either one reports the same event string.
                val clickListener = ViewClick(bean, "device_card_group_icon_click")
                uiBean.setGroupIconClickListener(clickListener)
                uiBean.setDeviceNameClickListener(clickListener)
            } else {
                uiBean.setGroupIconViewVisible(View.GONE)
                uiBean.setGroupIconClickListener(null)
                uiBean.setDeviceNameClickListener(null)
                uiBean.setGroupIconViewIconFontKey("")
            }
        }
    }

    /**
     * Sends a click to AbsHomeCommonLogicService.executeBlockEx under the given event name,
     * together with a DeviceCardClickInfo built from the clicked view's grandparent and the item;
     * if the service cannot be found the click does nothing, and the view must sit two levels
     * below a View for the cast to succeed.
     */
    private class ViewClick(private val homeItemUIBean: HomeItemUIBean, private val event: String) : View.OnClickListener {
        override fun onClick(v: View) {
            serviceOf(AbsHomeCommonLogicService::class)?.executeBlockEx(event,DeviceCardClickInfo(v.parent.parent as View,homeItemUIBean))
        }
    }

    /**
     * 更新图标
     */
    open fun updateIcon(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        // A defaultIconRes of 0, the Android value for no resource, falls back to
        // homepage_dev_default_icon as the placeholder.
        val placeHolder = if (data.defaultIconRes != 0) {
            data.defaultIconRes
        } else {
            R.drawable.homepage_dev_default_icon
        }
        uiBean.setDeviceImageViewPlaceHolder(placeHolder)
        // The placeholder is set first in both branches; a null or empty iconUrl then loads the
        // placeholder resource directly instead of a URI.
        if (data.iconUrl?.isNotEmpty() == true) {
            uiBean.setDeviceImageViewIconUri(data.iconUrl)
        } else {
            uiBean.setDeviceImageViewIconRes(placeHolder)
        }
    }

    /**
     * 开关
     */
    open fun updateSwitchButtonStatus(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        showSwitch: Boolean? = null
    ) {
        // BLE offline wins over everything else: the switch and its three listeners are removed,
        // the offline label is shown in the feature bean's bleOfflineColor, and the early return
        // leaves the switch compat view untouched.
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            uiBean.setSwitchViewClickListener(null)
            uiBean.setSwitchLeftViewClickListener(null)
            uiBean.setSwitchRightViewClickListener(null)
            uiBean.setSwitchViewVisible(View.GONE)
            uiBean.setOfflineViewTextColor(ThingColorUtils.getColor(uiBean.getFeatureBean()?.bleOfflineColor))
            uiBean.setOfflineViewVisible(View.VISIBLE)
            return
        }
        // Resets the switch compat view, the offline label and the switch to GONE before deciding,
        // so a card that showed the BLE offline label loses it once the status changes.
        uiBean.setSwitchCompatVisibility(View.GONE)
        uiBean.setOfflineViewVisible(View.GONE)
        uiBean.setSwitchViewVisible(View.GONE)
        // An explicit showSwitch overrides isShowSwitch, and offlineUpdate passes false to force
        // the switch hidden; the device must also count as online through isDeviceOnline, given
        // the isBleAndXActivation flag.
        if ((showSwitch ?: isShowSwitch(data)) && data.isDeviceOnline(data.isBleAndXActivation())) {
            when {
                // Switch type -2 takes the switch_new key and the theme color whatever
                // switchStatus holds; otherwise a status of 1 is on and any other value is off.
                // For example, type 0 with status 1 gets the on key and switchOpenColor, and type
                // 0 with status 2 gets the off key and switchCloseColor.
                data.switchType == -2 -> {
                    uiBean.setSwitchViewIconFontKey("switch_new")
                    uiBean.setSwitchViewTextColor(getColor(R.color.thing_theme_color_b1_n4))
                }

                data.switchStatus == 1 -> {
                    uiBean.setSwitchViewIconFontKey("home_card_switch_on_IC5_M3")
                    uiBean.setSwitchViewTextColor(ThingColorUtils.getColor(uiBean.getFeatureBean()?.switchOpenColor))
                }

                else -> {
                    uiBean.setSwitchViewIconFontKey("home_card_switch_off_IC5_N6")
                    uiBean.setSwitchViewTextColor(ThingColorUtils.getColor(uiBean.getFeatureBean()?.switchCloseColor))
                }
            }

            // Every tap vibrates and calls onSwitchClick. For type -2 it first looks up the card
            // views with codes "N" and "B" and skips the animation if either one is missing. The
            // lambda captures data, so it keeps using this bean until the listener is replaced.
            uiBean.setSwitchViewClickListener { view ->
                vibrate(view.context)
                if (data.switchType == -2) {
                    val targetView = findViewByCode(view, "N")
                    val switchView = findViewByCode(view, "B")
                    if (targetView != null && switchView != null) {
                        animateWriteOnly(targetView as ImageView, switchView)
                    }
                }
                controller?.onSwitchClick(data)
            }
            // The left and right listeners call onSwitchOpen and onSwitchClose, which are separate
            // from onSwitchClick; each one vibrates first.
            uiBean.setSwitchLeftViewClickListener { view ->
                vibrate(view.context)
                controller?.onSwitchOpen(data)
            }
            uiBean.setSwitchRightViewClickListener { view ->
                vibrate(view.context)
                controller?.onSwitchClose(data)
            }
            // The switch is made visible only after its key, color and listeners are set.
            uiBean.setSwitchViewVisible(View.VISIBLE)
        } else {
            uiBean.setSwitchCompatVisibility(View.GONE)
        }
    }

    /**
     * Replaces the image view's drawable with a CrossFadeDrawable tinted with theme color m3.
     * run() is posted to the view's queue, so it starts after the current click handling returns.
     */
    private fun animateWriteOnly(imageView: ImageView, switchView: View) {
        // once the cross fade of the icon ends, the switch view fades in over the image view
        val drawable = CrossFadeDrawable(imageView.context, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The image view is passed as the view that fades out, so at the end of the cross
                // fade the animated icon is hidden and the switch view is fully opaque.
                animate(switchView, imageView)
            }
        })
        val color = ContextCompat.getColor(imageView.context, R.color.thing_theme_color_m3)
        drawable.colorFilter = SimpleColorFilter(color)
        imageView.setImageDrawable(drawable)
        imageView.post {
            drawable.run()
        }
    }

    /**
     * Plays two 200 ms fades together: switchCompat alpha goes from 1 to 0 and switchView alpha
     * from 0 to 1. The end listener then sets switchCompat to GONE and sets switchView alpha to
     * exactly 1.
     */
    internal fun animate(switchView: View, switchCompat: View) {
        val animatorSet = AnimatorSet()
        // setDuration returns the same AnimatorSet, which is why the listener can be chained onto
        // it.
        animatorSet.setDuration(200).addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                switchCompat.visibility = View.GONE
                switchView.alpha = 1f
            }
        })
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(switchCompat, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(switchView, "alpha", 0f, 1f)
        )
        animatorSet.start()
    }

    /**
     * 快捷功能
     */
    open fun updateFunctionArrowStatus(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        // Forwards with the application context from MicroContext.
        val context =  MicroContext.getApplication()
        updateFunctionArrowStatus(context, data, uiBean, controller)
    }
    open fun updateFunctionArrowStatus(
        context: Context,
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        // The label is reset to device_functions_off on every call, taken from the application
        // context whatever context was passed in.
        val showUsualFunctions = data.isShowUsualFunctions()
        uiBean.setDevFunctionTextViewText(MicroContext.getApplication().getString(R.string.device_functions_off))
        // When quick functions are shown, the arrow opens the shortcuts bottom dialog, the label
        // opens the useful tools, and the list items use the icon font typeface.
        if (showUsualFunctions) {
            uiBean.setFunctionArrowViewVisible(View.VISIBLE)
            uiBean.setFunctionArrowViewClickListener {
                controller?.onDeviceShortcutsBottomDialog(data)
            }

            uiBean.setDevFunctionTextViewVisible(View.VISIBLE)
            uiBean.setDevFunctionTextViewClickListener {
                controller?.onShowUsefulTools(data)
            }
            uiBean.setDeviceFunctionItemTypeface(getIconFont())

            // Each call creates a new throttled item listener; see setDevFuncItemClickListener.
            setDevFuncItemClickListener(data, uiBean, controller)

            // isShowAllSubItems chooses between expanded and collapsed. Expanded shows the
            // arrow-up key and fills the list from deviceUiBeanList; collapsed shows the
            // arrow-down key, hides the list and clears its data with null.
            if (data.isShowAllSubItems) {
                uiBean.setDevFunctionTextViewIconFontKey("home_card_arrow_up_IC3_N4")
                uiBean.setDevFunctionRecyclerViewVisible(View.VISIBLE)
                uiBean.setDevFunctionRecyclerViewData(
                    getHomeDeviceFuncUIList(
                        context,
                        data.deviceUiBeanList
                    )
                )
            } else {
                uiBean.setDevFunctionTextViewIconFontKey("home_card_arrow_down_IC3_N4")
                uiBean.setDevFunctionRecyclerViewVisible(View.GONE)
                uiBean.setDevFunctionRecyclerViewData(null)
            }
        } else {
            hideDevFunction(data, uiBean)
        }
    }

    /**
     * Hides the arrow, the label and the list, clears the list data and removes the arrow, label
     * and item listeners. offlineUpdate calls it, and so does updateFunctionArrowStatus when
     * isShowUsualFunctions is false.
     */
    open fun hideDevFunction(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ) {
        uiBean.setFunctionArrowViewVisible(View.GONE)
        uiBean.setFunctionArrowViewClickListener(null)
        uiBean.setDevFunctionTextViewVisible(View.GONE)
        uiBean.setDevFunctionRecyclerViewVisible(View.GONE)
        uiBean.setDevFunctionRecyclerViewData(null)
        uiBean.setDevFunctionTextViewClickListener(null)
        uiBean.setDeviceFunctionItemClickListener(null)

    }

    /**
     * 场景推荐
     */
    private fun updateDeviceSceneRecommendText(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        // With no recommendation, or a recommendation whose name is null or empty, the row is
        // hidden and its text and listener are cleared; the logo, type text and background are not
        // reset.
        if (data.sceneRecommendUIBean == null || data.sceneRecommendUIBean.name.isNullOrEmpty()) {
            uiBean.setRecommendSceneViewVisible(View.GONE)
            uiBean.setRecommendSceneViewText("")
            uiBean.setRecommendViewClickListener(null)
        } else {
            uiBean.setRecommendSceneViewVisible(View.VISIBLE)
            uiBean.setRecommendSceneViewText(data.sceneRecommendUIBean.name)
            uiBean.setRecommendTypeLogoUrl(data.getSceneRecommendUIBean().iconUrl)
            uiBean.setRecommendTypeText(data.getSceneRecommendUIBean().iconTitle)
            // A null background leaves bgColor null and passes null on. Other values get a leading
            // # if they lack one, so "FF0000" becomes "#FF0000" before toColorInt parses it; a
            // string that does not parse as a color makes toColorInt throw
            // IllegalArgumentException.
            val bgColor = data.sceneRecommendUIBean.background?.run {
                var color = this
                if (!this.startsWith("#")) {
                    color = "#$this"
                }
                color.toColorInt()
            }
            uiBean.setRecommendTypeBgColor(bgColor)
            uiBean.setRecommendViewClickListener {
                controller?.onDeviceSceneClick(data)
            }
        }
    }

    /**
     * 感知状态
     */
    open fun updateSensorState(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ) {
        // A device counts as offline here only when it is BLE offline and isBleAndXActivation is
        // false, so a BLE-offline device with that flag set still shows its sense info.
        val isBlueAndXActivation = data.isBleAndXActivation()
        val offline =
            data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !isBlueAndXActivation

        val senseInfo = data.getSenseInfo(isBlueAndXActivation)
        // The divider by the hide tag shows only for hidden items: with sense text shown it is
        // always visible, otherwise only if there is a room name. For example, hidden, no sense
        // info and a room name gives visible; hidden, no sense info and no room gives gone.
        if (data.isHide) {
            if (senseInfo.isNullOrEmpty() || offline) {
                if (data.roomName?.isNotEmpty() == true) {
                    uiBean.setHideTagDivideViewVisible(View.VISIBLE)
                } else {
                    uiBean.setHideTagDivideViewVisible(View.GONE)
                }
            } else {
                uiBean.setHideTagDivideViewVisible(View.VISIBLE)
            }
        } else {
            uiBean.setHideTagDivideViewVisible(View.GONE)
        }

        // Missing sense info or an offline device clears the status text and hides both the status
        // and its divider.
        if (senseInfo.isNullOrEmpty() || offline) {
            uiBean.setDivideViewVisible(View.GONE)
            uiBean.setStatusViewText("")
            uiBean.setStatusViewVisible(View.GONE)
        } else {

            // The divider between the room and the status appears only when a room name is shown
            // beside the status.
            if (data.roomName?.isNotEmpty() == true) {
                uiBean.setDivideViewVisible(View.VISIBLE)
            } else {
                uiBean.setDivideViewVisible(View.GONE)
            }

            // ALERT maps to ThingTheme.m2, WARNING and OFFLINE share the fixed hex color, and
            // every other type, including null, uses ThingTheme.B3().n3.
            val type = data.getSenseStateType(isBlueAndXActivation)
            val color = when (type) {
                ThingHomeDeviceCardSensorStatusType.ALERT -> {
                    ThingTheme.m2
                }

                ThingHomeDeviceCardSensorStatusType.WARNING,
                ThingHomeDeviceCardSensorStatusType.OFFLINE -> {
                    "#FFA000".toColorInt()
                }

                else -> {
                    ThingTheme.B3().n3
                }
            }
            uiBean.setStatusViewTextColor(color)
            uiBean.setStatusViewText(senseInfo)
            uiBean.setStatusViewVisible(View.VISIBLE)
            // Falls back to Typeface.DEFAULT when getMonitorTypeface returns null.
            uiBean.setStatusViewTypeface(data.getMonitorTypeface() ?: Typeface.DEFAULT)
        }
    }

    /**
     * Passes showSwitch false and no controller, so the switch is hidden with no listeners unless
     * the device is BLE offline, where the early return shows the offline label instead; the quick
     * function area is then hidden.
     */
    open fun offlineUpdate(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        updateSwitchButtonStatus(data, uiBean, null, false)
        hideDevFunction(data, uiBean)
    }
    /**
     * Forwards with the application context from MicroContext.
     */
    open fun onlineUpdate(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?) {
        val context = MicroContext.getApplication()
        onlineUpdate(context, data, uiBean, controller)
    }
    /**
     * Online path: the switch follows isShowSwitch and the online check, and the quick function
     * area follows isShowUsualFunctions.
     */
    open fun onlineUpdate(context: Context, data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?) {
        updateSwitchButtonStatus(data, uiBean, controller)
        updateFunctionArrowStatus(context, data, uiBean, controller)
    }

    /**
     * Hook that applyPayloads calls for the "extraInfo" key; it does nothing here, so the key has
     * no effect unless a subclass overrides this method.
     */
    open fun onExtraInfoChanged(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {

    }

    /**
     * 设置item样式以及状态相关的UI更新
     */
    private fun setItemBackgroundStyle(
        context: Context,
        bean: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        // Groups never count as offline or upgrading. Any other item that is offline or upgrading
        // takes offlineUpdate; for example, a non-group with isOnline true and isUpdating true has
        // its switch and quick functions hidden while it upgrades.
        val isOffline = !bean.isOnline && !bean.isGroup
        val isUpgrading = bean.isUpdating && !bean.isGroup
        if (!isUpgrading && !isOffline) {
            onlineUpdate(context, bean, uiBean, controller)
        } else {
            offlineUpdate(bean, uiBean)
        }
    }

    @Deprecated("use the one with context ", ReplaceWith("getHomeDeviceFuncUIList(context, deviceUiBeanList)"))
    open fun getHomeDeviceFuncUIList(deviceUiBeanList: List<ClientDpUiBean>?): MutableList<HomeDeviceFunctionDataBean>? {
        // Forwards with the application context from MicroContext.
        val context = MicroContext.getApplication()
        return getHomeDeviceFuncUIList(context, deviceUiBeanList)
    }
    /**
     * Maps each ClientDpUiBean to a new HomeDeviceFunctionDataBean, keeping input order and
     * resolving name and status colors against the context. A null input gives an empty list, so
     * the result is never null even though the return type allows it.
     */
    open fun getHomeDeviceFuncUIList(context: Context, deviceUiBeanList: List<ClientDpUiBean>?): MutableList<HomeDeviceFunctionDataBean>? {
        val list: MutableList<HomeDeviceFunctionDataBean> = ArrayList()
        deviceUiBeanList?.let {
            for (clientDpBean in it) {
                val functionDataBean = HomeDeviceFunctionDataBean()
                functionDataBean.parentId = clientDpBean.getParentId()
                functionDataBean.id = clientDpBean.getId()
                functionDataBean.title = clientDpBean.getTitle()
                functionDataBean.titleColor = clientDpBean.getNameColor(context)
                functionDataBean.status = clientDpBean.getStatus()
                functionDataBean.statusColor = clientDpBean.getStatusColor(context)
                functionDataBean.icon = clientDpBean.iconFontContent
                // iconColor is parsed with toColorInt as it is, with no # added as for the
                // recommendation background, so it must already be a valid color string.
                functionDataBean.iconColor = clientDpBean.iconColor.toColorInt()
                functionDataBean.isBoolDp = clientDpBean.isBoolDp
                // Boolean data points get SWITCH_CONTENT_DESCRIPTION as their description; all
                // others get an empty string.
                if (clientDpBean.isBoolDp) {
                    functionDataBean.description = SWITCH_CONTENT_DESCRIPTION
                } else {
                    functionDataBean.description = ""
                }
                list.add(functionDataBean)
            }
        }
        return list
    }
    open fun applyPayloads(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        payloads: List<Any>,
        controller: IDeviceListController?
    ) {
        // Forwards with the application context from MicroContext.
        val context = MicroContext.getApplication()
        applyPayloads(context, data, uiBean, payloads, controller)
    }
    open fun applyPayloads(
        context: Context,
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        payloads: List<Any>,
        controller: IDeviceListController?
    ) {
        // Non-Bundle payloads are skipped and only keys listed in data.attrsSet are kept. The set
        // removes duplicates, so a key found in several bundles runs its refresh once. Bundle
        // values are never read, and each refresh reads its current state from the bean.
        val modifyKey = HashSet<String>()
        val args: List<Bundle> = payloads.filterIsInstance<Bundle>()
        args.forEach { bundle ->
            bundle.keySet().forEach {
                if (data.attrsSet.contains(it)) {
                    modifyKey.add(it)
                }
            }
        }

        // HashSet order is unspecified, so steps for different keys run in no fixed order, and
        // unknown keys are ignored. Several keys rerun the same steps; for example, onlineStatus
        // and switchStatus together refresh the switch more than once.
        modifyKey.forEach { key ->
            when (key) {
                "name" -> {
                    // A name change also reruns updateGroupIcon, which resets the name click
                    // listener.
                    updateName(data, uiBean)
                    updateGroupIcon(data, uiBean)
                }

                "iconUrl" -> updateIcon(data, uiBean)

                "onlineStatus" -> {
                    // The online status goes through setItemBackgroundStyle, which chooses
                    // onlineUpdate or offlineUpdate; the sensor row is then refreshed as well.
                    setItemBackgroundStyle(context, data, uiBean, controller)
                    updateSensorState(data, uiBean)
                }

                "bleOnlineStatus" -> {
                    // Reruns the switch, whose early branch depends on bleOnlineStatus, the quick
                    // function area and the sensor row, whose offline check also reads
                    // bleOnlineStatus.
                    updateSwitchButtonStatus(data, uiBean, controller)
                    updateFunctionArrowStatus(context, data, uiBean, controller)
                    updateSensorState(data, uiBean)
                }

                "upgradeStatus" -> {
                    // Upgrade changes take the same online or offline choice as onlineStatus, then
                    // rerun the quick function area and the sensor row.
                    setItemBackgroundStyle(context, data, uiBean, controller)
                    updateFunctionArrowStatus(context, data, uiBean, controller)
                    updateSensorState(data, uiBean)
                }

                "quickOpList" -> {
                    updateFunctionArrowStatus(context, data, uiBean, controller)
                    updateSensorState(data, uiBean)
                }

                "isQuickOpsExpand" -> {
                    updateFunctionArrowStatus(context, data, uiBean, controller)
                }

                "hideStatus" -> {
                    updateHideTagStatus(data, uiBean)
                    updateSensorState(data, uiBean)
                }

                "roomBelong" -> {
                    updateRoomName(data, uiBean)
                    updateSensorState(data, uiBean)
                }

                "switchStatus" -> {
                    // A switch change refreshes the sensor row first, then the switch and the
                    // quick function area.
                    updateSensorState(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                    updateFunctionArrowStatus(context, data, uiBean, controller)
                }

                "scenerecommend" -> {
                    updateDeviceSceneRecommendText(data, uiBean, controller)
                }

                "monitor" -> {
                    updateSensorState(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                }

                "hasQuickOps" -> {
                    updateFunctionArrowStatus(context, data, uiBean, controller)
                }

                "hintInfo" -> {
                    updateGroupIcon(data, uiBean)
                }

                "sensorList" -> {
                    updateSensorState(data, uiBean)
                }
                "extraInfo" -> {
                    // Delegates to the onExtraInfoChanged hook, which does nothing unless a
                    // subclass overrides it.
                    onExtraInfoChanged(data, uiBean, controller)
                }
            }
        }
    }
    /**
     * 房间名
     */
    open fun updateRoomName(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        // The text is set even when it is null or empty; visibility alone decides whether the room
        // is shown.
        uiBean.setRoomViewText(data.roomName)
        if (data.roomName?.isNotEmpty() == true) {
            uiBean.setRoomViewVisible(View.VISIBLE)
        } else {
            uiBean.setRoomViewVisible(View.GONE)
        }
    }

    private fun setDevFuncItemClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        // Observable.create runs its block synchronously inside subscribe(), so listener is
        // already assigned when the card receives it below. throttleFirst lets the first item tap
        // through and drops any more within 3000 ms; taps at 0 s, 1 s and 3.5 s run the first and
        // the third. Errors are only printed.
        var listener: OnDeviceFunctionClickListener? = null
        // item clicks are emitted through an observable so repeated taps can be throttled
        Observable.create(ObservableOnSubscribe<HomeDeviceFunctionDataBean> { emitter ->
            listener = object : OnDeviceFunctionClickListener {
                override fun onItemClick(bean: HomeDeviceFunctionDataBean) {
                    emitter.onNext(bean)
                }
            }
        }).throttleFirst(3000, TimeUnit.MILLISECONDS)
            .subscribe(
                { dataBean -> deviceShortClick(data,dataBean, controller) },
                { it.printStackTrace() }
            )
        uiBean.setDeviceFunctionItemClickListener(listener)
    }

    /**
     * Builds a minimal ClientDpUiBean that carries only the parent id and id of the tapped item
     * and passes it, with the card's item, to onDeviceShortcutsClick; all other fields keep their
     * defaults.
     */
    open fun deviceShortClick(
        data: HomeItemUIBean,
        dataBean: HomeDeviceFunctionDataBean,
        controller: IDeviceListController?
    ) {
        val itemBean = ClientDpUiBean()
        itemBean.setParentId(dataBean.parentId)
        itemBean.setId(dataBean.id)
        controller?.onDeviceShortcutsClick(data,itemBean)
    }
    /**
     * The switch shows for switch type -2 or for any switchStatus other than 0; for example, type
     * 0 with status 0 hides it, and type 0 with status 2 shows it as off.
     */
    private fun isShowSwitch(bean: HomeItemUIBean) =
        (bean.switchType == -2) || (bean.switchStatus != 0)


    /**
     * Finds the enclosing card and asks it for the view registered under the code; gives null when
     * no card is found or the card has no such view.
     */
    private fun findViewByCode(view: View, code: String): View? {
        val card = findContainer(view)
        return card?.getViewByCode(code)
    }

    /**
     * Walks up through parents recursively and stops at the first IHomeDeviceCard, which may be
     * the starting view itself; returns null once a view has no parent.
     */
    private fun findContainer(view: View): IHomeDeviceCard? {
        return when (view) {
            is IHomeDeviceCard -> {
                view
            }

            else -> {
                if (view.parent != null) {
                    findContainer(view.parent as View)
                } else {
                    null
                }
            }
        }
    }

    companion object {
        /**
         * Used by getHomeDeviceFuncUIList as the description of every boolean data point item.
         */
        const val SWITCH_CONTENT_DESCRIPTION = "homepage_fold_switch"
    }
}
