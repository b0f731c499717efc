/*
 * Writes each new search text into the shared query state.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState

internal class QueryTextChanged(
    private val queryText: MutableState<String>
) : (String) -> Unit {

    override fun invoke(value: String) {
        queryText.value = value
    }
}
