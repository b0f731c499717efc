/*
 * Supplies a search field's placeholder as a ready lambda, showing a localized hint in the
 * notebook theme's faded ink colour.
 */
package com.norvalio.cbt.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvalio.cbt.R
import com.norvalio.cbt.ui.theme.NotebookColors

/** Placeholder text shown in the empty search field. */
internal val SearchPlaceholder: @Composable () -> Unit =
    @Composable {
        Text(
            text = stringResource(R.string.search_hint),
            color = NotebookColors.inkFaded
        )
    }
