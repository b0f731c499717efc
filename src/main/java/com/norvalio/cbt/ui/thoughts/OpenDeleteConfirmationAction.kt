/*
 * Click handler that shows the delete confirmation by setting the shared flag to true; this class
 * never sets it back to false.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState

internal class OpenDeleteConfirmationAction(
    private val showDeleteConfirmationState: MutableState<Boolean>
) : () -> Unit
{
    override fun invoke()
    {
        showDeleteConfirmationState.value = true
    }
}
