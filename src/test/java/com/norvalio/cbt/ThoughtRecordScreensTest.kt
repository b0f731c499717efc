/*
 * Goes through creating, viewing, editing and sharing a thought record in MainActivity.
 * openStoredRecord writes a record straight to the database, opens it from the list and waits for
 * its date to show. slide sets a belief slider through its SetProgress semantics action. A record
 * spans two pages: the situation and thought, then the part reached by clicking "Response". The
 * results are read back from the database or, for sharing, from the chooser intent that the shadow
 * activity recorded.
 */
package com.norvalio.cbt

import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norvalio.cbt.data.CognitiveDistortion
import com.norvalio.cbt.data.ThoughtRecord
import com.norvalio.cbt.ui.thoughts.ShareRecordAction
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ThoughtRecordScreensTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The distortion keys are in this order, and the shared text lists their names in the same
     * order.
     */
    private val record = ThoughtRecord(
        createdAt = time(2026, 3, 10),
        situation = "Meeting at work",
        automaticThought = "They think I am dull",
        beliefBefore = 80,
        distortionKeys = listOf("mental_filter", "labeling"),
        rationalResponse = "One quiet meeting says little",
        beliefAfter = 30,
    )

    private fun openStoredRecord(): Long {
        // upsert returns the row's id, which the edit test needs to build the expected record.
        val id = store { thoughtRecordDao().upsert(record) }
        compose.awaitText("Meeting at work")
        compose.onNodeWithText("Meeting at work", substring = true).performClick()
        // The view's date for March 10, 2026 shows that the record has opened.
        compose.awaitText("Tue, March 10, 2026")
        return id
    }

    /**
     * The value passed is stored as the belief itself: sliding to 90f saves 90.
     */
    private fun slide(label: String, percent: Float) =
        compose.onNodeWithContentDescription(label).performSemanticsAction(SemanticsActions.SetProgress) { it(percent) }

    @Test
    fun writesANewRecordOnBothPages() {
        compose.onNodeWithContentDescription("New record").performClick()
        compose.onNodeWithText("Situation").performTextInput("Exam results")
        compose.onNodeWithText("Automatic thought").performTextInput("I always fail")
        slide("Belief before", 90f)
        compose.onNodeWithText("Response").performClick()
        // Picking a distortion stores its key, here "overgeneralization".
        compose.onNodeWithText("Overgeneralization").performClick()
        compose.onNodeWithText("Rational response").performTextInput("I passed most exams")
        slide("Belief after", 40f)
        compose.onNodeWithContentDescription("Save").performClick()

        compose.awaitText("Exam results")
        // single fails unless exactly one record was saved.
        val saved = store { thoughtRecordDao().getAllOnce() }.single()
        assertEquals(
            listOf("Exam results", "I always fail", 90, listOf("overgeneralization"), "I passed most exams", 40),
            with(saved) { listOf(situation, automaticThought, beliefBefore, distortionKeys, rationalResponse, beliefAfter) },
        )
    }

    @Test
    fun viewsARecordAndTogglesItsBeliefSummary() {
        openStoredRecord()
        compose.onNodeWithText("They think I am dull").assertExists()
        compose.onNodeWithContentDescription("Show belief summary").performClick()
        // The summary is one text node with both ratings on two lines.
        compose.onNodeWithText("Belief before: 80%\nBelief after: 30%").assertExists()
        compose.onNodeWithContentDescription("Hide belief summary").performClick()
        compose.onNodeWithText("Belief before: 80%", substring = true).assertDoesNotExist()
        // Back from the view returns to the list, whose search field shows again.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Search").assertExists()
    }

    @Test
    fun editsTheSecondPageFromTheView() {
        val id = openStoredRecord()
        compose.onNodeWithText("Response").performClick()
        compose.onNodeWithText("One quiet meeting says little").assertExists()
        // The Edit action comes last; like Back, it has no description.
        compose.onNodeWithContentDescription("Share").onSiblings().filter(hasClickAction()).onLast().performClick()
        // The editor shows "Belief after: 30 %" with a space, unlike the view's "30%".
        compose.awaitText("Belief after: 30 %")
        compose.onNodeWithText("One quiet meeting says little").performTextReplacement("Colleagues asked for my view")
        compose.onNodeWithContentDescription("Save").performClick()

        compose.awaitText("Colleagues asked for my view")
        val saved = store { thoughtRecordDao().getAllOnce() }.single()
        // Editing one field keeps the id and every other field as stored.
        assertEquals(record.copy(id = id, rationalResponse = "Colleagues asked for my view"), saved)
    }

    @Test
    fun sharesTheRecordAsText() {
        openStoredRecord()
        compose.onNodeWithContentDescription("Share").performClick()
        // Share starts a chooser, and the shared text is in the EXTRA_TEXT of the intent it wraps.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Sections are split by blank lines, and distortion names are joined with " · ".
        assertEquals(
            "Situation: Meeting at work\n\nAutomatic thought\nThey think I am dull\nBelief before: 80%\n\n" +
                "Distortions\nMental filter · Labeling\n\nRational response\nOne quiet meeting says little\nBelief after: 30%",
            chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT),
        )
    }

    @Test
    fun shareLeavesOutBlankSituationUnratedBeliefAndUnknownDistortions() {
        val context = compose.activity
        // The situation is blank, beliefBefore keeps its default, "gone" is no known key, and
        // beliefAfter is 0.
        val bare = ThoughtRecord(createdAt = 0, automaticThought = "A", distortionKeys = listOf("gone"), rationalResponse = "B", beliefAfter = 0)
        // The action takes the record's state, the context, and every label and format string as
        // arguments, so the test supplies its own. Each distortion's name here is its enum name.
        ShareRecordAction(
            mutableStateOf(bare), context, "Share", CognitiveDistortion.entries.associateWith { it.name },
            "Situation", "Automatic thought", "Before %d", "Distortions", "None", "Response", "After %d",
        ).invoke()
        val sent = shadowOf(context).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The situation line and the before rating are left out. "gone" has no name, so "None"
        // shows in its place. A rating of 0 is still written, as "After 0".
        assertEquals("Automatic thought\nA\n\nDistortions\nNone\n\nResponse\nB\nAfter 0", sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
