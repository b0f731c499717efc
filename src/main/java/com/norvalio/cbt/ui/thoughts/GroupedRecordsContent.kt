/*
 * Fills a lazy list with records grouped by month, giving each group one header item followed by
 * one card per record. Each card gets click, long-click and checkbox handlers built from the
 * record, the selection snapshot and the shared selection state, so all three write back into
 * selectedRecordIds. selectionMode and selectedIds are fixed when an instance is built, so later
 * selection changes only show once a new instance is built.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.norvalio.cbt.data.ThoughtRecord
import com.norvalio.cbt.util.SearchQuery

internal class GroupedRecordsContent(
    private val groupedRecords: List<Pair<String, List<ThoughtRecord>>>,
    private val query: SearchQuery?,
    private val selectionMode: Boolean,
    private val selectedIds: Set<Long>,
    private val onOpenRecord: (Long) -> Unit,
    private val selectedRecordIds: MutableState<List<Long>>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        groupedRecords.forEach { (month, monthRecords) ->
            lazyColumn.item(key = "header::$month") {
                GroupHeader(label = month)
            }
            lazyColumn.items(
                count = monthRecords.size,
                key = { index -> monthRecords[index].id },
            ) { index ->
                val record = monthRecords[index]
                ThoughtRecordCard(
                    record = record,
                    query = query,
                    selectionMode = selectionMode,
                    selected = record.id in selectedIds,
                    onClick = RecordClickAction(
                        selectionMode = selectionMode,
                        record = record,
                        onOpenRecord = onOpenRecord,
                        selectedIds = selectedIds,
                        selectedRecordIdsState = selectedRecordIds,
                    ),
                    onLongClick = RecordSelectAction(
                        record = record,
                        selectedIds = selectedIds,
                        selectedRecordIds = selectedRecordIds,
                    ),
                    onCheck = RecordCheckboxAction(
                        record = record,
                        selectedIds = selectedIds,
                        selectedRecordIds = selectedRecordIds,
                    ),
                )
            }
        }
    }
}
