/*
 * Holds a composable lambda that draws the filled Search icon. Its null content description makes
 * accessibility services treat it as decorative.
 */
package com.norvalio.cbt.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

private val SearchLeadingIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Search, contentDescription = null)
}
