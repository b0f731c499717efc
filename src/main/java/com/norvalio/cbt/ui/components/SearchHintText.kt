/*
 * Holds a composable lambda that shows the localized search hint text in the faded ink colour from
 * NotebookColors.
 */
package com.norvalio.cbt.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvalio.cbt.R
import com.norvalio.cbt.ui.theme.NotebookColors

private val SearchHintText: @Composable () -> Unit = {
    Text(
        stringResource(R.string.search_hint),
        color = NotebookColors.inkFaded,
    )
}
