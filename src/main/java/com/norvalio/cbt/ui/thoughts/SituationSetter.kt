/*
 * Wraps the situation state as a callback that overwrites its text with each value.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState

internal class SituationSetter(
    private val situation: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        situation.value = value
    }
}
