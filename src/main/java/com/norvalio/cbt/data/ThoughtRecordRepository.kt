/*
 * Thin layer over ThoughtRecordDao in which each method forwards to one DAO call. observeById
 * gives a per-record Flow whose values may be null.
 */
package com.norvalio.cbt.data

import kotlinx.coroutines.flow.Flow

class ThoughtRecordRepository(private val dao: ThoughtRecordDao) {

    fun observeAll(): Flow<List<ThoughtRecord>> = dao.observeAll()

    suspend fun getAllOnce(): List<ThoughtRecord> = dao.getAllOnce()

    suspend fun getById(id: Long): ThoughtRecord? = dao.getById(id)

    fun observeById(id: Long): Flow<ThoughtRecord?> = dao.observeById(id)

    suspend fun save(record: ThoughtRecord): Long = dao.upsert(record)

    /**
     * Bulk saves call insertAll rather than upsert, so the DAO's insertAll rule decides what
     * happens to ids that already exist.
     */
    suspend fun saveAll(records: List<ThoughtRecord>) {
        dao.insertAll(records)
    }

    suspend fun delete(record: ThoughtRecord) {
        dao.delete(record)
    }
}
