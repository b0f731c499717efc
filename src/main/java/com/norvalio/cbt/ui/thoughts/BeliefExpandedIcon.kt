/*
 * Shows an info icon whose accessibility label follows the shared expanded flag.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.norvalio.cbt.R

@Composable
internal fun BeliefExpandedIcon(
    beliefExpanded: MutableState<Boolean>,
) {
    // The flag is read during composition, so flipping it recomposes the icon with the hide label
    // when expanded and the show label otherwise.
    Icon(Icons.Outlined.Info, stringResource(if (beliefExpanded.value) R.string.summary_hide else R.string.summary_show))
}
