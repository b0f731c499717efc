/*
 * Draws a full-width row holding a radio button and its label. The row itself is the click target
 * and carries the radio semantics.
 */
package com.norvalio.cbt.ui.about

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/** A radio row: the whole row picks the option. */
@Composable
fun SelectableOptionRow(text: String, selected: Boolean, onClick: () -> Unit) {
    // selectable gives the whole row the click handler and reports it to accessibility services as
    // a radio button with its selected state.
    Row(
        modifier = Modifier.fillMaxWidth().selectable(selected, onClick = onClick, role = Role.RadioButton),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null onClick leaves the button purely visual, so a tap anywhere goes to the row's
        // single handler.
        RadioButton(selected = selected, onClick = null)
        Text(text)
    }
}
