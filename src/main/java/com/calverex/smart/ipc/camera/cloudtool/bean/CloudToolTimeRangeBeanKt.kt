/*
 * Extension functions that turn a CloudToolTimeRangeBean into labelled, coloured time-range text.
 * videoDuration reads the bean's own video start and end, and eventDuration reads its motion
 * detection info. Both format each end with timeFormat and the bean's devId. A range counts as
 * present only when both ends are above zero.
 */
@file:JvmName("CloudToolTimeRangeBeanKt")

package com.calverex.smart.ipc.camera.cloudtool.bean

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.calverex.smart.ipc.camera.cloudtool.R
import com.calverex.smart.ipc.camera.cloudtool.extension.timeFormat

fun CloudToolTimeRangeBean.videoDuration(context: Context): CharSequence {

    // Example: videoStartTime 0 and videoEndTime 500 fail the check, so the text is the label
    // followed by ": None", coloured red.
    val builder = SpannableString(
        if (videoStartTime > 0 && videoEndTime > 0) {
            "${context.getString(R.string.ipc_cloud_tool_view_video_time)}: ${
                timeFormat(
                    videoStartTime,
                    context,
                    devId
                )
            } - ${timeFormat(videoEndTime, context, devId)}"
        } else
            "${context.getString(R.string.ipc_cloud_tool_view_video_time)}: None"
    )
    // The span covers the whole string, so the label and the times share one colour.
    builder.setSpan(
        ForegroundColorSpan(
            if (videoStartTime > 0 && videoEndTime > 0)
                Color.parseColor("#464547")
            else
                Color.RED
        ),
        0,
        builder.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return builder
}

fun CloudToolTimeRangeBean.eventDuration(context: Context): CharSequence {

    // With no motion detection info, an empty string is returned, whereas videoDuration always
    // returns a label.
    return motionDetectionInfo?.run {
        val builder = SpannableString(
            if (startTime > 0 && endTime > 0) {
                "${context.getString(R.string.ipc_cloud_tool_view_alarm_time)}: ${
                    timeFormat(
                        startTime,
                        context,
                        this@eventDuration.devId
                    )
                } - ${timeFormat(endTime, context, this@eventDuration.devId)}"
            } else
                "${context.getString(R.string.ipc_cloud_tool_view_alarm_time)}: None"
        )

        // The colour rule matches videoDuration, but it is applied to the event's startTime and
        // endTime.
        builder.setSpan(
            ForegroundColorSpan(
                if (startTime > 0 && endTime > 0)
                    Color.parseColor("#464547")
                else
                    Color.RED
            ),
            0, builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder
    } ?: SpannableString("")
}
