/*
 * Reorders the local entry list while the pointer moves, adding up vertical drag and swapping the
 * entry with a neighbour once the offset passes half a row height.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import com.norvalio.cbt.data.JournalEntry

private class DragMoveHandler(
    private val stepPx: Float,
    private val dragOffsetY: MutableState<Float>,
    private val localOrder: MutableState<List<JournalEntry>>,
    private val entry: JournalEntry
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, offset: Offset) {
        // Consuming the change keeps other gesture handlers from acting on it too.
        change.consume()
        dragOffsetY.value = dragOffsetY.value + offset.y
        // The index is looked up on every move because earlier swaps shift it.
        val from = localOrder.value.indexOfFirst { it.id == entry.id }
        // Once the drag passes half a row, swap the entry with its neighbour and keep the remainder
        if (dragOffsetY.value > stepPx / 2 && from < localOrder.value.lastIndex) {
            val newOrder = localOrder.value.toMutableList()
            // Removing and reinserting one slot later swaps the entry with the next one, e.g.
            // [A,B,C] from 0 gives [B,A,C].
            newOrder.add(from + 1, newOrder.removeAt(from))
            localOrder.value = newOrder
            // This keeps the offset relative to the new slot, e.g. with stepPx 100 an offset of 60
            // becomes -40.
            dragOffsetY.value = dragOffsetY.value - stepPx
        } else if (dragOffsetY.value < -stepPx / 2 && from > 0) {
            val newOrder = localOrder.value.toMutableList()
            newOrder.add(from - 1, newOrder.removeAt(from))
            localOrder.value = newOrder
            dragOffsetY.value = dragOffsetY.value + stepPx
        }
    }
}
