/*
 * Runs the record list. Each recomposition rebuilds the query from the search text, keeps the
 * records whose situation, automatic thought or rational response match it, and groups them by a
 * "MMMM yyyy" month label. The top bar becomes a selection bar whenever at least one id is
 * selected. Its delete action raises a state flag that shows a confirmation dialog, and confirming
 * hands the selection to the view model via DeleteSelectedAction.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norvalio.cbt.R
import com.norvalio.cbt.ui.components.SearchField
import com.norvalio.cbt.util.SearchQuery
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The thought record list: records newest first under one header per month, a search field, and
 * a selection (long press or checkbox) that can be deleted after a confirmation.
 */
@Composable
fun ThoughtRecordListScreen(
    viewModel: ThoughtRecordViewModel,
    onOpenRecord: (Long) -> Unit,
    onNewRecord: () -> Unit,
) {
    // The records state is collected here, so any change to the stored records recomposes the
    // list.
    val records = viewModel.records.collectAsState()
    val queryText = remember { mutableStateOf("") }
    // Holds the selection as a list in remembered state; it survives recomposition but is owned by
    // this screen.
    val selectedRecordIds = remember { SelectedRecordIdsInit() }
    val showDeleteConfirmation = remember { mutableStateOf(false) }
    // Turned into a set once per composition, for the membership checks in the cards and in
    // toggleSelection.
    val selectedIds = selectedRecordIds.value.toSet()
    val query = SearchQuery(queryText.value)
    // Remembered, so month names use the default locale as it was at first composition.
    val monthFormat = remember { SimpleDateFormat("MMMM yyyy", Locale.getDefault()) }
    // groupBy keeps the order in which labels first appear, so groups follow the records' order. A
    // record from March 2026 lands under "March 2026" in an English locale.
    val groupedRecords = records.value
        .filter { query.matches(listOf(it.situation, it.automaticThought, it.rationalResponse)) }
        .groupBy { monthFormat.format(Date(it.createdAt)) }
        .toList()

    Scaffold(
        topBar = {
            if (selectedIds.isEmpty()) {
                TopAppBar(title = { Text(stringResource(R.string.nav_thought_records)) })
            } else {
                // These handlers are remembered only while the selection bar is shown, and each
                // holds the state objects it changes.
                val clear = remember { ClearSelectionButton(selectedRecordIds) }
                val count = remember { SelectedCountText(selectedRecordIds) }
                val delete = remember { DeleteButton(showDeleteConfirmation) }
                TopAppBar(
                    navigationIcon = { clear() },
                    title = { count() },
                    actions = { delete(this) },
                )
            }
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onNewRecord) {
                Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.new_thought_record))
            }
        },
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // The handler is remembered once and writes into queryText, which rebuilds the query
            // on the next composition.
            SearchField(queryText.value, remember { SearchQueryChangeHandler(queryText) })
            // An empty query is passed as null, so cards highlight nothing; selection mode is on
            // while the set is non-empty.
            LazyColumn(
                content = GroupedRecordsContent(
                    groupedRecords = groupedRecords,
                    query = query.takeUnless { it.isEmpty },
                    selectionMode = selectedIds.isNotEmpty(),
                    selectedIds = selectedIds,
                    onOpenRecord = onOpenRecord,
                    selectedRecordIds = selectedRecordIds,
                ),
            )
        }
    }

    // The dialog sits outside the Scaffold and is shown only while the flag is true; dismiss and
    // Cancel share one remembered action.
    if (showDeleteConfirmation.value) {
        val dismiss = remember { DismissDeleteConfirmationAction(showDeleteConfirmation) }
        // The confirm action gets this composition's selectedIds snapshot along with the states it
        // resets.
        AlertDialog(
            onDismissRequest = dismiss,
            title = { Text(stringResource(R.string.delete_confirmation_title)) },
            confirmButton = {
                TextButton(
                    onClick = DeleteSelectedAction(viewModel, records, selectedIds, selectedRecordIds, showDeleteConfirmation),
                ) { Text(stringResource(R.string.delete)) }
            },
            dismissButton = { TextButton(onClick = dismiss) { Text(stringResource(R.string.cancel)) } },
        )
    }
}
