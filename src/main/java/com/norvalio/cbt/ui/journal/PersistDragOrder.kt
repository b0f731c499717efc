/*
 * Ends a drag by clearing the dragged id and the offset. It then hands the final local order to
 * the view model to persist.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState

import com.norvalio.cbt.data.JournalEntry

internal class PersistDragOrder(
    private val viewModel: JournalViewModel,
    private val draggingId: MutableState<Long?>,
    private val dragOffsetY: MutableState<Float>,
    private val localOrder: MutableState<List<JournalEntry>>
) : () -> Unit {

    override fun invoke() {
        draggingId.value = null
        dragOffsetY.value = 0f
        viewModel.persistOrder(localOrder.value)
    }
}
