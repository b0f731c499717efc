/*
 * Defines Room queries for journal_entries. The live flow and the one-shot list both sort by
 * sortIndex, highest first, so a page with a larger index is listed above one with a smaller
 * index. There are also a lookup by id, an upsert, a bulk insert that replaces rows and a delete.
 */
package com.norvalio.cbt.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface JournalEntryDao {
    /**
     * The flow emits the whole sorted list again whenever the table changes.
     */
    @Query("SELECT * FROM journal_entries ORDER BY sortIndex DESC")
    fun observeAll(): Flow<List<JournalEntry>>

    @Query("SELECT * FROM journal_entries ORDER BY sortIndex DESC")
    suspend fun getAllOnce(): List<JournalEntry>

    @Query("SELECT * FROM journal_entries WHERE id = :id")
    suspend fun getById(id: Long): JournalEntry?

    @Upsert
    suspend fun upsert(entry: JournalEntry): Long

    /**
     * REPLACE means an imported entry whose id already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entries: List<JournalEntry>)

    @Delete
    suspend fun delete(entry: JournalEntry)
}
