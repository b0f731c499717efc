/*
 * Draws a filled share icon and reuses the share chooser title as its accessibility description.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun ShareIcon(
    shareChooserTitle: String,
) {
    Icon(Icons.Filled.Share, shareChooserTitle)
}
