/*
 * Drives MainScreen through the Compose test rule with a real MainViewModel.
 * connectsBothParticipants selects two sensors and waits for both status lines. record builds on
 * it, running its steps between starting and stopping a recording, then reads and deletes the
 * newest recording file.
 */
package com.evtarel.labrecorder

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class MainScreenTest {
    @get:Rule
    val rule = createComposeRule()

    /** Clicks the text */
    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    @Test
    fun connectsBothParticipants() {
        val viewModel = MainViewModel().apply { startScan() }
        rule.setContent { MainScreen(viewModel) }
        rule.onNodeWithText("Connect Devices").assertIsNotEnabled()
        for (sensor in listOf("HR-A", "HR-B")) {
            // Once a picker shows a sensor its button text changes, so index 0 is the next
            // unselected picker.
            rule.onAllNodesWithText("Select device")[0].performClick()
            click(sensor)
        }
        click("Connect Devices")
        // Substring matching accepts any status line that starts with the expected first bpm
        // digit.
        rule.waitUntil { listOf(7, 9).all { rule.onAllNodesWithText("Connected, $it", true).fetchSemanticsNodes().any() } }
    }

    /** Connects, records through the steps and returns the recording */
    private fun record(steps: () -> Unit): List<String> {
        connectsBothParticipants()
        click("Start Recording")
        steps()
        click("Stop Recording")
        // The names differ only in the millisecond stamp, so the greatest name is the newest file.
        val file = File(".").listFiles { f -> f.name.startsWith("recording-") }!!.maxBy { it.name }
        return file.readLines().also { file.delete() }
    }

    @Test
    fun recordsBothParticipants() {
        val rows = record {
            rule.onNodeWithText("Connect Devices").assertIsNotEnabled()
            Thread.sleep(1500)
        }
        assertEquals("time,participant,bpm,interval", rows[0])
        // Each participant needs at least one non-interval row whose bpm matches, for example
        // "2,91".
        for (row in listOf("1,7[1357]", "2,9[147]")) assertTrue(rows.any { it.matches(Regex("\\d+,$row,false")) })
    }

    @Test
    fun marksIntervalRows() {
        val marks = record {
            click("Start Interval")
            Thread.sleep(1500)
            click("Stop Interval")
            Thread.sleep(1500)
        }.drop(1).map { it.substringAfterLast(',') }
        // Dropping the leading false rows must leave one true run followed by false rows:
        // false,true,true,false gives true,false.
        assertEquals(listOf("true", "false"), marks.dropWhile { it == "false" }.distinct())
    }
}
