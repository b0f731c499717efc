/*
 * Supplies the lazy-list content for journal entries, showing each one as a card whose drag handle
 * reorders the list in place. Shared MutableStates hold the drag: draggingId marks the lifted
 * card, dragOffsetY holds its visual offset, and localOrder holds the current order. That order
 * goes to viewModel.persistOrder only when a drag ends, not when it is cancelled.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

import com.norvalio.cbt.data.JournalEntry
import com.norvalio.cbt.util.SearchQuery

/**
 * stepPx is the pixel height of one row, and the offset must pass it before an entry swaps with
 * its neighbour.
 */
private class LazyColumnItems(
    private val localOrder: MutableState<List<JournalEntry>>,
    private val query: SearchQuery,
    private val onOpenEntry: (Long) -> Unit,
    private val reorderDesc: String,
    private val draggingId: MutableState<Long?>,
    private val dragOffsetY: MutableState<Float>,
    private val viewModel: JournalViewModel,
    private val stepPx: Float
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val entries = localOrder.value
        // Keying items by entry id keeps each card's state and its drag gesture tied to the entry
        // while it changes index.
        lazyListScope.items(entries.size, { idx -> entries[idx].id }) { idx ->
            val entry = entries[idx]
            val isDragging = draggingId.value == entry.id
            val cardModifier = Modifier
                .zIndex(if (isDragging) 1f else 0f)
                .graphicsLayer(translationY = if (isDragging) dragOffsetY.value else 0f)
            // onDrag finds the entry's index again from localOrder on every event, because the
            // index changes as the entry moves during one drag.
            val handleModifier = Modifier.pointerInput(entry.id) {
                detectDragGestures(
                    onDragStart = { _ ->
                        draggingId.value = entry.id
                        dragOffsetY.value = 0f
                    },
                    onDragEnd = {
                        viewModel.persistOrder(localOrder.value)
                        draggingId.value = null
                        dragOffsetY.value = 0f
                    },
                    onDragCancel = {
                        draggingId.value = null
                        dragOffsetY.value = 0f
                    },
                    onDrag = { change, amount ->
                        change.consume()
                        dragOffsetY.value += amount.y
                        val order = localOrder.value
                        val from = order.indexOfFirst { it.id == entry.id }
                        if (from == -1) return@detectDragGestures
                        // Move the entry one row once the drag passes a full row height
                        if (dragOffsetY.value > stepPx && from < order.size - 1) {
                            // For example, with stepPx 100 and offset 130 at index 2, the entry
                            // moves to index 3 and the offset drops to 30, so the card stays under
                            // the finger; the size check stops it from passing the last row.
                            localOrder.value = order.toMutableList().apply { add(from + 1, removeAt(from)) }
                            dragOffsetY.value -= stepPx
                        } else if (dragOffsetY.value < -stepPx && from > 0) {
                            // This is the same step upward, and the from > 0 check stops the entry
                            // at the first row.
                            localOrder.value = order.toMutableList().apply { add(from - 1, removeAt(from)) }
                            dragOffsetY.value += stepPx
                        }
                    })
            }
            // The click opens the entry only while no card is dragging, and remember keeps the
            // lambda stable until onOpenEntry or the entry changes.
            JournalEntryCard(entry = entry, query = query, onClick = remember(onOpenEntry, entry) { { if (draggingId.value == null) onOpenEntry(entry.id) } }, reorderContentDescription = reorderDesc, modifier = cardModifier, dragHandleModifier = handleModifier)
        }
    }
}
