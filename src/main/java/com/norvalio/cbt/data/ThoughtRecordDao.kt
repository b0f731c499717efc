/*
 * Defines Room queries for thought_records. The live flow and the one-shot list sort newest
 * createdAt first. Records can be read once or observed by id, where the flow emits null while no
 * row has that id. Upsert, a bulk insert that replaces rows and a delete cover writes.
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
interface ThoughtRecordDao {
    /**
     * The flow emits the full list again on every change to the table.
     */
    @Query("SELECT * FROM thought_records ORDER BY createdAt DESC")
    fun observeAll(): Flow<List<ThoughtRecord>>

    @Query("SELECT * FROM thought_records ORDER BY createdAt DESC")
    suspend fun getAllOnce(): List<ThoughtRecord>

    @Query("SELECT * FROM thought_records WHERE id = :id")
    suspend fun getById(id: Long): ThoughtRecord?

    @Query("SELECT * FROM thought_records WHERE id = :id")
    fun observeById(id: Long): Flow<ThoughtRecord?>

    @Upsert
    suspend fun upsert(record: ThoughtRecord): Long

    /**
     * With REPLACE, records brought in by import overwrite rows that have the same id instead of
     * failing on the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(records: List<ThoughtRecord>)

    @Delete
    suspend fun delete(record: ThoughtRecord)
}
