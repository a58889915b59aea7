/*
 * Lays out two participant device pickers above a full-width connect button in a padded column
 * with 10 dp spacing. Each picker reads its expanded flag, connection status text and hrValue from
 * the MutableState passed in, and writes expansion changes straight back to that same state. The
 * connect button calls viewModel.connectToDevices() with no arguments, so which devices get
 * connected is left to the view model. The isRecording flag gates all three controls, so nothing
 * here can be changed once recording has started.
 */
package com.evtarel.labrecorder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Main screen layout - dropdown selection and connect button
 */
@Composable
fun ColumnScope.MainScreenColumnContent(
    dropdownOptions: List<BleDevice>,
    viewModel: MainViewModel,
    discoveredDevices: SnapshotStateList<BleDevice>,
    selectedDevice1: MutableState<BleDevice?>,
    expanded1: MutableState<Boolean>,
    isRecording: MutableState<Boolean>,
    connectionStatus1: MutableState<String>,
    hrValue1: MutableState<Int>,
    selectedDevice2: MutableState<BleDevice?>,
    expanded2: MutableState<Boolean>,
    connectionStatus2: MutableState<String>,
    hrValue2: MutableState<Int>
) {
    // Both dropdowns lock while recording, or while no devices have been discovered. A pick goes
    // to the view model's selectedDevice state, but the shown selection comes from the state
    // passed in. Both lists share the same options.
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Device 1 dropdown
        DeviceSelectionDropdown(
            label = "Participant 1",
            options = dropdownOptions,
            selectedOption = selectedDevice1.value,
            onOptionSelected = { viewModel.selectedDevice1.value = it },
            expanded = expanded1.value,
            onExpandedChange = { expanded1.value = it },
            enabled = discoveredDevices.isNotEmpty() && !isRecording.value,
            connectionStatus = connectionStatus1.value,
            hrValue = hrValue1.value
        )

        // Device 2 dropdown
        DeviceSelectionDropdown(
            label = "Participant 2",
            options = dropdownOptions,
            selectedOption = selectedDevice2.value,
            onOptionSelected = { viewModel.selectedDevice2.value = it },
            expanded = expanded2.value,
            onExpandedChange = { expanded2.value = it },
            enabled = discoveredDevices.isNotEmpty() && !isRecording.value,
            connectionStatus = connectionStatus2.value,
            hrValue = hrValue2.value
        )

        // Single connect button for both devices
        Button(
            onClick = { viewModel.connectToDevices() },
            modifier = Modifier.fillMaxWidth(),
            enabled = (selectedDevice1.value != null || selectedDevice2.value != null) &&
                    !isRecording.value
        ) {
            // The button is enabled when at least one participant has a device and no recording is
            // running. For example, device 1 null with device 2 set gives enabled, while
            // isRecording true disables it whatever is selected.
            Text("Connect Devices")
        }
    }
}
