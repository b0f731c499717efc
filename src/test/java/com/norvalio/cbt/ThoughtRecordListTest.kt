/*
 * Checks the thought record list in MainActivity: grouping and order by month, search with
 * highlighting, and deleting a selection. Before each test, three records from February and March
 * 2026 are written to the database, and the test waits until the list shows the oldest one. The
 * checks then compare node positions on screen, count nodes and read the database back.
 */
package com.norvalio.cbt

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norvalio.cbt.data.ThoughtRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ThoughtRecordListTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun storeRecords() {
        store {
            thoughtRecordDao().insertAll(
                listOf(
                    ThoughtRecord(createdAt = time(2026, 2, 5), situation = "Exam results", automaticThought = "I always fail"),
                    ThoughtRecord(createdAt = time(2026, 3, 10), situation = "Meeting at work", automaticThought = "They think I am dull"),
                    ThoughtRecord(createdAt = time(2026, 3, 20), situation = "Call with mum", automaticThought = "I let her down at work"),
                ),
            )
        }
        // Waiting here keeps each test from acting on the list before the inserted rows have
        // reached it.
        compose.awaitText("Exam results")
    }


    @Test
    fun listsRecordsNewestFirstUnderMonthHeaders() {
        compose.onNodeWithText("March 2026").assertExists()
        compose.onNodeWithText("February 2026").assertExists()
        // top compares vertical positions. Each header sits above its records, and within March
        // the 20th comes before the 10th.
        assertTrue(compose.top("March 2026") < compose.top("Call with mum"))
        assertTrue(compose.top("Call with mum") < compose.top("Meeting at work"))
        assertTrue(compose.top("Meeting at work") < compose.top("February 2026"))
        assertTrue(compose.top("February 2026") < compose.top("Exam results"))
    }

    @Test
    fun searchKeepsRecordsMatchingEveryTermAndHighlightsThem() {
        // The query mixes case and uses an ideographic space. Both terms must match somewhere in a
        // record, so only "Meeting at work" stays. "Call with mum" has "work" but no "they".
        compose.onNodeWithText("Search").performTextInput("WORK　they")
        compose.awaitText("Call with mum", 0)
        compose.onNodeWithText("Meeting at work").assertExists()
        compose.onAllNodesWithText("Exam results").assertCountEquals(0)
        // With its only record filtered out, the February header goes too.
        compose.onNodeWithText("February 2026").assertDoesNotExist()
        // The shown thought is an annotated string, and its span styles mark the hits.
        val shown = compose.onNodeWithText("They think I am dull").fetchSemanticsNode()
            .config[SemanticsProperties.Text].single { it.text.startsWith("They") }
        // "They" at 0..3 is the only hit in this text, so there is a single span from 0 until 4.
        assertEquals(listOf(0 until 4), shown.spanStyles.map { it.start until it.end })

        // Clearing the search brings back all three records.
        compose.onNodeWithContentDescription("Clear search").performClick()
        compose.awaitText("Call with mum")
        compose.onNodeWithText("Exam results").assertExists()

        // A query that matches nothing removes every record and every month header.
        compose.onNodeWithText("Search").performTextInput("nothing like this")
        compose.awaitText("Meeting at work", 0)
        compose.onAllNodesWithText("March 2026").assertCountEquals(0)
    }

    @Test
    fun deletesTheSelectionOnlyAfterConfirmation() {
        // A long press starts selection. After that, a plain click adds a record to it instead of
        // opening the record.
        compose.onNodeWithText("Exam results").performTouchInput { longClick() }
        compose.onNodeWithText("1 selected").assertExists()
        compose.onNodeWithText("Call with mum").performClick()
        compose.onNodeWithText("2 selected").assertExists()

        compose.onNodeWithContentDescription("Delete").performClick()
        // Cancel keeps both the rows and the selection.
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("2 selected").assertExists()
        compose.onNodeWithText("Exam results").assertExists()

        compose.onNodeWithContentDescription("Delete").performClick()
        // The toolbar icon is found by description; this text match is the dialog's confirm
        // button.
        compose.onNodeWithText("Delete").performClick()
        compose.awaitText("Exam results", 0)
        compose.onNodeWithText("Call with mum").assertDoesNotExist()
        compose.onNodeWithText("Meeting at work").assertExists()
        // Deleting ends selection mode, so no count of selected rows remains. The database holds
        // only the unselected record.
        compose.onNodeWithText("selected", substring = true).assertDoesNotExist()
        assertEquals(listOf("Meeting at work"), store { thoughtRecordDao().getAllOnce() }.map { it.situation })
    }
}
