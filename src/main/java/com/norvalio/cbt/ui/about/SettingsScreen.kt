/*
 * Lays out the settings page: a top bar titled with the settings label over a scrolling column
 * holding the theme picker and then the data transfer section. The repositories are passed through
 * to the data transfer section unchanged.
 */
package com.norvalio.cbt.ui.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvalio.cbt.R
import com.norvalio.cbt.data.JournalEntryRepository
import com.norvalio.cbt.data.ThoughtRecordRepository

/** The settings page: the theme, and the data's export and import. */
@Composable
fun SettingsScreen(thoughtRecords: ThoughtRecordRepository, journalEntries: JournalEntryRepository) {
    // The Scaffold padding is applied before verticalScroll so content scrolls inside the bars.
    // The 16dp padding comes after it, so it scrolls with the content.
    Scaffold(topBar = { TopAppBar(title = { Text(stringResource(R.string.nav_settings)) }) }) { padding ->
        Column(
            modifier = Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            ThemePicker()
            DataTransferSection(thoughtRecords, journalEntries)
        }
    }
}
