/*
 * Shared constants: a log tag and two integer status codes.
 */
package com.calverex.smart.ipc.camera.cloudtool.bean

object CloudToolConstants {

    const val TAG = "[ThingCloudTools]"

    const val SERVES_RUNNING = 10010

    const val SERVES_EXPIRED = 10011

}
