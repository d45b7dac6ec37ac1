// Stand-in for the vendor SDK's cloud recording index of a device (com.brirolin.core.media.source.impl.cloud): the
// cloud videos are what the stand-in cloud holds (put there with add(); none by default, as the device has no cloud
// storage subscription), and query(day) answers those of that day, oldest first.
package com.brirolin.core.media.source.impl.cloud

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class CloudVideoIndex(private val deviceId: String) {

    data class Record(
        val startTime: Long?,
        val endTime: Long?,
        val files: List<String>? = null,
    ) {
        fun toDataSource(): CloudStorageMediaSource.DataSource = CloudStorageMediaSource.DataSource(startTime, endTime, files = files)
    }

    fun query(day: String, callback: Consumer<Resp<List<Record>>>) {
        val from = parseDay(day) ?: return callback.accept(Resp.error(-2, "bad date $day"))
        val to = from + 24L * 3600 * 1000
        val list = recordings(deviceId).filter { (it.startTime ?: 0) in from until to }.sortedBy { it.startTime ?: 0 }
        callback.accept(Resp.success(list.toMutableList()))
    }

    companion object {
        private val CLOUD = ConcurrentHashMap<String, MutableList<Record>>()

        /** Puts a video into the stand-in cloud of a device. */
        @JvmStatic
        fun add(deviceId: String, record: Record) {
            CLOUD.getOrPut(deviceId) { Collections.synchronizedList(ArrayList()) }.add(record)
        }

        @JvmStatic
        fun recordings(deviceId: String): List<Record> = CLOUD[deviceId]?.toList() ?: emptyList()

        @JvmStatic
        fun clear() = CLOUD.clear()

        private fun parseDay(day: String): Long? {
            for (f in arrayOf("yyyy-MM-dd", "yyyyMMdd", "yyyy/MM/dd", "yyyy.MM.dd")) {
                runCatching {
                    return SimpleDateFormat(f, Locale.US).apply { isLenient = false }.parse(day)!!.time
                }
            }
            return null
        }
    }
}
