/*
 * Handles a tap on a record row, choosing between opening the record and toggling its selection
 * according to the selectionMode captured at construction.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState
import com.norvalio.cbt.data.ThoughtRecord

internal class RecordClickAction(
    private val selectionMode: Boolean,
    private val record: ThoughtRecord,
    private val onOpenRecord: (Long) -> Unit,
    private val selectedIds: Set<Long>,
    private val selectedRecordIdsState: MutableState<List<Long>>
) : () -> Unit
{
    override fun invoke()
    {
        // Outside selection mode, only the record id goes to onOpenRecord and the selection state
        // is left unchanged.
        when
        {
            !selectionMode ->
            {
                onOpenRecord(record.id)
            }

            else ->
            {
                // Whether the record counts as selected comes from the selectedIds snapshot, while
                // the new list is built from the current state; for example, id 7 in selectedIds
                // and a state of [2, 7] give [2].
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
    }
}
