/*
 * Top-bar button that asks for delete confirmation by switching a shared Boolean state to true.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DeleteButton(
    private val showDeleteConfirmationState: MutableState<Boolean>
) : @Composable (RowScope) -> Unit
{
    @Composable
    override fun invoke(topAppBarScope: RowScope)
    {
        // The click only sets the confirmation flag; no records are removed by this class, so
        // deletion is left to whatever code reads that flag.
        IconButton(
            onClick = remember { OpenDeleteConfirmationAction(showDeleteConfirmationState) },
            content = SelectionBarIcons.deleteSelection
        )
    }
}
