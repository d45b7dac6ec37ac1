/*
 * Chooses which discovered GATT characteristic to write to and which to listen on for a device
 * link. selectWrite tries three tiers in order: caller-given characteristic UUIDs, then
 * auto-discovery of plain-write characteristics outside the standard GAP/GATT services, then one
 * fixed compatibility service/characteristic pair. selectNotify then looks for a notify
 * characteristic in the service the write channel came from. Both return selection objects that
 * hold either a chosen channel or, when no single choice exists, the tied candidates or a failure
 * reason.
 */
package com.brirolin.feature.binding.connect.bt

import java.util.UUID

internal object BluetoothChannelSelector {

    data class Channel(
        val serviceUUID: UUID,
        val characterUUID: UUID,
        val write: Boolean,
        val writeNoResponse: Boolean,
        val read: Boolean,
        val notify: Boolean,
        val indicate: Boolean
    ) {
        /**
         * True when either write mode is allowed; useWriteNoResponse picks write-without-response
         * only when plain write is absent.
         */
        val canWrite: Boolean
            get() = write || writeNoResponse

        val useWriteNoResponse: Boolean
            get() = !write && writeNoResponse

        /**
         * For example write + notify + read gives "W+N+R"; a channel with no flags gives "-".
         */
        val properties: String
            get() = buildList {
                if (write) add("W")
                if (writeNoResponse) add("WNR")
                if (notify) add("N")
                if (indicate) add("I")
                if (read) add("R")
            }.joinToString("+").ifEmpty { "-" }

        /**
         * Read is not scored. Write + notify scores 150 and write-without-response + indicate
         * scores 130, so plain write always outranks write-without-response when the other flags
         * are the same.
         */
        val score: Int
            get() {
                var value = 0
                if (write) value += 100
                if (writeNoResponse) value += 90
                if (notify) value += 50
                if (indicate) value += 40
                return value
            }
    }

    enum class WriteSource {
        MATCHED_UUID,
        AUTO_DISCOVERED,
        COMPATIBILITY
    }

    /**
     * On success channel and source are set; otherwise channel is null and failureReason or
     * ambiguousCandidates explains why.
     */
    data class WriteSelection(
        val channel: Channel? = null,
        val source: WriteSource? = null,
        val ambiguousCandidates: List<Channel> = emptyList(),
        val failureReason: String? = null
    )

    data class NotifySelection(
        val channel: Channel? = null,
        val ambiguousCandidates: List<Channel> = emptyList()
    )

    // Standard GATT services excluded from write auto-discovery.
    private val ignoredServiceUUIDs = setOf(
        UUID.fromString("00001800-0000-1000-8000-00805f9b34fb"), // Generic Access
        UUID.fromString("00001801-0000-1000-8000-00805f9b34fb")  // Generic Attribute
    )

    internal fun selectWrite(
        channels: List<Channel>,
        matchingCharacterUUIDs: List<UUID>?,
        compatibilityServiceUUID: UUID,
        compatibilityCharacterUUID: UUID
    ): WriteSelection {
        /**
         * UUIDs are tried in list order, and the first one with any writable channel wins, taking
         * the highest-scoring channel among them. A null list skips this tier.
         */
        for (matchingCharacterUUID in matchingCharacterUUIDs.orEmpty()) {
            val matchingCandidates = channels.filter { channel ->
                channel.characterUUID == matchingCharacterUUID && channel.canWrite
            }
            pickBestChannel(matchingCandidates)?.let { selected ->
                return WriteSelection(
                    channel = selected,
                    source = WriteSource.MATCHED_UUID
                )
            }
        }

        /**
         * Auto-discovery needs plain write; channels that only allow write-without-response are
         * left to the compatibility tier.
         */
        val writableCandidates = channels.filter { channel ->
            channel.write &&
                !ignoredServiceUUIDs.contains(channel.serviceUUID)
        }

        if (writableCandidates.isNotEmpty()) {
            val maxScore = writableCandidates.maxOf { it.score }
            // Ties are reported, not guessed: two write + notify characteristics at 150 each give
            // an ambiguous result with no channel.
            val topCandidates = writableCandidates.filter { it.score == maxScore }
            return if (topCandidates.size == 1) {
                WriteSelection(
                    channel = topCandidates.first(),
                    source = WriteSource.AUTO_DISCOVERED
                )
            } else {
                WriteSelection(
                    ambiguousCandidates = topCandidates,
                    failureReason = "ambiguous_write_characteristics"
                )
            }
        }

        /**
         * Reached only when no plain-write channel exists outside the ignored services, and it
         * also requires write-without-response on the exact compatibility pair.
         */
        channels.firstOrNull { channel ->
            channel.serviceUUID == compatibilityServiceUUID &&
                channel.characterUUID == compatibilityCharacterUUID &&
                channel.writeNoResponse
        }?.let { selected ->
            return WriteSelection(
                channel = selected,
                source = WriteSource.COMPATIBILITY
            )
        }

        return WriteSelection(failureReason = "no_trusted_write_characteristic")
    }

    internal fun selectNotify(
        channels: List<Channel>,
        writeServiceUUID: UUID,
        writeCharacterUUID: UUID
    ): NotifySelection {
        // Only notify counts here; indicate-only characteristics are never chosen.
        val notifiableCandidates = channels.filter { channel ->
            channel.serviceUUID == writeServiceUUID && channel.notify
        }

        // A notify channel on the write characteristic itself is preferred; otherwise a single
        // notify channel in that service is used, several are returned as ambiguous, and none
        // gives an empty selection.
        notifiableCandidates.firstOrNull { channel ->
            channel.characterUUID == writeCharacterUUID
        }?.let {
            return NotifySelection(channel = it)
        }

        return when (notifiableCandidates.size) {
            0 -> NotifySelection()
            1 -> NotifySelection(channel = notifiableCandidates.first())
            else -> NotifySelection(ambiguousCandidates = notifiableCandidates)
        }
    }

    fun pickBestChannel(channels: List<Channel>): Channel? {
        var best: Channel? = null
        for (channel in channels) {
            // Strict > keeps the first of equally scored channels; an empty list returns null.
            if (best == null || channel.score > best.score) {
                best = channel
            }
        }
        return best
    }
}
