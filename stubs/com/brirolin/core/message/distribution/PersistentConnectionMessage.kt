// Stand-in for the vendor SDK's dispatcher of persistent-connection messages
// (com.brirolin.core.message.distribution): hands each message to the registered listeners.
package com.brirolin.core.message.distribution

import androidx.core.util.Consumer
import java.util.concurrent.CopyOnWriteArrayList

object PersistentConnectionMessage {
    private val listeners = CopyOnWriteArrayList<Consumer<Message>>()

    @JvmStatic
    fun observe(listener: Consumer<Message>) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun unObserve(listener: Consumer<Message>) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun dispatch(message: Message) {
        listeners.forEach { it.accept(message) }
    }
}
