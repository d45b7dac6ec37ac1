// Stand-in for the vendor SDK's Bluetooth search for cameras (com.brirolin.feature.binding.search): the app only
// stops it; nothing is scanned.
package com.brirolin.feature.binding.search

class DeviceBindingSearchBluetooth {

    fun stop() {
    }
}
