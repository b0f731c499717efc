/*
 * Reads the field state when invoked, so onSave gets the latest text, without selection or
 * composition.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class RenameSaveAction(
    private val onSave: (String) -> Unit,
    private val fieldState: MutableState<TextFieldValue>
) : Function0<Unit> {
    override fun invoke() {
        onSave(fieldState.value.text)
    }
}
