/*
 * Creates a new Boolean state, starting false, on every call, so callers must remember it to keep
 * one value.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val BeliefExpandedState: () -> MutableState<Boolean> = object : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
