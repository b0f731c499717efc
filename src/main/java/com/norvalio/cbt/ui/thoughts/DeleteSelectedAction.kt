/*
 * Deletes the records whose ids are in the selected set, then clears the selection and hides the
 * delete confirmation.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.norvalio.cbt.data.ThoughtRecord

internal class DeleteSelectedAction(
    private val viewModel: ThoughtRecordViewModel,
    private val records: State<List<ThoughtRecord>>,
    private val selectedIds: Set<Long>,
    private val selectedRecordIds: MutableState<List<Long>>,
    private val showDeleteConfirmation: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only records in the current snapshot are deleted, so selected ids with no matching
        // record are ignored; the view model deletes asynchronously while the state below is
        // cleared at once.
        viewModel.delete(records.value.filter { it.id in selectedIds })
        selectedRecordIds.value = emptyList()
        showDeleteConfirmation.value = false
    }
}
