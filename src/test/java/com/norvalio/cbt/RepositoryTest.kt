/*
 * Runs the two repositories against the app's own database and checks their ordering, update by
 * id, replace on saveAll and deletion. Each test writes through save or saveAll, then reads back
 * through both the flow's first emission and the one-shot getters, so both read paths are checked
 * against the same rows.
 */
package com.norvalio.cbt

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norvalio.cbt.data.JournalEntry
import com.norvalio.cbt.data.JournalEntryRepository
import com.norvalio.cbt.data.ThoughtRecord
import com.norvalio.cbt.data.ThoughtRecordRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The Room layer's rules, through the repositories. */
@RunWith(AndroidJUnit4::class)
class RepositoryTest {
    /**
     * Both repositories sit on database(), the one MainActivity uses. The exact list comparisons
     * below only hold if it starts with no rows.
     */
    private val records = ThoughtRecordRepository(database().thoughtRecordDao())
    private val pages = JournalEntryRepository(database().journalEntryDao())

    @Test
    fun recordsComeNewestFirstAndSaveUpdatesById() = runBlocking {
        // save returns the id that getById and observeById take. Here createdAt 1 against 2
        // decides the order, newest first.
        val older = records.save(ThoughtRecord(createdAt = 1, situation = "older", distortionKeys = listOf("labeling", "mental_filter")))
        records.save(ThoughtRecord(createdAt = 2, situation = "newer"))
        assertEquals(listOf("newer", "older"), records.observeAll().first().map { it.situation })

        // Saving a copy that keeps the id replaces the row instead of adding one, so the list
        // stays two long. The distortion keys survive the round trip in their order.
        records.save(records.getById(older)!!.copy(situation = "edited"))
        assertEquals(listOf("newer", "edited"), records.getAllOnce().map { it.situation })
        assertEquals(listOf("labeling", "mental_filter"), records.getById(older)!!.distortionKeys)

        records.delete(records.getById(older)!!)
        assertEquals(listOf("newer"), records.getAllOnce().map { it.situation })
        // For a deleted id, observeById emits null; first() would wait for ever if it emitted
        // nothing.
        assertEquals(null, records.observeById(older).first())
    }

    @Test
    fun pagesComeBySortIndexAndSaveAllReplacesTheSameIds() = runBlocking {
        // Neither page sets sortIndex, yet the later save is listed first.
        val first = pages.save(JournalEntry(createdAt = 10, body = "first"))
        val second = pages.save(JournalEntry(createdAt = 20, body = "second"))
        assertEquals(listOf("second", "first"), pages.observeAll().first().map { it.body })

        // saveAll replaces the page whose id exists, and sortIndex 30 lifts it to the top. It adds
        // the page with the new id 9, which, at createdAt 5, comes last.
        pages.saveAll(listOf(pages.getById(first)!!.copy(sortIndex = 30), JournalEntry(id = 9, createdAt = 5, body = "imported")))
        assertEquals(listOf("first", "second", "imported"), pages.getAllOnce().map { it.body })

        pages.delete(pages.getById(second)!!)
        // The imported page keeps the id 9 it was given.
        assertEquals(listOf(first, 9L), pages.getAllOnce().map { it.id })
    }
}
