/*
 * Requests focus through the given requester; it is marked suspend so a coroutine can call it.
 */
package com.norvalio.cbt.ui.journal

import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestRenameFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
