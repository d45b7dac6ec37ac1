/*
 * Renders each language as a list row whose text colour and check mark show whether its code
 * equals the code given at construction, and forwards row taps to one optional listener that the
 * owning screen registers.
 */
package com.galvovia.jscam.app.language

import androidx.core.view.isVisible
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ItemLanguageBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LanguageAdapter(private val selectedLanguageCode:String) : BaseQuickAdapter<LanguageBean, BaseViewHolder>(R.layout.item_language)  {
    override fun convert(baseViewHolder: BaseViewHolder, item: LanguageBean) {
        ItemLanguageBinding.bind(baseViewHolder.itemView).apply {
            val languageTitle = item.name
            tvLanguage.text = languageTitle
            // The selected code is fixed for the adapter's lifetime, so the highlight only changes
            // when a new adapter is built.
            val isSelected = item.code == selectedLanguageCode
            tvLanguage.setTextColor(DemoApplication.application.getColor(if (isSelected) R.color.primaryColor else R.color.jsc_black))
            ivSelected.isVisible = isSelected
            // This is set on every bind so that a recycled row reports the item it currently
            // shows.
            baseViewHolder.itemView.setOnClickListener {
                clickItemListener?.onClickItem(item)
            }
        }
    }

    private var clickItemListener: OnClickItemListener? = null
    fun setOnClickItemListener(listener: OnClickItemListener) {
        this.clickItemListener = listener
    }

    interface OnClickItemListener {
        fun onClickItem(language:LanguageBean)
    }
}
