/*
 * Supplies the interval button's label, which flips with the shared isIntervalRunning state.
 */
package com.evtarel.labrecorder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Content of the start/stop interval button
 */
@Composable
fun RowScope.IntervalButtonContent(
    isIntervalRunning: MutableState<Boolean>
) {
    // Reading .value here makes the label recompose whenever the flag changes.
    Text(if (isIntervalRunning.value) "Stop Interval" else "Start Interval")
}
