package com.brirolin.core.trouble.shooting.entry

import java.lang.ref.WeakReference

/** Refreshes an open console when a statistics record arrives; holds the console weakly. */
internal class StatisticsUpdateListener(assistant: DebuggingAssistant) : Runnable {
    private val assistant = WeakReference(assistant)

    override fun run() {
        assistant.get()?.refreshConsole()
    }
}
