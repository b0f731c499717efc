package com.norvalio.cbt.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Search (magnifier) icon of the search field; decorative, so it has no content description.
 */
internal object SearchIconLambda {
    /**
     * The invoke operator lets the object be called like a composable lambda, as
     * SearchIconLambda().
     */
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Filled.Search, contentDescription = null)
    }
}
