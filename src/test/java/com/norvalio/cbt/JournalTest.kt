/*
 * Runs UI tests of the journal on MainActivity under Robolectric. Each test inserts JournalEntry
 * rows through the store helper, opens the Journal tab, acts through semantics matchers, then
 * checks the screen and the rows stored again. The tests cover order by sortIndex, trimming on
 * save, keeping input through rotation, edit and delete, the shared text, drag reordering, search,
 * and renaming the journal.
 */
package com.norvalio.cbt

import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norvalio.cbt.data.JournalEntry
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.DateFormat
import java.util.Date

/**
 * Runs on the AndroidJUnit4 runner; shadowOf and RuntimeEnvironment need Robolectric.
 */
@RunWith(AndroidJUnit4::class)
class JournalTest {
    /**
     * A fresh MainActivity is started for each test.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Their sortIndex values are 1, 3 and 2, so the listed order differs from both insertion order
     * and date order.
     */
    private val walk = JournalEntry(createdAt = time(2026, 4, 1), title = "Morning walk", body = "Sunny and calm", sortIndex = 1)
    private val work = JournalEntry(createdAt = time(2026, 4, 2), title = "Work", body = "A long day at the desk", sortIndex = 3)
    /**
     * This entry has no title, so the list shows it by its body text.
     */
    private val call = JournalEntry(createdAt = time(2026, 4, 3), body = "Called an old friend", sortIndex = 2)

    /**
     * Inserts before tapping the tab, then waits for the first entry's body so later checks see a
     * loaded list. With no entries, it does not wait.
     */
    private fun openJournal(vararg entries: JournalEntry) {
        store { journalEntryDao().insertAll(entries.toList()) }
        compose.onNode(tab("Journal")).performClick()
        entries.firstOrNull()?.let { compose.awaitText(it.body) }
    }

    /**
     * The Tab role separates the "Journal" tab from the bar title with the same text.
     */
    private fun tab(label: String) = hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, androidx.compose.ui.semantics.Role.Tab)
    /**
     * The bar title has a click action but no role, unlike the tab.
     */
    private val barTitle = SemanticsMatcher.keyNotDefined(SemanticsProperties.Role) and hasClickAction()
    /**
     * Text fields are picked by their index among all nodes that accept text.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]
    private fun stored() = store { journalEntryDao().getAllOnce() }

    /**
     * The expected order is Work, Called, Morning walk, with the highest sortIndex on top. Sorted
     * tops equal the measured tops only if each one sits lower on the screen than the one before.
     */
    @Test
    fun listsPagesInStoredOrderUnderTheJournalTitle() {
        openJournal(walk, work, call)
        compose.onNode(hasText("Journal") and barTitle).assertExists()
        val tops = listOf("Work", "Called", "Morning walk").map { compose.top(it) }
        assertEquals(tops.sorted(), tops)
    }

    /**
     * The extra spaces and the newline must be trimmed before saving, and Done and Share stay
     * disabled while the page is empty.
     */
    @Test
    fun writesANewPage() {
        openJournal()
        compose.onNodeWithContentDescription("New page").performClick()
        compose.onNodeWithContentDescription("Done").assertIsNotEnabled()
        compose.onNodeWithContentDescription("Share").assertIsNotEnabled()
        field(0).performTextInput("  Evening ")
        field(1).performTextInput("  Tired but content \n")
        compose.onNodeWithContentDescription("Done").performClick()
        compose.awaitText("Tired but content")
        assertEquals(listOf("Evening" to "Tired but content"), stored().map { it.title to it.body })
    }

    /**
     * The "+land" qualifier rotates the screen, and the unsaved text must survive it.
     */
    @Test
    fun keepsAnUnsavedPageWhenTheScreenTurns() {
        openJournal()
        compose.onNodeWithContentDescription("New page").performClick()
        field(1).performTextInput("Tired but content")
        RuntimeEnvironment.setQualifiers("+land")
        compose.onNodeWithText("Tired but content").assertExists()
    }

    /**
     * The edited row must equal walk in everything but body and id, so its date, title and
     * sortIndex are kept.
     */
    @Test
    fun editsAPageThenDeletesIt() {
        openJournal(walk)
        compose.onNodeWithText("Morning walk").performClick()
        compose.awaitText("Sunny and calm")
        field(1).performTextReplacement("Rain, then sun")
        compose.onNodeWithContentDescription("Done").performClick()
        compose.awaitText("Rain, then sun")
        val edited = stored().single()
        assertEquals(walk.copy(id = edited.id, body = "Rain, then sun"), edited)

        compose.onNodeWithText("Morning walk").performClick()
        compose.awaitText("Rain, then sun")
        compose.onNodeWithContentDescription("Delete").performClick()
        // The count argument of 0 waits for the text to be gone after the delete.
        compose.awaitText("Rain, then sun", 0)
        assertEquals(emptyList<JournalEntry>(), stored())
    }

    /**
     * The shared text is the full date, the journal title, a blank line, then the body. The
     * chooser carries the send intent in EXTRA_INTENT.
     */
    @Test
    fun sharesAPageUnderTheJournalTitle() {
        openJournal(call)
        compose.onNodeWithText("Called an old friend").performClick()
        compose.awaitText("Called an old friend")
        compose.onNodeWithContentDescription("Share").performClick()
        val sent = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val date = DateFormat.getDateInstance(DateFormat.FULL).format(Date(call.createdAt))
        assertEquals("$date\nJournal\n\nCalled an old friend", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * The handle at index 0 belongs to the top row, Work. Ten moves of 0.15 rows carry it 1.5 rows
     * down, past Called. The untitled page then tops the order, and the indices are renumbered 3,
     * 2, 1.
     */
    @Test
    fun reordersByDraggingTheHandle() {
        openJournal(walk, work, call)
        val step = compose.top("Called") - compose.top("Work")
        compose.onAllNodesWithContentDescription("Drag to reorder", useUnmergedTree = true)[0].performTouchInput {
            down(center)
            repeat(10) { moveBy(Offset(0f, step * 0.15f)) }
            up()
        }
        compose.waitUntil(5_000) { stored().map { it.title } == listOf("", "Work", "Morning walk") }
        assertEquals(listOf(3L, 2L, 1L), stored().map { it.sortIndex })
    }

    /**
     * "CALM sunny" must match "Sunny and calm", so case and word order don't matter. Drag handles
     * are hidden while search is on.
     */
    @Test
    fun searchShowsOnlyMatchingPagesWithoutHandles() {
        openJournal(walk, work, call)
        compose.onNodeWithText("Search").performTextInput("CALM sunny")
        compose.awaitText("A long day", 0)
        compose.onNodeWithText("Sunny and calm").assertExists()
        compose.onAllNodesWithContentDescription("Drag to reorder").assertCountEquals(0)
    }

    /**
     * Tapping the bar title opens the rename field. A blank name brings back "Journal" and removes
     * the "title" key from "journal_prefs".
     */
    @Test
    fun renamesTheJournalAndResetsItWithABlankName() {
        openJournal()
        compose.onNode(hasText("Journal") and barTitle).performClick()
        field(1).performTextReplacement("Dream diary")
        compose.onNodeWithText("Save").performClick()
        compose.onNode(hasText("Dream diary") and barTitle).assertExists()

        compose.onNode(hasText("Dream diary") and barTitle).performClick()
        field(1).performTextReplacement("  ")
        compose.onNodeWithText("Save").performClick()
        compose.onNode(hasText("Journal") and barTitle).assertExists()
        assertEquals(null, compose.activity.getSharedPreferences("journal_prefs", 0).getString("title", null))
    }
}
