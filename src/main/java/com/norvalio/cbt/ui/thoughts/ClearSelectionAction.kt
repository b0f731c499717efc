/*
 * Click handler that ends selection by replacing the shared selected-id list with an empty one.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState

internal class ClearSelectionAction(
    private val selectedRecordIdsState: MutableState<List<Long>>
) : () -> Unit
{
    override fun invoke()
    {
        selectedRecordIdsState.value = emptyList()
    }
}
