/*
 * Provides the search field's clear icon as a composable object that is called like a function,
 * with a localized content description.
 */
package com.norvalio.cbt.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.norvalio.cbt.R

/**
 * Clear (X) icon of the search field.
 */
internal object SearchClearIconLambda {
    /**
     * Callable only from composable code, since it reads a string resource and emits an Icon.
     */
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.search_clear_desc),
        )
    }
}
