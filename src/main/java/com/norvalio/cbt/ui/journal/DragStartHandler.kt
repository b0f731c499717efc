/*
 * Marks this entry as the one being dragged and starts its offset at zero; the touch position is
 * ignored.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.norvalio.cbt.data.JournalEntry

private class DragStartHandler(
    private val entry: JournalEntry,
    private val draggingId: MutableState<Long?>,
    private val dragOffsetY: MutableState<Float>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        draggingId.value = entry.id
        dragOffsetY.value = 0f
    }
}
