/*
 * Opens the app's Room database in onCreate, wraps it in two repositories plus a journal title
 * store, creates two activity-scoped view models, and hands all of these to AppShell as the
 * Compose content. AppShell keeps navigation as a saveable stack of Screen values and draws only
 * the last one. Opened screens are pushed on top, and their Back or Done callbacks pop the top
 * screen. A navigation bar item replaces the whole stack with a single top-level screen. The bar
 * is shown only when one screen is stacked, and system Back pops only when more than one is. Each
 * stacked screen keeps its saveable state under a key made from its depth and its value.
 */
package com.norvalio.cbt

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.norvalio.cbt.data.AppDatabase
import com.norvalio.cbt.data.JournalEntryRepository
import com.norvalio.cbt.data.JournalTitleStore
import com.norvalio.cbt.data.ThoughtRecordRepository
import com.norvalio.cbt.ui.about.SettingsScreen
import com.norvalio.cbt.ui.journal.JournalEntryScreen
import com.norvalio.cbt.ui.journal.JournalListScreen
import com.norvalio.cbt.ui.journal.JournalViewModel
import com.norvalio.cbt.ui.theme.CbtTheme
import com.norvalio.cbt.ui.thoughts.ThoughtRecordEditorScreen
import com.norvalio.cbt.ui.thoughts.ThoughtRecordListScreen
import com.norvalio.cbt.ui.thoughts.ThoughtRecordScreen
import com.norvalio.cbt.ui.thoughts.ThoughtRecordViewModel
import java.io.Serializable

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AppDatabase.get hands back the instance it already holds for this application context,
        // so recreating the activity reuses that database instead of building another.
        val database = AppDatabase.get(this)
        val thoughtRecords = ThoughtRecordRepository(database.thoughtRecordDao())
        val journalEntries = JournalEntryRepository(database.journalEntryDao())
        val titleStore = JournalTitleStore(this)
        // With the activity as owner, ViewModelProvider returns the existing view model after a
        // configuration change, and the factory is used only when none exists yet. The repository
        // passed on a later onCreate therefore goes unused.
        val thoughtViewModel = ViewModelProvider(this, ThoughtRecordViewModel.Factory(thoughtRecords))[ThoughtRecordViewModel::class.java]
        val journalViewModel = ViewModelProvider(this, JournalViewModel.Factory(journalEntries, titleStore))[JournalViewModel::class.java]
        setContent {
            CbtTheme {
                AppShell(thoughtViewModel, journalViewModel, thoughtRecords, journalEntries)
            }
        }
    }
}

/** A place in the app: a top-level screen, or a screen opened from one ([id] null for a new item). */
private data class Screen(val kind: Kind, val id: Long? = null, val page: Int = 0) : Serializable {
    /**
     * RECORDS, JOURNAL and SETTINGS are the top-level kinds shown in the bar. RECORD always needs
     * an id, and RECORD_EDITOR and JOURNAL_ENTRY take a null id for a new item. Only RECORD_EDITOR
     * reads page.
     */
    enum class Kind { RECORDS, RECORD, RECORD_EDITOR, JOURNAL, JOURNAL_ENTRY, SETTINGS }
}

/** The three top-level screens in a navigation bar; opened screens stack on them, and Back pops. */
@Composable
private fun AppShell(
    thoughtViewModel: ThoughtRecordViewModel,
    journalViewModel: JournalViewModel,
    thoughtRecords: ThoughtRecordRepository,
    journalEntries: JournalEntryRepository,
) {
    // The stack starts at the thought record list. rememberSaveable can keep the list across
    // recreation because Screen is Serializable.
    var stack by rememberSaveable { mutableStateOf(listOf(Screen(Screen.Kind.RECORDS))) }
    // Both lambdas assign a new list instead of changing the old one, so the state write triggers
    // recomposition. For example, [RECORDS] with push(Screen(RECORD, 5)) becomes [RECORDS, RECORD
    // 5], and pop returns it to [RECORDS].
    val push = { screen: Screen -> stack = stack + screen }
    val pop = { stack = stack.dropLast(1) }
    // At a single screen the handler is disabled, so Back falls through to the activity's default
    // handling rather than emptying the stack, which stack.last() would fail on.
    BackHandler(enabled = stack.size > 1, onBack = pop)
    val screen = stack.last()
    // Keeps a screen's saved state (such as its page) while screens opened from it are on top.
    val savedStates = rememberSaveableStateHolder()

    // The bottom bar lambda shows the bar only at the top level, so an opened screen fills the
    // space without it.
    Scaffold(
        bottomBar = {
            if (stack.size == 1) {
                NavigationBar {
                    // Each Triple gives the kind, icon and label of one tab. Its click replaces
                    // the stack with that tab alone, and selection is read from the current
                    // screen's kind.
                    listOf(
                        Triple(Screen.Kind.RECORDS, Icons.AutoMirrored.Filled.List, R.string.nav_thought_records),
                        Triple(Screen.Kind.JOURNAL, Icons.Filled.Edit, R.string.nav_journal),
                        Triple(Screen.Kind.SETTINGS, Icons.Filled.Settings, R.string.nav_settings),
                    ).forEach { (kind, icon, label) ->
                        NavigationBarItem(
                            selected = screen.kind == kind,
                            onClick = { stack = listOf(Screen(kind)) },
                            icon = { Icon(icon, contentDescription = null) },
                            label = { Text(stringResource(label)) },
                        )
                    }
                }
            }
        },
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            // The key joins depth and the data class's text, for example "1:Screen(kind=RECORD,
            // id=5, page=0)". A screen under the top keeps its saved state until it is shown
            // again. The same kind opened with another id or at another depth starts fresh.
            savedStates.SaveableStateProvider("${stack.lastIndex}:$screen") {
                when (screen.kind) {
                    Screen.Kind.RECORDS -> ThoughtRecordListScreen(
                        viewModel = thoughtViewModel,
                        onOpenRecord = { push(Screen(Screen.Kind.RECORD, it)) },
                        onNewRecord = { push(Screen(Screen.Kind.RECORD_EDITOR)) },
                    )
                    // RECORD is pushed only from the list's onOpenRecord with a record id, so the
                    // non-null assertion holds for stacks built here.
                    Screen.Kind.RECORD -> ThoughtRecordScreen(
                        recordId = screen.id!!,
                        viewModel = thoughtViewModel,
                        onBack = pop,
                        onEdit = { id, page -> push(Screen(Screen.Kind.RECORD_EDITOR, id, page)) },
                    )
                    // A null id comes from the list's new record action and opens an empty editor.
                    Screen.Kind.RECORD_EDITOR -> ThoughtRecordEditorScreen(screen.id, screen.page, thoughtViewModel, onDone = pop)
                    // The journal list reports Long?, and a null id opens a new page in
                    // JournalEntryScreen.
                    Screen.Kind.JOURNAL -> JournalListScreen(journalViewModel, onOpenEntry = { push(Screen(Screen.Kind.JOURNAL_ENTRY, it)) })
                    Screen.Kind.JOURNAL_ENTRY -> JournalEntryScreen(screen.id, journalViewModel, onDone = pop)
                    // Settings receives the repositories themselves, not view models, because
                    // export and import read and write whole tables.
                    Screen.Kind.SETTINGS -> SettingsScreen(thoughtRecords, journalEntries)
                }
            }
        }
    }
}
