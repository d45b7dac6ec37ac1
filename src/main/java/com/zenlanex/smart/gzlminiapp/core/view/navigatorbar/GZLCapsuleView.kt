/*
 * Draws the mini-app capsule, a more button and an exit button inflated from view_gzl_capsule, and
 * acts on NavigationBarProtocol only as far as the front color goes. Construction inflates the
 * layout and sizes a top spacer to the status bar height on phones. It then picks icon drawables
 * from frontColor and hides the whole view when the UI config hides the capsule.
 * setNavigationBarColor later stores new colors and reruns the same icon choice, while the other
 * protocol methods have empty bodies. Click handlers come from outside through the listener
 * setters.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.uiconfig.GZLUIConfigManager
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class GZLCapsuleView : FrameLayout,NavigationBarProtocol {
    private var btnMore:ImageButton? = null
    private var btn_exit:ImageButton? = null
    private var layout_action: LinearLayout? = null
    private var gzl_capsule_top: View? = null
    /**
     * Built on first use by changeRedBotVisibility, so the red dot view is created only once
     * something toggles it.
     */
    private val icon_redBot by lazy {
        createIconRedBot(this)
    }
    /**
     * Default front color; setFrontColor parses it during init, so the icons start from this value
     * until setNavigationBarColor replaces it.
     */
    private var frontColor: String? = "#E6000000"
    private var backgroundColor: String? = "#ffffff"

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?, defStyle: Int
    ) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val v = inflate(context, R.layout.view_gzl_capsule, this)
        initView(v)
    }

    private fun initView(v:View){
        layout_action = v.findViewById(R.id.gzl_capsule_layout_action)
        gzl_capsule_top = v.findViewById(R.id.gzl_capsule_top)
        btnMore = v.findViewById(R.id.gzl_capsule_btn_more)
        btn_exit = v.findViewById(R.id.gzl_capsule_btn_exit)
        // On pads the spacer keeps its layout height; elsewhere it reserves the status bar height
        // so the buttons sit below it, and changeTopMargin can later collapse it to 0.
        if (!GZLWrapper.isPad()) {
            gzl_capsule_top?.let {
                val top = StatusBarUtil.getStatusBarHeight(context) // status bar height.
                val params = it.layoutParams
                params.height = top
                it.layoutParams = params
            }
        }

        setFrontColor()
        this.visibility = if (GZLUIConfigManager.instance().hideCapsule) View.GONE else View.VISIBLE
    }

    /**
     * The result of ColorUtil.isLightColor is passed on as isDark, so a front color judged light
     * selects the _dark drawables. A null frontColor leaves the icons as they are, and a parse
     * failure is printed and also leaves them unchanged.
     */
    private fun setFrontColor(){
        frontColor?.let {
            try {
                val color = ColorUtil.parseColor(it)
                setCapsuleStyle(ColorUtil.isLightColor(color))
            }catch (ex:Exception){
                ex.printStackTrace()
            }
        }
    }

    fun changeTopMargin(){
        gzl_capsule_top?.let {
            val param = it.layoutParams
            param.height = 0
            it.layoutParams = param
        }
    }

    fun setOnMoreClickListener(l: OnClickListener?) {
        btnMore?.setOnClickListener(l)
    }

    fun setOnCloseClickListener(l: OnClickListener?) {
        btn_exit?.setOnClickListener(l)
    }

    fun setOnCloseLongClickListener(l: OnLongClickListener?) {
        btn_exit?.setOnLongClickListener(l)
    }

    /**
     * true loads the _dark more and close drawables and false the plain ones; a button that was
     * not found in the layout is skipped.
     */
    fun setCapsuleStyle(isDark:Boolean){
        if(isDark){
            btnMore?.let{
                it.setImageResource(R.drawable.ic_gzl_more_dark)
            }
            btn_exit?.let{
                it.setImageResource(R.drawable.ic_gzl_close_dark)
            }
        }else{
            btnMore?.let{
                it.setImageResource(R.drawable.ic_gzl_more)
            }
            btn_exit?.let{
                it.setImageResource(R.drawable.ic_gzl_close)
            }
        }
    }

    override fun showNavigationBarLoading(callback: VoidCallBack?) {
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
    }

    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
    }

    /**
     * Both colors are stored, but only frontColor reaches the icons; animation is not read and
     * callBack is not invoked.
     */
    override fun setNavigationBarColor(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        this.frontColor = frontColor
        this.backgroundColor = backgroundColor
        setFrontColor()
    }

    override fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((num: Int?) -> Unit)?
    ) {
    }

    fun changeRedBotVisibility(visible: Boolean) {
        icon_redBot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {
    }
}
