/*
 * Fills a lazy list with the filtered entries as cards without drag handles. Items are keyed by
 * entry id, so item state follows the entry rather than its position.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember

import com.norvalio.cbt.data.JournalEntry
import com.norvalio.cbt.util.SearchQuery

internal class JournalEntriesContent(
    private val filteredEntries: List<JournalEntry>,
    private val query: SearchQuery,
    private val onOpenEntry: (Long) -> Unit,
    private val reorderDesc: String
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(filteredEntries, key = EntryIdKey) { entry ->
            JournalEntryCard(
                entry = entry,
                query = query,
                onClick = remember(onOpenEntry, entry) { { onOpenEntry(entry.id) } },
                reorderContentDescription = reorderDesc,
                showDragHandle = false
            )
        }
    }

}
