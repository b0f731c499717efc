/*
 * A click handler that flips the shared expanded flag, which BeliefExpandedIcon reads to choose
 * its label.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState

internal class ToggleBeliefExpanded(
    private val beliefExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        beliefExpanded.value = !beliefExpanded.value
    }
}
