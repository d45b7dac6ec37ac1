// Stand-in for the vendor SDK's cloud message service (com.brirolin.core.cloud.message.CloudMessage): the vendor
// cloud's event messages of each camera and its push settings, kept in memory.
package com.brirolin.core.cloud.message

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.manage.DeviceCloud
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The cloud's event messages of each device and its push settings, kept in memory: messages come
 * in through [add] (none otherwise), and push settings read back as written. Categories offered:
 * motion, sound, body and cry.
 */
object CloudMessage {

    data class MessagePage(val total: Int?, val messages: List<Message>?)

    private val CATEGORIES = listOf("motion" to "Motion", "sound" to "Sound", "body" to "Body", "cry" to "Cry")

    private val messages = ConcurrentHashMap<String, CopyOnWriteArrayList<Message>>()
    private val pushConfigures = ConcurrentHashMap<String, RemotePushConfigure>()

    private fun day(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(time))

    private fun sameDay(date: String?, message: Message): Boolean =
        date == null || day(message.startTime ?: 0L) == date.replace('/', '-').take(10)

    /** A camera's event reaching the cloud. */
    @JvmStatic
    fun add(message: Message) {
        messages.getOrPut(message.deviceId ?: "") { CopyOnWriteArrayList() }.add(message)
    }

    private fun known(deviceId: String): Boolean = DeviceCloud.device(deviceId) != null

    fun queryMessageByDate(
        deviceId: String,
        date: String?,
        labels: List<String>?,
        offset: Int,
        limit: Int,
        consumer: Consumer<Resp<MessagePage>>
    ) {
        if (!known(deviceId)) {
            consumer.accept(Resp.error(404, "device not found"))
            return
        }
        val matching = (messages[deviceId] ?: emptyList<Message>())
            .filter { sameDay(date, it) && (labels.isNullOrEmpty() || it.event?.categoryLabel in labels) }
            .sortedByDescending { it.startTime ?: 0L }
        consumer.accept(Resp.success(MessagePage(matching.size, matching.drop(offset).take(limit))))
    }

    fun queryAllMessageOfDate(deviceId: String, date: String, consumer: Consumer<Resp<List<Message>>>) {
        if (!known(deviceId)) {
            consumer.accept(Resp.error(404, "device not found"))
            return
        }
        consumer.accept(Resp.success((messages[deviceId] ?: emptyList<Message>()).filter { sameDay(date, it) }))
    }

    fun queryMessageCategory(deviceId: String, consumer: Consumer<Resp<List<Event>>>) {
        consumer.accept(Resp.success(CATEGORIES.map { Event(it.first, it.second) }))
    }

    fun deleteMessageById(messageId: String, consumer: Consumer<Ret>) {
        val removed = messages.values.any { list -> list.removeAll { it.id == messageId } }
        consumer.accept(if (removed) Ret.success() else Ret.error(404, "message not found"))
    }

    fun queryPushingSwitch(deviceId: String, consumer: Consumer<Resp<RemotePushConfigure>>) {
        if (!known(deviceId)) {
            consumer.accept(Resp.error(404, "device not found"))
            return
        }
        consumer.accept(Resp.success(pushConfigures[deviceId] ?: RemotePushConfigure(
            true, 300, PushUndisturbed("00:00", "07:00", false),
            CATEGORIES.map { RemotePushConfigure.Switcher(it.first, it.second, true) }
        )))
    }

    fun updatePushingSwitch(deviceId: String, configure: LocalPushConfigure, consumer: Consumer<Ret>) {
        if (!known(deviceId)) {
            consumer.accept(Ret.error(404, "device not found"))
            return
        }
        pushConfigures[deviceId] = RemotePushConfigure(
            configure.enable, configure.interval, configure.undisturbed,
            CATEGORIES.map { RemotePushConfigure.Switcher(it.first, it.second, it.first in configure.switcher) }
        )
        consumer.accept(Ret.success())
    }

    /** Forgets every message and push setting (tests start empty). */
    @JvmStatic
    fun reset() {
        messages.clear()
        pushConfigures.clear()
    }
}
