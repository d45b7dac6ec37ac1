package com.aliyun.iot.ilop.startpage.list.main.countryselect

import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.aliyun.iot.demo.databinding.CountryListBinding
import com.aliyun.iot.ilop.startpage.list.main.CountryJson
import com.aliyun.iot.ilop.startpage.list.main.bean.Country
import com.galvovia.jscam.app.utils.MMKVUtils

/**
 * The country list: the countries of CountryJson sorted by pinyin, with a letter index. Tapping one marks it,
 * the select button saves it as the app's country (MMKVUtils.saveCountry) and closes; the screens that start this
 * one read the saved country again when they resume.
 */
class CountryListActivity : AppCompatActivity() {
    private val mBind by lazy { CountryListBinding.inflate(layoutInflater) }
    private lateinit var countries: List<Country>
    private var selected: Country? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        countries = JSON.parseArray(CountryJson.countryJson, Country::class.java).sortedBy { it.pinyin.uppercase() }
        selected = MMKVUtils.loadCountry()
        mBind.tvSelectedCountry.text = selected?.areaName
        mBind.countryList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, countries.map { it.areaName })
        mBind.countryList.setOnItemClickListener { _, _, position, _ ->
            selected = countries[position]
            mBind.tvSelectedCountry.text = selected?.areaName
        }
        mBind.countryLetterListView.setOnTouchingLetterChangedListener { letter ->
            val index = countries.indexOfFirst { it.pinyin.startsWith(letter, ignoreCase = true) }
            if (index >= 0) mBind.countryList.setSelection(index)
        }
        mBind.icBack.setOnClickListener { finish() }
        mBind.btnSelectCountry.setOnClickListener {
            selected?.let { MMKVUtils.saveCountry(it) }
            finish()
        }
    }
}
