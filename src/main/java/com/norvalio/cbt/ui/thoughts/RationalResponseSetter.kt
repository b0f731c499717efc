/*
 * Wraps the rational-response state as a callback that replaces its text with each value passed.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState

internal class RationalResponseSetter(
    private val rationalResponse: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        rationalResponse.value = value
    }
}
