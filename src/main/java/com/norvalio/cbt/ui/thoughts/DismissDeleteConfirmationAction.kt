/*
 * Hides the delete confirmation by clearing a shared Compose flag.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState

/** 削除確認ダイアログのキャンセル処理。 */
internal class DismissDeleteConfirmationAction(
    private val showDeleteConfirmation: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Readers of this state recompose when it changes.
        showDeleteConfirmation.value = false
    }
}
