/*
 * Toggles this record's id in the shared selection when invoked.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState
import com.norvalio.cbt.data.ThoughtRecord

internal class RecordCheckboxAction(
    private val record: ThoughtRecord,
    private val selectedIds: Set<Long>,
    private val selectedRecordIds: MutableState<List<Long>>,
) : () -> Unit {
    /**
     * The id set passed to toggleSelection is the one captured when this object was built.
     */
    override fun invoke() = toggleSelection(selectedIds, selectedRecordIds, record.id)
}
