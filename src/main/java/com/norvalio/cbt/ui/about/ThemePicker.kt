package com.norvalio.cbt.ui.about

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.norvalio.cbt.R

/**
 * Maps the current default night mode of `AppCompatDelegate` to an [AppTheme]; any mode other
 * than "no" or "yes" counts as the system default.
 */
private fun currentAppTheme(): AppTheme =
    when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_NO -> AppTheme.LIGHT
        AppCompatDelegate.MODE_NIGHT_YES -> AppTheme.DARK
        else -> AppTheme.SYSTEM_DEFAULT
    }

/**
 * A group of option rows for picking the app's theme (system default, light, or dark). Selecting
 * an option updates the shown selection and applies it via
 * [AppCompatDelegate.setDefaultNightMode].
 */
@Composable
fun ThemePicker() {
    // Read from the delegate only on first composition; a mode changed elsewhere while this stays
    // composed is not picked up.
    val selectedTheme: MutableState<AppTheme> = remember { mutableStateOf(currentAppTheme()) }

    fun select(theme: AppTheme) {
        // State is updated before the mode is applied. Applying may recreate the activity, losing
        // the remembered value, but rereading the delegate then yields the new mode.
        selectedTheme.value = theme
        AppCompatDelegate.setDefaultNightMode(theme.nightMode)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.theme_section_title),
            style = MaterialTheme.typography.titleMedium,
        )
        // All three rows compare against one value, so exactly one shows as selected.
        SelectableOptionRow(
            text = stringResource(R.string.theme_system_default),
            selected = selectedTheme.value == AppTheme.SYSTEM_DEFAULT,
            onClick = { select(AppTheme.SYSTEM_DEFAULT) },
        )
        SelectableOptionRow(
            text = stringResource(R.string.theme_light),
            selected = selectedTheme.value == AppTheme.LIGHT,
            onClick = { select(AppTheme.LIGHT) },
        )
        SelectableOptionRow(
            text = stringResource(R.string.theme_dark),
            selected = selectedTheme.value == AppTheme.DARK,
            onClick = { select(AppTheme.DARK) },
        )
    }
}
