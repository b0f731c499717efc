/*
 * Top-bar button that clears the current selection by running a ClearSelectionAction on the shared
 * selected-id state.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ClearSelectionButton(
    private val selectedRecordIdsState: MutableState<List<Long>>
) : @Composable () -> Unit
{
    @Composable
    override fun invoke()
    {
        // The remember call is keyed on the state object, so the same action instance is reused
        // across recompositions until a different state is passed.
        IconButton(
            onClick = remember(selectedRecordIdsState) { ClearSelectionAction(selectedRecordIdsState) },
            content = SelectionBarIcons.clearSelection
        )
    }
}
