/*
 * Writes each edited value of the rename field, including text, selection and composition, back
 * into the shared field state.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class RenameFieldChange(
    private val fieldState: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(newValue: TextFieldValue) {
        fieldState.value = newValue
    }
}
