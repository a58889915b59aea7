/*
 * Starts a sensor scan and then opens a desktop window whose screen reads and changes
 * MainViewModel state. The screen holds two device pickers, each with its own menu-open flag,
 * above the buttons that toggle recording and intervals.
 */
package com.evtarel.labrecorder

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application

/** Starts the scan and opens the main window */
fun main() {
    val viewModel = MainViewModel().apply { startScan() }
    application { Window(::exitApplication, title = "Lab Recorder") { MainScreen(viewModel) } }
}

/** Main screen: pickers, then the record and interval buttons */
@Composable
fun MainScreen(viewModel: MainViewModel) = with(viewModel) {
    // Each picker has its own menu-open flag, and these flags live in this composable rather than
    // in the view model.
    val expanded1 = remember { mutableStateOf(false) }
    val expanded2 = remember { mutableStateOf(false) }
    Column {
        MainScreenColumnContent(
            discoveredDevices, viewModel, discoveredDevices,
            selectedDevice1, expanded1, isRecording, connectionStatus1, hrValue1,
            selectedDevice2, expanded2, connectionStatus2, hrValue2
        )
        Row {
            Button({ toggleRecording() }) { RecordButtonContent(isRecording) }
            // The interval button is enabled only while a recording runs, matching toggleRecording
            // clearing the interval flag.
            Button({ toggleInterval() }, enabled = isRecording.value) { IntervalButtonContent(isIntervalRunning) }
        }
    }
}
