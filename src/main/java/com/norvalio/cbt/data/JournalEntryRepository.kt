/*
 * Thin layer over JournalEntryDao in which each method forwards to one DAO call. Callers use this
 * class instead of the DAO, and query, conflict and threading behaviour all come from the DAO.
 */
package com.norvalio.cbt.data

import kotlinx.coroutines.flow.Flow

class JournalEntryRepository(private val dao: JournalEntryDao) {

    fun observeAll(): Flow<List<JournalEntry>> = dao.observeAll()

    suspend fun getAllOnce(): List<JournalEntry> = dao.getAllOnce()

    suspend fun getById(id: Long): JournalEntry? = dao.getById(id)

    suspend fun save(entry: JournalEntry): Long = dao.upsert(entry)

    /**
     * Bulk saves call insertAll rather than upsert, so the DAO's insertAll rule decides what
     * happens to ids that already exist.
     */
    suspend fun saveAll(entries: List<JournalEntry>) {
        dao.insertAll(entries)
    }

    suspend fun delete(entry: JournalEntry) {
        dao.delete(entry)
    }
}
