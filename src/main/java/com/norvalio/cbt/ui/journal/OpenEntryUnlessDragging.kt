/*
 * Opens the entry on click only when draggingId is null, so clicks are ignored while any drag is
 * active.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState

import com.norvalio.cbt.data.JournalEntry

internal class OpenEntryUnlessDragging(
    private val onOpenEntry: (Long) -> Unit,
    private val entry: JournalEntry,
    private val draggingId: MutableState<Long?>
) : () -> Unit {

    override fun invoke() {
        if (draggingId.value == null) {
            onOpenEntry(entry.id)
        }
    }
}
