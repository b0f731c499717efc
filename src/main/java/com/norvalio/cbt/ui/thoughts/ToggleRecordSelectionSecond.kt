/*
 * Flips whether a single record is selected, writing the updated id list back into the shared
 * selection state.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState
import com.norvalio.cbt.data.ThoughtRecord

internal class ToggleRecordSelectionSecond(
    private val record: ThoughtRecord,
    private val selectedIds: Set<Long>,
    private val selectedRecordIdsState: MutableState<List<Long>>
) : () -> Unit
{
    override fun invoke()
    {
        // The decision uses the captured selectedIds set, not the live list; for example, id 4
        // absent from that set and a state of [1] give [1, 4].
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
