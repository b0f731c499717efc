/*
 * Opens the entry by id on tap, but does nothing while any entry is being dragged, so taps during
 * a drag don't open it.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState
import com.norvalio.cbt.data.JournalEntry

private class OpenEntryIfNotDragging(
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
