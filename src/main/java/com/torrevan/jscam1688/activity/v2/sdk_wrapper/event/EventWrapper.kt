/*
 * Reads locally cached device events and builds the day and time windows used to group them. Each
 * device's events are kept as one Gson JSON list in its own SharedPreferences file.
 * queryAllCachedEvent parses that list, and queryCachedEventOfDay narrows it to one local calendar
 * day through toUTCTimeStamp and isSameDay. getDayList and getLocalTimezoneTimestampsForLast30Days
 * produce anchors or bounds for the last 30 days, and getTimeRange finds the span of a list of
 * events. DayEventSource pairs a device with a time window and gathers Rx subscriptions so they
 * can be cleared together.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.event

import android.util.Log
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object EventWrapper {

    private const val TAG = "EventWrapper"

    private const val spListKey = "eventFullList"
    private const val spTimeKey = "nextBeginTime"

    private const val recentDayCount = 30

    /**
     * Start and end are epoch millis; from getTimeRange, start is never after end.
     */
    class AliTimeRange(start: Long, end: Long) {
        val start = start
        val end = end
    }

    /**
     * Returns one (start, end) pair per local day, oldest first, from 29 days ago through today.
     * Each start is 00:00:00.000 and each end is 23:59:59.999 in the default zone.
     */
    fun getLocalTimezoneTimestampsForLast30Days(): List<Pair<Long, Long>> {
        val calendar = Calendar.getInstance()

        // 当前时间戳作为结束时间
        val endTime = calendar.timeInMillis

        // 往前推29天的起始时间
        calendar.add(Calendar.DAY_OF_YEAR, -29)
        val startTime = calendar.timeInMillis

        val timestamps = mutableListOf<Pair<Long, Long>>()

        calendar.timeInMillis = startTime

        // The cursor keeps the current time of day, so at 14:00 it visits 14:00 on each of 30
        // days. The last visit equals endTime, and `<=` keeps today in the list.
        while (calendar.timeInMillis <= endTime) {
            val startOfDay = calendar.clone() as Calendar
            startOfDay.set(Calendar.HOUR_OF_DAY, 0)
            startOfDay.set(Calendar.MINUTE, 0)
            startOfDay.set(Calendar.SECOND, 0)
            startOfDay.set(Calendar.MILLISECOND, 0)

            val endOfDay = calendar.clone() as Calendar
            endOfDay.set(Calendar.HOUR_OF_DAY, 23)
            endOfDay.set(Calendar.MINUTE, 59)
            endOfDay.set(Calendar.SECOND, 59)
            endOfDay.set(Calendar.MILLISECOND, 999)

            timestamps.add(Pair(startOfDay.timeInMillis, endOfDay.timeInMillis))

            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        return timestamps
    }

    /**
     * Each upstream error is paired with a counter starting at 1. Errors whose count is below
     * retryCount resubscribe after delayMillis. With retryCount 3, the first two errors are
     * retried and the third is passed downstream.
     */
    private fun <T> Single<T>.retryWhenFail(retryCount: Int, delayMillis: Long): Single<T> {
        return this.retryWhen { errors ->
            errors.zipWith(Flowable.range(1, retryCount + 1)) { throwable, count ->
                Pair(throwable, count)
            }.flatMap { (throwable, count) ->
                if (count < retryCount) {
                    Log.d(TAG, "retryWhenFail: count = $count")
                    Flowable.timer(delayMillis, TimeUnit.MILLISECONDS)
                } else {
                    Log.d(TAG, "retryWhenFail: throwable = ${throwable.localizedMessage}")
                    Flowable.error(throwable)
                }
            }
        }
    }

    /**
     * Wipes every key in this device's preferences file; passing true makes SPUtils commit
     * synchronously.
     */
    private fun clean(iotId: String) {
        SPUtils.getInstance(getSpInstanceName(iotId)).clear(true)
    }

    /**
     * Each device id gets its own preferences file, so caches of different devices never mix.
     */
    private fun getSpInstanceName(iotId: String): String {
        return "EventWrapper-${iotId}"
    }

    /**
     * Compares formatted dates in the default zone rather than millisecond gaps. Local times 23:30
     * and 00:10 the next day count as different days.
     */
    fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
        // 获取默认时区
        val timeZone = TimeZone.getDefault()
        // 日期格式化对象
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
            this.timeZone = timeZone
        }

        val date1 = Date(timestamp1)
        val date2 = Date(timestamp2)

        val day1 = sdf.format(date1)
        val day2 = sdf.format(date2)

        return day1 == day2
    }

    /**
     * Any read or parse failure returns an empty list instead of throwing.
     */
    fun queryAllCachedEvent(iotId: String): List<EventQueryRsp.DataDTO.EventListDTO> {
        return try {
            val resultList = mutableListOf<EventQueryRsp.DataDTO.EventListDTO>()
            val sharedPreferences = SPUtils.getInstance(getSpInstanceName(iotId))
            val value = sharedPreferences.getString(spListKey, "")

            val gson = Gson()
            val type = object : TypeToken<List<EventQueryRsp.DataDTO.EventListDTO>>() {}.type
            // a missing or empty cache parses to null, which fails here and yields an empty list
            val originalList: List<EventQueryRsp.DataDTO.EventListDTO> = gson.fromJson(value, type)
            if (originalList.isNotEmpty()) {
                resultList.addAll(originalList)
            }
            resultList
        } catch (e: Throwable) {
            mutableListOf()
        }
    }

    /**
     * day may be any instant inside the wanted local day. A time string that toUTCTimeStamp cannot
     * parse throws out of this method, because the filter runs outside queryAllCachedEvent's try.
     */
    fun queryCachedEventOfDay(iotId: String, day: Long): List<EventQueryRsp.DataDTO.EventListDTO> {
        return queryAllCachedEvent(iotId).filter {
            isSameDay(it.eventTimeUTC.toUTCTimeStamp(), day)
        }
    }

    /**
     * Builds 30 instants spaced 86,400,000 ms apart and sorts them ascending. After sorting, now
     * minus 29 days comes first and the current time, though inserted first, ends up last.
     */
    fun getDayList(): List<Long> {
        val resultList = mutableListOf<Long>()
        val currentTimeMillis = System.currentTimeMillis()
        // 把当前时间戳写入第一位
        resultList.add(currentTimeMillis)

        for (i in 1 until recentDayCount) {
            // 计算每一天的毫秒数
            val dayInMillis = 24 * 60 * 60 * 1000L
            resultList.add(currentTimeMillis - i * dayInMillis)
        }

        if (resultList.size > 1) {
            resultList.sortBy { it }
        }
        return resultList
    }

    /**
     * mNextPage starts at 0 with a page size of 10. cleanDisposable uses
     * CompositeDisposable.clear, which disposes the current subscriptions but leaves the container
     * usable for new ones.
     */
    class DayEventSource(
        private val iotId: String,
        val beginTime: Long,
        val endTime: Long,
    ) {

        private val mNextPage = AtomicInteger(0)
        private val mPageSize = 10
        private val mCompositeDisposable = CompositeDisposable()

        fun addDisposable(d: Disposable) {
            mCompositeDisposable.add(d)
        }

        fun cleanDisposable() {
            mCompositeDisposable.clear()
        }

    }

    /**
     * A plain number is taken as epoch seconds, e.g. "1668561176". Otherwise the trailing Z is
     * matched as a literal; the UTC zone is what makes the result epoch millis. A string of
     * neither form makes parse throw ParseException.
     */
    fun String.toUTCTimeStamp(): Long {
        toLongOrNull()?.let { return it * 1000L }
        // 定义时间格式
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // 解析字符串为 Date 对象
        val date = formatter.parse(this)
        // Falls back to 0 if parse yields null.
        return date?.time ?: 0
    }

    /**
     * Needs a non-empty list, since eventList[0] throws on an empty one. It seeds the range with
     * the first and last elements, then scans every element, so order does not matter: times 30,
     * 10 and 20 give (10, 30).
     */
    fun getTimeRange(eventList: List<EventQueryRsp.DataDTO.EventListDTO>): AliTimeRange {
        var earliest = eventList[0].eventTimeUTC.toUTCTimeStamp()
        var latest = eventList[eventList.size - 1].eventTimeUTC.toUTCTimeStamp()

        for (event in eventList) {
            val time = event.eventTimeUTC.toUTCTimeStamp()
            if (time < earliest) {
                earliest = time
            }
            if (time > latest) {
                latest = time
            }
        }

        return AliTimeRange(earliest, latest)
    }

}
