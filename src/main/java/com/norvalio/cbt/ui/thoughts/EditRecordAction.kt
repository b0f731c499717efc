/*
 * Turns the edit callback into a no-argument click handler that sends the record id and the page
 * index as read at click time.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState

internal class EditRecordAction(
    private val onEdit: (Long, Int) -> Unit,
    private val recordId: Long,
    private val currentPage: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        onEdit(recordId, currentPage.value)
    }
}
