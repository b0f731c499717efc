/*
 * Handles each drag movement for one journal entry by adding to the shared vertical offset and
 * reordering the shared local list. It works on the offset and order states that StartDrag resets
 * and PersistDragOrder later saves.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

import com.norvalio.cbt.data.JournalEntry

internal class DragMove(
    private val stepPx: Float,
    private val dragOffsetY: MutableState<Float>,
    private val localOrder: MutableState<List<JournalEntry>>,
    private val entry: JournalEntry
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(change: PointerInputChange, delta: Offset) {
        // Consuming the change stops other pointer handlers from also acting on this movement.
        change.consume()

        dragOffsetY.value += delta.y

        val currentIndex = localOrder.value.indexOfFirst { it.id == entry.id }

        // Adjacent-swap for drag-and-drop reorder: the entry swaps with its
        // neighbour once the drag passes half a step.
        if (dragOffsetY.value > stepPx / 2f && currentIndex < localOrder.value.lastIndex) {
            // Move down
            localOrder.value = localOrder.value.toMutableList().apply {
                add(currentIndex + 1, removeAt(currentIndex))
            }
            // Subtracting one step keeps the card under the finger: with stepPx 100, an offset of
            // 60 swaps down and leaves -40.
            dragOffsetY.value -= stepPx
        } else if (dragOffsetY.value < -stepPx / 2f && currentIndex > 0) {
            // Move up
            localOrder.value = localOrder.value.toMutableList().apply {
                add(currentIndex - 1, removeAt(currentIndex))
            }
            dragOffsetY.value += stepPx
        }
    }
}
