/*
 * Defines the journal's display title and the card used for each page in the journal list. The
 * card's header is the page title, or the page's formatted date when the title is blank. Below it
 * comes the date when a title exists, then up to three lines of body, with the search query's
 * matches highlighted. An optional drag handle receives the caller's drag modifier.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norvalio.cbt.R
import com.norvalio.cbt.data.JournalEntry
import com.norvalio.cbt.ui.components.highlighted
import com.norvalio.cbt.util.SearchQuery
import java.text.DateFormat
import java.util.Date

/** The journal's title: the custom one, else the default. */
@Composable
fun journalTitle(customTitle: String?): String = customTitle ?: stringResource(R.string.journal_default_title)

/**
 * A journal page in the list: its title (else its date), the date, and the body, matches of
 * [query] highlighted and a long body cut before the first match. The handle, where shown, takes
 * [dragHandleModifier] for dragging.
 */
@Composable
internal fun JournalEntryCard(
    entry: JournalEntry,
    onClick: () -> Unit,
    reorderContentDescription: String,
    query: SearchQuery? = null,
    modifier: Modifier = Modifier,
    dragHandleModifier: Modifier = Modifier,
    showDragHandle: Boolean = true,
) {
    // The medium date style follows the device locale, and Date turns the stored epoch
    // milliseconds into a local date.
    val date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(entry.createdAt))
    // The caller's modifier is applied before fillMaxWidth and the 16dp by 4dp outer padding, so
    // an outer drag offset or animation moves the padded card as a whole.
    Card(onClick = onClick, modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f).padding(12.dp)) {
                // With a blank title, the date becomes the header and can carry highlights, so the
                // check on the next line keeps the date from showing twice.
                Text(highlighted(entry.title.ifBlank { date }, query), style = MaterialTheme.typography.titleMedium)
                if (entry.title.isNotBlank()) {
                    Text(date, style = MaterialTheme.typography.labelMedium)
                }
                // With a query, the body shown is what query.excerpt returns for it with 20 as the
                // second argument. Without a query, or when that returns null, the full body is
                // used.
                val body = query?.excerpt(entry.body, 20) ?: entry.body
                // A blank body adds no text line, so the card is only as tall as its header.
                if (body.isNotBlank()) {
                    // Highlighting is applied to the excerpt, and anything past three lines ends
                    // in an ellipsis.
                    Text(highlighted(body, query), maxLines = 3, overflow = TextOverflow.Ellipsis)
                }
            }
            // The handle's padding comes after dragHandleModifier, so the drag area covers the
            // padded 16dp box and not just the icon.
            if (showDragHandle) {
                Icon(
                    Icons.Filled.Menu,
                    contentDescription = reorderContentDescription,
                    modifier = dragHandleModifier.padding(16.dp),
                )
            }
        }
    }
}
