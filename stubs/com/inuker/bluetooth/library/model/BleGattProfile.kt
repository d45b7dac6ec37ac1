// Stand-in for BluetoothKit (com.inuker, not served): the services a connected device offers.
package com.inuker.bluetooth.library.model

import java.util.UUID

class BleGattCharacter(val uuid: UUID, val property: Int)

class BleGattService(val uuid: UUID, val characters: List<BleGattCharacter>)

class BleGattProfile(val services: List<BleGattService>)
