/*
 * Shows the rename dialog by setting the shared flag to true.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState

internal class OpenRenameDialog(
    private val showRenameDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showRenameDialog.value = true
    }
}
