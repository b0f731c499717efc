/*
 * Emits three icon buttons into the caller's layout. They toggle the belief summary, share the
 * record and open editing at the current page. The toggle and edit handlers are remembered and
 * keyed on their inputs, so they survive recomposition until an input changes.
 */
package com.norvalio.cbt.ui.thoughts

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.norvalio.cbt.data.CognitiveDistortion
import com.norvalio.cbt.data.ThoughtRecord

@Composable
internal fun TopAppBarActions(
    beliefExpanded: MutableState<Boolean>,
    onEdit: (Long, Int) -> Unit,
    recordId: Long,
    currentPage: MutableState<Int>,
    recordState: State<ThoughtRecord?>,
    context: Context,
    shareChooserTitle: String,
    distortionLabelByEntry: Map<CognitiveDistortion, String>,
    situationLabel: String,
    automaticThoughtLabel: String,
    beliefBeforePattern: String,
    distortionsLabel: String,
    noneSelectedLabel: String,
    rationalResponseLabel: String,
    beliefAfterPattern: String,
) {
    // The key is the MutableState holder, not its value, so flipping the flag keeps the same
    // handler.
    IconButton(onClick = remember(beliefExpanded) { ToggleBeliefExpanded(beliefExpanded) }) {
        BeliefExpandedIcon(beliefExpanded)
    }
    // This one is not remembered, so a new ShareRecordAction is built on every recomposition. It
    // still reads recordState only when clicked.
    IconButton(onClick = ShareRecordAction(recordState, context, shareChooserTitle, distortionLabelByEntry, situationLabel, automaticThoughtLabel, beliefBeforePattern, distortionsLabel, noneSelectedLabel, rationalResponseLabel, beliefAfterPattern)) {
        ShareIcon(shareChooserTitle)
    }
    // Page changes reach the action through currentPage's value, so they need no new instance.
    IconButton(onClick = remember(onEdit, recordId, currentPage) { EditRecordAction(onEdit, recordId, currentPage) }) {
        Icon(Icons.Filled.Edit, contentDescription = null)
    }
}
