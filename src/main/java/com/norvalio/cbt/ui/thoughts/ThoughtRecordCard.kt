/*
 * Draws the record list's month headers and record cards, and holds the rule that adds an id to,
 * or drops it from, the list's selection. The card shows the creation date and time, then each
 * non-blank text, with matches of the query highlighted. It sends clicks and long presses to the
 * caller and keeps no selection of its own: the selected flag tints the card, and the
 * selection-mode flag adds a checkbox. toggleSelection rewrites the selection list held in the
 * MutableState.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norvalio.cbt.data.ThoughtRecord
import com.norvalio.cbt.ui.components.highlighted
import com.norvalio.cbt.util.SearchQuery
import java.text.DateFormat
import java.util.Date

/** One month's header in the record list. */
@Composable
internal fun GroupHeader(label: String) {
    Text(
        text = label,
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
    )
}

/** A record in the list: its date and texts, matches of [query] highlighted. */
@Composable
internal fun ThoughtRecordCard(
    record: ThoughtRecord,
    query: SearchQuery?,
    selectionMode: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onCheck: () -> Unit,
) {
    // Click and long press both go straight to the caller's lambdas, so what each one does is up
    // to the list screen.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
        colors = if (selected) {
            // A selected card takes the theme's secondaryContainer colour, so it stands out even
            // when no checkbox is shown.
            CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
        } else {
            CardDefaults.cardColors()
        },
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The checkbox appears only in selection mode; outside it, a card is picked only
            // through long press.
            if (selectionMode) {
                Checkbox(checked = selected, onCheckedChange = ThoughtRecordCardSelectionToggle(onCheck))
            }
            Column(modifier = Modifier.padding(12.dp)) {
                // createdAt is epoch milliseconds; the date is shown in medium style and the time
                // in short style, in the default locale.
                Text(
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(record.createdAt)),
                    style = MaterialTheme.typography.labelMedium,
                )
                // Texts come in a fixed order: situation, automatic thought, rational response.
                // Blank ones are skipped, so a record with all three empty shows only its date.
                for (text in listOf(record.situation, record.automaticThought, record.rationalResponse)) {
                    if (text.isNotBlank()) {
                        // Each text is clipped to two lines with an ellipsis, so long entries keep
                        // cards short.
                        Text(highlighted(text, query), maxLines = 2, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}

/** The toggle rule of the list's selection: selected ids leave it, others join it. */
internal fun toggleSelection(selectedIds: Set<Long>, selectedRecordIds: MutableState<List<Long>>, id: Long) {
    // Membership is checked against the set passed in, while the new list is built from the
    // state's current value. For example, with [4, 7] and id 7 the result is [4]; with id 9 it is
    // [4, 7, 9].
    selectedRecordIds.value = if (selectedIds.contains(id)) {
        selectedRecordIds.value - id
    } else {
        selectedRecordIds.value + id
    }
}
