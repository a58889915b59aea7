package com.evtarel.labrecorder

/** A heart rate sensor found by the scan */
data class BleDevice(val name: String, val address: String)
