/*
 * Stores one optional custom journal title in private SharedPreferences and mirrors it in a
 * StateFlow for observers. The flow is seeded from the stored value at construction. setTitle
 * normalizes its input, writes or removes the key, then updates the flow.
 */
package com.norvalio.cbt.data

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// 日記のカスタムタイトルを SharedPreferences に保持する。
class JournalTitleStore(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Holds null when no key is stored, meaning the default title is in use.
     */
    private val _customTitle = MutableStateFlow(prefs.getString(KEY_TITLE, null))
    val customTitle: StateFlow<String?> = _customTitle.asStateFlow()

    fun setTitle(title: String?, defaultTitle: String) {
        // Blank input, or input equal to the default title, normalizes to null, which clears the
        // key instead of storing a duplicate of the default.
        val normalized = normalize(title, defaultTitle)
        prefs.edit().apply {
            if (normalized == null) remove(KEY_TITLE) else putString(KEY_TITLE, normalized)
        }.apply()
        // The flow is set directly rather than re-read from prefs, because apply() writes to disk
        // asynchronously.
        _customTitle.value = normalized
    }

    companion object {
        private const val PREFS_NAME = "journal_prefs"
        private const val KEY_TITLE = "title"

        fun normalize(title: String?, defaultTitle: String): String? {
            val cleaned = title
                ?.lineSequence()
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(" ")
                .orEmpty()
            // For example, ("  Mood\n\n log ", "Journal") gives "Mood log", while ("Journal",
            // "Journal") and ("   ", "Journal") both give null.
            return cleaned.takeIf { it.isNotEmpty() && it != defaultTitle }
        }
    }
}
