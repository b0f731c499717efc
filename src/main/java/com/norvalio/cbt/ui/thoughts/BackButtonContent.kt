/*
 * Draws a back-arrow icon button that hands every click to the caller's onBack callback and holds
 * no navigation logic of its own.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun BackButtonContent(
    onBack: () -> Unit,
) {
    IconButton(onClick = onBack) {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}
