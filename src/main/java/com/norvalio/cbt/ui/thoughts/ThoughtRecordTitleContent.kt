/*
 * Shows the record's creation time as a large title with an abbreviated weekday, the date and the
 * year, or an empty string while the record state is null.
 */
package com.norvalio.cbt.ui.thoughts

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.norvalio.cbt.data.ThoughtRecord

@Composable
internal fun ThoughtRecordTitleContent(
    recordState: State<ThoughtRecord?>,
    context: Context,
) {
    Text(text = recordState.value?.run {
        // DateUtils treats createdAt as epoch milliseconds.
        DateUtils.formatDateTime(context, createdAt, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_WEEKDAY)
    } ?: "", style = MaterialTheme.typography.titleLarge)
}
