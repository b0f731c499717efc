/*
 * Holds a composable lambda that draws the filled Close icon. It is labelled with the localized
 * search-clear string so screen readers announce the clear action.
 */
package com.norvalio.cbt.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvalio.cbt.R

private val SearchClearIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Close,
        contentDescription = stringResource(R.string.search_clear_desc),
    )
}
