/*
 * Keeps cloud-storage event records cached as JSON in SharedPreferences, with one preference file
 * per device id. The methods read that cache, filter it by local calendar day, build the last 30
 * days, and find a record list's time span. queryAllEvent can clear the cache first, then writes
 * the list and the current time back.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.cloud

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrevan.jscam1688.ext.GsonExt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger

object CloudStorageWrapper {
	private val spListKey = "CloudStorage-eventFullList"
	private val spTimeKey = "CloudStorage-nextBeginTime"

	private fun clean(iotId: String) {
		SPUtils.getInstance(getSpInstanceName(iotId)).clear(true)
	}

	private fun getSpInstanceName(iotId: String) = "EventWrapper-$iotId"//多iotId id  分开  互不影响

	/**
	 * Parses an ISO-8601 UTC string such as 2024-01-01T00:00:00Z into epoch milliseconds, giving 0
	 * if parse returns null; malformed text makes SimpleDateFormat throw ParseException.
	 */
	fun String.toUTCTimeStamp(): Long {
		val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
		dateFormat.timeZone = TimeZone.getTimeZone("UTC")
		val date: Date? = dateFormat.parse(this)
		return date?.time ?: 0
	}

	/**
	 * Two instants count as the same day when their yyyy-MM-dd strings match in the device's
	 * default time zone, so the answer can change with the zone.
	 */
	fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
		val timeZone = TimeZone.getDefault() // 获取默认时区

		val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
		dateFormat.timeZone = timeZone

		val date1 = Date(timestamp1)
		val date2 = Date(timestamp2)

		val dateString1 = dateFormat.format(date1)
		val dateString2 = dateFormat.format(date2)
		return dateString1 == dateString2
	}

	/**
	 * A missing or unreadable cache, or any Gson failure, ends in the catch, so callers get an
	 * empty mutable list rather than an exception.
	 */
	fun queryAllCachedEvent(iotId: String): MutableList<CloudStorageQueryRsp.DataDTO.RecordListDTO> {
		return try {
			val fullList = mutableListOf<CloudStorageQueryRsp.DataDTO.RecordListDTO>()
			//拿所有缓存先
			val cacheString = SPUtils.getInstance(getSpInstanceName(iotId)).getString(spListKey, "")
			val type = object : TypeToken<List<CloudStorageQueryRsp.DataDTO.RecordListDTO>>() {}.type
			val cacheList: List<CloudStorageQueryRsp.DataDTO.RecordListDTO> = Gson().fromJson(cacheString, type)
			if (cacheList.isNotEmpty()) {
				fullList.addAll(cacheList)
			}
			fullList
		} catch (e: Throwable) {
			mutableListOf()
		}
	}

	fun queryCachedEventOfDay(iotId: String, day: Long): List<CloudStorageQueryRsp.DataDTO.RecordListDTO> {
		// Each record's UTC begin time is converted, then compared with day by local calendar
		// date.
		return queryAllCachedEvent(iotId).filter { isSameDay(it.beginTimeUTC.toUTCTimeStamp(), day) }
	}

	/**
	 * Builds a new list on every access: now plus 29 earlier instants at whole-day steps, 30 in
	 * all.
	 */
	val dayList: MutableList<Long> get() {
		val days = mutableListOf<Long>()
		val currentTime = System.currentTimeMillis()
		days.add(currentTime)
		// 24 × 60 × 60 × 1000 = 86,400,000 ms; the L suffix makes the product a Long.
		val oneDayInMillis = 24 * 60 * 60 * 1000L
		for (i in 1 until 30) {
			val targetTime = currentTime - oneDayInMillis * i
			days.add(targetTime)
		}
		// Sorting ascending puts the oldest day first and the current instant last.
		if (days.size > 1) days.sortBy { it }
		return days
	}

	/**
	 * The list must not be empty, since recordList[0] throws otherwise. The full scan finds the
	 * minimum and maximum, so record order does not matter.
	 */
	fun getTimeRange(recordList: List<CloudStorageQueryRsp.DataDTO.RecordListDTO>): AliTimeRange {
		var earliestTime = recordList[0].beginTimeUTC.toUTCTimeStamp()
		var latestTime = recordList[recordList.size - 1].beginTimeUTC.toUTCTimeStamp()
		for (record in recordList) {
			val timeUTC = record.beginTimeUTC.toUTCTimeStamp()
			if (timeUTC < earliestTime) {
				earliestTime = timeUTC
			}
			if (timeUTC > latestTime) {
				latestTime = timeUTC
			}
		}
		return AliTimeRange(earliestTime, latestTime)
	}

	class AliTimeRange(val start: Long, val end: Long)

	/**
	 * With refresh, the device's preference file is cleared first, so the list read afterwards
	 * comes back empty.
	 */
	fun queryAllEvent(
		iotId: String,
		refresh: Boolean = false
	): MutableList<CloudStorageQueryRsp.DataDTO.RecordListDTO> {
		if (refresh) clean(iotId)
		val fullList = queryAllCachedEvent(iotId)
		val nextBeginTime = SPUtils.getInstance(getSpInstanceName(iotId)).getInt(spTimeKey, 0)
		val now = (System.currentTimeMillis() / 1000).toInt()
		val count = AtomicInteger(0)

		SPUtils.getInstance(getSpInstanceName(iotId)).put(spListKey, GsonExt.toGson(fullList))
		/**
		 * Stored as whole seconds in an Int.
		 */
		SPUtils.getInstance(getSpInstanceName(iotId)).put(spTimeKey, now)

		return fullList
	}

}
