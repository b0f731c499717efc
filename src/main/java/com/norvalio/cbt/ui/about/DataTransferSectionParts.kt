/*
 * Keeps composable lambdas as values so callers can pass them straight into content slots; each
 * draws one string resource in a Material typography style, or a fixed gap, with no shared state
 * or call order. Lambdas with a RowScope receiver can only run inside a row scope, while
 * ImportHeading and ImportDescription take no receiver and fit any slot.
 */
package com.norvalio.cbt.ui.about

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvalio.cbt.R

// Content lambdas used by the data transfer section; the RowScope ones are button contents.

internal val ExportButtonLabel: @Composable RowScope.() -> Unit =
    @Composable {
        Text(
            text = stringResource(R.string.data_export_action),
            style = MaterialTheme.typography.titleMedium
        )
    }

internal val ExportDescription: @Composable RowScope.() -> Unit =
    @Composable {
        // The 4dp vertical padding adds space above and below the body text only.
        Text(
            text = stringResource(R.string.data_export_description),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(vertical = 4.dp)
        )
    }

internal val ImportHeading: @Composable () -> Unit =
    @Composable {
        Text(
            text = stringResource(R.string.data_import_action),
            style = MaterialTheme.typography.titleMedium
        )
    }

internal val ImportDescription: @Composable () -> Unit =
    @Composable {
        Text(
            text = stringResource(R.string.data_import_description),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(vertical = 4.dp)
        )
    }

internal val SectionGap: @Composable RowScope.() -> Unit =
    @Composable {
        Spacer(modifier = Modifier.height(8.dp))
    }

internal val ImportButtonLabel: @Composable RowScope.() -> Unit =
    @Composable {
        // No style is set, so this Text uses the text style provided by its surroundings, unlike
        // the titleMedium used in ExportButtonLabel.
        Text(stringResource(R.string.data_import_action))
    }
