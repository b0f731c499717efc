/*
 * Shows how many records are selected, formatting the size of the shared selected-id list through
 * a string resource.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.norvalio.cbt.R

internal class SelectedCountText(
    private val selectedRecordIdsState: MutableState<List<Long>>
) : @Composable () -> Unit
{
    @Composable
    override fun invoke()
    {
        // Reading the state's value during composition subscribes this text, so it recomposes
        // whenever the selection list is replaced.
        Text(stringResource(R.string.selected_count, selectedRecordIdsState.value.size))
    }
}
