/*
 * Renders one labelled sensor picker and a status line. Whether its menu is open is held by the
 * caller, through expanded and onExpandedChange.
 */
package com.evtarel.labrecorder

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A participant's sensor picker, status and heart rate */
@Composable
fun DeviceSelectionDropdown(
    label: String,
    options: List<BleDevice>,
    selectedOption: BleDevice?,
    onOptionSelected: (BleDevice) -> Unit,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    enabled: Boolean,
    connectionStatus: String,
    hrValue: Int
) = Column {
    Text(label)
    Button({ onExpandedChange(true) }, enabled = enabled) { Text(selectedOption?.name ?: "Select device") }
    // Dismissing the menu asks the caller to close it. Picking an item reports the choice first
    // and then closes the menu.
    DropdownMenu(expanded, { onExpandedChange(false) }) {
        for (option in options) {
            DropdownMenuItem({ Text(option.name) }, {
                onOptionSelected(option)
                onExpandedChange(false)
            })
        }
    }
    // Shows text such as "Connected, 72 bpm". The test matches a prefix of this text.
    Text("$connectionStatus, $hrValue bpm")
}
