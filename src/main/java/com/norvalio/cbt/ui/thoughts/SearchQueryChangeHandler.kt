/*
 * Text-change callback that writes each new query string straight into the shared query state.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState

internal class SearchQueryChangeHandler(
    private val queryTextState: MutableState<String>
) : (String) -> Unit
{
    override fun invoke(text: String)
    {
        queryTextState.value = text
    }
}
