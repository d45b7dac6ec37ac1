// Stand-in for the vendor SDK's statistics reporting (com.brirolin.iot.core.data.statistics.Statistics): events are
// kept in memory (the last 500) for the debugging console; nothing is uploaded.
package com.brirolin.iot.core.data.statistics

import java.util.Collections

object Statistics {

    data class Record(
        val originId: String,
        val description: String,
        val deviceId: String?,
        val content: String,
        val time: Long,
    )

    class Builder internal constructor(private val originId: String, private val description: String) {
        private var deviceId: String? = null
        private var ext: String? = null
        private val params = LinkedHashMap<String, Any?>()

        fun deviceId(deviceId: String?): Builder = apply { this.deviceId = deviceId }

        fun ext(ext: String?): Builder = apply { this.ext = ext }

        fun param(key: String, value: Any?): Builder = apply { params[key] = value }

        fun enqueue() {
            val content = listOfNotNull(ext, params.takeIf { it.isNotEmpty() }?.toString()).joinToString(" ")
            synchronized(records) {
                records.add(Record(originId, description, deviceId, content, System.currentTimeMillis()))
                if (records.size > MAX_RECORDS) records.removeAt(0)
            }
            onUpdated?.run()
        }
    }

    private const val MAX_RECORDS = 500

    val records: MutableList<Record> = Collections.synchronizedList(ArrayList())

    /** Told after each new record; one listener at a time. */
    @Volatile
    var onUpdated: Runnable? = null

    fun create(originId: String, description: String): Builder = Builder(originId, description)
}
