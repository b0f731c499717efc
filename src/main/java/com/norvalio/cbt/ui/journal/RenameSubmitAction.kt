/*
 * Works as a keyboard action counterpart of RenameSaveAction: it ignores the KeyboardActionScope
 * and passes the field's text, read when the action fires, to onSave.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class RenameSubmitAction(
    private val onSave: (String) -> Unit,
    private val fieldState: MutableState<TextFieldValue>
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        onSave(fieldState.value.text)
    }
}
