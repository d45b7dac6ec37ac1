// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; what a mini app's
// JavaScript may ask of a page's navigation bar.
package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

interface NavigationBarProtocol {
    fun showNavigationBarLoading(callback: VoidCallBack?)

    fun hideNavigationBarLoading(callBack: VoidCallBack?)

    fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?)

    fun setNavigationBarColor(frontColor: String?, backgroundColor: String?, animation: AnimPropObject?, callBack: VoidCallBack?)

    fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((num: Int?) -> Unit)?
    )

    fun hideHomeButton(callBack: VoidCallBack?)
}
