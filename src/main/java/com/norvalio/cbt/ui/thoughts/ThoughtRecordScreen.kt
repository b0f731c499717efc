/*
 * Shows a stored record read-only. The record is observed by id, and until the flow emits, the
 * state is null and the body stays empty. Text the share action needs, such as labels, distortion
 * names and belief patterns, is resolved here during composition and passed to the top bar
 * actions. The body holds an optional belief summary and then RecordPages inside a provider that
 * sets LocalRecordReadOnly to true. RecordPages and the conversions between distortion sets and
 * storage keys are shared with the editor.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvalio.cbt.R
import com.norvalio.cbt.data.CognitiveDistortion
import com.norvalio.cbt.data.ThoughtRecord
import java.util.Locale

/** A stored record, read-only on its two pages, with the belief summary, share and edit. */
@Composable
fun ThoughtRecordScreen(
    recordId: Long,
    viewModel: ThoughtRecordViewModel,
    onBack: () -> Unit,
    onEdit: (Long, Int) -> Unit,
) {
    // The context goes to the title and the bar actions.
    val context = LocalContext.current
    // Remembered per recordId, so the flow is not built again on every recomposition; null is
    // shown until the first emission.
    val recordState = remember(recordId) { viewModel.observeById(recordId) }.collectAsState(initial = null)
    // The summary's open state is created here and passed to the bar actions along with the
    // summary below, so both read the same state.
    val beliefExpanded = remember { BeliefExpandedState() }
    // A separate copy of the pager's page, passed to the bar actions along with onEdit, which
    // takes an id and a page number.
    val currentPage = remember { mutableStateOf(0) }
    val pagerState = rememberPagerState(pageCount = PageCount)
    // Relaunched on each page change to copy it into currentPage.
    LaunchedEffect(pagerState.currentPage) { updateCurrentPage(pagerState, currentPage) }
    // Each pattern is resolved once and used by both the shared text and the summary below.
    val beliefBeforePattern = stringResource(R.string.belief_before)
    val beliefAfterPattern = stringResource(R.string.belief_after)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { ThoughtRecordTitleContent(recordState, context) },
                navigationIcon = { BackButtonContent(onBack) },
                actions = {
                    TopAppBarActions(
                        beliefExpanded = beliefExpanded,
                        onEdit = onEdit,
                        recordId = recordId,
                        currentPage = currentPage,
                        recordState = recordState,
                        context = context,
                        shareChooserTitle = stringResource(R.string.share_desc),
                        distortionLabelByEntry = CognitiveDistortion.entries.associateWith { stringResource(it.labelRes) },
                        situationLabel = stringResource(R.string.situation),
                        automaticThoughtLabel = stringResource(R.string.automatic_thought),
                        beliefBeforePattern = beliefBeforePattern,
                        distortionsLabel = stringResource(R.string.distortions),
                        noneSelectedLabel = stringResource(R.string.none_selected),
                        rationalResponseLabel = stringResource(R.string.rational_response),
                        beliefAfterPattern = beliefAfterPattern,
                    )
                },
            )
        },
    ) { padding ->
        val record = recordState.value ?: return@Scaffold
        Column(modifier = Modifier.padding(padding)) {
            // Each belief shows on its own line: a value of 0 or more goes through its format
            // pattern in the default locale, and -1 shows as "label: unrated".
            if (beliefExpanded.value) {
                val unrated = stringResource(R.string.belief_unrated)
                val before = stringResource(R.string.belief_before_label)
                val after = stringResource(R.string.belief_after_label)
                Text(
                    text = listOf(
                        Triple(record.beliefBefore, beliefBeforePattern, before),
                        Triple(record.beliefAfter, beliefAfterPattern, after),
                    ).joinToString("\n") { (belief, pattern, label) ->
                        if (belief >= 0) pattern.format(Locale.getDefault(), belief) else "$label: $unrated"
                    },
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
            // Keyed on the record, so each new emission builds new states and the pages follow the
            // stored record. Nothing here writes to them, since the pages are read-only.
            val page = remember(record) {
                val distortions = mutableStateOf(record.distortions())
                ThoughtRecordPage(
                    DistortionToggle(distortions),
                    mutableStateOf(record.situation),
                    mutableStateOf(record.automaticThought),
                    distortions,
                    mutableStateOf(record.rationalResponse),
                )
            }
            // Sets read-only for everything inside, so the shared page content makes fields
            // readOnly and disables the distortion rows.
            CompositionLocalProvider(LocalRecordReadOnly provides true) {
                RecordPages(pagerState, page)
            }
        }
    }
}

/** The record's two pages, chosen by tabs or by swiping. */
@Composable
internal fun ColumnScope.RecordPages(pagerState: PagerState, page: ThoughtRecordPage) {
    // The scope is tied to this composition and given to the handler, so a tab click can start a
    // page change from outside composition.
    val scope = rememberCoroutineScope()
    val scrollToPage = remember(pagerState) { ScrollToPageHandler(scope, pagerState) }
    // The selected tab follows the pager's current page, so swiping also moves the tab indicator.
    TabRow(selectedTabIndex = pagerState.currentPage) {
        // Tab index 0 is the thought page and index 1 the response page, matching the pager's page
        // indices.
        listOf(R.string.page_thought, R.string.page_response).forEachIndexed { index, label ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = { scrollToPage(index) },
                text = { Text(stringResource(label)) },
            )
        }
    }
    // weight(1f) needs the ColumnScope receiver; the pager takes the height the tabs leave, and
    // page gets the pager scope and the index to draw.
    HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { index -> page(this, index) }
}

/** A record's distortions as their storage keys, in the order of [CognitiveDistortion]. */
internal fun Set<CognitiveDistortion>.storageKeys(): List<String> = sorted().map { it.storageKey }

/**
 * Keys that fromStorageKey turns into null are dropped, and duplicates collapse in the set.
 */
internal fun ThoughtRecord.distortions(): Set<CognitiveDistortion> =
    distortionKeys.mapNotNull(CognitiveDistortion::fromStorageKey).toSet()
