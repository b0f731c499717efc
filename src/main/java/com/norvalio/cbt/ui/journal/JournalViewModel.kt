/*
 * Connects the journal screens to the entry repository and the title store. Entries are exposed as
 * a `StateFlow` that starts empty. Writes launch on `viewModelScope` and return before they
 * finish. `persistOrder` turns a displayed order into descending `sortIndex` values, and `Factory`
 * creates the view model from a repository and a title store.
 */
package com.norvalio.cbt.ui.journal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.norvalio.cbt.data.JournalEntry
import com.norvalio.cbt.data.JournalEntryRepository
import com.norvalio.cbt.data.JournalTitleStore

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class JournalViewModel(
    private val repository: JournalEntryRepository,
    private val titleStore: JournalTitleStore,
) : ViewModel() {

    /** The journal's custom title; null while the default title is used. */
    val customTitle: StateFlow<String?> = titleStore.customTitle

    fun setTitle(title: String?, defaultTitle: String) = titleStore.setTitle(title, defaultTitle)

    /**
     * Upstream collection continues for 5,000 ms after the last subscriber leaves, so a brief gap
     * does not restart `observeAll`.
     */
    val entries: StateFlow<List<JournalEntry>> = repository.observeAll().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        emptyList(),
    )

    suspend fun getById(id: Long): JournalEntry? = repository.getById(id)

    /**
     * The call returns at once, and the caller is not told when the save completes.
     */
    fun save(entry: JournalEntry) {
        viewModelScope.launch { repository.save(entry) }
    }

    fun delete(entry: JournalEntry) {
        viewModelScope.launch { repository.delete(entry) }
    }

    /**
     * 並び替え後の表示順を並び順の値に反映する（先頭ほど大きい値）。
     */
    fun persistOrder(orderedEntries: List<JournalEntry>) {
        // An empty list has nothing to save.
        if (orderedEntries.isEmpty()) return
        val n = orderedEntries.size.toLong()
        // The first entry gets the largest value. For [A,B,C], n is 3, so A=3, B=2 and C=1, and
        // the smallest value is always 1.
        val updated = orderedEntries.mapIndexed { index, entry ->
            entry.copy(sortIndex = n - index)
        }
        // All entries are written in one `saveAll` call rather than saved one by one.
        viewModelScope.launch { repository.saveAll(updated) }
    }

    class Factory(
        private val repository: JournalEntryRepository,
        private val titleStore: JournalTitleStore,
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked: a `JournalViewModel` is returned whatever `modelClass` asks for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            JournalViewModel(repository, titleStore) as T
    }
}
