/*
 * Ends a drag by clearing the dragged id and offset, then hands the locally reordered list to the
 * view model's persistOrder.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState
import com.norvalio.cbt.data.JournalEntry

private class DragEndHandler(
    private val viewModel: JournalViewModel,
    private val draggingId: MutableState<Long?>,
    private val dragOffsetY: MutableState<Float>,
    private val localOrder: MutableState<List<JournalEntry>>
) : () -> Unit {
    override fun invoke() {
        draggingId.value = null
        dragOffsetY.value = 0f
        // The move handler only changes local state, so the new order is saved here.
        viewModel.persistOrder(localOrder.value)
    }
}
