// Stand-in for the vendor SDK's message of the persistent connection (com.brirolin.core.message.distribution).
package com.brirolin.core.message.distribution

data class Message(val event: String, val data: String)
