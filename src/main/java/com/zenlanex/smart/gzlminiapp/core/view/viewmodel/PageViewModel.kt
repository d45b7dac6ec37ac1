/*
 * Holds per-page UI state for a mini-app page and exposes it as LiveData for views to observe. The
 * page config is kept both as a private working copy and as the LiveData value, and after
 * postPageConfig these are the same object. In-place edits therefore show up on the next read, but
 * only postBackground notifies observers. saveToBundle and restore write and read the same keys,
 * so this state survives recreation.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.uiconfig.GZLUIConfigManager

class PageViewModel : ViewModel() , ICacheViewModel{
    var pageId: String? = null
    var pagePath: String? = null
    val pageConfig = MutableLiveData<MiniAppPageConfig>()
    private var _pageConfig: MiniAppPageConfig? = null
    private var _leftMenuType: LeftToolbarMenuType? = null
    val leftMenuType = MutableLiveData<LeftToolbarMenuType>()
    var isEnableDiffLayer: Boolean? = false
    var pageOrientation: String? = null
    /**
     * The starting value follows the global hideCapsule switch, the same rule GZLCapsuleView
     * applies to its own visibility.
     */
    var menuButtonStatus = if (GZLUIConfigManager.instance().hideCapsule) View.GONE else View.VISIBLE
    val menuButtonLive: MutableLiveData<Int> =  MutableLiveData(menuButtonStatus)
    private var isShowStatusBar = true
    val statusBarLive: MutableLiveData<Boolean> =  MutableLiveData(isShowStatusBar)


    fun postPageConfig(config: MiniAppPageConfig) {
        // Round-trips through JSON text with fastjson to get a separate copy, so later edits to
        // the caller's config do not leak in; assigning value directly means this must run on the
        // main thread.
        val temp = JSONObject.parseObject(JSON.toJSONString(config), MiniAppPageConfig::class.java)
        _pageConfig = temp
        pageConfig.value = temp
    }

    fun postBackground(color: String?) {
        color?.let {
            _pageConfig?.backgroundColor = it
            _pageConfig?.let {
                pageConfig.postValue(it)
            }
        }
    }

    fun postLeftMenuType(type: LeftToolbarMenuType) {
        this._leftMenuType = type
        type.let {
            leftMenuType.postValue(type)
        }
    }

    /**
     * These edits change the shared config object in place without posting, so observers see them
     * only when the config is next emitted.
     */
    fun updateNavigatorStyle(frontColor: String?, navBackgroundColor: String?) {
        frontColor?.let {
            _pageConfig?.navigationBarTextStyle = it
        }

        navBackgroundColor?.let {
            _pageConfig?.navigationBarBackgroundColor = it
        }
    }

    fun updateTitle(title: String?) {
        title?.let {
            _pageConfig?.navigationBarTitleText = it
        }
    }

    fun setMenuButtonVisibility(visibility: Int?) {
        // A null visibility throws NullPointerException here.
        this.menuButtonStatus = visibility!!;
        menuButtonLive.postValue(this.menuButtonStatus);
    }

    fun setStatusBarVisibility(isShow: Boolean) {
        isShowStatusBar = isShow
        statusBarLive.postValue(isShow);
    }

    override fun saveToBundle(pageType: String?): Bundle {
        var bundle = Bundle()
        bundle.putString("pageType",pageType );
        // Passing these to putSerializable requires MiniAppPageConfig and LeftToolbarMenuType to
        // be Serializable.
        bundle.putSerializable("_pageConfig",this._pageConfig);
        bundle.putSerializable("_leftMenuType",this._leftMenuType);
        bundle.putBoolean("_isEnableDiffLayer",this.isEnableDiffLayer ?: false);
        bundle.putString("_pageOrientation",this.pageOrientation);
        bundle.putInt("_menuButtonStatus",this.menuButtonStatus);
        bundle.putBoolean("_isShowStatusBar", this.isShowStatusBar)
        return bundle
    }

    override fun restore(bundle: Bundle?) {
        bundle?.let {
            if(it.containsKey("_pageConfig")){
                _pageConfig = it.getSerializable("_pageConfig") as MiniAppPageConfig?;
                _pageConfig?.let {
                    postPageConfig(it)
                }
            }
            if(it.containsKey("_leftMenuType")){
                _leftMenuType = it.getSerializable("_leftMenuType") as LeftToolbarMenuType?
                if(_leftMenuType == null) {
                    _leftMenuType = LeftToolbarMenuType.NULL
                }
                _leftMenuType?.let {
                    postLeftMenuType(it)
                }
            }
            if(it.containsKey("_isEnableDiffLayer")){
                isEnableDiffLayer = it.getBoolean("_isEnableDiffLayer",false);
            }
            if(it.containsKey("_pageOrientation")){
                // The default applies when the saved value was null, so a page saved with no
                // orientation restores it as an empty string rather than null.
                pageOrientation = it.getString("_pageOrientation","");
            }
            if(it.containsKey("_menuButtonStatus")){
                menuButtonStatus = it.getInt("_menuButtonStatus",View.VISIBLE);
                setMenuButtonVisibility(menuButtonStatus)
            }
            if(it.containsKey("_isShowStatusBar")){
                isShowStatusBar = it.getBoolean("_isShowStatusBar",true);
                setStatusBarVisibility(isShowStatusBar)
            }
        }
    }
}
