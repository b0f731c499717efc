/*
 * Toggles one record's selection by adding its id to, or removing it from, the shared selected-id
 * list.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState
import com.norvalio.cbt.data.ThoughtRecord

internal class ToggleRecordSelectionFirst(
    private val record: ThoughtRecord,
    private val selectedIds: Set<Long>,
    private val selectedRecordIdsState: MutableState<List<Long>>
) : () -> Unit
{
    override fun invoke()
    {
        // Membership is tested against the selectedIds set captured at construction; an id found
        // there is removed from the current list, otherwise it is appended.
        selectedRecordIdsState.value = if (selectedIds.contains(record.id))
        {
            selectedRecordIdsState.value - record.id
        }
        else
        {
            selectedRecordIdsState.value + record.id
        }
    }
}
