/*
 * Shows an icon button in a row that, when tapped, sets a shared state flag asking for delete
 * confirmation.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DeleteConfirmationButton(
    private val showDeleteConfirmation: MutableState<Boolean>,
) {
    @Composable
    operator fun RowScope.invoke() {
        // A tap only ever sets the flag to true and never clears it.
        IconButton(
            onClick = { showDeleteConfirmation.value = true },
        ) {
            DeleteSelectionIcon()
        }
    }
}
