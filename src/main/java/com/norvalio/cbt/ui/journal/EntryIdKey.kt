/*
 * Supplies each entry's id as its stable lazy-list item key.
 */
package com.norvalio.cbt.ui.journal

import com.norvalio.cbt.data.JournalEntry

internal object EntryIdKey : (JournalEntry) -> Long {
    override fun invoke(entry: JournalEntry): Long {
        return entry.id
    }
}
