/*
 * Builds the content of a record's pages, used both by the editor and by the read-only viewer. The
 * fields and the distortion rows read LocalRecordReadOnly, which is false unless an ancestor
 * provides true; when true, text fields become readOnly and the distortion rows and checkboxes are
 * disabled. Values come in through parameters, and edits go out only through the setter and toggle
 * callbacks, so the caller owns all state.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.norvalio.cbt.R
import com.norvalio.cbt.data.CognitiveDistortion

/** True where a record's pages are shown, not edited. */
internal val LocalRecordReadOnly = compositionLocalOf { false }

/** Page 0: the situation and the automatic thought. */
@Composable
internal fun ThoughtColumn(
    situation: String,
    setSituation: (String) -> Unit,
    automaticThought: String,
    setAutomaticThought: (String) -> Unit,
) {
    // The label argument is a string resource id, which RecordTextField resolves.
    RecordTextField(R.string.situation, situation, setSituation)
    Spacer(Modifier.height(12.dp))
    RecordTextField(R.string.automatic_thought, automaticThought, setAutomaticThought)
}

/** The distortions, each a checkbox row; [onToggle] gets the distortion and whether it was selected. */
@Composable
internal fun DistortionsColumn(
    selectedDistortions: Set<CognitiveDistortion>,
    onToggle: (CognitiveDistortion, Boolean) -> Unit,
) {
    // Read once, so every row below uses the same read-only flag.
    val readOnly = LocalRecordReadOnly.current
    Text(stringResource(R.string.distortions), style = MaterialTheme.typography.titleSmall)
    // Rows follow the enum's declaration order, whatever order the selection set has.
    for (distortion in CognitiveDistortion.entries) {
        val selected = distortion in selectedDistortions
        // The whole row is toggleable, so tapping the label works as well as tapping the box, and
        // Role.Checkbox tells accessibility services what the row is.
        Row(
            modifier = Modifier.fillMaxWidth().toggleable(
                value = selected,
                enabled = !readOnly,
                role = Role.Checkbox,
                onValueChange = { onToggle(distortion, selected) },
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onCheckedChange is null, so the checkbox only shows the state and leaves clicks to
            // the row's toggleable.
            Checkbox(checked = selected, onCheckedChange = null, enabled = !readOnly)
            Text(stringResource(distortion.labelRes))
        }
    }
}

/** Page 1's answer to the automatic thought. */
@Composable
internal fun RationalResponseColumn(
    rationalResponse: String,
    setRationalResponse: (String) -> Unit,
) {
    // Shares RecordTextField with the thought page, so it follows the same read-only rule.
    RecordTextField(R.string.rational_response, rationalResponse, setRationalResponse)
}

/**
 * Resolves the label resource and takes its read-only state from LocalRecordReadOnly, so callers
 * never pass that flag themselves.
 */
@Composable
private fun RecordTextField(label: Int, value: String, onValueChange: (String) -> Unit) {
    // readOnly is set, not enabled, so the field still shows its value while read-only.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        readOnly = LocalRecordReadOnly.current,
        label = { Text(stringResource(label)) },
        modifier = Modifier.fillMaxWidth(),
    )
}
