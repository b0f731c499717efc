/*
 * Room entity for one free-form journal entry in the journal_entries table. Room generates the id
 * when it is left at 0, and sortIndex defaults to createdAt.
 */
package com.norvalio.cbt.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * フリーワード日記の1レコード。
 */
@Entity(tableName = "journal_entries")
data class JournalEntry(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val createdAt: Long,
    val body: String,
    val title: String = "",
    val pinned: Boolean = false,
    val sortIndex: Long = createdAt
) {
    companion object {
        /**
         * Trims each line, drops blank lines and joins the rest with single spaces; for example "
         * Bad day\n\n at work " becomes "Bad day at work".
         */
        fun cleanTitle(raw: String): String =
            raw.lineSequence().map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")
    }
}
