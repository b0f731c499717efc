/*
 * Shows the journal as a list of its pages under a title that opens a rename dialog, with a button
 * for a new page. With an empty search, the stored order is copied into local state that a drag
 * can change. That copy is refreshed from the view model only when no drag is active. With a
 * search, the pages are filtered by title and body and shown without reordering. The rename dialog
 * passes the new text and the default title to the view model.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.norvalio.cbt.R
import com.norvalio.cbt.ui.components.SearchField
import com.norvalio.cbt.util.SearchQuery

/**
 * The journal's pages in their stored order, reordered by dragging a card's handle; a search shows
 * the matching pages instead, without handles. Tapping the title renames the journal.
 */
@Composable
fun JournalListScreen(
    viewModel: JournalViewModel,
    onOpenEntry: (Long?) -> Unit,
) {
    // Both values come from the view model's state flows, so a saved change or reorder recomposes
    // the screen.
    val entries = viewModel.entries.collectAsState().value
    // journalTitle falls back to the default title when no custom one is stored.
    val title = journalTitle(viewModel.customTitle.collectAsState().value)
    val defaultTitle = stringResource(R.string.journal_default_title)
    val reorderDesc = stringResource(R.string.journal_reorder_desc)
    val queryText = remember { mutableStateOf("") }
    val showRenameDialog = remember { mutableStateOf(false) }
    // Remembered with onOpenEntry as its key, this gives the list a stable callback that takes a
    // non-null id. It is rebuilt only when the caller's callback changes.
    val openEntry = remember(onOpenEntry) { { id: Long -> onOpenEntry(id) } }

    // The title's click handler is remembered once around the dialog flag. The add button calls
    // onOpenEntry with null for a new page.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(title, modifier = Modifier.clickable(onClick = remember { OpenRenameDialog(showRenameDialog) }))
                },
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { onOpenEntry(null) }) {
                Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.journal_new_page))
            }
        },
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // The query text lives here rather than in the view model, so a search is cleared when
            // this screen leaves composition.
            SearchField(queryText.value, remember { QueryTextChanged(queryText) })
            // The SearchQuery is rebuilt from the text on every recomposition, and both branches
            // below read it.
            val query = SearchQuery(queryText.value)
            if (query.isEmpty) {
                // The local copy is kept only while this branch is composed. Starting a search
                // discards it, and ending the search copies the current entries again.
                val localOrder = remember { mutableStateOf(entries) }
                // A null id means no drag is in progress. The effect below checks this before
                // copying new entries.
                val draggingId = remember { mutableStateOf<Long?>(null) }
                val dragOffsetY = remember { mutableStateOf(0f) }
                // The stored order replaces the local copy, but never in the middle of a drag.
                LaunchedEffect(entries) { if (draggingId.value == null) localOrder.value = entries }
                val listState = rememberLazyListState()
                // A drag step is one row's height.
                val stepPx = remember {
                    // Every row is assumed to be as tall as the first visible one. The step falls
                    // back to 1f when nothing is laid out. derivedStateOf lets the screen
                    // recompose only when that size changes, not on every scroll.
                    derivedStateOf { listState.layoutInfo.visibleItemsInfo.firstOrNull()?.size?.toFloat() ?: 1f }
                }.value
                // The lazy content gets the local order, the drag state and the view model
                // together, so a drag can change the order on screen before it is stored.
                LazyColumn(
                    state = listState,
                    content = JournalListScreenLazyContent(
                        localOrder, openEntry, reorderDesc, draggingId, dragOffsetY, viewModel, stepPx,
                    ),
                )
            } else {
                // A page matches when its title or body matches the query. Results keep the stored
                // order, and the query is passed on for highlighting.
                LazyColumn(
                    content = JournalEntriesContent(
                        entries.filter { query.matches(listOf(it.title, it.body)) }, query, openEntry, reorderDesc,
                    ),
                )
            }
        }
    }

    // The dialog is drawn outside the Scaffold. Both its dismiss and its save clear the flag,
    // which removes it from composition.
    if (showRenameDialog.value) {
        RenameDialog(
            currentTitle = title,
            onDismiss = { showRenameDialog.value = false },
            onSave = {
                viewModel.setTitle(it, defaultTitle)
                showRenameDialog.value = false
            },
        )
    }
}

/**
 * Shows an alert dialog with a single-line field prefilled with the current title. Save and the
 * keyboard's Done action both send the field's text to onSave, and focus is requested once when
 * the field appears.
 */
@Composable
private fun RenameDialog(currentTitle: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    // The selection covers the whole title, for example TextRange(0, 7) for a seven-letter title,
    // so typing replaces it at once. Without a key, edits survive recomposition while the dialog
    // stays open.
    val fieldState = remember { mutableStateOf(TextFieldValue(currentTitle, TextRange(0, currentTitle.length))) }
    // The field has a fixed 240dp width because a width taken from the dialog makes its scroller
    // measure it again and again.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.journal_rename_title)) },
        text = {
            val focusRequester = remember { FocusRequester() }
            OutlinedTextField(
                value = fieldState.value,
                onValueChange = remember { RenameFieldChange(fieldState) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = RenameSubmitAction(onSave, fieldState)),
                // A fixed width: a width taken from the dialog's own keeps the field's scroller
                // measuring it again and again.
                modifier = Modifier.width(240.dp).focusRequester(focusRequester),
            )
            LaunchedEffect(Unit) { requestRenameFocus(focusRequester) }
        },
        confirmButton = {
            TextButton(onClick = RenameSaveAction(onSave, fieldState)) { Text(stringResource(R.string.save)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}
