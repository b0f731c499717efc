/*
 * Builds the lazy-list rows for journal entries, each with a drag handle that reorders the list in
 * place. A drag on a handle marks that entry in `draggingId` and adds up vertical movement in
 * `dragOffsetY`. Each time the offset passes half of `stepPx`, the entry swaps with its neighbour
 * in `localOrder` and the offset shifts by one step. When the drag ends, the current order is
 * handed to `viewModel.persistOrder`. The three `MutableState` holders come from the caller, so
 * the list and the drag state outlive this object.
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

/**
 * ジャーナル一覧の LazyColumn 項目。ハンドルのドラッグで並び替え、ドラッグ終了時に順序を保存する。
 */
internal class JournalListScreenLazyContent(
    private val localOrder: MutableState<List<JournalEntry>>,
    private val onOpenEntry: (Long) -> Unit,
    private val reorderDesc: String,
    private val draggingId: MutableState<Long?>,
    private val dragOffsetY: MutableState<Float>,
    private val viewModel: JournalViewModel,
    private val stepPx: Float,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The list is read once per invocation, and rows are keyed by entry id, so a swap moves
        // existing rows instead of recreating them.
        val list = localOrder.value
        scope.items(
            count = list.size,
            key = { i -> list[i].id },
            contentType = { null },
        ) { index ->
            val entry = list[index]
            // Only the dragged card is raised above its neighbours and shifted by the running
            // offset; every other card stays in its slot.
            val isDragging = draggingId.value == entry.id
            val cardModifier =
                Modifier.zIndex(if (isDragging) 1f else 0f).graphicsLayer(
                    translationY = if (isDragging) dragOffsetY.value else 0f,
                )
            JournalEntryCard(
                entry = entry,
                onClick = remember(onOpenEntry, entry) {
                    {
                        // Taps are ignored while any entry is being dragged, so releasing a handle
                        // does not also open an entry.
                        if (draggingId.value == null) {
                            onOpenEntry(entry.id)
                        }
                    }
                },
                reorderContentDescription = reorderDesc,
                modifier = cardModifier,
                dragHandleModifier =
                    Modifier.pointerInput(entry.id) {
                        // The detector is keyed on the entry id, so it restarts if this row is
                        // reused for a different entry.
                        detectDragGestures(
                            onDragStart = {
                                draggingId.value = entry.id
                                dragOffsetY.value = 0f
                            },
                            onDragEnd = {
                                draggingId.value = null
                                dragOffsetY.value = 0f
                                viewModel.persistOrder(localOrder.value)
                            },
                            onDragCancel = {
                                draggingId.value = null
                                dragOffsetY.value = 0f
                            },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                dragOffsetY.value += dragAmount.y
                                val idx =
                                    localOrder.value.indexOfFirst { it.id == entry.id }
                                if (idx != -1) {
                                    // The offset is truncated before comparing. With `stepPx` 60
                                    // the threshold is 30, so an offset of 30.9 becomes 30 and
                                    // does not swap, while 31.2 becomes 31 and does.
                                    val truncatedOffset = dragOffsetY.value.toInt()
                                    when {
                                        truncatedOffset > stepPx / 2 &&
                                            idx < localOrder.value.lastIndex -> {
                                            // Removing at `idx` and inserting at `idx + 1` moves
                                            // the entry down one place: [A,B,C] with idx 0 becomes
                                            // [B,A,C].
                                            val newList = localOrder.value.toMutableList()
                                            newList.add(idx + 1, newList.removeAt(idx))
                                            localOrder.value = newList
                                            // The row's slot has moved down by one step, so
                                            // subtracting a step keeps the card under the finger.
                                            // With step 60, an offset of 35 becomes -25.
                                            dragOffsetY.value -= stepPx
                                        }
                                        // This mirrors the downward case. The `idx > 0` check
                                        // stops the first entry from moving further up.
                                        truncatedOffset < -stepPx / 2 && idx > 0 -> {
                                            val newList = localOrder.value.toMutableList()
                                            newList.add(idx - 1, newList.removeAt(idx))
                                            localOrder.value = newList
                                            dragOffsetY.value += stepPx
                                        }
                                    }
                                }
                            },
                        )
                    },
            )
        }
    }
}
