/*
 * Hides the delete confirmation by setting its flag to false and leaves the selection unchanged.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState

private class DismissDeleteConfirmation(
    private val showDeleteConfirmation: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeleteConfirmation.value = false
    }
}
