/*
 * Clears the dragged id and zeroes the offset when a drag is cancelled, without saving any
 * reordering.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState

private class DragCancelHandler(
    private val draggingId: MutableState<Long?>,
    private val dragOffsetY: MutableState<Float>
) : () -> Unit {
    override fun invoke() {
        draggingId.value = null
        dragOffsetY.value = 0f
    }
}
