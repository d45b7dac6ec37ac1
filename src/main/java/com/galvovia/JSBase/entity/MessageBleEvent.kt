package com.galvovia.JSBase.entity

/** Posted on EventBus when a Bluetooth device disconnects; data is the device. */
class MessageBleEvent {
    var data: Any? = null
}
