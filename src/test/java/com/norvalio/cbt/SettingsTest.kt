/*
 * Drives MainActivity under Robolectric through the settings page: the theme choice, export to a
 * file and import from a file. Each file picker is answered by taking the next activity started
 * for a result from the activity's shadow and sending back a result whose data is the file's Uri.
 * Data is seeded and checked straight in the database with store. An import takes two clicks, the
 * settings row and then the dialog's button, before the picker starts.
 */
package com.norvalio.cbt

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norvalio.cbt.data.JournalEntry
import com.norvalio.cbt.data.ThoughtRecord
import com.norvalio.cbt.ui.theme.NotebookColors
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.DateFormat
import java.util.Date

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Each file made here is removed after the test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Fixed ids let the export and import checks compare ids and whole objects. The first record
     * fills every field, so each field goes through the JSON round trip.
     */
    private val records = listOf(
        ThoughtRecord(id = 4, createdAt = time(2026, 1, 2), situation = "Exam results", automaticThought = "I always fail", beliefBefore = 90, distortionKeys = listOf("labeling"), rationalResponse = "Not always", beliefAfter = 20),
        ThoughtRecord(id = 7, createdAt = time(2026, 1, 3), situation = "Meeting at work", automaticThought = "They think I am dull"),
    )
    /**
     * Only the first page sets a title, pinned and sortIndex; the second keeps the defaults.
     */
    private val entries = listOf(
        JournalEntry(id = 2, createdAt = time(2026, 1, 4), body = "Sunny and calm", title = "Morning walk", pinned = true, sortIndex = 5),
        JournalEntry(id = 3, createdAt = time(2026, 1, 5), body = "Called an old friend"),
    )

    /**
     * The night mode set through AppCompatDelegate is process-wide, so without this reset Dark
     * would carry into later tests.
     */
    @After
    fun followTheSystemAgain() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    private fun openSettings() {
        compose.onNodeWithText("Settings").performClick()
    }

    /** Answers the picker the screen just started with [file]. */
    private fun pick(file: File) {
        // The shadow records the activities started for a result. The next one is the picker the
        // click just launched, and receiveResult answers it as if the user had chosen the file.
        val shadow = shadowOf(compose.activity)
        val request = shadow.nextStartedActivityForResult
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun import(file: File) {
        openSettings()
        // "Import data" names both the settings row and the dialog's button. The clickable match
        // is the row; the match under a dialog confirms.
        compose.onNode(hasText("Import data") and hasClickAction()).performClick()
        compose.onNode(hasText("Import data") and hasAnyAncestor(isDialog())).performClick()
        pick(file)
    }

    @Test
    fun darkThemeSetsTheNightMode() {
        openSettings()
        compose.onNodeWithText("Dark").performClick()
        // The activity is made again in the new mode, still on the settings page.
        compose.onNodeWithText("Dark").assertIsSelected()
        // Both the stored default and the rebuilt activity's configuration must report night mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_YES, compose.activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)

        // A journal page stays paper and ink: its date reads dark on the paper.
        compose.onNodeWithText("Journal").performClick()
        compose.onNodeWithContentDescription("New page").performClick()
        val layouts = mutableListOf<TextLayoutResult>()
        // The new page shows today's date in the full format. Its text layout result carries the
        // style the date is drawn with.
        compose.onNodeWithText(DateFormat.getDateInstance(DateFormat.FULL).format(Date()))
            .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertEquals(NotebookColors.ink, layouts.single().layoutInput.style.color)
    }

    @Test
    fun exportsEveryRecordAndPage() {
        store {
            thoughtRecordDao().insertAll(records)
            journalEntryDao().insertAll(entries)
        }
        openSettings()
        compose.onNodeWithText("Export data").performClick()
        val file = folder.newFile("export.json")
        pick(file)
        // The file may be written after the click returns, so the test polls for up to five
        // seconds until it has content.
        compose.waitUntil(5_000) { file.length() > 0 }
        val json = JSONObject(file.readText())
        assertEquals(2, json.getJSONArray("thoughtRecords").length())
        // Pages must come out by descending sortIndex, with the sortIndex 5 page first. Records
        // are compared as a set of ids, so their order is not checked.
        assertEquals(entries.sortedByDescending { it.sortIndex }.map { it.body }, List(2) { json.getJSONArray("journalEntries").getJSONObject(it).getString("body") })
        assertEquals(setOf(4L, 7L), List(2) { json.getJSONArray("thoughtRecords").getJSONObject(it).getLong("id") }.toSet())
    }

    @Test
    fun importsAnExportedFile() {
        val file = folder.newFile("import.json")
        // The file is built by DataTransfer.toJson from the fixtures.
        file.writeText(com.norvalio.cbt.data.DataTransfer.toJson(records, entries))
        import(file)
        // The import finishes asynchronously, so the test waits on the page count. After that,
        // records and pages must equal the fixtures, ids included.
        compose.waitUntil(5_000) { store { journalEntryDao().getAllOnce() }.size == 2 }
        assertEquals(records.toSet(), store { thoughtRecordDao().getAllOnce() }.toSet())
        assertEquals(entries.toSet(), store { journalEntryDao().getAllOnce() }.toSet())
        compose.onNodeWithText("Records").performClick()
        // The imported record also shows on the Records list.
        compose.awaitText("Exam results")
    }

    @Test
    fun brokenFileStoresNothing() {
        val file = folder.newFile("broken.json")
        // A record with only id and createdAt makes the file unreadable. The error message shows
        // and no record is stored, so nothing from the file is kept.
        file.writeText("""{"thoughtRecords": [{"id": 1, "createdAt": 5}], "journalEntries": []}""")
        import(file)
        compose.awaitText("The file could not be read.")
        assertEquals(emptyList<ThoughtRecord>(), store { thoughtRecordDao().getAllOnce() })
    }
}
