package com.brirolin.core.trouble.shooting.entry

/**
 * Redraws the debugging console of [assistant] when a statistics record is added.
 */
internal class StatisticsUpdateListener(private val assistant: DebuggingAssistant) : Runnable {
    override fun run() {
        assistant.refreshConsole()
    }
}
