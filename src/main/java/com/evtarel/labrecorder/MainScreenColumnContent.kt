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
    selectedDevice1Delegate: MutableState<BleDevice?>,
    expanded1Delegate: MutableState<Boolean>,
    isRecordingDelegate: MutableState<Boolean>,
    connectionStatus1Delegate: MutableState<String>,
    hrValue1Delegate: MutableState<Int>,
    selectedDevice2Delegate: MutableState<BleDevice?>,
    expanded2Delegate: MutableState<Boolean>,
    connectionStatus2Delegate: MutableState<String>,
    hrValue2Delegate: MutableState<Int>
) {
    // Both dropdowns lock while recording, or while no devices have been discovered. A pick goes
    // to the view model's selectedDevice state, but the shown selection comes from the delegate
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
            selectedOption = selectedDevice1Delegate.value,
            onOptionSelected = { viewModel.selectedDevice1.value = it },
            expanded = expanded1Delegate.value,
            onExpandedChange = { expanded1Delegate.value = it },
            enabled = discoveredDevices.isNotEmpty() && !isRecordingDelegate.value,
            connectionStatus = connectionStatus1Delegate.value,
            hrValue = hrValue1Delegate.value
        )

        // Device 2 dropdown
        DeviceSelectionDropdown(
            label = "Participant 2",
            options = dropdownOptions,
            selectedOption = selectedDevice2Delegate.value,
            onOptionSelected = { viewModel.selectedDevice2.value = it },
            expanded = expanded2Delegate.value,
            onExpandedChange = { expanded2Delegate.value = it },
            enabled = discoveredDevices.isNotEmpty() && !isRecordingDelegate.value,
            connectionStatus = connectionStatus2Delegate.value,
            hrValue = hrValue2Delegate.value
        )

        // Single connect button for both devices
        Button(
            onClick = { viewModel.connectToDevices() },
            modifier = Modifier.fillMaxWidth(),
            enabled = (selectedDevice1Delegate.value != null || selectedDevice2Delegate.value != null) &&
                    !isRecordingDelegate.value
        ) {
            // The button needs at least one participant selected, so a single-device session is
            // allowed. It is disabled while recording, so connections cannot be changed
            // mid-recording.
            Text("Connect Devices")
        }
    }
}
