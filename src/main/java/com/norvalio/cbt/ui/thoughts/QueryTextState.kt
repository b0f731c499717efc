/*
 * Supplies a new mutable text state, starting empty, on each call.
 */
package com.norvalio.cbt.ui.thoughts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object QueryTextState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
