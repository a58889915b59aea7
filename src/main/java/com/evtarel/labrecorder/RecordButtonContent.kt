/*
 * Fills the recording button's row with an icon and label that follow isRecording, showing stop
 * while recording and play otherwise.
 */
package com.evtarel.labrecorder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content of the start/stop recording button
 */
@Composable
fun RowScope.RecordButtonContent(
    isRecording: MutableState<Boolean>
) {
    // A null contentDescription marks the icon as decorative, so the text label describes the
    // button.
    Icon(
        if (isRecording.value) Icons.Filled.Stop else Icons.Filled.PlayArrow,
        contentDescription = null
    )
    // Keeps an 8 dp gap between icon and label.
    Spacer(modifier = Modifier.width(8.dp))
    Text(if (isRecording.value) "Stop Recording" else "Start Recording")
}
