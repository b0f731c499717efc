/*
 * Wraps the automatic-thought state as a callback that replaces its text with each value passed.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState

internal class AutomaticThoughtSetter(
    private val automaticThought: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        automaticThought.value = value
    }
}
