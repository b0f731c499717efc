/*
 * Writes each new text value into the query state, replacing the previous one.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState

private class QuerySetter(
    private val query: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        query.value = value
    }
}
