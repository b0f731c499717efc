/*
 * Toggles this record's id in the shared selection; its body is the same as
 * RecordCheckboxAction's.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState
import com.norvalio.cbt.data.ThoughtRecord

internal class RecordSelectAction(
    private val record: ThoughtRecord,
    private val selectedIds: Set<Long>,
    private val selectedRecordIds: MutableState<List<Long>>,
) : () -> Unit {
    override fun invoke() = toggleSelection(selectedIds, selectedRecordIds, record.id)
}
