/*
 * Callback that writes each new text value straight into the shared query state.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState

internal class QueryChangeHandler(
    private val query: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        query.value = value
    }
}
