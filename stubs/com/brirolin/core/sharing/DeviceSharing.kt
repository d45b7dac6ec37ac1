// Stand-in for the vendor SDK's device sharing (com.brirolin.core.sharing.DeviceSharing): shares of the signed-in
// owner's devices, kept by the stand-in cloud (DeviceCloud).
package com.brirolin.core.sharing

import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.manage.DeviceCloud

object DeviceSharing {

    private fun owned(deviceId: String): Boolean =
        DeviceCloud.device(deviceId)?.let { DeviceCloud.owns(it) } == true

    /** Shares [deviceId] with the account whose user id is [userId]. */
    fun toBuiltinUser(userId: Int, deviceId: String, consumer: Consumer<Ret>) {
        when {
            !owned(deviceId) -> consumer.accept(Ret.error(404, "device not found"))
            DeviceCloud.sharedTo(deviceId).any { it.userId == userId } -> consumer.accept(Ret.error(409, "already shared"))
            else -> {
                DeviceCloud.share(deviceId, userId)
                consumer.accept(Ret.success())
            }
        }
    }

    fun queryShareInfo(deviceId: String, consumer: Consumer<Resp<List<ShareInfo>>>) {
        if (!owned(deviceId)) {
            consumer.accept(Resp.error(404, "device not found"))
            return
        }
        consumer.accept(Resp.success(DeviceCloud.sharedTo(deviceId).map { ShareInfo(it.shareId, it.userId, it.shareType) }))
    }

    fun removeShared(deviceId: String, shareId: String, shareType: Int, consumer: Consumer<Ret>) {
        if (owned(deviceId) && DeviceCloud.removeShare(shareId)) consumer.accept(Ret.success())
        else consumer.accept(Ret.error(404, "share not found"))
    }

    /** A shared user leaving the device: the share to the signed-in account ends. */
    fun quit(deviceId: String, consumer: Consumer<Ret>) {
        if (DeviceCloud.leave(deviceId)) consumer.accept(Ret.success())
        else consumer.accept(Ret.error(404, "device not shared with this account"))
    }
}
