/*
 * Starts MainActivity, prints its whole semantics tree to standard output and checks that the
 * first screen shows the search field, the new-record button, and the Journal and Settings
 * entries.
 */
package com.norvalio.cbt

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The README's start command: launches MainActivity and prints what its first screen shows. */
@RunWith(AndroidJUnit4::class)
class StartAppTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheThoughtRecordList() {
        // maxDepth set to Int.MAX_VALUE prints every level of the tree.
        println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
        compose.onNodeWithText("Search").assertExists()
        compose.onNodeWithContentDescription("New record").assertExists()
        compose.onNodeWithText("Journal").assertExists()
        compose.onNodeWithText("Settings").assertExists()
    }
}
