/*
 * Resets the shared drag state to idle, with no dragged entry and a zero vertical offset.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState

internal class ClearDrag(
    private val draggingId: MutableState<Long?>,
    private val dragOffsetY: MutableState<Float>
) : () -> Unit {
    override fun invoke() {
        draggingId.value = null
        dragOffsetY.value = 0f
    }
}
