/*
 * Exposes the repository's records to the UI and forwards writes to it. The records StateFlow
 * starts as an empty list and keeps its upstream subscription for 5000 ms after the last collector
 * leaves, so short gaps do not restart the query. Save and delete launch coroutines in
 * viewModelScope and return at once, so callers cannot wait for them to finish.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.norvalio.cbt.data.ThoughtRecord
import com.norvalio.cbt.data.ThoughtRecordRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 記録の取得・保存・削除を repository に委ねる ViewModel。
 */
class ThoughtRecordViewModel(
    private val repository: ThoughtRecordRepository,
) : ViewModel() {

    /** 全記録を購読する StateFlow。 */
    val records: StateFlow<List<ThoughtRecord>> =
        repository.observeAll()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** 対象1件だけを購読する。 */
    fun observeById(id: Long): Flow<ThoughtRecord?> = repository.observeById(id)

    /** 単発で1件取得する。 */
    suspend fun getById(id: Long): ThoughtRecord? = repository.getById(id)

    fun save(record: ThoughtRecord) {
        viewModelScope.launch { repository.save(record) }
    }

    fun delete(record: ThoughtRecord) {
        viewModelScope.launch { repository.delete(record) }
    }

    /** 複数件をまとめて削除する。 */
    fun delete(records: List<ThoughtRecord>) {
        // Records are deleted one after another in a single coroutine, so if one delete throws,
        // the rest are skipped.
        viewModelScope.launch { records.forEach { repository.delete(it) } }
    }

    /** repository を受け取って ViewModel を生成する Factory。 */
    class Factory(
        private val repository: ThoughtRecordRepository,
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked because modelClass is ignored and a ThoughtRecordViewModel is
         * always returned.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ThoughtRecordViewModel(repository) as T
    }
}
