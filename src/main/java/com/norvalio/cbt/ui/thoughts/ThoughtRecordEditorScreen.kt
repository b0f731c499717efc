/*
 * Runs the record editor. Each field lives in its own remembered state. For an existing id, a
 * LaunchedEffect fetches the record and copies its fields into those states; until that finishes,
 * loaded stays false, which hides the body and disables Save. The two-page pager shows the fields,
 * and the belief slider below it switches between the before and after ratings as the page
 * changes. Save merges the states into the fetched record, or into a fresh one stamped with the
 * current time, passes it to viewModel.save, then calls onDone.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.norvalio.cbt.R
import com.norvalio.cbt.data.CognitiveDistortion
import com.norvalio.cbt.data.ThoughtRecord
import kotlin.math.roundToInt

/**
 * Writes a new record ([recordId] null) or edits a stored one, opened on [initialPage]. Save
 * stores it and leaves; Back leaves without saving.
 */
@Composable
fun ThoughtRecordEditorScreen(
    recordId: Long?,
    initialPage: Int,
    viewModel: ThoughtRecordViewModel,
    onDone: () -> Unit,
) {
    // Holds the fetched record so Save can copy it; it stays null for a new record.
    val existing = remember { mutableStateOf<ThoughtRecord?>(null) }
    // A new record has nothing to fetch, so it starts out loaded.
    val loaded = remember { mutableStateOf(recordId == null) }
    val situation = remember { mutableStateOf("") }
    val automaticThought = remember { mutableStateOf("") }
    val selectedDistortions = remember { mutableStateOf(emptySet<CognitiveDistortion>()) }
    val rationalResponse = remember { mutableStateOf("") }
    // -1 marks an unrated belief; BeliefSlider shows it as such.
    val beliefBefore = remember { mutableIntStateOf(-1) }
    val beliefAfter = remember { mutableIntStateOf(-1) }

    // Keyed on recordId, so the load runs again only if the id changes.
    LaunchedEffect(recordId) {
        if (recordId != null) {
            // If no record is found, the fields stay empty and existing stays null, so Save would
            // then build a new record.
            viewModel.getById(recordId)?.let { record ->
                existing.value = record
                situation.value = record.situation
                automaticThought.value = record.automaticThought
                selectedDistortions.value = record.distortions()
                rationalResponse.value = record.rationalResponse
                beliefBefore.intValue = record.beliefBefore
                beliefAfter.intValue = record.beliefAfter
            }
            // Set after the fields are filled, so the first body shown already holds the stored
            // values.
            loaded.value = true
        }
    }
    // Built once, with the state objects themselves rather than their values, so later edits reach
    // the pages without rebuilding this.
    val page = remember {
        ThoughtRecordPage(DistortionToggle(selectedDistortions), situation, automaticThought, selectedDistortions, rationalResponse)
    }
    // initialPage lets the caller open the editor on either page.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = PageCount)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(if (recordId == null) R.string.new_thought_record else R.string.edit_record)) },
                navigationIcon = { BackButtonContent(onDone) },
                actions = {
                    IconButton(
                        enabled = loaded.value,
                        onClick = {
                            // A new record gets the creation time; copy keeps a stored one's id and createdAt.
                            val record = existing.value ?: ThoughtRecord(createdAt = System.currentTimeMillis())
                            viewModel.save(
                                record.copy(
                                    situation = situation.value,
                                    automaticThought = automaticThought.value,
                                    beliefBefore = beliefBefore.intValue,
                                    distortionKeys = selectedDistortions.value.storageKeys(),
                                    rationalResponse = rationalResponse.value,
                                    beliefAfter = beliefAfter.intValue,
                                ),
                            )
                            onDone()
                        },
                    ) {
                        Icon(Icons.Filled.Check, contentDescription = stringResource(R.string.save))
                    }
                },
            )
        },
    ) { padding ->
        if (!loaded.value) return@Scaffold
        // RecordPages needs a ColumnScope to give the pager the spare height, which puts the
        // slider at the bottom.
        Column(modifier = Modifier.padding(padding)) {
            RecordPages(pagerState, page)
            // The thought page rates the belief before the response, the response page after it.
            if (pagerState.currentPage == 0) {
                BeliefSlider(stringResource(R.string.belief_before_label), beliefBefore)
            } else {
                BeliefSlider(stringResource(R.string.belief_after_label), beliefAfter)
            }
        }
    }
}

/** A 0-100 % rating; -1 (unrated) shows as such until the slider is moved. */
@Composable
private fun BeliefSlider(label: String, belief: MutableIntState) {
    // Shows the label with the value or the unrated text, then a 0–100 slider.
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text("$label: " + if (belief.intValue < 0) stringResource(R.string.belief_unrated) else "${belief.intValue} %")
        // The slider's position is coerced to at least 0, so -1 sits at the left end. The first
        // move stores a whole number, for example 42.6 becomes 43, and after that the value cannot
        // go back to -1.
        Slider(
            value = belief.intValue.coerceAtLeast(0).toFloat(),
            onValueChange = { belief.intValue = it.roundToInt() },
            valueRange = 0f..100f,
            modifier = Modifier.semantics { contentDescription = label },
        )
    }
}
