/*
 * Holds Compose state for two participants and drives the adapter. Scan results fill the device
 * list, and connectToDevices opens one notification connection per selected device. Each
 * notification updates that participant's bpm and, while a recording file exists, appends a CSV
 * row. toggleRecording creates or drops that file, and toggleInterval flips the flag stamped on
 * each row.
 */
package com.evtarel.labrecorder

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import ble.BleAdapter
import java.io.File

/** The main screen's state */
class MainViewModel {
    val discoveredDevices = mutableStateListOf<BleDevice>()
    val selectedDevice1 = mutableStateOf<BleDevice?>(null)
    val selectedDevice2 = mutableStateOf<BleDevice?>(null)
    val connectionStatus1 = mutableStateOf("Disconnected")
    val connectionStatus2 = mutableStateOf("Disconnected")
    val hrValue1 = mutableStateOf(0)
    val hrValue2 = mutableStateOf(0)
    val isRecording = mutableStateOf(false)
    val isIntervalRunning = mutableStateOf(false)
    private val connections = arrayOfNulls<AutoCloseable>(2)
    private var recording: File? = null

    /** Scans for sensors */
    fun startScan() = BleAdapter.scan { name, address -> discoveredDevices.add(BleDevice(name, address)) }

    /** Connects each participant's selected device and follows its heart rate */
    fun connectToDevices() = listOf(
        Triple(selectedDevice1, connectionStatus1, hrValue1),
        Triple(selectedDevice2, connectionStatus2, hrValue2)
    ).forEachIndexed { i, (device, status, hrValue) ->
        val address = device.value?.address ?: return@forEachIndexed
        // Closes the participant's previous connection, so that a reconnect leaves one notifier
        // per participant.
        connections[i]?.close()
        connections[i] = BleAdapter.connect(address) {
            // Reads byte 1 as an unsigned bpm: a byte of -76 masks to 180.
            hrValue.value = it[1].toInt() and 0xFF
            recording?.appendText("${System.currentTimeMillis()},${i + 1},${hrValue.value},${isIntervalRunning.value}\n")
        }
        status.value = "Connected"
    }

    /** Starts a recording, or ends it and its interval */
    fun toggleRecording() {
        // The file name carries the start time in milliseconds, and the header is written before
        // any row.
        recording = if (isRecording.value) null
        else File("recording-${System.currentTimeMillis()}.csv").apply { writeText("time,participant,bpm,interval\n") }
        isRecording.value = recording != null
        // The flag is cleared on both start and stop, so each recording begins with the interval
        // flag false.
        isIntervalRunning.value = false
    }

    /** Starts or stops an interval */
    fun toggleInterval() = isIntervalRunning.run { value = !value }
}
