/*
 * Message page fragment that, once its view is created, sets the date picker's initial date and
 * its active date to the current date from the default Calendar instance.
 */
package com.torrevan.jscam1688.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aliyun.iot.demo.databinding.JscFragmentMessagePageBinding
import com.torrevan.jscam1688.base.BaseFragment
import java.util.Calendar

/**
 * @desc 消息页
 */
class MessagePageFragment : BaseFragment() {

    private val mBind by lazy { JscFragmentMessagePageBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return mBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setInitialDate()
    }

    /**
     * Runs from onViewCreated, after onCreateView has already inflated the lazy binding that holds
     * timePick.
     */
    private fun setInitialDate() {
        // 获取日历实例
        val calendar = Calendar.getInstance()
        // 获取当前年、月、日
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so January is 0 and December is 11; the value is passed to
        // the picker unchanged.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // 设置初始日期
        mBind.timePick.setInitialDate(year, month, day)
        // 设置激活日期
        mBind.timePick.setActiveDate(calendar)
    }
}
