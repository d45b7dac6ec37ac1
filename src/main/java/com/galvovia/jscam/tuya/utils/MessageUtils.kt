/*
 * Builds a day picker for the last 30 days and marks the days that have recorded motion events.
 * generateHaveRecordDaysList clears a shared list, then launches one coroutine per calendar month
 * that the window touches. Each coroutine turns the camera SDK's callback-based monthly query into
 * a suspend call and appends the returned days to the list. getSelectorDayList reads that list, so
 * it sees the marks only after generateHaveRecordDaysList has returned. The two data classes carry
 * the fields of a single event message.
 */
package com.galvovia.jscam.tuya.utils

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.event.EventWrapper
import com.torrevan.jscam1688.adapter.DaySelectorAdapter
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object MessageUtils {
    private const val TAG = "MessageUtils"

    /**
     * Convert timestamp to CalendarDay
     * @param timestampMillis Timestamp in milliseconds
     * @return CalendarDay object
     */
    fun convertTimestampToCalendarDay(timestampMillis: Long): CalendarDay {
        // Calendar.getInstance uses the device's default time zone, so the resulting day depends
        // on that zone.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = timestampMillis
        }
        return CalendarDay.from(calendar)
    }


    /**
     * 查询告警检测信息  by Month
     * @param mTyCameraMessage 摄像头消息接口
     * @param devId     设备id
     * @param year      年
     * @param month     月
     * @param timezoneId 时区id, 为空时不按时区查询
     */
    private suspend fun queryAlarmDetectionByMonthTuya(
        mTyCameraMessage: IThingCameraMessage?,
        devId: String?,
        year: Int,
        month: Int,
        timezoneId: String?
    ): List<DateTimeUtils.DateInfo> = suspendCoroutine { continuation ->
        if (mTyCameraMessage == null) {
            // nothing to query, finish with no record days
            continuation.resume(emptyList())
            return@suspendCoroutine
        }
        // A null timezoneId selects the SDK overload without a zone argument; otherwise the zone
        // is passed through.
        if(timezoneId==null){
            try {
                mTyCameraMessage?.queryMotionDaysByMonth(
                    devId,
                    year,
                    month,
                    object : IThingResultCallback<List<String>> {
                        override fun onSuccess(result: List<String>) {
                            val dateStrList = result
                            // Each returned string is parsed as a day of the queried month, so for
                            // month 5 the strings "3" and "17" become DateInfo(year, 5, 3) and
                            // DateInfo(year, 5, 17).
                            val todayList = dateStrList.map { dateStr ->
                                // each entry is a day number of the queried month
                                DateTimeUtils.DateInfo(year, month,dateStr.toInt())
                            }
                            // The continuation is resumed exactly once on each path, which lets
                            // the suspended caller continue.
                            continuation.resume(todayList)
                        }

                        override fun onError(errorCode: String, errorMessage: String) {
                            // A failed query yields an empty list rather than an exception, so
                            // that month simply contributes no marked days and the caller's join
                            // still completes.
                            continuation.resume(emptyList())
                        }
                    },
                      )
            } catch (e: Exception) {
                // A synchronous exception thrown by the SDK call is handled the same way as an
                // error callback.
                e.printStackTrace()
                continuation.resume(emptyList())
            }
        }else{
            try {
                mTyCameraMessage?.queryMotionDaysByMonth(
                    devId,
                    year,
                    month,
                   timezoneId,
                    object : IThingResultCallback<List<String>> {
                        override fun onSuccess(result: List<String>) {
                            val dateStrList = result
                            val todayList = dateStrList.map { dateStr ->
                                // each entry is a day number of the queried month
                                DateTimeUtils.DateInfo(year, month,dateStr.toInt())
                            }
                            continuation.resume(todayList)
                        }

                        override fun onError(errorCode: String, errorMessage: String) {
                            continuation.resume(emptyList())
                        }
                    },
                )
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resume(emptyList())
            }


        }

    }

    /**
     * Refills haveRecordDaysList with the days that have records, querying every month covered by
     * today and the 29 days before it; it returns once all month queries have finished.
     */
    suspend fun generateHaveRecordDaysList(
        mTyCameraMessage: IThingCameraMessage?,
        devId: String?,
        timezoneId: String?
    ) {
        // Clearing first stops days from an earlier device or time zone from staying marked.
        haveRecordDaysList.clear()
        coroutineScope {
            // 生成时间列表
            val jobs = mutableListOf<Job>()
            val todayDateInfo = DateTimeUtils.getTodayDateInfo()
            // This branch covers every date except 1 March in a non-leap year. From 1 March of
            // such a year, 29 days back lands on 31 January, so February lies wholly inside the
            // window and three months are needed.
            if (DateTimeUtils.isLeapYear(todayDateInfo.year) || !(todayDateInfo.month == 3) || !(todayDateInfo.day == 1)) {
                // Going 29 days back and counting today gives a 30-day window.
                val thirtyDaysAgo = DateTimeUtils.getDateCertainDaysAgo(29)
                jobs.add(launch {
                    haveRecordDaysList.addAll(
                        queryAlarmDetectionByMonthTuya(
                            mTyCameraMessage,
                            devId,
                            todayDateInfo.year,
                            todayDateInfo.month,
                            timezoneId
                        )
                    )
                })
                // The second query runs only when the window crosses a month boundary. Taking the
                // year from thirtyDaysAgo lets a January window query December of the previous
                // year.
                if (thirtyDaysAgo.month != todayDateInfo.month) {
                    jobs.add(launch {
                        haveRecordDaysList.addAll(
                            queryAlarmDetectionByMonthTuya(
                                mTyCameraMessage,
                                devId,
                                thirtyDaysAgo.year,
                                thirtyDaysAgo.month,
                                timezoneId
                            )
                        )

                    })
                }
            }else{
                // 非闰年的3月1号: 同时查询前两个月
                jobs.add(launch {
                    haveRecordDaysList.addAll(
                        queryAlarmDetectionByMonthTuya(
                            mTyCameraMessage,
                            devId,
                            todayDateInfo.year,
                            todayDateInfo.month,
                            timezoneId
                        )
                    )
                })
                jobs.add(launch {
                    haveRecordDaysList.addAll(
                        queryAlarmDetectionByMonthTuya(
                            mTyCameraMessage,
                            devId,
                            todayDateInfo.year,
                            todayDateInfo.month-1,
                            timezoneId
                        )
                    )
                })
                // On 1 March, month - 2 is January of the same year, so reusing todayDateInfo.year
                // is correct here.
                jobs.add(launch {
                    haveRecordDaysList.addAll(
                        queryAlarmDetectionByMonthTuya(
                            mTyCameraMessage,
                            devId,
                            todayDateInfo.year,
                            todayDateInfo.month - 2,
                            timezoneId
                        )
                    )
                })

            }

                // 等待所有请求完成
            jobs.forEach { it.join() }

        }

    }

    /**
     * Shared object-level state, written by generateHaveRecordDaysList and read by
     * getSelectorDayList; its months are 1-based because they come from the queried month numbers.
     */
    private val haveRecordDaysList = mutableListOf<DateTimeUtils.DateInfo>()

     /**
      * Returns one DayInfo per timestamp from the 30-day local-timezone list and flags whether
      * that day appears in haveRecordDaysList.
      */
     fun getSelectorDayList(checkHaveRecord : Boolean = true): List<DaySelectorAdapter.DayInfo> {
        val dayMillisList = mutableListOf<DaySelectorAdapter.DayInfo>()
        val myCalendar  = Calendar.getInstance()
        // Only the first component of each pair, the timestamp, is used.
        val timestamps = EventWrapper.getLocalTimezoneTimestampsForLast30Days()
        timestamps.forEach { (timestamp, _) ->
            myCalendar.timeInMillis = timestamp
            val year = myCalendar.get(Calendar.YEAR)
            val month = myCalendar.get(Calendar.MONTH) + 1  // 注意：Calendar.MONTH 从0开始，所以加1
            val dayOfMonth = myCalendar.get(Calendar.DAY_OF_MONTH)
            if(checkHaveRecord){
                // Matching uses 1-based months on both sides, so a record stored as DateInfo(y, 5,
                // 3) matches a timestamp that falls on day 3 of month 5.
                val hasCurrentDateInfo = haveRecordDaysList.any {
                    it.year == year &&
                            it.month == month &&
                            it.day == dayOfMonth
                }
                dayMillisList.add(DaySelectorAdapter.DayInfo(timestamp, hasCurrentDateInfo,false))
            }else{
                // With checkHaveRecord false, no day is marked and the shared list is ignored.
                dayMillisList.add(DaySelectorAdapter.DayInfo(timestamp, false,false))
            }
        }
        // Marks the final entry as selected; last() throws NoSuchElementException if the timestamp
        // list is empty.
        dayMillisList.last().selected = true

        return dayMillisList
    }

    /**
     * Holds one event's device id, code, time, optional picture URL and type text; equality and
     * hashCode cover all five fields.
     */
    data class MessageTuya(
        val devId: String,
        val msgCode: String,
        val time: Long,
        val picUrl: String?,
        val typeContent: String,

    )
    /**
     * categoryName, isSelected and isPlaying are mutable. Because a data class includes them in
     * equals and hashCode, toggling isSelected or isPlaying changes how two instances compare.
     */
    data class MessageBrirolin(
        val devId: String,
        val messageId: String?,
        val time: Long,
        val picUrl: String?,
        var categoryName: String,
        val categoryLabel: String,
        val isOpenAI: Boolean,

        var isSelected : Boolean = false,
        var isPlaying : Boolean = false
    )

        }
