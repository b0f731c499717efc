/*
 * Makes a new mutable text state that starts with no text, once per call.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object QueryTextInitializer : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
