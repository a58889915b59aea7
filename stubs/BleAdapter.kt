// Stand-in for the Bluetooth LE adapter and its heart rate sensors, which no machine here has.
package ble

import java.io.File
import java.util.Timer
import kotlin.concurrent.timerTask

/** The adapter, with the sensors file's sensors in range */
object BleAdapter {
    /** Each sensor: name, address, bpm values */
    private fun sensors() = File(System.getProperty("ble.sensors", "stubs/sensors.txt")).readLines().map { it.split(" ") }

    /** Reports each sensor */
    fun scan(onResult: (name: String, address: String) -> Unit) = sensors().forEach { onResult(it[0], it[1]) }

    /** Sends the sensor's Heart Rate Measurement each second, round its bpm values, until closed */
    fun connect(address: String, onNotify: (ByteArray) -> Unit): AutoCloseable {
        val bpms = sensors().first { it[1] == address }.drop(2)
        var i = 0
        val timer = Timer(true)
        timer.schedule(timerTask { onNotify(byteArrayOf(0, bpms[i++ % bpms.size].toInt().toByte())) }, 0, 1000)
        return AutoCloseable(timer::cancel)
    }
}
