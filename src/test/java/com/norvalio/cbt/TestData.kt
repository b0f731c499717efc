package com.norvalio.cbt

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.norvalio.cbt.data.AppDatabase
import kotlinx.coroutines.runBlocking
import java.util.Calendar

/** The app's own database, the one MainActivity uses. */
fun database(): AppDatabase = AppDatabase.get(ApplicationProvider.getApplicationContext())

fun <T> store(block: suspend AppDatabase.() -> T): T = runBlocking { database().block() }

fun time(year: Int, month: Int, day: Int): Long =
    Calendar.getInstance().apply { clear(); set(year, month - 1, day, 12, 0) }.timeInMillis

/** Waits until [text] shows (substring match) [count] times. */
fun AndroidComposeTestRule<*, *>.awaitText(text: String, count: Int = 1) =
    waitUntil(5_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size == count }

/** Where the node showing [text] starts on the screen. */
fun AndroidComposeTestRule<*, *>.top(text: String) =
    onNodeWithText(text, substring = true).fetchSemanticsNode().boundsInRoot.top
